/*
 * Click handler for EPGTwoActivity: mode 0 closes the screen. Any other mode replaces the shared
 * PlaybackQueue channel list with the activity's list, sets the start position to the selected
 * entry and opens the live player.
 */
package app.actions;

import android.content.Intent;
import android.view.View;

import app.player.PlaybackQueue;

import java.util.ArrayList;

import lantevik.streambox.activity.EPGTwoActivity;
import lantevik.streambox.activity.ExoPlayerLiveActivity;

public final class EpgClickListener implements View.OnClickListener {

    public final int mode;
    public final EPGTwoActivity activity;

    public EpgClickListener(EPGTwoActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                activity.finish();
                break;
            }
            default: {
                // With an empty channel list the click does nothing.
                if (!activity.channelList.isEmpty()) {
                    PlaybackQueue.position = activity.selectedPosition;
                    ArrayList queue = PlaybackQueue.channels;
                    // The queue is replaced rather than added to, so the player sees only this
                    // screen's channels.
                    if (!queue.isEmpty())
                        queue.clear();
                    queue.addAll(activity.channelList);
                    activity.startActivity(new Intent(activity, ExoPlayerLiveActivity.class));
                }
                break;
            }
        }
    }
}
