/*
 * Drives the app's start-up under Robolectric and checks where it goes next. Each test builds the
 * launcher, message dialog or home activity, then reads the intent it started through
 * AppStart.nextScreen or Robolectric's shadow, so each step of the route is checked on its own:
 * backend settings, then the message, then the login choice or a theme home. Settings are read
 * back through new ApiClient instances, which shows the values outlive the objects that wrote
 * them. Tests that need the backend start a StandInServer and stop it in a finally block, so the
 * server is stopped even when an assertion fails. Dialogs are read through the static
 * DialogHelper.dialog.
 */
package lantevik.streambox.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.data.AppDataStore;
import app.ui.listeners.DialogHelper;

import config.AppConfig;

import data.ApiClient;

import iptvro.streambox.R;

import lantevik.streambox.activity.ui.OneUIActivity;
import lantevik.streambox.activity.ui.RamadanActivity;

import java.time.Duration;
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
 * The start: the launcher loads the app's settings from the backend, shows its message, and routes a fresh
 * install to the login choice and a stored Xtream login to its home (job 15), whose entries open the screens.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    /**
     * Robolectric's application context; each ApiClient built from it in these tests reads and
     * writes the same stored settings.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void unreachableBackendKeepsTheStoredSettingsAndOpensTheLoginChoice() throws Exception {
        // Points the backend at loopback port 1, where nothing listens, so the settings request
        // fails and the launcher has to go on without it.
        System.setProperty("streambox.backend", "http://127.0.0.1:1/api");
        // Seeds is_theme with 3 before the launch; the last assertion checks that the failed load
        // leaves 3 in place instead of overwriting it.
        new ApiClient(context).editor.putInt("is_theme", 3).commit();
        // setup() runs create, start and resume, so the launcher's start-up work has run by the
        // time get() returns.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent next = AppStart.nextScreen(launcher);
        assertNotNull(next);
        assertEquals(SelectPlayerActivity.class.getName(), next.getComponent().getClassName());
        // The launcher finishes once it has routed, so back does not return to it.
        assertTrue(launcher.isFinishing());
        assertEquals(3, new ApiClient(context).prefs.getInt("is_theme", 0));
    }

    @Test
    public void backendSettingsLandWhereTheScreensReadThemAndItsMessageGoesOnToTheLoginChoice() throws Exception {
        StandInServer server = AppStart.startServer();
        try {
            // With the server up, the backend's message makes the first stop DialogActivity
            // instead of the login choice.
            Intent next = AppStart.launch();
            assertEquals(DialogActivity.class.getName(), next.getComponent().getClassName());
            ApiClient settings = new ApiClient(context);
            // The defaults 0, false and "" differ from the expected values, so a missing write
            // fails these checks instead of passing by accident.
            assertEquals(6, settings.prefs.getInt("is_theme", 0));
            assertTrue(settings.prefs.getBoolean("is_oven", false));
            assertEquals("5d2c8f0a71e4", settings.prefs.getString("tmdb_key", ""));
            // Notifications and the external link land in static AppConfig fields, not in the
            // preferences; the link is resolved against the server, as baseUrl plus "news.html".
            assertEquals(2, AppConfig.notificationList.size());
            assertEquals(server.baseUrl() + "news.html", AppConfig.externalUrl);

            // Built from the launcher's intent, so the dialog gets whatever message extras that
            // intent carried.
            DialogActivity message = Robolectric.buildActivity(DialogActivity.class, next).setup().get();
            assertEquals("The service moved to a new server today.",
                    ((TextView) DialogHelper.dialog.findViewById(R.id.dialog_message)).getText().toString());
            // Confirming the message and asking the dialog activity for its next screen checks
            // that the route goes on to the login choice after the message.
            DialogHelper.dialog.findViewById(R.id.dialog_positive).performClick();
            assertEquals(SelectPlayerActivity.class.getName(), AppStart.nextScreen(message).getComponent().getClassName());
        } finally {
            server.stop();
        }
    }

    @Test
    public void homeEntriesOpenTheirScreens() {
        // Stores a login so the home has a user; its server is loopback port 1, where nothing
        // listens, and only the entries' navigation is checked.
        new ApiClient(context).setLoginDetails("1", "Demo", "http://127.0.0.1:1/", "demo", "demo123", "", "xui");
        OneUIActivity home = Robolectric.buildActivity(OneUIActivity.class).setup().get();
        // Each home entry's view id maps to the activity its click must start.
        // getNextStartedActivity removes the intent it returns, so each check in the loop sees
        // only the start that its own click caused.
        Map<Integer, Class<?>> screens = new HashMap<>();
        screens.put(R.id.home_live, LiveTvActivity.class);
        screens.put(R.id.home_movies, MovieActivity.class);
        screens.put(R.id.home_series, SeriesActivity.class);
        screens.put(R.id.home_catch_up, CatchUpActivity.class);
        screens.put(R.id.home_epg, EPGOneActivity.class);
        screens.put(R.id.home_epg_now, EPGTwoActivity.class);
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
        // Live is clicked again to read its extra: pageType "online", the value the list tests
        // pass when they open LiveTvActivity.
        home.findViewById(R.id.home_live).performClick();
        assertEquals("online", Shadows.shadowOf(home).getNextStartedActivity().getStringExtra("pageType"));
        // Search looks in what the page shown lists.
        home.findViewById(R.id.home_tab_series).performClick();
        home.findViewById(R.id.home_search).performClick();
        // After the switch to the series tab, the search screen receives "Series" as its page.
        assertEquals("Series", Shadows.shadowOf(home).getNextStartedActivity().getStringExtra("page"));
    }

    @Test
    public void storedXtreamLoginOpensTheHomeThroughTheStandIn() throws Exception {
        StandInServer server = AppStart.startServer();
        try {
            ApiClient settings = new ApiClient(context);
            // This login points at the running server, so the start-up refresh below has a panel
            // to load from.
            settings.setLoginDetails("1", "Demo", server.baseUrl(), "demo", "demo123", "", "xui");
            // A stored movie list is refreshed from the panel on the start.
            settings.setValue("date_movies", "01-01-2024 00:00:00");

            // The movie store already holds movies by the time the message shows, so the refresh
            // happens during the launch, before the dialog is confirmed.
            DialogActivity message = Robolectric.buildActivity(DialogActivity.class, AppStart.launch()).setup().get();
            assertTrue(new AppDataStore(context, 0).getMovieCount() > 0);
            DialogHelper.dialog.findViewById(R.id.dialog_positive).performClick();
            // The theme that the backend names, with its start-up popup of the backend's link.
            Intent next = AppStart.nextScreen(message);
            // The theme the backend names routes the stored Xtream login to RamadanActivity.
            assertEquals(RamadanActivity.class.getName(), next.getComponent().getClassName());
            RamadanActivity home = Robolectric.buildActivity(RamadanActivity.class, next).setup().get();
            // endsWith lets the check hold whatever label the view puts before the user name.
            assertTrue(((TextView) home.findViewById(R.id.tv_user_name)).getText().toString().endsWith("demo"));
            // Advances the main looper by 600 ms of virtual time so the delayed start-up popup is
            // shown before its title is read.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            assertEquals("New this week", ((TextView) DialogHelper.dialog.findViewById(R.id.dialog_title)).getText().toString());
        } finally {
            server.stop();
        }
    }
}
