package app.actions;

import app.ui.listeners.Dismissable;

import lantevik.streambox.activity.FilterPlaylistActivity;

/**
 * Mode 0: the locked group of FilterPlaylistActivity was opened with the password, so its
 * channels are listed.
 */
public final class FilterPlaylistCallback implements Dismissable {

    public final FilterPlaylistActivity activity;
    public final int mode;

    public FilterPlaylistCallback(FilterPlaylistActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void dismiss() {
        activity.refreshState();
    }
}
