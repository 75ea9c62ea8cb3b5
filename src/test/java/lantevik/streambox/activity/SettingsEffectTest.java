package lantevik.streambox.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;

import app.ui.listeners.DialogHelper;

import iptvro.streambox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToneGenerator;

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

    /** How many channels the fixed category "recently added" lists. */
    private static int recentlyAdded(LiveTvActivity live) throws Exception {
        clickRow(live.categoryRecycler, 2, R.id.tv_cat_mob);
        assertTrue(waitFor(() -> !live.items.isEmpty()));
        settle();
        return live.items.size();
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
        assertEquals(18, recentlyAdded(openLiveTv()));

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
        assertEquals(10, recentlyAdded(live));
    }
}
