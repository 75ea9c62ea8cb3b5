package lantevik.streambox.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;

import app.browse.ScrollPaginationListener;
import app.model.Channel;
import app.player.PlaybackQueue;
import app.ui.listeners.DialogHelper;

import iptvro.streambox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Live TV by category: the first category's channels, paging, the lock, and a channel to the player. */
@RunWith(RobolectricTestRunner.class)
public class LiveTvActivityTest extends BrowseTestBase {

    private LiveTvActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveTvActivity.class).putExtra("pageType", "online");
        LiveTvActivity activity = Robolectric.buildActivity(LiveTvActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> activity.items.size() >= 10));
        return activity;
    }

    @Test
    public void firstCategoryListsItsChannelsAndAChannelPlays() throws Exception {
        LiveTvActivity activity = open();
        // Favourite, recently, recently added, then the panel's News, Sports and Adult 18+.
        assertEquals(6, activity.categories.size());
        assertEquals(3, activity.categoryIndex);
        assertEquals("News One", ((Channel) activity.items.get(0)).name);

        clickRow(activity.recyclerView, 1, R.id.fd_movie_card);
        Intent player = nextStarted(activity);
        assertEquals(ExoPlayerLiveActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(1, PlaybackQueue.position);
        assertEquals("World Report", PlaybackQueue.channels.get(1).name);
    }

    @Test
    public void scrollingLoadsTheNextPageUntilTheListEnds() throws Exception {
        LiveTvActivity activity = open();
        ScrollPaginationListener scroll = new ScrollPaginationListener(activity,
                (GridLayoutManager) activity.recyclerView.getLayoutManager(), 3);
        scroll.onScrolled(activity.recyclerView, 0, 100);
        // News has twelve channels: ten on page 1, two on page 2.
        assertTrue(waitFor(() -> activity.items.size() == 12 && !activity.isSearching));
        scroll.onScrolled(activity.recyclerView, 0, 100);
        assertTrue(waitFor(() -> Boolean.TRUE.equals(activity.reloadNeeded)));
        assertEquals(12, activity.items.size());
    }

    @Test
    public void lockedCategoryAsksForThePasswordFirst() throws Exception {
        LiveTvActivity activity = open();
        clickRow(activity.categoryRecycler, 5, R.id.tv_cat_mob);
        assertTrue(waitFor(() -> DialogHelper.dialog != null && DialogHelper.dialog.isShowing()));
        settle();
        assertTrue(activity.items.isEmpty());

        ((EditText) DialogHelper.dialog.findViewById(R.id.dialog_input)).setText("demo123");
        DialogHelper.dialog.findViewById(R.id.dialog_positive).performClick();
        assertTrue(waitFor(() -> activity.items.size() == 1));
        assertEquals("Late Night", ((Channel) activity.items.get(0)).name);
    }

    @Test
    public void searchOpensWithTheLivePage() throws Exception {
        LiveTvActivity activity = open();
        activity.findViewById(R.id.iv_search).performClick();
        Intent search = nextStarted(activity);
        assertNotNull(search);
        assertEquals("Live", search.getStringExtra("page"));
        assertNull(nextStarted(activity));
    }
}
