package app.actions;

import android.app.Activity;
import android.content.Intent;

import app.adapter.PositionCallback;
import app.adapter.RetryListener;
import app.callback.ItemClickListener;
import app.player.PlaybackQueue;
import app.result.LaunchResult;
import app.result.ResultCallback;
import app.ui.listeners.OptionListener;
import app.ui.listeners.Reloadable;
import lantevik.streambox.activity.ExoPlayerLiveActivity;
import lantevik.streambox.activity.LiveTvActivity;

import java.util.ArrayList;

/**
 * One object serves several listener roles. The mode value only changes onPositionSelected, and
 * the other callbacks ignore it.
 */
public final class LiveTvCallbacks implements PositionCallback, RetryListener, Reloadable, ResultCallback<LaunchResult>, ItemClickListener, OptionListener {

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
                liveTvActivity.positionHandler.handlePosition(position);
                break;
            case 1:
            // Any mode other than 0, including 5 from the options dialog, takes the
            // category-switch path.
            default:
                // Reselecting the current category does nothing, so its channels are not fetched
                // again.
                if (liveTvActivity.selectedCategoryIndex != position) {
                    liveTvActivity.changeCategory(position);
                }
                break;
        }
    }

    @Override
    public void onResult(LaunchResult result) {
        if (result.resultCode == Activity.RESULT_OK) {
            // The activity is recreated only on RESULT_OK with data. A cancelled result or one
            // without data keeps the current screen.
            if (result.data != null) {
                liveTvActivity.recreate();
            }
        }
    }

    @Override
    public void onRetry() {
        liveTvActivity.changeCategory(liveTvActivity.selectedCategoryIndex);
    }

    @Override
    public void reload() {
        liveTvActivity.loadLiveTv();
    }

    @Override
    public void onItemSelected(int position_from_list) {
        // PlaybackQueue is static state read by the player. It is emptied and refilled from the
        // current channel list before the player starts.
        PlaybackQueue.livePosition = position_from_list;
        ArrayList list = PlaybackQueue.liveList;
        if (!list.isEmpty()) {
            list.clear();
        }
        list.addAll(liveTvActivity.liveList);
        Intent intent = new Intent(liveTvActivity, ExoPlayerLiveActivity.class);
        liveTvActivity.startActivity(intent);
    }
}
