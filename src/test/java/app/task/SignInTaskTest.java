package app.task;

import static org.junit.Assert.assertEquals;

import app.util.ApiUtils;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/** The panel login that the sign-in screens rest on, against the stand-in panel on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class SignInTaskTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs a login and waits for its answer on the main thread: {success, user_info}. */
    private Object[] login(String user, String password) throws Exception {
        AtomicReference<Object[]> answer = new AtomicReference<>();
        new DeviceSignInTask(new LoginListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd(String success, JSONObject info) {
                answer.set(new Object[]{success, info});
            }
        }, server.baseUrl(), ApiUtils.buildLoginRequest(user, password)).execute();
        for (int i = 0; i < 400 && answer.get() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return answer.get();
    }

    @Test
    public void rightPasswordIsAccepted() throws Exception {
        Object[] answer = login("demo", "demo123");
        assertEquals("1", answer[0]);
        JSONObject info = (JSONObject) answer[1];
        assertEquals("Active", info.getString("status"));
        assertEquals("2", info.getString("max_connections"));
        assertEquals("1924991999", info.getString("exp_date"));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        Object[] answer = login("demo", "demo124");
        assertEquals("0", answer[0]);
        assertEquals(0, ((JSONObject) answer[1]).getInt("auth"));
    }
}
