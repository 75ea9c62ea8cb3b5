/*
 * Routes several live TV screen events back to LiveTvActivity. Position picks either go to the
 * provider adapter or change the category, and an order change or a dismissal reloads. A filter
 * result recreates the activity, and a channel pick fills the shared PlaybackQueue and opens
 * ExoPlayerLiveActivity.
 */
package app.actions;

import android.app.Activity;
import android.content.Intent;

import app.adapter.PositionCallback;
import app.ui.listeners.OrderCallback;
import app.adapter.OnItemClickCallback;
import app.player.PlaybackQueue;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import app.ui.listeners.Dismissable;
import lantevik.streambox.activity.ExoPlayerLiveActivity;
import lantevik.streambox.activity.LiveTvActivity;

import java.util.ArrayList;

public final class LiveTvCallbacks implements PositionCallback, OrderCallback, Dismissable, ActivityResultCallback<ActivityResult>, OnItemClickCallback {

    public final int mode;
    public final LiveTvActivity liveTvActivity;

    public LiveTvCallbacks(LiveTvActivity liveTvActivity, int mode) {
        this.mode = mode;
        this.liveTvActivity = liveTvActivity;
    }

    @Override
    public void onPositionSelected(int position) {
        switch (mode) {
            case 0:
                liveTvActivity.providerAdapter.handlePosition(position);
                break;
            case 1:
            default:
                // Every mode except 0 lands here, and picking the category already at
                // categoryIndex does nothing.
                if (liveTvActivity.categoryIndex != position) {
                    liveTvActivity.selectCategory(position);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            // The activity is recreated only for RESULT_OK with a non-null data Intent; any other
            // result leaves the activity as it is.
            if (result.getData() != null) {
                liveTvActivity.recreate();
            }
        }
    }

    @Override
    public void onOrderChanged() {
        // Selects the current index directly, bypassing the same-index check in
        // onPositionSelected.
        liveTvActivity.selectCategory(liveTvActivity.categoryIndex);
    }

    @Override
    public void dismiss() {
        liveTvActivity.loadStreams();
    }

    @Override
    public void onItemSelected(int position) {
        PlaybackQueue.position = position;
        ArrayList list = PlaybackQueue.channels;
        // The channel list is replaced, not appended to, before the player starts.
        if (!list.isEmpty()) {
            list.clear();
        }
        list.addAll(liveTvActivity.items);
        Intent intent = new Intent(liveTvActivity, ExoPlayerLiveActivity.class);
        liveTvActivity.startActivity(intent);
    }
}
