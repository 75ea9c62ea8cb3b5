/*
 * Turns a long press on a download row into a dialog. DialogHelper.show gets the adapter's context
 * and an ActionCallback that carries the adapter, the row holder, the download entry and the value
 * 11.
 */
package app.adapter;

import android.view.View;

import app.ui.listeners.DialogHelper;
import callback.ActionCallback;
import model.DownloadTask;

public final class LongClickListener implements View.OnLongClickListener {
    public final DownloadTask entry;
    public final DownloadAdapter host;
    public final DownloadHolder holder;

    public LongClickListener(DownloadAdapter host, DownloadHolder holder, DownloadTask entry) {
        this.host = host;
        this.holder = holder;
        this.entry = entry;
    }

    @Override
    public boolean onLongClick(View view) {
        DialogHelper.show(host.context, new ActionCallback(host, holder, entry, 11));
        // Returning false reports the long press as not consumed.
        return false;
    }
}
