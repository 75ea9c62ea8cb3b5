package app.adapter;

import android.view.View;

import app.ui.listeners.DialogHelper;
import callback.ActionCallback;
import model.DownloadTask;

/**
 * Opens a dialog for one download entry when its card is long-pressed.
 */
public final class LongClickListener implements View.OnLongClickListener {
    public final DownloadTask entry;
    public final DownloadAdapter host;
    public final MovieHolder2 holder;

    public LongClickListener(DownloadAdapter host, MovieHolder2 holder, DownloadTask entry) {
        this.host = host;
        this.holder = holder;
        this.entry = entry;
    }

    @Override
    public boolean onLongClick(View view) {
        DialogHelper.show(host.context, new ActionCallback(host, holder, entry, 11));
        // Returning false reports the long click as not consumed.
        return false;
    }
}
