package app.actions;

import android.app.Activity;
import android.content.Intent;

import app.adapter.AdapterListener;
import app.adapter.OnSelectionListener;
import app.callback.LoadListener;
import app.item.MediaItem;
import app.ui.listeners.DialogListener;
import app.ui.listeners.RetryListener;

import lantevik.streambox.activity.DetailsMovieActivity;
import lantevik.streambox.activity.ExoPlayerActivity;
import lantevik.streambox.activity.MovieActivity;

/**
 * A single handler for several callback interfaces on MovieActivity. The mode only changes what
 * onSelect does; the other callbacks ignore it.
 */
public final class MovieActionHandler implements f.b_2,
        AdapterListener, DialogListener, LoadListener,
        RetryListener, OnSelectionListener {

    public final int mode;
    public final MovieActivity activity;

    public MovieActionHandler(MovieActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onSelect(int position) {
        MovieActivity act = activity;

        switch (mode) {
            // Mode 1 reloads only when a different category is chosen, so re-selecting the current
            // one does not refetch. Other modes, such as 4 from the select dialog, just mark the
            // adapter selection.
            case 1: {
                if (act.selectedIndex != position)
                    act.selectCategory(position);
                break;
            }
            default:
                act.categoryAdapter.setSelected(position);
                break;
        }
    }

    @Override
    public void b(Object output) {
        f.a_2 data = (f.a_2) output;
        int defaultOffset = MovieActivity.DEFAULT_OFFSET;
        Activity act = activity;
        // Only this combination of result fields recreates the activity; every other result is
        // ignored.
        if (data.u == -1 && data.v != null)
            act.recreate();
    }

    @Override
    public void onReload() {
        activity.selectCategory(activity.selectedIndex);
    }

    @Override
    public void onLoad() {
        int defaultOffset = MovieActivity.DEFAULT_OFFSET;
        activity.loadMovies();
    }

    /**
     * position must be a valid index into movies. Playlist pages play the item directly, using
     * streamId as the video URL. Other pages open the details screen with the id, name, icon and
     * rating.
     */
    @Override
    public void onItemClick(int position) {
        MovieActivity act = activity;
        Intent intent;
        if (act.pageType.equals("playlist")) {
            intent = new Intent(act, ExoPlayerActivity.class);
            intent.putExtra("player_type", "single");
            intent.putExtra("video_name", ((MediaItem) act.movies.get(position)).name);
            intent.putExtra("video_url", ((MediaItem) act.movies.get(position)).streamId);
        } else {
            intent = new Intent(act, DetailsMovieActivity.class);
            intent.putExtra("stream_id", ((MediaItem) act.movies.get(position)).streamId);
            intent.putExtra("stream_name", ((MediaItem) act.movies.get(position)).name);
            intent.putExtra("stream_icon", ((MediaItem) act.movies.get(position)).icon);
            intent.putExtra("stream_rating", ((MediaItem) act.movies.get(position)).rating);
        }
        act.startActivity(intent);
    }
}
