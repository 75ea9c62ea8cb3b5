/*
 * Reacts to player events for one of the multi-screen activity's four player slots, chosen by the
 * index given at construction: 0, 1 and 2 pick the first three slots and any other value picks the
 * fourth. Errors drive a per-slot retry counter held on the activity. While the counter is below
 * five, each error bumps it, shows a toast and posts a DeferredAction to the main looper. Once it
 * reaches five, the slot's player is released and its empty view is shown instead. Reaching the
 * ready state shows the slot's views and controls, hides its progress bar and resets the counter
 * to 1, so a slot that recovers starts its retries fresh; buffering shows the progress bar again.
 */
package app.actions;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import iptvro.streambox.R;

import lantevik.streambox.activity.MultipleScreenActivity;

public final class MultiPlayerListener implements Player.Listener {

    /**
     * Slot number; 0 to 2 select the first three slots, and every other value is treated as the
     * fourth slot by the default branches of both switches.
     */
    public final int index;
    public final MultipleScreenActivity activity;

    public MultiPlayerListener(MultipleScreenActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        // Each branch runs the same logic against its own slot's counter, player, progress bar,
        // empty view and layout ids; only the DeferredAction code differs (5, 6, 7, 8).
        switch (index) {
            case 0:
                // No retry or view change is made once the activity is finishing.
                if (!activity.isFinishing()) {
                    // Worked example: with the counter at 1, four errors in a row raise it to 2,
                    // 3, 4 and 5 (toasts 2/5 to 5/5), and each one posts a delayed action; the
                    // fifth error finds 5, which is not below 5, and takes the give-up branch.
                    if (activity.retryCountOne < 5) {
                        activity.retryCountOne += 1;
                        Toast.makeText(activity, "Playback error - " + activity.retryCountOne + "/5 ", Toast.LENGTH_SHORT).show();
                        Handler handler = new Handler(Looper.getMainLooper());
                        // The action runs on the main thread 600 ms later and receives this
                        // listener with code 5; the other slots pass 6, 7 and 8.
                        handler.postDelayed(new DeferredAction(this, 5), 600);
                    } else {
                        // Setting the counter back to 1 means that a later error on this slot
                        // begins a new round of retries.
                        activity.retryCountOne = 1;
                        // Giving up: the player is released, the spinner is hidden and the empty
                        // view is shown in place of the slot's video views, then the error's own
                        // message is toasted.
                        MultipleScreenActivity.releasePlayer(activity.playerOne);
                        activity.progressOne.setVisibility(View.GONE);
                        activity.emptyViewOne.setVisibility(View.VISIBLE);
                        activity.findViewById(R.id.vw_player_one).setVisibility(View.INVISIBLE);
                        activity.findViewById(R.id.player_one).setVisibility(View.GONE);
                        Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 1:
                if (!activity.isFinishing()) {
                    if (activity.retryCountTwo < 5) {
                        activity.retryCountTwo += 1;
                        Toast.makeText(activity, "Playback error - " + activity.retryCountTwo + "/5 ", Toast.LENGTH_SHORT).show();
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new DeferredAction(this, 6), 600);
                    } else {
                        activity.retryCountTwo = 1;
                        MultipleScreenActivity.releasePlayer(activity.playerTwo);
                        activity.progressTwo.setVisibility(View.GONE);
                        activity.emptyViewTwo.setVisibility(View.VISIBLE);
                        activity.findViewById(R.id.vw_player_tow).setVisibility(View.INVISIBLE);
                        activity.findViewById(R.id.player_tow).setVisibility(View.GONE);
                        Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 2:
                if (!activity.isFinishing()) {
                    if (activity.retryCountThree < 5) {
                        activity.retryCountThree += 1;
                        Toast.makeText(activity, "Playback error - " + activity.retryCountThree + "/5 ", Toast.LENGTH_SHORT).show();
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new DeferredAction(this, 7), 600);
                    } else {
                        activity.retryCountThree = 1;
                        MultipleScreenActivity.releasePlayer(activity.playerThree);
                        activity.progressThree.setVisibility(View.GONE);
                        activity.emptyViewThree.setVisibility(View.VISIBLE);
                        activity.findViewById(R.id.vw_player_three).setVisibility(View.INVISIBLE);
                        activity.findViewById(R.id.player_three).setVisibility(View.GONE);
                        Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Any index other than 0, 1 or 2 lands here and drives the fourth slot.
            default:
                if (!activity.isFinishing()) {
                    if (activity.retryCountFour < 5) {
                        activity.retryCountFour += 1;
                        Toast.makeText(activity, "Playback error - " + activity.retryCountFour + "/5 ", Toast.LENGTH_SHORT).show();
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new DeferredAction(this, 8), 600);
                    } else {
                        activity.retryCountFour = 1;
                        MultipleScreenActivity.releasePlayer(activity.playerFour);
                        activity.progressFour.setVisibility(View.GONE);
                        activity.emptyViewFour.setVisibility(View.VISIBLE);
                        activity.findViewById(R.id.vw_player_four).setVisibility(View.INVISIBLE);
                        activity.findViewById(R.id.player_four).setVisibility(View.GONE);
                        Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    // Playback states: 3 is ready, 2 is buffering
    @Override
    public void onPlaybackStateChanged(int state) {
        switch (index) {
            case 0:
                // Ready brings back the slot's views and controls that the give-up branch hid;
                // only this first slot also clears firstPlayerLoading.
                if (state == Player.STATE_READY) {
                    activity.findViewById(R.id.vw_player_one).setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.player_one).setVisibility(View.VISIBLE);
                    activity.controlsOne.setVisibility(View.VISIBLE);
                    activity.firstPlayerLoading = false;
                }
                // Ready hides the spinner and resets the retry counter to 1, buffering shows the
                // spinner, and idle or ended leave it as it is.
                if (state == Player.STATE_READY) {
                    activity.progressOne.setVisibility(View.GONE);
                    activity.retryCountOne = 1;
                } else if (state == Player.STATE_BUFFERING) {
                    activity.progressOne.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                if (state == Player.STATE_READY) {
                    activity.findViewById(R.id.vw_player_tow).setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.player_tow).setVisibility(View.VISIBLE);
                    activity.controlsTwo.setVisibility(View.VISIBLE);
                }
                if (state == Player.STATE_READY) {
                    activity.progressTwo.setVisibility(View.GONE);
                    activity.retryCountTwo = 1;
                } else if (state == Player.STATE_BUFFERING) {
                    activity.progressTwo.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if (state == Player.STATE_READY) {
                    activity.findViewById(R.id.vw_player_three).setVisibility(View.VISIBLE);
                    activity.controlsThree.setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.player_three).setVisibility(View.VISIBLE);
                }
                if (state == Player.STATE_READY) {
                    activity.progressThree.setVisibility(View.GONE);
                    activity.retryCountThree = 1;
                } else if (state == Player.STATE_BUFFERING) {
                    activity.progressThree.setVisibility(View.VISIBLE);
                }
                break;
            // Any index other than 0, 1 or 2 updates the fourth slot here, as in the error
            // handler.
            default:
                if (state == Player.STATE_READY) {
                    activity.findViewById(R.id.vw_player_four).setVisibility(View.VISIBLE);
                    activity.controlsFour.setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.player_four).setVisibility(View.VISIBLE);
                }
                if (state == Player.STATE_READY) {
                    activity.progressFour.setVisibility(View.GONE);
                    activity.retryCountFour = 1;
                } else if (state == Player.STATE_BUFFERING) {
                    activity.progressFour.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
