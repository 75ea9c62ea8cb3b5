/*
 * Throttles a download's progress reports and moves them onto the main thread. onProgress is the
 * entry point: it sends a start message once, then progress at most about every 100 ms plus the
 * final report, then a finish message. Calls from other threads are packed into Messages on a
 * lazily created DownloadProgressHandler (what 1 start, 2 progress, 3 finish). Calls on the main
 * thread use the service's own handler instead. The started, baseTime and baseMark fields carry
 * state from one call to the next.
 */
package app.actions;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.handlers.DownloadProgressHandler;
import app.util.SharedHelpers;

import lantevik.streambox.activity.DownloadService;

/**
 * Relays download progress to a DownloadService.
 */
public final class DownloadProgressClock {
    // Main-thread handler, created lazily by ensureHandler().
    public Object mainHandler;
    // Owning DownloadService.
    public Object target;
    /**
     * Set after the first onProgress call so that the start message goes out only once.
     */
    public boolean started;
    /**
     * Time in ms of the last progress dispatch. It starts at 0, so the first call's elapsed time
     * is huge and it always dispatches.
     */
    public long baseTime;
    /**
     * Byte count at the last dispatch, used as the base for the speed.
     */
    public long baseMark;

    /**
     * Double-checked creation under a class-wide lock, so concurrent callers end up sharing one
     * handler bound to the main looper.
     */
    public final void ensureHandler() {
        if (mainHandler != null) {
            return;
        }
        synchronized (DownloadProgressClock.class) {
            if (mainHandler == null) {
                mainHandler = new DownloadProgressHandler(this, Looper.getMainLooper(), 10);
            }
        }
    }

    /**
     * On the main thread only percent is used and the byte counts and speed are dropped. From
     * other threads, all four values travel in a Bundle with what 2.
     */
    public final void dispatchProgress(long numBytes, long totalBytes, float percent, float speed) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            updateProgress(percent);
            return;
        }
        ensureHandler();
        Message message = ((DownloadProgressHandler) mainHandler).obtainMessage();
        message.what = 2;
        Bundle bundle = new Bundle();
        bundle.putLong("numBytes", numBytes);
        bundle.putLong("totalBytes", totalBytes);
        bundle.putFloat("percent", percent);
        bundle.putFloat("speed", speed);
        message.setData(bundle);
        ((DownloadProgressHandler) mainHandler).sendMessage(message);
    }

    public final void onProgress(long numBytes, long totalBytes, float percent) {
        // The start signal goes straight to the service handler as what 0 on the main thread, or
        // through mainHandler as what 1 with totalBytes from any other thread.
        if (!started) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                DownloadService downloadService = (DownloadService) target;
                Handler handler = downloadService.handler;
                Message message = handler.obtainMessage();
                message.what = 0;
                handler.sendMessage(message);
            } else {
                ensureHandler();
                Message message = ((DownloadProgressHandler) mainHandler).obtainMessage();
                message.what = 1;
                Bundle bundle = new Bundle();
                bundle.putLong("totalBytes", totalBytes);
                message.setData(bundle);
                ((DownloadProgressHandler) mainHandler).sendMessage(message);
            }
            started = true;
        }
        // All three values at -1 are passed straight through as one report with speed -1. This
        // skips throttling and the finish check.
        if (numBytes == -1 && totalBytes == -1 && percent == -1) {
            dispatchProgress(-1, -1, -1, -1);
            return;
        }
        long elapsed = System.currentTimeMillis() - baseTime;
        // Example: with baseTime 1000 and now 1050, elapsed is 50, so nothing is sent unless the
        // download has reached its total or 100%.
        if (elapsed >= 100 || numBytes == totalBytes || percent >= 1.0f) {
            long divisor = elapsed;
            // Two calls in the same millisecond give an elapsed time of 0; clamping the divisor to
            // 1 avoids dividing by zero.
            if (divisor == 0) {
                divisor = 1;
            }
            // Speed is in whole bytes per millisecond (long division): 500000 new bytes over 250
            // ms gives 2000.
            dispatchProgress(numBytes, totalBytes, percent, (numBytes - baseMark) / divisor);
            baseTime = System.currentTimeMillis();
            baseMark = numBytes;
        }
        if (numBytes == totalBytes || percent >= 1.0f) {
            // Only background-thread calls send the finish message. A completion reported on the
            // main thread sends none.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                ensureHandler();
                Message message = ((DownloadProgressHandler) mainHandler).obtainMessage();
                message.what = 3;
                ((DownloadProgressHandler) mainHandler).sendMessage(message);
            }
        }
    }

    /**
     * Shown as a truncated whole percent: 0.456f becomes 45, formatted by
     * SharedHelpers.appendNumber into message.obj with what 1. Nothing is sent unless stopped is
     * exactly Boolean.FALSE, so null or TRUE suppresses it.
     */
    public final void updateProgress(float percent) {
        DownloadService downloadService = (DownloadService) target;
        Handler handler = downloadService.handler;
        if (Boolean.FALSE.equals(downloadService.stopped)) {
            Message message = handler.obtainMessage();
            message.what = 1;
            message.obj = SharedHelpers.appendNumber((int) (percent * 100.0f), "", new StringBuilder());
            handler.sendMessage(message);
        }
    }
}
