package task;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import app.callback.ListCallback;
import app.model.Channel;

import data.ApiClient;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/** Live channels come a page of ten at a time, and a page past the end is empty. */
@RunWith(RobolectricTestRunner.class)
public class LiveListPagingTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private ArrayList page(Activity activity, int page) throws Exception {
        AtomicReference<ArrayList> list = new AtomicReference<>();
        new LiveListTask(activity, page, "1", 0, new ListCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onListLoaded(String success, ArrayList items) {
                assertEquals("1", success);
                list.set(items);
            }
        }).execute();
        for (int i = 0; i < 400 && list.get() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return list.get();
    }

    @Test
    public void newsComesInPagesOfTen() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        new ApiClient(activity).setLoginDetails("1", "Me", server.baseUrl(), "demo", "demo123", "", "xui");
        ArrayList first = page(activity, 1);
        assertEquals(10, first.size());
        assertEquals("News One", ((Channel) first.get(0)).name);
        assertEquals("101", ((Channel) first.get(0)).streamId);
        ArrayList second = page(activity, 2);
        assertEquals(2, second.size());
        assertEquals("Night Bulletin", ((Channel) second.get(1)).name);
        assertEquals(0, page(activity, 3).size());
    }
}
