/*
 * Sends clicks from the playlist screen's buttons to other screens by mode. Modes 0, 1, 3 and 4
 * open notifications, downloads, settings and the multi-screen view. Mode 2 shows an options
 * dialog, mode 5 opens live TV and any other mode opens movies. None of these branches finish the
 * playlist activity, so pressing back returns to it.
 */
package app.actions;

import android.content.Intent;
import android.view.View;

import app.listener.ClickAdapter;
import app.ui.listeners.DialogHelper;
import lantevik.streambox.activity.DownloadActivity;
import lantevik.streambox.activity.LiveTvActivity;
import lantevik.streambox.activity.MovieActivity;
import lantevik.streambox.activity.MultipleScreenActivity;
import lantevik.streambox.activity.NotificationsActivity;
import lantevik.streambox.activity.PlaylistActivity;
import lantevik.streambox.activity.SettingActivity;

public final class PlaylistClickListener implements View.OnClickListener {
    public final int mode;
    public final PlaylistActivity activity;

    public PlaylistClickListener(PlaylistActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PlaylistActivity context = this.activity;
        switch (this.mode) {
            case 0:
                context.startActivity(new Intent(context, NotificationsActivity.class));
                return;
            case 1:
                context.startActivity(new Intent(context, DownloadActivity.class));
                return;
            case 2:
                // The options dialog sends its clicks to a ClickAdapter built on this activity
                // with mode 24.
                DialogHelper.showOptionsDialog(context, new ClickAdapter(context, 24));
                return;
            case 3:
                context.startActivity(new Intent(context, SettingActivity.class));
                return;
            case 4:
                context.startActivity(new Intent(context, MultipleScreenActivity.class));
                return;
            case 5:
                Intent liveTvIntent = new Intent(context, LiveTvActivity.class);
                // The live TV and movie branches both pass pageType set to playlist to the screen
                // they open.
                liveTvIntent.putExtra("pageType", "playlist");
                context.startActivity(liveTvIntent);
                return;
            default:
                Intent movieIntent = new Intent(context, MovieActivity.class);
                movieIntent.putExtra("pageType", "playlist");
                context.startActivity(movieIntent);
        }
    }
}
