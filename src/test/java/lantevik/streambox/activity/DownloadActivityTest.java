/*
 * Queues a movie for download from its details screen and runs the download service by hand. It
 * checks the file, the notification, the download list and playback from that list. The steps must
 * run in this order, because the list screen is built only after the file exists.
 */
package lantevik.streambox.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import iptvro.streambox.R;

/** Downloads: a movie queued from its details is downloaded with its notification, listed, and played from the list. */
@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest extends BrowseTestBase {

    @Test
    public void downloadedMovieIsListedAndPlays() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent details = new Intent(context, DetailsMovieActivity.class)
                .putExtra("stream_id", "1001").putExtra("stream_name", "The Long Road")
                .putExtra("stream_icon", "").putExtra("stream_rating", "7.5");
        DetailsMovieActivity movie = Robolectric.buildActivity(DetailsMovieActivity.class, details).setup().get();
        assertTrue(waitFor(() -> movie.findViewById(R.id.rv_cast).getVisibility() == View.VISIBLE));
        movie.findViewById(R.id.ll_details_download).performClick();
        // The download click only starts a service. Robolectric records the service intent but
        // does not run it, so the test fetches that intent.
        Intent queue = Shadows.shadowOf(movie).getNextStartedService();
        // Builds the service with the queued intent and delivers one start command by hand, with
        // flags 0 and start id 1.
        Robolectric.buildService(DownloadService.class, queue).create().startCommand(0, 1);
        // The file name is the movie title plus .mp4, inside the service's download directory.
        File file = new File(DownloadService.getDownloadDir(context), "The Long Road.mp4");
        // The test waits for both conditions. The static downloadingList empties when the job
        // ends, and a non-empty file shows that data was written.
        assertTrue(waitFor(() -> DownloadService.downloadingList.isEmpty() && file.length() > 0));
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        // The service must have posted a notification under id 1002 during the download.
        assertNotNull(Shadows.shadowOf(notifications).getNotification(1002));

        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        // The list screen is built after the download ends, so it must list exactly this one
        // movie.
        assertEquals(1, activity.items.size());
        assertEquals("The Long Road", activity.items.get(0).title);
        clickRow(activity.recyclerView, 0, R.id.fd_movie_card);
        Intent player = nextStarted(activity);
        assertEquals(ExoPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The player gets player_type download and the file's absolute local path, not a server
        // address.
        assertEquals("download", player.getStringExtra("player_type"));
        assertEquals(file.getAbsolutePath(), player.getStringExtra("video_url"));
    }
}
