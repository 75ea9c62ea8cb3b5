package app.actions;

import app.task.StreamListTask;

import lantevik.streambox.activity.MovieActivity;

/**
 * Mode 0 resets paging and opens movies, mode 1 loads the next movies, and any other mode fetches
 * the stream list.
 */
public final class MovieInitTask implements Runnable {

    public final int mode;
    public final MovieActivity activity;

    public MovieInitTask(MovieActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                // Clears the pending, scroll and search flags and returns to page 1 before
                // openMovie(), so loading starts fresh.
                activity.reloadPending = false;
                activity.isScroll = false;
                activity.searching = false;
                activity.page = 1;
                activity.openMovie();
                break;
            }
            case 1: {
                activity.loadMovies();
                break;
            }
            default: {
                // The task type depends on whether this is a playlist page (5) or not (2). Results
                // go to MovieListCallback mode 0.
                new StreamListTask(activity, activity.pageType.equals("playlist") ? 5 : 2,
                        new MovieListCallback(activity, 0)).execute();
                break;
            }
        }
    }
}
