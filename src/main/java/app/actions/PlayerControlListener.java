/*
 * Handles clicks on the live player's buttons, with the action code given at construction
 * selecting what a click does. Most codes forward to methods on the live activity: next, previous,
 * channel list, EPG, track selection, locking, info and retry. A few change state directly:
 * play/pause, the favourite row in the local store, the resize-mode cycle and the subtitle switch.
 * The current channel is read from PlaybackQueue's static list and position, and codes missing
 * from the switch hide the controller.
 */
package app.actions;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.media3.common.C;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.ui.AspectRatioFrameLayout;

import helper.CacheStore;
import app.model.Channel;
import iptvro.streambox.R;
import app.player.PlaybackQueue;

import java.util.ArrayList;

import lantevik.streambox.activity.ExoPlayerLiveActivity;
import lantevik.streambox.activity.MultipleScreenActivity;
import lantevik.streambox.activity.SettingFormatActivity;

public final class PlayerControlListener implements View.OnClickListener {

    /**
     * Button code; each value is a case in onClick, and any unlisted value falls through to hiding
     * the controller.
     */
    public final int action;
    public final ExoPlayerLiveActivity activity;

    public PlayerControlListener(ExoPlayerLiveActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                // Flips whether playback proceeds when ready, which pauses or resumes the stream
                // without releasing the player.
                activity.exoPlayer.setPlayWhenReady(!activity.exoPlayer.getPlayWhenReady());
                // The icon is chosen from getPlayWhenReady() read again after the toggle, so it
                // shows pause only while it is true after the change.
                activity.btnPlayPause.setImageResource(activity.exoPlayer.getPlayWhenReady() ? R.drawable.ic_pause : R.drawable.ic_play);
                break;
            case 1:
                ArrayList<Channel> channels = PlaybackQueue.channels;
                if (!channels.isEmpty()) {
                    // Favourite toggle for the channel at PlaybackQueue.position. If it is already
                    // in "fav_live", its row for the current user is deleted; otherwise it is
                    // added. An empty queue does nothing.
                    if (activity.cacheStore.isFav("fav_live", channels.get(PlaybackQueue.position).streamId)) {
                        CacheStore cacheStore = activity.cacheStore;
                        String streamId = channels.get(PlaybackQueue.position).streamId;
                        // A null stream id skips the delete, but the icon and toast below still
                        // switch to the removed state.
                        if (streamId != null) {
                            try {
                                if (cacheStore.isFav("fav_live", streamId)) {
                                    // The row is matched on both the stream id and the signed-in
                                    // user's id from shared preferences, so other users'
                                    // favourites for the same channel stay.
                                    cacheStore.database.delete("fav_live", "stream_id=? AND user_id=?",
                                            new String[]{streamId, String.valueOf(cacheStore.sharedPref.getUserId())});
                                }
                            } catch (Exception e) {
                                // A failed removal is ignored
                            }
                        }
                        activity.btnFav.setImageResource(R.drawable.ic_favorite_border);
                        Toast.makeText(activity, activity.getString(R.string.fav_remove_success), Toast.LENGTH_SHORT).show();
                    } else {
                        // Adds the current Channel to "fav_live" and switches the icon to the
                        // filled heart.
                        activity.cacheStore.addToFav("fav_live", channels.get(PlaybackQueue.position), 0);
                        activity.btnFav.setImageResource(R.drawable.ic_favorite);
                        Toast.makeText(activity, activity.getString(R.string.fav_success), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 2:
                activity.playPrevious();
                break;
            case 3:
                activity.playNext();
                break;
            case 4:
                // Opens the multi-screen view with the current channel's stream id and the
                // is_player flag, then finishes this activity so the single player is not left
                // underneath.
                Intent intent = new Intent(activity, MultipleScreenActivity.class);
                intent.putExtra("is_player", true);
                intent.putExtra("stream_id", PlaybackQueue.channels.get(PlaybackQueue.position).streamId);
                activity.startActivity(intent);
                activity.finish();
                break;
            case 5:
                // Needs both the player and its view; otherwise the click does nothing.
                if (activity.exoPlayer != null) {
                    if (activity.playerView != null) {
                        // Resize modes cycle through 1 FIT, 2 FILL and 3 ZOOM; the stored value
                        // names the mode now shown, and each click applies the next mode and
                        // stores its number. For example, at 3 the click applies FIT and stores 1.
                        switch (activity.resizeMode) {
                            case 1:
                                activity.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                                activity.resizeMode = 2;
                                break;
                            case 2:
                                activity.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                                activity.resizeMode = 3;
                                break;
                            case 3:
                                activity.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                                activity.resizeMode = 1;
                                break;
                            // Any other stored value only resets the number to 1 without changing
                            // the view, so the following click applies FILL.
                            default:
                                activity.resizeMode = 1;
                        }
                        activity.playerView.showController();
                    }
                }
                break;
            case 6:
                activity.showChannelList(true);
                break;
            case 7:
                activity.finish();
                break;
            case 8:
                activity.showTrackSelection();
                break;
            case 9:
                TrackSelectionParameters trackSelectionParameters = activity.exoPlayer.getTrackSelectionParameters();
                // Track type 3 is the text (subtitle) track type
                if (!trackSelectionParameters.disabledTrackTypes.contains(C.TRACK_TYPE_TEXT)) {
                    // The cast requires the player's parameters to be
                    // DefaultTrackSelector.Parameters; buildUpon keeps every other setting and
                    // only switches the text track type.
                    DefaultTrackSelector.Parameters.Builder builder = ((DefaultTrackSelector.Parameters) trackSelectionParameters).buildUpon();
                    builder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true);
                    activity.exoPlayer.setTrackSelectionParameters(builder.build());
                    // The outline icon marks subtitles off, and the filled icon in the else branch
                    // marks them turned back on.
                    activity.btnSubtitle.setImageResource(R.drawable.ic_closed_captioning);
                } else {
                    DefaultTrackSelector.Parameters.Builder builder = ((DefaultTrackSelector.Parameters) trackSelectionParameters).buildUpon();
                    builder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false);
                    activity.exoPlayer.setTrackSelectionParameters(builder.build());
                    activity.btnSubtitle.setImageResource(R.drawable.ic_closed_captioning_fill);
                }
                break;
            case 10:
                // 10 unlocks the controls and 11 locks them, both through the activity.
                activity.setControlsLocked(false);
                break;
            case 11:
                activity.setControlsLocked(true);
                break;
            case 12:
                activity.startActivity(new Intent(activity, SettingFormatActivity.class));
                break;
            case 13:
            case 15:
                activity.showPlaybackInfo();
                break;
            case 14:
                activity.showChannelList(false);
                break;
            case 16:
                activity.showEpgList(true);
                break;
            case 17:
                // Retry from the error screen: the error overlay is hidden and the top, bottom and
                // center layouts are shown again before playback is retried.
                activity.errorLayout.setVisibility(View.GONE);
                activity.topLayout.setVisibility(View.VISIBLE);
                activity.bottomLayout.setVisibility(View.VISIBLE);
                activity.centerLayout.setVisibility(View.VISIBLE);
                activity.retryPlayback();
                break;
            default:
                activity.playerView.hideController();
        }
    }
}
