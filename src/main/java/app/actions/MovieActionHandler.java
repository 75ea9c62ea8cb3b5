/*
 * Gathers MovieActivity's callbacks into one object: activity results, order changes, dismissal,
 * category selection and movie clicks each call back into the activity's state and loaders. A
 * movie click reads the entry at the given position of activity.movies. Playlist pages play it
 * directly; other pages open a details screen.
 */
package app.actions;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.adapter.OnSelectionListener;
import app.ui.listeners.Dismissable;
import app.model.MediaItem;
import app.adapter.OnItemClickCallback;
import app.ui.listeners.OrderCallback;

import lantevik.streambox.activity.DetailsMovieActivity;
import lantevik.streambox.activity.ExoPlayerActivity;
import lantevik.streambox.activity.MovieActivity;

/**
 * A single handler for several callback interfaces on MovieActivity. The mode only changes what
 * onPositionSelected does; the other callbacks ignore it.
 */
public final class MovieActionHandler implements ActivityResultCallback,
        OnItemClickCallback, Dismissable,
        OrderCallback, OnSelectionListener {

    public final int mode;
    public final MovieActivity activity;

    public MovieActionHandler(MovieActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onPositionSelected(int position) {
        switch (mode) {
            // Mode 1 reloads only when a different category is chosen, so re-selecting the current
            // one does not refetch. Other modes (5, the movie grid) open the movie through the
            // activity's itemOpener.
            case 1: {
                if (activity.selectedIndex != position)
                    activity.selectCategory(position);
                break;
            }
            default:
                activity.itemOpener.handlePosition(position);
                break;
        }
    }

    @Override
    public void onActivityResult(Object output) {
        ActivityResult result = (ActivityResult) output;
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null)
            activity.recreate();
    }

    @Override
    public void onOrderChanged() {
        activity.selectCategory(activity.selectedIndex);
    }

    @Override
    public void dismiss() {
        activity.loadMovies();
    }

    @Override
    public void onItemSelected(int position) {
        Intent intent;
        // On playlist pages the streamId is passed as the video URL to a "single" player.
        // Otherwise the id, name, icon and rating go to the details screen.
        if (activity.pageType.equals("playlist")) {
            intent = new Intent(activity, ExoPlayerActivity.class);
            intent.putExtra("player_type", "single");
            intent.putExtra("video_name", ((MediaItem) activity.movies.get(position)).title);
            intent.putExtra("video_url", ((MediaItem) activity.movies.get(position)).streamId);
        } else {
            intent = new Intent(activity, DetailsMovieActivity.class);
            intent.putExtra("stream_id", ((MediaItem) activity.movies.get(position)).streamId);
            intent.putExtra("stream_name", ((MediaItem) activity.movies.get(position)).title);
            intent.putExtra("stream_icon", ((MediaItem) activity.movies.get(position)).image);
            intent.putExtra("stream_rating", ((MediaItem) activity.movies.get(position)).rating);
        }
        activity.startActivity(intent);
    }
}
