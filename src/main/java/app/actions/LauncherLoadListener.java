package app.actions;

import lantevik.streambox.activity.LauncherActivity;

/**
 * The launcher's side of DataLoader kind 4: the activity whose progress bar shows while the cached
 * lists refresh, and which then opens the next screen.
 */
public final class LauncherLoadListener {
    public final LauncherActivity activity;

    public LauncherLoadListener(LauncherActivity activity) {
        this.activity = activity;
    }
}
