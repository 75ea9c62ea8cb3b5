package start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.listeners.DialogHelper;

import iptvro.streambox.R;

import lantevik.streambox.activity.DialogActivity;
import lantevik.streambox.activity.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/** The host's part of the start: launches the app under Robolectric, follows each screen it opens and prints its text. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /** Starts the servers' stand-in on 127.0.0.1 and points the app's server addresses at it. */
    public static StandInServer startServer() throws Exception {
        StandInServer server = StandInServer.start(0);
        server.setProperties();
        return server;
    }

    /**
     * Runs the main looper until the screen starts the next one (a load on a thread of its own may come first),
     * taking it off the started list; null when none comes in 10 s.
     */
    public static Intent nextScreen(Activity screen) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(20);
        }
        return null;
    }

    /** The launcher's run: it loads the app's settings from the backend, then opens the next screen. */
    public static Intent launch() throws InterruptedException {
        return nextScreen(Robolectric.buildActivity(LauncherActivity.class).setup().get());
    }

    @Test
    public void start() throws Exception {
        startServer();
        Activity screen = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        for (int i = 0; i < 10 && screen != null; i++) {
            for (int n = 0; n < 50; n++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            StringBuilder text = new StringBuilder();
            collect(screen.getWindow().getDecorView(), text);
            Dialog dialog = DialogHelper.dialog;
            if (dialog != null && dialog.isShowing()) collect(dialog.getWindow().getDecorView(), text);
            System.out.println("== " + screen.getClass().getName() + "\n" + text);
            // The backend's message goes on to the home as its Continue does.
            if (screen instanceof DialogActivity) {
                dialog.findViewById(R.id.dialog_positive).performClick();
                ShadowLooper.idleMainLooper();
            }
            Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
            screen = next == null ? null
                    : (Activity) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            text.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text);
    }
}
