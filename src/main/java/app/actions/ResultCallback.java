/*
 * Serves both as the loader's callback and as the click target of the adapters it builds.
 * onListLoaded copies a successful result into the results list, and every adapter built here is
 * given that same list. The pick handler then indexes into it by position. The mode chooses the
 * adapter type, which listener interface the adapter receives, and how a picked position is turned
 * into an Intent.
 */
package app.actions;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import app.adapter.ListAdapter;
import app.adapter.MovieAdapter;
import app.adapter.OnSelectionListener;
import app.adapter.PositionCallback;
import app.callback.ListCallback;
import app.model.Channel;
import app.model.Item;
import app.model.MediaItem;
import app.player.PlaybackQueue;
import lantevik.streambox.activity.DetailsMovieActivity;
import lantevik.streambox.activity.DetailsSeriesActivity;
import lantevik.streambox.activity.ExoPlayerActivity;
import lantevik.streambox.activity.ExoPlayerLiveActivity;
import lantevik.streambox.activity.SearchActivity;

/**
 * Search results of SearchActivity: mode 0 series, 1 movies, 2 live channels. They fill the result
 * grid, and a picked result opens as it does from its own list.
 */
public final class ResultCallback implements ListCallback, PositionCallback, OnSelectionListener {
    public final int mode;
    public final SearchActivity activity;
    /**
     * Kept between searches and cleared at the start of each load, so a failed search shows an
     * empty grid rather than the previous results; its items are of whatever type the mode
     * returns.
     */
    public final ArrayList results = new ArrayList();

    public ResultCallback(SearchActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.resultList.setVisibility(View.GONE);
        activity.emptyContainer.setVisibility(View.GONE);
    }

    @Override
    public void onListLoaded(String success, ArrayList list) {
        if (activity.isFinishing()) {
            return;
        }
        activity.progressBar.setVisibility(View.GONE);
        results.clear();
        if (success.equals("1")) {
            results.addAll(list);
        }
        switch (mode) {
            // The casts choose between MovieAdapter's constructors, because this object is both a
            // PositionCallback and an OnSelectionListener.
            case 0 -> activity.resultList.setAdapter(new MovieAdapter(activity, results, (PositionCallback) this));
            case 1 -> activity.resultList.setAdapter(new MovieAdapter(activity, results, (OnSelectionListener) this));
            default -> activity.resultList.setAdapter(new ListAdapter(activity, results, this));
        }
        // The empty state also shows after a failed load, because the results were cleared and not
        // refilled.
        activity.showEmptyState(results.isEmpty());
    }

    @Override
    public void onPositionSelected(int position) {
        Intent intent;
        switch (mode) {
            // Mode 0 casts results to Item, mode 1 to MediaItem and mode 2 to Channel, so the list
            // must hold the type its mode expects.
            case 0 -> intent = DetailsSeriesActivity.intentFor(activity, (Item) results.get(position));
            case 1 -> {
                MediaItem movie = (MediaItem) results.get(position);
                // A playlist movie's stream id is its URL, so it plays at once.
                if (activity.pageType.equals("MoviePlaylist")) {
                    intent = new Intent(activity, ExoPlayerActivity.class);
                    intent.putExtra("player_type", "single");
                    intent.putExtra("video_name", movie.title);
                    intent.putExtra("video_url", movie.streamId);
                } else {
                    intent = DetailsMovieActivity.intentFor(activity, movie);
                }
            }
            default -> {
                // The live player plays the found channels as its queue.
                PlaybackQueue.position = position;
                PlaybackQueue.channels.clear();
                for (Object channel : results) {
                    PlaybackQueue.channels.add((Channel) channel);
                }
                intent = new Intent(activity, ExoPlayerLiveActivity.class);
            }
        }
        // The intent is not started here; it is handed to InAppMessageHandler and its reload.
        new InAppMessageHandler(activity, intent).reload();
    }
}
