package lantevik.streambox.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.data.AppDataStore;
import app.model.Channel;

import app.ui.listeners.DialogHelper;

import data.ApiClient;

import iptvro.streambox.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lantevik.streambox.activity.ui.RamadanActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToneGenerator;

import server.StandInServer;

import start.AppStart;

/** The settings that the settings screens save, each saved on its screen and then seen at work. */
@RunWith(RobolectricTestRunner.class)
public class SettingsEffectTest extends BrowseTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    private LiveTvActivity openLiveTv() throws Exception {
        Intent intent = new Intent(app, LiveTvActivity.class).putExtra("pageType", "online");
        LiveTvActivity live = Robolectric.buildActivity(LiveTvActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> live.categories.size() == 6));
        return live;
    }

    /** The channels that the fixed category "recently added" lists. */
    private static List<String> recentlyAdded(LiveTvActivity live) throws Exception {
        clickRow(live.categoryRecycler, 2, R.id.tv_cat_mob);
        assertTrue(waitFor(() -> !live.items.isEmpty()));
        settle();
        List<String> names = new ArrayList<>();
        for (Object channel : live.items) names.add(((Channel) channel).name);
        return names;
    }

    /** What the device's boot starts. */
    private Intent boot() throws Exception {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        settle();
        return Shadows.shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void generalSettingsOrderAndBoundTheListsAndTheStart() throws Exception {
        // As installed, the start sounds and the boot starts the app.
        int tones = ShadowToneGenerator.getPlayedTones().size();
        assertTrue(tones > 0);
        assertEquals(LauncherActivity.class.getName(), boot().getComponent().getClassName());
        assertEquals(18, recentlyAdded(openLiveTv()).size());

        SettingGeneralActivity general = Robolectric.buildActivity(SettingGeneralActivity.class).setup().get();
        ((CheckBox) general.findViewById(R.id.cbox_cat_reverse)).setChecked(true);
        ((CheckBox) general.findViewById(R.id.cbox_splash_audio)).setChecked(false);
        ((CheckBox) general.findViewById(R.id.cbox_auto_start)).setChecked(false);
        general.findViewById(R.id.ll_recently_live).performClick();
        clickRow(DialogHelper.dialog.findViewById(R.id.rv_setting_options), 0, 0);
        DialogHelper.dialog.findViewById(R.id.dialog_positive).performClick();
        general.findViewById(R.id.ll_btn_save).performClick();

        AppStart.launch();
        assertEquals(tones, ShadowToneGenerator.getPlayedTones().size());
        assertNull(boot());

        // The panel's News, Sports and Adult 18+ come last first, after the three fixed entries.
        LiveTvActivity live = openLiveTv();
        assertEquals("Adult 18+", live.categories.get(3).name);
        assertEquals("News", live.categories.get(5).name);
        // Recently added lists the ten newest of the panel's eighteen channels.
        assertEquals(10, recentlyAdded(live).size());
    }

    @Test
    public void userInterfaceSettingsHideTheCastTheShimmerTheSubtitleButtonAndTheSnow() throws Exception {
        // The backend's theme 6 is the Ramadan home, which snows as installed.
        assertNotNull(Robolectric.buildActivity(RamadanActivity.class).setup().get().findViewById(R.id.snow_fall));

        SettingUIActivity ui = Robolectric.buildActivity(SettingUIActivity.class).setup().get();
        for (int box : new int[]{R.id.cbox_cast, R.id.cbox_shimmering_details, R.id.cbox_subtitle, R.id.cbox_snow_fall}) {
            ((CheckBox) ui.findViewById(box)).setChecked(false);
        }
        ui.findViewById(R.id.ll_btn_save).performClick();

        assertNull(Robolectric.buildActivity(RamadanActivity.class).setup().get().findViewById(R.id.snow_fall));
        ExoPlayerLiveActivity player = Robolectric.buildActivity(ExoPlayerLiveActivity.class).setup().get();
        assertEquals(View.GONE, player.findViewById(R.id.iv_player_subtitle).getVisibility());

        // A movie with a TMDB id, whose cast the details would list.
        Intent intent = new Intent(app, DetailsMovieActivity.class).putExtra("stream_id", "1001")
                .putExtra("stream_name", "The Long Road").putExtra("stream_icon", "").putExtra("stream_rating", "7.5");
        DetailsMovieActivity details = Robolectric.buildActivity(DetailsMovieActivity.class, intent).setup().get();
        details.refreshDetails();
        assertEquals(View.GONE, details.findViewById(R.id.pb_details).getVisibility());
        assertTrue(waitFor(() -> ((TextView) details.findViewById(R.id.tv_details_plot)).getText().length() > 0));
        settle();
        assertEquals(View.GONE, details.findViewById(R.id.tv_top_cast).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.rv_cast).getVisibility());
    }

    /** The panel, on the same address, now with one channel more, the newest. */
    private void panelAddsAChannel() throws Exception {
        Path data = Files.createTempDirectory("panel");
        for (File file : new File("stubs/server/data").listFiles()) Files.copy(file.toPath(), data.resolve(file.getName()));
        JSONObject panel = new JSONObject(new String(Files.readAllBytes(data.resolve("panel.json"))));
        panel.getJSONArray("live_streams").put(new JSONObject().put("stream_id", 113).put("name", "Breaking Desk")
                .put("category_id", "1").put("added", "1893456000"));
        Files.write(data.resolve("panel.json"), panel.toString().getBytes());
        int port = server.port();
        server.stop();
        server = StandInServer.start(port, data.toFile());
    }

    /** Saves the automation screen with "auto update live" as given, then the app starts when its refresh is due. */
    private void autoUpdateLive(boolean on) throws Exception {
        SettingAutomationActivity automation = Robolectric.buildActivity(SettingAutomationActivity.class).setup().get();
        ((CheckBox) automation.findViewById(R.id.cbox_auto_update_live)).setChecked(on);
        automation.findViewById(R.id.ll_btn_save).performClick();
        // The refresh interval passes (the clock cannot be moved here): the last refresh was a day ago.
        new AppDataStore(app, 0).putString("update_date",
                new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date(System.currentTimeMillis() - 86_400_000L)));
        AppStart.launch();
    }

    @Test
    public void autoUpdateLiveRenewsTheDownloadedChannelsAtADueStart() throws Exception {
        // The home's live page downloads the panel's channels, which the lists then read.
        Robolectric.buildActivity(RamadanActivity.class).setup();
        assertTrue(waitFor(() -> !new ApiClient(app).getValue("date_tv").isEmpty()));
        panelAddsAChannel();

        autoUpdateLive(false);
        assertEquals(18, recentlyAdded(openLiveTv()).size());
        autoUpdateLive(true);
        assertEquals("Breaking Desk", recentlyAdded(openLiveTv()).get(0));
    }

    /** Types password in the open lock dialog and presses its positive button. */
    private static void enter(String password) {
        ((EditText) DialogHelper.dialog.findViewById(R.id.dialog_input)).setText(password);
        DialogHelper.dialog.findViewById(R.id.dialog_positive).performClick();
    }

    @Test
    public void parentalControlSetsThePasswordThatTheLockAsks() throws Exception {
        SettingActivity menu = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SettingsMenuTest.clickEntry(menu, R.string.parental_control);
        // The lock's password is the account's until parental control sets another.
        enter("demo123");
        enter("2468");

        LiveTvActivity live = openLiveTv();
        clickRow(live.categoryRecycler, 5, R.id.tv_cat_mob);
        assertTrue(waitFor(() -> DialogHelper.dialog != null && DialogHelper.dialog.isShowing()));
        enter("demo123");
        settle();
        assertTrue(DialogHelper.dialog.isShowing());
        assertTrue(live.items.isEmpty());
        enter("2468");
        assertTrue(waitFor(() -> live.items.size() == 1));
        assertEquals("Late Night", ((Channel) live.items.get(0)).name);
    }
}
