package lantevik.streambox.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import iptvro.streambox.R;

/** Downloads: a queued file is downloaded with its notification, listed, and played from the list. */
@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest extends BrowseTestBase {

    @Test
    public void downloadedVideoIsListedAndPlays() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent queue = new Intent(context, DownloadService.class)
                .putExtra("video_url", server.baseUrl() + "uploads/1Mo.dat").putExtra("video_name", "Test file");
        Robolectric.buildService(DownloadService.class, queue).create().startCommand(0, 1);
        File file = new File(DownloadService.getDownloadDir(context), "Test file.dat");
        assertTrue(waitFor(() -> DownloadService.downloadingList.isEmpty() && file.length() == 1024 * 1024));
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        assertNotNull(Shadows.shadowOf(notifications).getNotification(1002));

        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        assertEquals(1, activity.items.size());
        assertEquals("Test file", activity.items.get(0).title);
        clickRow(activity.recyclerView, 0, R.id.fd_movie_card);
        Intent player = nextStarted(activity);
        assertEquals(ExoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("download", player.getStringExtra("player_type"));
        assertEquals(file.getAbsolutePath(), player.getStringExtra("video_url"));
    }
}
