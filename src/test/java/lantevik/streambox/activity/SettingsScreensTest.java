/*
 * Opens each settings screen under Robolectric, changes its controls, saves, and then checks two
 * things: the stored preference, and the screen's display when it is built again. Every test
 * starts from the session that signIn stores. The preferences are read through that ApiClient's
 * SharedPreferences, or through its getters. Saving goes through save, which presses the save
 * button, advances the main looper past the delayed confirmation and checks the toast. One-choice
 * dialogs opened from a row are answered by pickOption. The clear-data test also switches the
 * signed-in user to show that the cache keeps each user's recents apart.
 */
package lantevik.streambox.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.nemosofts.theme.ThemeEngine;
import androidx.recyclerview.widget.RecyclerView;

import app.data.AppDataStore;
import app.model.Channel;
import app.ui.listeners.DialogHelper;

import config.AppConfig;

import data.ApiClient;

import helper.CacheStore;

import iptvro.streambox.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** The settings screens (jobs 34-42): each saves its keys, confirms, and shows the saved value when reopened. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private ApiClient prefs;

    @Before
    public void signIn() {
        prefs = new ApiClient(context);
        prefs.setLoginDetails("1", "Demo", "http://127.0.0.1:1/", "demo", "demo123", "", "stream");
    }

    private static <T extends android.app.Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Clicks save and lets the 500 ms confirmation run. */
    private static void save(android.app.Activity screen) {
        screen.findViewById(R.id.ll_btn_save).performClick();
        // idleFor advances the paused main looper's clock by the given time and runs the tasks
        // that become due. 600 ms covers the 500 ms delay with a margin.
        idle(600);
        assertEquals("Save Data", ShadowToast.getTextOfLatestToast());
        // tv_save is checked as well as the toast, so both parts of the confirmation must appear.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_save).getVisibility());
    }

    private static void idle(long millis) {
        // The clock moves without real waiting, so delayed posts run at once in test time.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void clickRow(RecyclerView list, int position, int viewId) {
        // The list is laid out at a fixed large size so the wanted row has a view holder.
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1280, 3000);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
    }

    /** Picks the option at position in the open one-choice dialog and saves the pick. */
    private static void pickOption(int position) {
        clickRow(DialogHelper.dialog.findViewById(R.id.rv_setting_options), position, 0);
        DialogHelper.dialog.findViewById(R.id.dialog_positive).performClick();
        // The positive button must close the dialog, so a pick that leaves the dialog open fails
        // here.
        assertFalse(DialogHelper.dialog.isShowing());
    }

    private SharedPreferences sp() {
        return prefs.sharedPreferences;
    }

    @Test
    public void streamFormat() {
        SettingFormatActivity format = open(SettingFormatActivity.class);
        format.findViewById(R.id.rd_3).performClick();
        save(format);
        // The third radio button is stored as 2. The fallback of 0 differs from this, so the value
        // must have been written.
        assertEquals(2, sp().getInt("live_format", 0));
        assertEquals(R.id.rd_3, ((RadioGroup) open(SettingFormatActivity.class).findViewById(R.id.rg)).getCheckedRadioButtonId());
    }

    @Test
    public void generalSettings() {
        SettingGeneralActivity general = open(SettingGeneralActivity.class);
        ((EditText) general.findViewById(R.id.et_agent)).setText("MyPlayer/2.0");
        ((CheckBox) general.findViewById(R.id.cbox_splash_audio)).setChecked(false);
        ((CheckBox) general.findViewById(R.id.cbox_cat_reverse)).setChecked(true);
        general.findViewById(R.id.ll_recently_movie).performClick();
        // Option 3 of the recently-added movie list shows "40", and the check below confirms it is
        // stored as 40.
        pickOption(3);
        assertEquals("40", ((TextView) general.findViewById(R.id.tv_add_recently_movie)).getText().toString());
        save(general);
        assertEquals("MyPlayer/2.0", prefs.getUserAgent());
        assertFalse(sp().getBoolean("splash_audio", true));
        // Each read passes a fallback that differs from the saved value, so a missing key fails
        // the assertion.
        assertEquals(40, sp().getInt("movie_limit", 20));
        // The live limit was not touched and stays at 20.
        assertEquals(20, sp().getInt("live_limit", 20));
        assertTrue(new AppDataStore(context, 0).isCategoryReverse());

        // A fresh instance reads the stored values, so this checks that the values load back into
        // the screen and not only that they were saved.
        SettingGeneralActivity again = open(SettingGeneralActivity.class);
        assertEquals("40", ((TextView) again.findViewById(R.id.tv_add_recently_movie)).getText().toString());
        assertEquals("MyPlayer/2.0", ((EditText) again.findViewById(R.id.et_agent)).getText().toString());
        assertFalse(((CheckBox) again.findViewById(R.id.cbox_splash_audio)).isChecked());
    }

    @Test
    public void multiScreen() {
        SettingMultiScreenActivity screen = open(SettingMultiScreenActivity.class);
        ((CheckBox) screen.findViewById(R.id.cbox_screen)).setChecked(false);
        // The save is clicked directly instead of through save, so no toast is checked for this
        // screen.
        screen.findViewById(R.id.ll_btn_save).performClick();
        idle(600);
        assertFalse(sp().getBoolean("is_screen", true));

        screen.findViewById(R.id.btn_select).performClick();
        // Picking a layout in the dialog stores it at once, without the save button. The fallback
        // of 5 shows that screen_data was written as 2.
        DialogHelper.dialog.findViewById(R.id.dialog_screen_2).performClick();
        idle(600);
        assertEquals("Changed screen", ShadowToast.getTextOfLatestToast());
        assertEquals(2, sp().getInt("screen_data", 5));
        assertFalse(((CheckBox) open(SettingMultiScreenActivity.class).findViewById(R.id.cbox_screen)).isChecked());
    }

    @Test
    public void decoder() {
        SettingPlayerActivity player = open(SettingPlayerActivity.class);
        // As installed, the first decoder option is checked.
        assertEquals(R.id.rd_1, ((RadioGroup) player.findViewById(R.id.rg)).getCheckedRadioButtonId());
        // The second option turns hardware decoding off.
        player.findViewById(R.id.rd_2).performClick();
        save(player);
        assertFalse(sp().getBoolean("hardware_decoding", true));
        assertEquals(R.id.rd_2, ((RadioGroup) open(SettingPlayerActivity.class).findViewById(R.id.rg)).getCheckedRadioButtonId());
    }

    @Test
    public void timeFormat() {
        SettingTimeFormatActivity time = open(SettingTimeFormatActivity.class);
        time.findViewById(R.id.rd_2).performClick();
        save(time);
        assertTrue(prefs.is24HourFormat());
        assertEquals(R.id.rd_2, ((RadioGroup) open(SettingTimeFormatActivity.class).findViewById(R.id.rg)).getCheckedRadioButtonId());
    }

    @Test
    public void userInterfaceAndTheme() {
        // The static flag is cleared first, so the assertion after saving shows that this save set
        // it.
        AppConfig.shimmerChanged = false;
        SettingUIActivity ui = open(SettingUIActivity.class);
        ((CheckBox) ui.findViewById(R.id.cbox_card_title)).setChecked(false);
        ((CheckBox) ui.findViewById(R.id.cbox_shimmering_home)).setChecked(false);
        ui.findViewById(R.id.ll_blur_radius).performClick();
        // Option 2 of the blur list shows "10", and the check below confirms it is stored as a
        // blur amount of 10.
        pickOption(2);
        assertEquals("10", ((TextView) ui.findViewById(R.id.tv_blur_radius)).getText().toString());
        save(ui);
        assertFalse(sp().getBoolean("ui_card_title", true));
        assertFalse(prefs.isShimmeringHome());
        assertEquals(10, prefs.getBlurAmount());
        assertTrue(AppConfig.shimmerChanged);

        SettingUIActivity again = open(SettingUIActivity.class);
        assertFalse(((CheckBox) again.findViewById(R.id.cbox_card_title)).isChecked());
        assertEquals("10", ((TextView) again.findViewById(R.id.tv_blur_radius)).getText().toString());

        // A theme tile applies when it is clicked, not on save. It sets the theme page to 3, marks
        // the app for recreation and changes the background colour.
        again.findViewById(R.id.tv_dark_blue).performClick();
        assertEquals(3, new ThemeEngine(context).getThemePage());
        assertTrue(AppConfig.pendingRecreate);
        assertEquals(R.color.theme_bg_dark_blue, theme.ThemeHelper.getThemeBackground(again));
    }

    @Test
    public void automation() {
        SettingAutomationActivity automation = open(SettingAutomationActivity.class);
        // As installed, the auto-update interval shows 5 hours.
        assertEquals("5 Hours", ((TextView) automation.findViewById(R.id.tv_auto_update)).getText().toString());
        ((CheckBox) automation.findViewById(R.id.cbox_auto_update_movies)).setChecked(false);
        automation.findViewById(R.id.ll_auto_update).performClick();
        // Option 6 of the interval list is 12 hours, stored as add_data 12.
        pickOption(6);
        save(automation);
        assertEquals(12, sp().getInt("add_data", 5));
        assertFalse(sp().getBoolean("auto_update_movies", true));
        // Auto-update live was left alone and reads true. The fallback of false shows the key is
        // actually stored.
        assertTrue(sp().getBoolean("auto_update_live", false));

        SettingAutomationActivity again = open(SettingAutomationActivity.class);
        assertEquals("12 Hours", ((TextView) again.findViewById(R.id.tv_auto_update)).getText().toString());
        assertFalse(((CheckBox) again.findViewById(R.id.cbox_auto_update_movies)).isChecked());
    }

    @Test
    public void clearData() {
        CacheStore store = new CacheStore(context);
        // The cache keeps recents per signed-in user. "Sport" is stored under the second user,
        // then signIn switches back, and "News" and a 61000 seek of movie "20" are stored under
        // the first user.
        prefs.setLoginDetails("2", "Other", "http://127.0.0.1:1/", "other", "pw", "", "stream");
        store.addRecent("recent_live", new Channel("Sport", "7", "s.png"));
        signIn();
        store.addRecent("recent_live", new Channel("News", "5", "n.png"));
        store.addSeek("movie_seek", "20", "Film", 61000);

        SettingClearDataActivity clear = open(SettingClearDataActivity.class);
        RecyclerView list = clear.findViewById(R.id.rv);
        // Row 1 clears the recent live channels and toasts clear_channels.
        clickRow(list, 1, R.id.rl_clear);
        idle(600);
        assertEquals(clear.getString(R.string.clear_channels), ShadowToast.getTextOfLatestToast());
        assertTrue(store.getLive("recent_live").isEmpty());
        // Row 4 clears the movie seek positions, so the saved 61000 reads back as 0.
        clickRow(list, 4, R.id.rl_clear);
        idle(600);
        assertEquals(0, store.getSeek("movie_seek", "20", "Film"));
        clickRow(list, 1, R.id.rl_clear);
        // A second clear of the same list, now empty, shows already_cleared instead.
        assertEquals(clear.getString(R.string.already_cleared), ShadowToast.getTextOfLatestToast());
        // Only the signed-in user's recents go.
        prefs.setLoginDetails("2", "Other", "http://127.0.0.1:1/", "other", "pw", "", "stream");
        assertEquals("Sport", store.getLive("recent_live").get(0).name);
    }

    @Test
    public void profile() {
        // The account fields are written straight into the preferences, and the screen reads them
        // on creation. Active connections and max connections are shown together as "1 / 2".
        prefs.editor.putString("active_cons", "1").putString("max_connections", "2")
                .putString("status", "Active").putString("message", "Welcome").apply();
        ProfileActivity profile = open(ProfileActivity.class);
        assertEquals("Demo", ((TextView) profile.findViewById(R.id.tv_profile_name)).getText().toString());
        assertEquals("demo", ((TextView) profile.findViewById(R.id.card_any_name)).getText().toString());
        assertEquals("1 / 2", ((TextView) profile.findViewById(R.id.tv_active_connections)).getText().toString());
        assertEquals("Welcome", ((TextView) profile.findViewById(R.id.tv_profile_note)).getText().toString());
        // A status of "Active" makes the active badge visible.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.tv_active).getVisibility());
    }
}
