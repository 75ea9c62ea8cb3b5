/*
 * Asks one of six screens for its next page when its grid is scrolled near the end. Each
 * onScrolled reads the item count and last visible position from the GridLayoutManager. canLoad
 * and lastItemCount let a request through only after the count has grown past the last baseline or
 * is zero, and only when the last visible item is within one row of the end. The type then picks
 * the host, which must have no reload pending, not be searching already, and pass its filter or
 * finishing checks where present. Its searching flag is then set and an action holding this
 * listener is posted to the main looper.
 */
package app.browse;

import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.actions.DeferredAction;
import app.tasks.PendingAction;

import lantevik.streambox.activity.FilterActivity;
import lantevik.streambox.activity.FilterPlaylistActivity;
import lantevik.streambox.activity.LiveTvActivity;
import lantevik.streambox.activity.MovieActivity;
import lantevik.streambox.activity.SeriesActivity;

// The ScrollPaginationListener class is a custom implementation that listens for scroll events (pagination).
// This is typically used in a RecyclerView where new data is loaded when the user scrolls to the end.
public final class ScrollPaginationListener extends RecyclerView.OnScrollListener {
    public final int type;
    public final Object host;
    /**
     * Set from the span count, so the trigger distance is one full row of items.
     */
    public final int threshold;
    /**
     * Incremented each time the near-end block runs, whether or not a request is posted.
     */
    public int loadCount = 0;
    /**
     * Item count seen when canLoad last latched false; it rises with the list and drops back only
     * to zero.
     */
    public int lastItemCount = 0;
    public boolean canLoad = true;
    public final GridLayoutManager layoutManager;


    public ScrollPaginationListener(Object host, GridLayoutManager gridLayoutManager, int type) {
        this.type = type;
        this.host = host;
        this.layoutManager = gridLayoutManager;
        this.threshold = gridLayoutManager.getSpanCount();
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        final GridLayoutManager layoutManager = this.layoutManager;
        final int itemCount = layoutManager.getItemCount();
        // findLastVisibleItemPosition gives -1 (RecyclerView.NO_POSITION) when no item is visible.
        final int last = layoutManager.findLastVisibleItemPosition();
        if (this.canLoad) {
            // canLoad latches false when the item count has grown since the last recorded value
            // or is zero. That count becomes the new baseline.
            if (itemCount > this.lastItemCount || itemCount == 0) {

                this.canLoad = false;
                this.lastItemCount = itemCount;
            }
        }
        // Once this block has run, canLoad is set back to true, so the next attempt again needs
        // the item count to grow or be zero. A page loads only once the last visible position is
        // within threshold (the span count, one row) of the end.
        if (!this.canLoad && itemCount <= last + this.threshold) {

            ++this.loadCount;

            LiveTvFragment liveTvFragment;
            FilterActivity filterActivity;
            FilterPlaylistActivity filterPlaylistActivity;
            LiveTvActivity liveTvActivity;
            MovieActivity movieActivity;
            SeriesActivity seriesActivity;
            switch (this.type) {
                case 0: {
                    liveTvFragment = (LiveTvFragment) this.host;
                    // A detached fragment or any non-zero filter skips paging; canLoad is still
                    // reset below.
                    if (liveTvFragment.getActivity() == null || liveTvFragment.filterType != 0) {
                        break;
                    }
                    // Boolean.FALSE.equals is false for null, so a null flag blocks the request
                    // just as TRUE does.
                    if (Boolean.FALSE.equals(liveTvFragment.reloadPending) && Boolean.FALSE.equals(liveTvFragment.searching)) {
                        // The flag is set before posting, so scroll events that arrive before the
                        // action runs cannot post a second one.
                        liveTvFragment.searching = Boolean.TRUE;
                        new Handler(Looper.getMainLooper()).postDelayed(new PendingAction(this, 4), 0L);
                    }
                    break;
                }
                case 1: {
                    filterActivity = (FilterActivity) this.host;
                    // This case checks only filterType, with no isFinishing test.
                    if (filterActivity.filterType == 0) {
                        if (Boolean.FALSE.equals(filterActivity.reloadPending) && Boolean.FALSE.equals(filterActivity.searching)) {

                            filterActivity.searching = Boolean.TRUE;
                            new Handler(Looper.getMainLooper()).postDelayed(new DeferredAction(this, 0), 0L);
                        }
                    }
                    break;
                }

                case 2: {
                    filterPlaylistActivity = (FilterPlaylistActivity) this.host;
                    // This case has no filter-type or finishing test; only the two flags gate it.
                    if (Boolean.FALSE.equals(filterPlaylistActivity.reloadPending) && Boolean.FALSE.equals(filterPlaylistActivity.searching)) {

                        filterPlaylistActivity.searching = Boolean.TRUE;
                        new Handler(Looper.getMainLooper()).postDelayed(new DeferredAction(this, 1), 0L);
                    }
                    break;
                }

                case 3: {
                    liveTvActivity = (LiveTvActivity) this.host;
                    if (liveTvActivity.isFinishing() || liveTvActivity.categoryType != 0) {
                        break;
                    }
                    // LiveTvActivity uses the names reloadNeeded and isSearching for the same two
                    // flags.
                    if (Boolean.FALSE.equals(liveTvActivity.reloadNeeded) && Boolean.FALSE.equals(liveTvActivity.isSearching)) {

                        liveTvActivity.isSearching = Boolean.TRUE;
                        new Handler(Looper.getMainLooper()).postDelayed(new DeferredAction(this, 2), 0L);
                    }
                    break;
                }

                case 4: {
                    movieActivity = (MovieActivity) this.host;
                    if (movieActivity.isFinishing() || movieActivity.filterType != 0) {
                        break;
                    }
                    if (Boolean.FALSE.equals(movieActivity.reloadPending) && Boolean.FALSE.equals(movieActivity.searching)) {

                        movieActivity.searching = Boolean.TRUE;
                        new Handler(Looper.getMainLooper()).postDelayed(new DeferredAction(this, 4), 0L);
                    }
                    break;
                }

                default: {
                    seriesActivity = (SeriesActivity) this.host;
                    if (seriesActivity.isFinishing() || seriesActivity.seriesType != 0) {
                        break;
                    }
                    if (Boolean.FALSE.equals(seriesActivity.reloadNeeded) && Boolean.FALSE.equals(seriesActivity.isSearching)) {

                        seriesActivity.isSearching = Boolean.TRUE;
                        new Handler(Looper.getMainLooper()).postDelayed(new DeferredAction(this, 12), 0L);
                    }
                    break;
                }
            }
            this.canLoad = true;

        }
    }
}
