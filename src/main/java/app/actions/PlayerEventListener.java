package app.actions;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import dispatch.RunnableTask;

import iptvro.streambox.R;

import lantevik.streambox.activity.ExoPlayerActivity;
import lantevik.streambox.activity.ExoPlayerLiveActivity;

/**
 * The players' listener, holding the player screen: it keeps the play/pause icon in step and
 * reports a stream that fails. The live player then shows its error layer with a retry; the
 * other player says so. A while later the player is built again on the same item
 * (RunnableTask 26 and 28).
 */
public final class PlayerEventListener implements Player.Listener {

    /** How long a failed player waits before it is built again. */
    public static final long RESTART_DELAY_MS = 3000;

    public final Activity activity;

    public PlayerEventListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        if (activity instanceof ExoPlayerLiveActivity) {
            ((ExoPlayerLiveActivity) activity).btnPlayPause.setImageResource(playWhenReady ? R.drawable.ic_pause : R.drawable.ic_play);
        }
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        // The end of an item is handled after this callback returns, as the next item may start.
        if (activity instanceof ExoPlayerActivity && playbackState == Player.STATE_ENDED) {
            new Handler(Looper.getMainLooper()).post(new ExoPlayerTask((ExoPlayerActivity) activity, 0));
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        if (activity.isFinishing()) {
            return;
        }
        if (activity instanceof ExoPlayerLiveActivity) {
            ((ExoPlayerLiveActivity) activity).showError();
        } else {
            Toast.makeText(activity, activity.getString(R.string.player_error), Toast.LENGTH_SHORT).show();
        }
        new Handler(Looper.getMainLooper()).postDelayed(
                new RunnableTask(this, activity instanceof ExoPlayerLiveActivity ? 28 : 26), RESTART_DELAY_MS);
    }
}
