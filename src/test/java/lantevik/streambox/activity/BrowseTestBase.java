package lantevik.streambox.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import data.ApiClient;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import server.StandInServer;

import start.AppStart;

/**
 * What the browse and player tests share: the stand-in server, the panel user demo signed in on
 * it, the app's start with its settings, and waiting for the background loads that the screens start.
 */
public abstract class BrowseTestBase {

    protected StandInServer server;

    @Before
    public void signIn() throws Exception {
        server = StandInServer.start(0);
        server.setProperties();
        ApiClient apiClient = new ApiClient(RuntimeEnvironment.getApplication());
        apiClient.setLoginDetails("1", "Demo", server.baseUrl(), "demo", "demo123", "", "xui");
        // The launcher loads the app's settings (the TMDB key, the notifications) from the backend.
        AppStart.launch();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper, letting background loads answer, until condition holds (or 8 s pass). */
    protected static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    /** Lets the loads already started answer (a third of a second). */
    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The next screen the activity started, or null. */
    protected static Intent nextStarted(Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /** Counts the items that the adapter announces as inserted from now on. */
    protected static int[] countInserts(RecyclerView.Adapter<?> adapter) {
        int[] inserted = {0};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] += itemCount;
            }
        });
        return inserted;
    }

    /** Lays a list out so its rows exist, then clicks the view viewId of the row at position. */
    protected static void clickRow(RecyclerView list, int position, int viewId) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1280, 2000);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
    }
}
