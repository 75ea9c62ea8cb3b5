package app.task;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.nemosofts.material.Toasty;

import app.actions.SpeedUpdateTask;
import app.events.Callback;

import iptvro.streambox.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import lantevik.streambox.activity.NetworkSpeedActivity;

/**
 * The speed test's download: fetches the file at url rounds times over, off the main thread, and
 * hands the speed (megabits per second) to callback through SpeedUpdateTask: action 0 while the
 * file comes in (at most every 200 ms), then 1 with the average of the whole test. activity is the
 * screen; its needle angles are set here from each speed.
 */
public final class SpeedTestTask {

    /** How many times the file is downloaded. */
    public int rounds;
    /** The address of the test file. */
    public String url;
    /** Receives the speeds; its owner is activity. */
    public Callback callback;
    public NetworkSpeedActivity activity;

    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Starts the test on a thread of its own. */
    public void start() {
        new Thread(this::run, "speed-test").start();
    }

    private void run() {
        long total = 0;
        long started = System.currentTimeMillis();
        try {
            byte[] buffer = new byte[16 * 1024];
            for (int round = 0; round < rounds; round++) {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    long markTime = System.currentTimeMillis();
                    long markBytes = total;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        total += read;
                        long now = System.currentTimeMillis();
                        if (now - markTime >= 200) {
                            publish(megabits(total - markBytes, now - markTime), 0);
                            markTime = now;
                            markBytes = total;
                        }
                    }
                } finally {
                    connection.disconnect();
                }
            }
            publish(megabits(total, System.currentTimeMillis() - started), 1);
        } catch (Exception e) {
            handler.post(() -> Toasty.makeText(activity, activity.getString(R.string.err_server_not_connected), 0));
        }
        handler.post(() -> {
            activity.startView.setVisibility(View.VISIBLE);
            activity.findViewById(R.id.tv_speed).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.pb_speed).setVisibility(View.GONE);
        });
    }

    private static double megabits(long bytes, long millis) {
        return bytes * 8 / 1000.0 / Math.max(1, millis);
    }

    private void publish(double speed, int action) {
        activity.lastDegree = activity.currentDegree;
        activity.currentDegree = NetworkSpeedActivity.toDegree(speed);
        handler.post(new SpeedUpdateTask(callback, speed, action));
    }
}
