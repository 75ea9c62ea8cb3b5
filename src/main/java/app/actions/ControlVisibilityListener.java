/*
 * Keeps the player's overlay in step with the controller: each visibility change records on
 * ExoPlayerActivity whether the controller is shown and fully shown, then sets the toolbar and,
 * for episode playback, the episode button to match. While the activity is locked, both stay
 * hidden whatever the new visibility is. When it is unlocked and focusControls is set, a newly
 * shown controller moves focus to the play/pause button.
 */
package app.actions;

import android.view.View;

import androidx.media3.ui.PlayerView;

import app.player.PlaybackQueue;

import iptvro.streambox.R;

import lantevik.streambox.activity.ExoPlayerActivity;

public final class ControlVisibilityListener implements PlayerView.ControllerVisibilityListener {

    public final ExoPlayerActivity activity;

    public ControlVisibilityListener(ExoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        activity.controllerVisible = visibility == View.VISIBLE;
        activity.controllerFullyVisible = activity.playerView.isControllerFullyVisible();

        if (activity.locked) {
            activity.findViewById(R.id.player_toolbar).setVisibility(View.INVISIBLE);
            // While locked, the episode button is set to GONE rather than INVISIBLE, so it takes
            // no layout space; the check skips the call when it is already GONE.
            if (activity.playerType.equals("episodes") && activity.episodeButton.getVisibility() != View.GONE) {
                activity.episodeButton.setVisibility(View.GONE);
            }
        } else {
            activity.findViewById(R.id.player_toolbar).setVisibility(visibility);
            // The episode button is shown only while episodePosition is still inside episodeList.
            if (activity.playerType.equals("episodes") && PlaybackQueue.episodePosition < PlaybackQueue.episodeList.size()) {
                activity.episodeButton.setVisibility(visibility);
            }
            if (activity.focusControls && visibility == View.VISIBLE) {
                // Any exception from the lookup or the focus request is swallowed, so focus simply
                // stays where it was.
                try {
                    activity.findViewById(R.id.exo_play_pause).requestFocus();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
