package app.actions;

import android.view.View;

import lantevik.streambox.activity.ExoPlayerLiveActivity;

public final class PlayerPlaybackCallback implements o4.b0_2 {

    public final ExoPlayerLiveActivity activity;

    public PlayerPlaybackCallback(ExoPlayerLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int visibility) {
        // Visibility tracking. fullyVisible additionally needs a controller and its j() to be
        // true. On TV boxes, showing the controls moves focus to play/pause.
        activity.controllerVisible = visibility == View.VISIBLE;
        o4.t_2 controller = activity.playerView.F;
        activity.controllerFullyVisible = controller != null && controller.j();

        if (activity.isTvBox) {
            if (visibility == View.VISIBLE) {
                activity.btnPlayPause.requestFocus();
            }
        }
    }
}
