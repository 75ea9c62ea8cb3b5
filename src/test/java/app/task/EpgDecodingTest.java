package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.nemosofts.utils.EncrypterUtils;

import app.callback.DataCallback;
import app.item.EpgEvent;

import data.ApiClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/** A channel's short guide arrives with Base64 titles that decode to the programme names, now first. */
@RunWith(RobolectricTestRunner.class)
public class EpgDecodingTest {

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
    public void titlesDecodeAndTimesParse() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        new ApiClient(context).setLoginDetails("1", "Me", server.baseUrl(), "demo", "demo123", "", "xui");
        AtomicReference<ArrayList> events = new AtomicReference<>();
        new EpgLoadTask(context, "101", false, new DataCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd(ArrayList program) {
                events.set(program);
            }
        }).execute();
        for (int i = 0; i < 400 && events.get() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        List<String> names = Arrays.asList("Morning Headlines", "Market Watch", "World in Focus");
        assertEquals(4, events.get().size());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        long now = System.currentTimeMillis();
        EpgEvent first = (EpgEvent) events.get().get(0);
        assertTrue(format.parse(first.start).getTime() <= now && now < format.parse(first.end).getTime());
        for (Object event : events.get()) {
            assertTrue(names.contains(EncrypterUtils.decodeBase64(((EpgEvent) event).title)));
        }
    }
}
