package app.actions;

import android.view.View;

import androidx.media3.ui.PlayerView;

import app.player.PlaybackQueue;

import iptvro.streambox.R;

import lantevik.streambox.activity.ExoPlayerActivity;

/**
 * Keeps the toolbar and episode button in step with the player controller and tracks whether the
 * controls are showing.
 */
public final class ControlVisibilityListener implements PlayerView.ControllerVisibilityListener {

    public final ExoPlayerActivity activity;

    public ControlVisibilityListener(ExoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        ExoPlayerActivity act = activity;
        act.controllerVisible = visibility == View.VISIBLE;
        act.controllerFullyVisible = act.playerView.isControllerFullyVisible();

        // While locked, the toolbar stays invisible but keeps its layout space, whatever
        // visibility is reported.
        if (act.locked) {
            act.findViewById(R.id.player_toolbar).setVisibility(View.INVISIBLE);
            if (act.playerType.equals("episodes") && act.episodeButton.getVisibility() != View.GONE) {
                act.episodeButton.setVisibility(View.GONE);
            }
        } else {
            act.findViewById(R.id.player_toolbar).setVisibility(visibility);
            // The episode button is shown only while episodePosition is still inside episodeList.
            if (act.playerType.equals("episodes") && PlaybackQueue.episodePosition < PlaybackQueue.episodeList.size()) {
                act.episodeButton.setVisibility(visibility);
            }
            if (act.focusControls && visibility == View.VISIBLE) {
                // A failed focus request is ignored, so the visibility change still completes.
                try {
                    act.findViewById(R.id.exo_play_pause).requestFocus();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
