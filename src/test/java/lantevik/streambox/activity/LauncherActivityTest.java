package lantevik.streambox.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.data.AppDataStore;

import data.ApiClient;

import iptvro.streambox.R;

import lantevik.streambox.activity.ui.OneUIActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import server.StandInServer;

import start.AppStart;

/**
 * The start: the launcher routes a fresh install to the login choice and a stored Xtream login to its home
 * (job 15), whose entries open the screens.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Runs the launcher until it starts the next screen (its refresh runs on a thread of its own). */
    private static Intent nextScreen(LauncherActivity launcher) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Intent next = Shadows.shadowOf(launcher).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void freshInstallOpensTheLoginChoice() throws Exception {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent next = nextScreen(launcher);
        assertNotNull(next);
        assertEquals(SelectPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void homeEntriesOpenTheirScreens() {
        new ApiClient(context).setLoginDetails("1", "Demo", "http://127.0.0.1:1/", "demo", "demo123", "", "xui");
        OneUIActivity home = Robolectric.buildActivity(OneUIActivity.class).setup().get();
        Map<Integer, Class<?>> screens = new HashMap<>();
        screens.put(R.id.home_live, LiveTvActivity.class);
        screens.put(R.id.home_movies, MovieActivity.class);
        screens.put(R.id.home_series, SeriesActivity.class);
        screens.put(R.id.home_catch_up, CatchUpActivity.class);
        screens.put(R.id.home_epg, EPGOneActivity.class);
        screens.put(R.id.home_radio, RadioActivity.class);
        screens.put(R.id.home_categories, CategoriesActivity.class);
        screens.put(R.id.home_gallery, GalleryActivity.class);
        screens.put(R.id.home_settings, SettingActivity.class);
        screens.put(R.id.home_notifications, NotificationsActivity.class);
        screens.put(R.id.home_downloads, DownloadActivity.class);
        screens.put(R.id.home_profile, ProfileActivity.class);
        screens.put(R.id.home_multi_screen, MultipleScreenActivity.class);
        for (Map.Entry<Integer, Class<?>> screen : screens.entrySet()) {
            home.findViewById(screen.getKey()).performClick();
            assertEquals(screen.getValue().getName(), Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        home.findViewById(R.id.home_live).performClick();
        assertEquals("online", Shadows.shadowOf(home).getNextStartedActivity().getStringExtra("pageType"));
        // Search looks in what the page shown lists.
        home.findViewById(R.id.home_tab_series).performClick();
        home.findViewById(R.id.home_search).performClick();
        assertEquals("Series", Shadows.shadowOf(home).getNextStartedActivity().getStringExtra("page"));
    }

    @Test
    public void storedXtreamLoginOpensTheHomeThroughTheStandIn() throws Exception {
        StandInServer server = AppStart.startServer();
        try {
            ApiClient settings = new ApiClient(context);
            settings.setLoginDetails("1", "Demo", server.baseUrl(), "demo", "demo123", "", "xui");
            // A stored movie list is refreshed from the panel on the start.
            settings.setValue("date_movies", "01-01-2024 00:00:00");

            Intent next = nextScreen(Robolectric.buildActivity(LauncherActivity.class).setup().get());
            assertNotNull(next);
            assertEquals(OneUIActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(new AppDataStore(context, 0).getMovieCount() > 0);

            OneUIActivity home = Robolectric.buildActivity(OneUIActivity.class, next).setup().get();
            assertTrue(((TextView) home.findViewById(R.id.tv_user_name)).getText().toString().endsWith("demo"));
        } finally {
            server.stop();
        }
    }
}
