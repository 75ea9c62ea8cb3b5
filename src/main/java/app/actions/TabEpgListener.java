package app.actions;

import lantevik.streambox.activity.CatchUpEpgActivity;

/**
 * Ties the catch-up guide's day tabs and programme rows to their screen; the click handlers read
 * the activity from it.
 */
public final class TabEpgListener {

    public final CatchUpEpgActivity activity;

    public TabEpgListener(CatchUpEpgActivity activity) {
        this.activity = activity;
    }
}
