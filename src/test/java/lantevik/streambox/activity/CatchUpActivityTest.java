package lantevik.streambox.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import app.item.StreamCategory;
import app.item.EpgEvent;
import app.util.ApiUtils;

import iptvro.streambox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Catch up: only archived channels are offered, and a recorded programme plays from the timeshift address. */
@RunWith(RobolectricTestRunner.class)
public class CatchUpActivityTest extends BrowseTestBase {

    /** News has one archived channel, News One: its guide, with a tab for each archive day and today. */
    private CatchUpEpgActivity guide() throws Exception {
        Intent news = new Intent(RuntimeEnvironment.getApplication(), CatchUpLiveActivity.class).putExtra("cat_id", "1");
        CatchUpLiveActivity live = Robolectric.buildActivity(CatchUpLiveActivity.class, news).setup().get();
        assertTrue(waitFor(() -> !live.channels.isEmpty()));
        assertEquals(1, live.channels.size());
        StreamCategory newsOne = live.channels.get(0);
        assertEquals("101", newsOne.id);
        clickRow(live.recyclerView, 0, R.id.rl_cat);
        Intent guide = nextStarted(live);
        assertEquals(CatchUpEpgActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(3, guide.getIntExtra("archive_days", 0));

        CatchUpEpgActivity activity = Robolectric.buildActivity(CatchUpEpgActivity.class, guide).setup().get();
        assertEquals(4, activity.items.size());
        return activity;
    }

    @Test
    public void recordedProgrammePlaysFromTimeshift() throws Exception {
        // Yesterday's programmes have all ended, so they are recorded.
        play(guide(), 2, false);
    }

    @Test
    public void recordedProgrammePastMidnightPlaysWhole() throws Exception {
        // The day before yesterday ends with a programme that runs into yesterday.
        String url = play(guide(), 1, true);
        assertTrue(Integer.parseInt(url.substring(url.indexOf("&duration=") + 10)) > 0);
    }

    /** Plays the day tab's first recorded programme that ends on a later day (pastMidnight) or on its own day; returns its address. */
    private String play(CatchUpEpgActivity activity, int tab, boolean pastMidnight) throws Exception {
        assertTrue(waitFor(() -> activity.findViewById(R.id.pb).getVisibility() == View.GONE));
        clickRow(activity.findViewById(R.id.rv_tab), tab, R.id.rl_season);
        assertTrue(waitFor(() -> !activity.events.isEmpty() && activity.events.get(0).start.startsWith(activity.items.get(tab).id)));
        int recorded = -1;
        for (int i = 0; i < activity.events.size() && recorded < 0; i++) {
            EpgEvent event = activity.events.get(i);
            if (event.status == 1 && event.start.substring(0, 10).equals(event.end.substring(0, 10)) != pastMidnight) recorded = i;
        }
        assertTrue(recorded >= 0);
        activity.recyclerView.scrollToPosition(recorded);
        clickRow(activity.recyclerView, recorded, R.id.rl_tab_epg_full);

        Intent player = nextStarted(activity);
        assertEquals(ExoPlayerActivity.class.getName(), player.getComponent().getClassName());
        String url = player.getStringExtra("video_url");
        assertTrue(url.startsWith(server.baseUrl() + "streaming/timeshift.php?username=demo&password=demo123&stream=101&start="));
        assertFalse(ApiUtils.fetchText(url).isEmpty());
        return url;
    }
}
