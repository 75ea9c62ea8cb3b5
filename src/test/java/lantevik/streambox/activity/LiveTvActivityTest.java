package lantevik.streambox.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import app.model.Channel;
import app.player.PlaybackQueue;
import app.ui.listeners.DialogHelper;

import data.ApiClient;

import iptvro.streambox.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Live TV by category: the first category's channels, paging, the lock, a channel to the player, and the
 * user's favourite and recent channels.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveTvActivityTest extends BrowseTestBase {

    /**
     * At least ten items is one full first page, as the paging test shows with ten on page one.
     */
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
        // Index 3 is the first panel category, after the three personal lists, so the screen opens
        // on News instead of an empty Favourite list.
        assertEquals(3, activity.categoryIndex);
        assertEquals("News One", ((Channel) activity.items.get(0)).name);

        // Row 1 is World Report. The player is not built, only its intent read, so PlaybackQueue
        // must already hold the list with position 1 once the click returns.
        clickRow(activity.recyclerView, 1, R.id.fd_movie_card);
        Intent player = nextStarted(activity);
        assertEquals(ExoPlayerLiveActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(1, PlaybackQueue.position);
        assertEquals("World Report", PlaybackQueue.channels.get(1).name);
    }

    @Test
    @Config(qualifiers = "w640dp-h200dp-land")
    public void scrollingToTheEndLoadsTheNextPageUntilTheListEnds() throws Exception {
        LiveTvActivity activity = open();
        // The short screen shows the first row of five: page 2 waits until the list is scrolled to its end.
        settle();
        assertEquals(10, activity.items.size());
        // countInserts appears to count the adapter's insert notices: 2 means page two's two rows
        // were announced as an insertion, not as a full refresh.
        int[] inserted = countInserts(activity.listAdapter);
        activity.recyclerView.scrollToPosition(9);
        // News has twelve channels: ten on page 1, two on page 2, each announced to the list.
        assertTrue(waitFor(() -> activity.items.size() == 12 && !activity.isSearching));
        assertEquals(2, inserted[0]);
        activity.recyclerView.scrollToPosition(11);
        // Scrolling past the last page sets reloadNeeded and adds nothing, so 12 stays 12.
        // Boolean.TRUE.equals also copes with a null reloadNeeded.
        assertTrue(waitFor(() -> Boolean.TRUE.equals(activity.reloadNeeded)));
        assertEquals(12, activity.items.size());
    }

    @Test
    public void lockedCategoryAsksForThePasswordFirst() throws Exception {
        LiveTvActivity activity = open();
        // Row 5 is Adult 18+, the locked category.
        clickRow(activity.categoryRecycler, 5, R.id.tv_cat_mob);
        assertTrue(waitFor(() -> DialogHelper.dialog != null && DialogHelper.dialog.isShowing()));
        // settle lets pending work run, so the empty list shows that nothing loaded behind the
        // lock, not merely that the load has not arrived yet.
        settle();
        assertTrue(activity.items.isEmpty());

        ((EditText) DialogHelper.dialog.findViewById(R.id.dialog_input)).setText("demo123");
        DialogHelper.dialog.findViewById(R.id.dialog_positive).performClick();
        assertTrue(waitFor(() -> activity.items.size() == 1));
        assertEquals("Late Night", ((Channel) activity.items.get(0)).name);
    }

    /** The names the category at index lists, once its load has answered. */
    private static List<String> listed(LiveTvActivity activity, int index) throws Exception {
        clickRow(activity.categoryRecycler, index, R.id.tv_cat_mob);
        // Waiting for either items or the visible empty view lets an empty category return instead
        // of timing out.
        assertTrue(waitFor(() -> !activity.items.isEmpty() || activity.emptyView.getVisibility() == View.VISIBLE));
        List<String> names = new ArrayList<>();
        for (Object channel : activity.items) names.add(((Channel) channel).name);
        return names;
    }

    @Test
    public void favouritesAndRecentsFromThePlayerAreTheUsersOwn() throws Exception {
        // Fills the queue by hand so the player opens on News One without going through the list
        // screen.
        PlaybackQueue.channels.clear();
        PlaybackQueue.channels.add(new Channel("News One", "101", ""));
        PlaybackQueue.channels.add(new Channel("World Report", "102", ""));
        PlaybackQueue.position = 0;
        ExoPlayerLiveActivity player = Robolectric.buildActivity(ExoPlayerLiveActivity.class).setup().get();
        // Next then previous plays World Report and then News One again, and fav marks the channel
        // playing at that point, News One.
        player.findViewById(R.id.iv_player_next).performClick();
        player.findViewById(R.id.iv_player_previous).performClick();
        player.findViewById(R.id.iv_player_fav).performClick();

        LiveTvActivity activity = open();
        assertEquals(List.of("News One"), listed(activity, 0));
        // Played News One, World Report, News One: each once, the last played first.
        assertEquals(List.of("News One", "World Report"), listed(activity, 1));

        // Login id 2 on the same server sees empty favourite and recent lists, so both lists are
        // kept per login.
        new ApiClient(activity).setLoginDetails("2", "Other", server.baseUrl(), "demo", "demo123", "", "xui");
        LiveTvActivity other = open();
        assertTrue(listed(other, 0).isEmpty());
        assertTrue(listed(other, 1).isEmpty());
    }

    @Test
    public void searchOpensWithTheLivePage() throws Exception {
        LiveTvActivity activity = open();
        activity.findViewById(R.id.iv_search).performClick();
        Intent search = nextStarted(activity);
        assertNotNull(search);
        assertEquals("Live", search.getStringExtra("page"));
        // The first nextStarted took the only start, so null here shows the search click started
        // exactly one activity.
        assertNull(nextStarted(activity));
    }
}
