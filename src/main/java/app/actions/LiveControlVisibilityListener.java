package app.actions;

import android.view.View;

import androidx.media3.ui.PlayerView;

import lantevik.streambox.activity.ExoPlayerLiveActivity;

public final class LiveControlVisibilityListener implements PlayerView.ControllerVisibilityListener {

    public final ExoPlayerLiveActivity activity;

    public LiveControlVisibilityListener(ExoPlayerLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        // Visibility tracking. controllerFullyVisible additionally needs a controller that is
        // fully visible. On TV boxes, showing the controls moves focus to play/pause.
        activity.controllerVisible = visibility == View.VISIBLE;
        activity.controllerFullyVisible = activity.playerView.isControllerFullyVisible();

        if (activity.isTvBox) {
            if (visibility == View.VISIBLE) {
                activity.btnPlayPause.requestFocus();
            }
        }
    }
}
