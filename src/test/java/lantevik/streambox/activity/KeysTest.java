/*
 * Checks key handling without a server in setup, so the login details are set directly in each
 * step. The first test requires that Back on a top screen only opens the exit dialog and that
 * confirming it finishes the screen. It also requires that Back on other screens finishes them.
 * The second test requires that HOME starts the home screen for the stored login type with
 * CLEAR_TOP. For the xui type, the themed home follows the settings that AppStart.launch loads
 * from a server.
 */
package lantevik.streambox.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import app.ui.listeners.DialogHelper;

import data.ApiClient;

import iptvro.streambox.R;

import lantevik.streambox.activity.ui.RamadanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import server.StandInServer;

import start.AppStart;

/** Jobs 44 and 45: Back asks before leaving a top screen and closes the others; HOME opens the login's home. */
@RunWith(RobolectricTestRunner.class)
public class KeysTest {

    /**
     * The application context serves both for the login settings and for the screens.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Sends only the ACTION_DOWN event, so the screens must act on key down.
     */
    private static void press(Activity screen, int keyCode) {
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    @Test
    public void backAsksOnTopScreensAndClosesTheOthers() {
        SelectPlayerActivity chooser = Robolectric.buildActivity(SelectPlayerActivity.class).setup().get();
        press(chooser, KeyEvent.KEYCODE_BACK);
        assertEquals(chooser.getString(R.string.dialog_exit_title),
                ((TextView) DialogHelper.dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertFalse(chooser.isFinishing());
        // Clicking the positive button confirms the exit, and only then does the chooser finish.
        DialogHelper.dialog.findViewById(R.id.dialog_positive).performClick();
        assertTrue(chooser.isFinishing());

        // The system back of the playlist and themed homes asks too; that of the code sign-in closes it.
        new ApiClient(context).setLoginDetails("1", "My list", "http://127.0.0.1:1/list.m3u", "My list", "", "", "playlist");
        PlaylistActivity home = Robolectric.buildActivity(PlaylistActivity.class).setup().get();
        home.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(DialogHelper.dialog.isShowing());
        assertEquals(home.getString(R.string.dialog_exit_title),
                ((TextView) DialogHelper.dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertFalse(home.isFinishing());
        // The one_ui type selects the themed home. That home must also not finish on the system
        // back.
        new ApiClient(context).setLoginDetails("1", "Demo", "http://127.0.0.1:1/", "demo", "demo123", "", "one_ui");
        RamadanActivity themed = Robolectric.buildActivity(RamadanActivity.class).setup().get();
        themed.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(themed.isFinishing());
        SignInCodeActivity code = Robolectric.buildActivity(SignInCodeActivity.class).setup().get();
        // The code sign-in screen is not a top screen, so the system back finishes it at once.
        code.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(code.isFinishing());

        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        press(about, KeyEvent.KEYCODE_BACK);
        assertTrue(about.isFinishing());
    }

    @Test
    public void homeKeyOpensTheHomeOfTheLogin() throws Exception {
        ApiClient settings = new ApiClient(context);
        settings.setLoginDetails("1", "My list", "http://127.0.0.1:1/list.m3u", "My list", "", "", "playlist");
        NotificationsActivity notifications = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        press(notifications, KeyEvent.KEYCODE_HOME);
        Intent home = Shadows.shadowOf(notifications).getNextStartedActivity();
        assertEquals(PlaylistActivity.class.getName(), home.getComponent().getClassName());
        // The home intent must carry FLAG_ACTIVITY_CLEAR_TOP, tested as a bit in the flags.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // An Xtream login goes to the themed home that the backend's is_theme picks.
        StandInServer server = AppStart.startServer();
        settings.setLoginDetails("1", "Demo", server.baseUrl(), "demo", "demo123", "", "xui");
        AppStart.launch();
        server.stop();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        press(about, KeyEvent.KEYCODE_HOME);
        assertEquals(RamadanActivity.class.getName(), Shadows.shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }
}
