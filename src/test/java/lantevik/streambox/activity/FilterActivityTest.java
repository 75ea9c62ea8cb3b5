/*
 * Tests the two channel pickers of the multiple screen. FilterActivity loads the categories,
 * selects the first one and loads channels ten at a time. It fetches the next page when the list
 * end is shown, and clicking a channel finishes with RESULT_OK and a stream_id extra. The playlist
 * test first runs LoginTask on the server's m3u and switches the page type to playlist.
 * FilterPlaylistActivity then reads the stored playlist, and its stream_id extra carries the
 * stream's full address.
 */
package lantevik.streambox.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import app.data.AppDataStore;
import app.task.LoginTask;
import app.task.LoginListener;

import data.ApiClient;

import iptvro.streambox.R;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The channel pickers of the multiple screen: a page at a time, and a channel returns its stream_id. */
@RunWith(RobolectricTestRunner.class)
public class FilterActivityTest extends BrowseTestBase {

    @Test
    @Config(qualifiers = "w640dp-h200dp-land")
    public void pickerPagesAndReturnsStreamId() throws Exception {
        FilterActivity activity = Robolectric.buildActivity(FilterActivity.class).setup().get();
        assertTrue(waitFor(() -> activity.listItems.size() == 10 && !activity.isLoading));
        // Six categories are loaded, and the one with id 1 is selected at start.
        assertEquals(6, activity.categories.size());
        assertEquals("1", activity.selectedCategoryId);

        // The short screen shows one row; scrolled to its end, the list asks for the next page, whose two
        // channels are each announced to the list.
        settle();
        // After settle the list must still hold ten, which shows that no second page arrived
        // without a scroll.
        assertEquals(10, activity.listItems.size());
        // The observer is registered only now, so it counts page 2 alone. The value 2 shows that
        // the new channels were announced as an inserted range, which a full data-set change would
        // not report.
        int[] inserted = countInserts(activity.listAdapter);
        // Position 9 is the last item of page 1. Showing it triggers the request for the next
        // page.
        activity.listRecycler.scrollToPosition(9);
        assertTrue(waitFor(() -> activity.listItems.size() == 12 && !activity.isLoading));
        assertEquals(2, inserted[0]);

        clickRow(activity.listRecycler, 0, R.id.fd_movie_card);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        // Row 0 is the channel with stream id 101.
        assertEquals("101", Shadows.shadowOf(activity).getResultIntent().getStringExtra("stream_id"));
    }

    @Test
    public void pageOneThatFitsTheScreenBringsPageTwo() throws Exception {
        // On the default screen all ten cards fit, so the list end is already shown and 10 plus 2
        // items arrive without a scroll.
        FilterActivity activity = Robolectric.buildActivity(FilterActivity.class).setup().get();
        // All ten channels of page 1 show, so the list asks for page 2 with no scroll.
        assertTrue(waitFor(() -> activity.listItems.size() == 12 && !activity.isLoading));
    }

    @Test
    public void playlistPickerReturnsAddress() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AtomicBoolean loaded = new AtomicBoolean();
        // The listener only records that the task ended. Whether the load worked is checked
        // through the stored json_playlist below.
        new LoginTask(context, Boolean.FALSE, server.baseUrl() + "playlist.m3u", new LoginListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd(String success, JSONObject info) {
                loaded.set(true);
            }
        }).execute();
        assertTrue(waitFor(loaded::get));
        // Switches the stored page type so that the pickers read the playlist instead of the
        // panel.
        new ApiClient(context).setPageType("playlist");
        assertTrue(new AppDataStore(context, 0).getString("json_playlist", "").contains("Sport Arena"));

        FilterPlaylistActivity activity = Robolectric.buildActivity(FilterPlaylistActivity.class).setup().get();
        assertTrue(waitFor(() -> activity.listItems.size() == 2 && !activity.isLoading));
        assertEquals(2, activity.categories.size());
        // Selects the second playlist category, whose first of two entries must be Sport Arena.
        activity.selectCategory(1);
        assertTrue(waitFor(() -> activity.listItems.size() == 2 && activity.listItems.get(0).name.equals("Sport Arena")));

        clickRow(activity.listRecycler, 0, R.id.fd_movie_card);
        assertTrue(activity.isFinishing());
        // For playlists the stream_id extra holds the stream's full address, not an id.
        assertEquals(server.baseUrl() + "live/demo/demo123/201.m3u8",
                Shadows.shadowOf(activity).getResultIntent().getStringExtra("stream_id"));
    }
}
