package app.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A job in three steps: onPreExecute on the caller's (main) thread, doInBackground on a thread of
 * its own, then onPostExecute with its result back on the main thread. A cancelled task skips the
 * last step.
 */
public abstract class BaseTask {

    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, getClass().getSimpleName());
        thread.setDaemon(true);
        return thread;
    });
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;

    public void onPreExecute() {
    }

    public abstract Object doInBackground();

    public void onPostExecute(Object result) {
    }

    public void execute() {
        onPreExecute();
        executor.execute(() -> {
            Object result = doInBackground();
            handler.post(() -> {
                if (!cancelled) onPostExecute(result);
            });
        });
        // The one job already queued still runs; the thread ends after it.
        executor.shutdown();
    }

    public void cancel() {
        cancelled = true;
        executor.shutdownNow();
    }

    public void shutDown() {
        executor.shutdown();
    }
}
