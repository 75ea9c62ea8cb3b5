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
        MovieActivity act = activity;

        switch (mode) {
            // Mode 1 reloads only when a different category is chosen, so re-selecting the current
            // one does not refetch. Other modes (5, the movie grid) open the movie through the
            // activity's searchDialog.
            case 1: {
                if (act.selectedIndex != position)
                    act.selectCategory(position);
                break;
            }
            default:
                act.searchDialog.handlePosition(position);
                break;
        }
    }

    @Override
    public void onActivityResult(Object output) {
        ActivityResult data = (ActivityResult) output;
        Activity act = activity;
        // Only this combination of result fields recreates the activity; every other result is
        // ignored.
        if (data.getResultCode() == -1 && data.getData() != null)
            act.recreate();
    }

    @Override
    public void onOrderChanged() {
        activity.selectCategory(activity.selectedIndex);
    }

    @Override
    public void dismiss() {
        activity.loadMovies();
    }

    /**
     * position must be a valid index into movies. Playlist pages play the item directly, using
     * streamId as the video URL. Other pages open the details screen with the id, name, icon and
     * rating.
     */
    @Override
    public void onItemSelected(int position) {
        MovieActivity act = activity;
        Intent intent;
        if (act.pageType.equals("playlist")) {
            intent = new Intent(act, ExoPlayerActivity.class);
            intent.putExtra("player_type", "single");
            intent.putExtra("video_name", ((MediaItem) act.movies.get(position)).title);
            intent.putExtra("video_url", ((MediaItem) act.movies.get(position)).streamId);
        } else {
            intent = new Intent(act, DetailsMovieActivity.class);
            intent.putExtra("stream_id", ((MediaItem) act.movies.get(position)).streamId);
            intent.putExtra("stream_name", ((MediaItem) act.movies.get(position)).title);
            intent.putExtra("stream_icon", ((MediaItem) act.movies.get(position)).image);
            intent.putExtra("stream_rating", ((MediaItem) act.movies.get(position)).rating);
        }
        act.startActivity(intent);
    }
}
