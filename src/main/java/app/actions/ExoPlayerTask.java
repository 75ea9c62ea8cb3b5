/*
 * Posted work for ExoPlayerActivity: mode 0 runs updatePlayback and any other mode runs
 * updateView, so one Runnable class serves two scheduled jobs.
 */
package app.actions;

import lantevik.streambox.activity.ExoPlayerActivity;

public final class ExoPlayerTask implements Runnable {

    public final int mode;
    public final ExoPlayerActivity activity;

    public ExoPlayerTask(ExoPlayerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                activity.updatePlayback();
                break;
            }
            default: {
                activity.updateView();
                break;
            }
        }
    }
}
