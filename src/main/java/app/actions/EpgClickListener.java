package app.actions;

import android.content.Intent;
import android.view.View;

import app.player.PlaybackQueue;

import java.util.ArrayList;

import lantevik.streambox.activity.EPGTwoActivity;
import lantevik.streambox.activity.ExoPlayerLiveActivity;

/**
 * Mode 0 closes the EPG screen. Any other mode starts live playback of the current channel list.
 */
public final class EpgClickListener implements View.OnClickListener {

    public final int mode;
    public final EPGTwoActivity activity;

    public EpgClickListener(EPGTwoActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        EPGTwoActivity act = activity;

        switch (mode) {
            case 0: {
                act.finish();
                break;
            }
            default: {
                // An empty channel list does nothing. Otherwise the shared live queue is replaced,
                // not appended to, so the player sees only this list and the selected position.
                if (!act.channelList.isEmpty()) {
                    PlaybackQueue.position = act.selectedPosition;
                    ArrayList temp = PlaybackQueue.channels;
                    if (!temp.isEmpty())
                        temp.clear();
                    temp.addAll(act.channelList);
                    act.startActivity(new Intent(act, ExoPlayerLiveActivity.class));
                }
                break;
            }
        }
    }
}
