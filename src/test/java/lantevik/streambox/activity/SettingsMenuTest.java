/*
 * Drives the settings menu under Robolectric. Each test stores a signed-in session, builds
 * SettingActivity and presses tiles through clickEntry, which lays the tile list out and finds a
 * row by its title text. Screens are checked through the intents the menu starts, read one at a
 * time off its shadow. Dialogs are checked through DialogHelper.dialog or the latest shown dialog.
 * The feedback test starts its own StandInServer and polls it for the posted report while it idles
 * the main looper. clickEntry is package-visible, and SettingsEffectTest also uses it to reach
 * parental control.
 */
package lantevik.streambox.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.listeners.DialogHelper;

import data.ApiClient;

import iptvro.streambox.R;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

/** The settings menu (job 33): each entry opens its screen or dialog; feedback reaches the backend; about. */
@RunWith(RobolectricTestRunner.class)
public class SettingsMenuTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private SettingActivity openMenu() {
        // The login is stored before the activity is built, so the menu is created for a signed-in
        // account.
        new ApiClient(context).setLoginDetails("1", "Demo", "http://127.0.0.1:1/", "demo", "demo123", "", "stream");
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** Clicks the menu tile with the given title. */
    static void clickEntry(SettingActivity menu, int title) {
        // A RecyclerView binds only the rows it has laid out, and findViewHolderForAdapterPosition
        // returns null for any other row. The list is therefore measured and laid out at a fixed,
        // very tall size so that every tile gets a view holder before the loop reads it.
        RecyclerView list = menu.findViewById(R.id.rv);
        list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1280, 6000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // Rows are matched on their shown title, so a tile whose text differs from the string
            // resource is never found.
            if (((TextView) row.findViewById(R.id.tv_setting)).getText().toString().equals(menu.getString(title))) {
                row.findViewById(R.id.rl_setting).performClick();
                return;
            }
        }
        // This is reached only when no row's title matches. The test then fails with the title it
        // looked for.
        throw new AssertionError("no entry " + menu.getString(title));
    }

    @Test
    public void eachEntryOpensItsScreen() {
        SettingActivity menu = openMenu();
        // Two titles map to WebActivity, so a HashMap is enough here. Its iteration order is
        // unspecified, but each click is checked on its own.
        Map<Integer, Class<?>> screens = new HashMap<>();
        screens.put(R.string.general_setting, SettingGeneralActivity.class);
        screens.put(R.string.ui, SettingUIActivity.class);
        screens.put(R.string.stream_format, SettingFormatActivity.class);
        screens.put(R.string.multiple_screen, SettingMultiScreenActivity.class);
        screens.put(R.string.clear_data, SettingClearDataActivity.class);
        screens.put(R.string.automation, SettingAutomationActivity.class);
        screens.put(R.string.player_setting, SettingPlayerActivity.class);
        screens.put(R.string.time_format, SettingTimeFormatActivity.class);
        screens.put(R.string.notifications, NotificationsActivity.class);
        screens.put(R.string.profile, ProfileActivity.class);
        screens.put(R.string.speed_test, NetworkSpeedActivity.class);
        screens.put(R.string.about, AboutUsActivity.class);
        screens.put(R.string.terms_and_conditions, WebActivity.class);
        screens.put(R.string.privacy_policy, WebActivity.class);
        for (Map.Entry<Integer, Class<?>> screen : screens.entrySet()) {
            clickEntry(menu, screen.getKey());
            // getNextStartedActivity removes the intent from the shadow's queue. Each assertion
            // therefore reads the intent started by the click just before it, and not one from an
            // earlier click.
            Intent next = Shadows.shadowOf(menu).getNextStartedActivity();
            // The entry's title is the assertion message, so a failure names the tile that opened
            // the wrong screen.
            assertEquals(menu.getString(screen.getKey()), screen.getValue().getName(), next.getComponent().getClassName());
        }

        // Terms is clicked a second time because the loop above consumed its intent, and only this
        // click is checked for the page address.
        clickEntry(menu, R.string.terms_and_conditions);
        assertTrue(Shadows.shadowOf(menu).getNextStartedActivity().getStringExtra("web_url").endsWith("/terms"));
        // Wi-Fi and notification permission open system settings, so they are checked by intent
        // action instead of by class.
        clickEntry(menu, R.string.wifi_setting);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, Shadows.shadowOf(menu).getNextStartedActivity().getAction());
        clickEntry(menu, R.string.post_notification);
        Intent system = Shadows.shadowOf(menu).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", system.getAction());
        // The package name is passed as the app-package extra, so the system page opens for this
        // app.
        assertEquals(menu.getPackageName(), system.getStringExtra("android.provider.extra.APP_PACKAGE"));

        // Parental control asks for the account password in the lock dialog.
        clickEntry(menu, R.string.parental_control);
        assertTrue(DialogHelper.dialog.isShowing());
        assertEquals(menu.getString(R.string.parental_control),
                ((TextView) DialogHelper.dialog.findViewById(R.id.dialog_title)).getText().toString());
    }

    @Test
    public void feedbackIsPostedToTheBackend() throws Exception {
        // Port 0 gives the server a free port, and the finally block stops it even when an
        // assertion fails.
        StandInServer server = StandInServer.start(0);
        try {
            server.setProperties();
            SettingActivity menu = openMenu();
            clickEntry(menu, R.string.feedback);
            // The feedback dialog is not kept in DialogHelper, so it is taken as the latest dialog
            // Robolectric recorded.
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            View root = dialog.getWindow().getDecorView();
            // The first EditText and the first Button found in the dialog's view tree are taken as
            // the message field and the send button.
            find(root, EditText.class).setText("Channel 5 stops");
            find(root, Button.class).performClick();
            // The report is posted off the main thread. Each round runs pending main-looper work
            // and then sleeps 20 ms, so the wait lasts up to 400 × 20 ms, about 8 s. If nothing
            // arrives, get(0) below fails.
            for (int i = 0; i < 400 && server.reports().isEmpty(); i++) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals("Channel 5 stops", server.reports().get(0).getString("message"));
            // The report carries the tapped entry's title as its support_for field.
            assertEquals(menu.getString(R.string.feedback), server.reports().get(0).getString("support_for"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aboutShowsTheAppAndCloses() {
        SettingActivity menu = openMenu();
        clickEntry(menu, R.string.about);
        // The About screen is built from the intent the menu started, so it receives the same
        // extras.
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class,
                Shadows.shadowOf(menu).getNextStartedActivity()).setup().get();
        assertEquals(about.getString(R.string.app_name),
                ((TextView) about.findViewById(R.id.tv_about_app_name)).getText().toString());
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.tv_about_version)).getText().toString());
        // The back icon finishes the activity. isFinishing shows this without tearing the activity
        // down.
        about.findViewById(R.id.iv_back_page).performClick();
        assertTrue(about.isFinishing());
    }

    /**
     * Searches depth-first, checking a view before its children, and returns the first view of the
     * given type. The root itself counts. It returns null when no view matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
