package lantevik.streambox.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.player.PlaybackQueue;

import java.util.Calendar;

import iptvro.streambox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The TV guides: a channel shows its programmes, the one on now first, and the second guide plays the channel picked. */
@RunWith(RobolectricTestRunner.class)
public class EpgActivityTest extends BrowseTestBase {

    @Test
    public void guideOfAChannelAndPlay() throws Exception {
        EPGOneActivity one = Robolectric.buildActivity(EPGOneActivity.class).setup().get();
        assertTrue(waitFor(() -> one.recyclerView.getAdapter() != null && one.recyclerView.getAdapter().getItemCount() > 0));
        // The panel's sixteen TV channels and two radio stations.
        assertEquals(18, one.channelList.size());

        EPGTwoActivity two = Robolectric.buildActivity(EPGTwoActivity.class).setup().get();
        assertTrue(waitFor(() -> two.channelList.size() == 18 && two.tvTitle.getText().length() > 0));
        clickRow(two.findViewById(R.id.rv_channels), 1, R.id.rl_epg_live);
        assertEquals(1, two.selectedPosition);
        // World Report's guide, titles sent in Base64, repeats two 45-minute programmes from midnight: now is first.
        Calendar now = Calendar.getInstance();
        String onNow = (now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)) % 90 < 45 ? "Press Review" : "Interview";
        assertTrue(waitFor(() -> onNow.equals(two.tvTitle.getText().toString())));
        assertTrue(waitFor(() -> ((RecyclerView) two.findViewById(R.id.rv)).getAdapter() != null));

        two.findViewById(R.id.tv_epg_play).performClick();
        Intent player = nextStarted(two);
        assertEquals(ExoPlayerLiveActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(1, PlaybackQueue.position);
        assertEquals("World Report", PlaybackQueue.channels.get(1).name);
    }
}
