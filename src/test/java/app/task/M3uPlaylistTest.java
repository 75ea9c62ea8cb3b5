package app.task;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/** An M3U list loaded from a URL is parsed into live and movie entries with their groups, and kept. */
@RunWith(RobolectricTestRunner.class)
public class M3uPlaylistTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void listIsParsedAndKept() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AtomicReference<Object[]> answer = new AtomicReference<>();
        new DeviceSignInTask(context, Boolean.FALSE, server.baseUrl() + "playlist.m3u", new LoginListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd(String success, JSONObject info) {
                answer.set(new Object[]{success, info});
            }
        }).execute();
        for (int i = 0; i < 400 && answer.get() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("1", answer.get()[0]);
        assertEquals(4, ((JSONObject) answer.get()[1]).getInt("live"));
        assertEquals(3, ((JSONObject) answer.get()[1]).getInt("movie"));

        ArrayList<JSONObject> live = StreamListTask.playlist(context, "live");
        assertEquals("News One", live.get(0).getString("name"));
        assertEquals("News", live.get(0).getString("group"));
        assertEquals(server.baseUrl() + "live/demo/demo123/101.ts", live.get(0).getString("url"));
        assertEquals(server.baseUrl() + "images/live_101.png", live.get(0).getString("logo"));
        assertEquals("Movies Comedy", StreamListTask.playlist(context, "movie").get(2).getString("group"));
    }
}
