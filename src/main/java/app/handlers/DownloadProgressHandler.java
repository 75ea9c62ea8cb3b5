package app.handlers;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.actions.DownloadProgressClock;

import lantevik.streambox.activity.DownloadService;

/**
 * The app's handler on a given looper; kind fixes what target must be. Kind 10 takes a
 * DownloadProgressClock and runs on the main looper the progress steps that its worker threads
 * post: 1 the first progress, 2 a progress update, 3 the end of the download.
 */
public final class DownloadProgressHandler extends Handler {
    public final Object target;
    public final int kind;

    public DownloadProgressHandler(Object target, Looper looper, int kind) {
        super(looper);
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (kind) {
            case 10 -> {
                DownloadProgressClock clock = (DownloadProgressClock) target;
                switch (msg.what) {
                    case 1 -> {
                        // The same as the main-thread path of onProgress: message 0 tells the
                        // service that the head of the queue has started.
                        Handler handler = ((DownloadService) clock.target).handler;
                        Message message = handler.obtainMessage();
                        message.what = 0;
                        handler.sendMessage(message);
                    }
                    case 2 -> clock.updateProgress(msg.getData().getFloat("percent"));
                    // 3 needs nothing here: on the main thread the end of a download posts nothing.
                    default -> {
                    }
                }
            }
            default -> {
            }
        }
    }
}
