package lantevik.streambox.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import data.ApiClient;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import server.StandInServer;

import start.AppStart;

/**
 * What the sign-in job tests share: the stand-in server with the app's addresses pointed at it, the
 * app's start with its settings and no one signed in, the device id its backend knows, and waiting on
 * the screens' background work.
 */
public abstract class SignInTestBase {

    /** The device id that stubs/server/data/backend.json lists users for. */
    protected static final String DEVICE_ID = "5f3a9c2e1b7d4e80";

    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        server.setProperties();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        // The launcher loads the app's settings (the login methods, the VPN entry) from the backend.
        AppStart.launch();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static ApiClient session() {
        return new ApiClient(RuntimeEnvironment.getApplication());
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Runs the main looper (its clock too, for delayed posts) until condition holds, or 8 s pass. */
    protected static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    /** Lets the work already started answer (about half a second). */
    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
    }

    /** The next screen activity starts, waiting for it; null when none comes. */
    protected static Intent nextScreen(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static String screenName(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** Lays a list out so its rows exist, then clicks the view viewId of the row at position (0: the row). */
    protected static View row(RecyclerView list, int position, int viewId) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1280, 2000);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return viewId == 0 ? row : row.findViewById(viewId);
    }
}
