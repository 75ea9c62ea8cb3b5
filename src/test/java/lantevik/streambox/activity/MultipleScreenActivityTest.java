/*
 * Opens the multi-screen activity the way the player does, with is_player and a stream id, and
 * checks that this stream plays on screen one. It then fills screen two by returning a
 * FilterActivity result for stream 201. Last, it drives the retry rule by calling a
 * MultiPlayerListener for screen index 1 directly with a playback error.
 */
package lantevik.streambox.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.media3.common.PlaybackException;

import app.actions.MultiPlayerListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import iptvro.streambox.R;

/** Multiple screen: the channel from the player plays on screen one, a picked channel on an empty screen. */
@RunWith(RobolectricTestRunner.class)
public class MultipleScreenActivityTest extends BrowseTestBase {

    @Test
    public void playerChannelAndPickedChannel() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultipleScreenActivity.class)
                .putExtra("is_player", true).putExtra("stream_id", "101");
        MultipleScreenActivity activity = Robolectric.buildActivity(MultipleScreenActivity.class, intent).setup().get();
        assertEquals("101", activity.screenOne);
        assertNotNull(activity.playerOne);
        // The live address is the server base plus live/user/password/stream id, the same form the
        // live player uses.
        assertEquals(server.baseUrl() + "live/demo/demo123/101", activity.playerOne.getCurrentMediaItem().localConfiguration.uri.toString());
        assertEquals(View.GONE, activity.emptyViewOne.getVisibility());

        activity.emptyViewTwo.performClick();
        Intent picker = nextStarted(activity);
        assertEquals(FilterActivity.class.getName(), picker.getComponent().getClassName());
        // receiveResult hands the activity the result as if FilterActivity had returned stream 201
        // with RESULT_OK.
        Shadows.shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("stream_id", "201"));
        assertEquals("201", activity.screenTwo);
        assertNotNull(activity.playerTwo);

        // A failing screen retries, and after five tries shows its empty view again.
        MultiPlayerListener listener = new MultiPlayerListener(activity, 1);
        PlaybackException error = new PlaybackException("gone", null, PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS);
        listener.onPlayerError(error);
        // After one error, retryCountTwo reads 2.
        assertEquals(2, activity.retryCountTwo);
        // Setting the count to 5 skips the remaining tries. The next error gives up, showing the
        // empty view and hiding the player_tow view.
        activity.retryCountTwo = 5;
        listener.onPlayerError(error);
        assertEquals(View.VISIBLE, activity.emptyViewTwo.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.player_tow).getVisibility());
    }
}
