package lantevik.streambox.activity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.ServiceCompat;

import app.actions.DownloadProgressClock;
import app.actions.ServiceMessageHandler;

import dispatch.RunnableTask;

import iptvro.streambox.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import model.DownloadTask;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Downloads videos one after the other into the downloads folder, with a progress notification
 * (id 1002). A start intent with "video_url" and "video_name" queues one more; the head of the
 * queue is the file downloading. RunnableTask 25 requests it, Callback 13 receives it, and
 * DownloadProgressClock passes the progress to the notification through handler
 * (ServiceMessageHandler 0: 0 title and counter, 1 percent, 2 all done).
 */
public class DownloadService extends Service {

    /** The videos queued, the one downloading first. */
    public static final ArrayList<DownloadTask> downloadingList = new ArrayList<>();
    /** The same queue, under the name the notification counter reads. */
    public static final ArrayList<DownloadTask> downloadQueue = downloadingList;
    /** The addresses of the queue, in its order. */
    public static final ArrayList<String> DOWNLOAD_URLS = new ArrayList<>();

    public Handler handler;
    public Boolean stopped = false;
    public OkHttpClient client;
    public Call call;
    public RemoteViews remoteViews;
    public NotificationManager notificationManager;
    public NotificationCompat.Builder notificationBuilder;
    /** The videos of this batch, done ones included; the counter reads "n/totalCount". */
    public int totalCount = 0;

    /** Where downloaded videos are kept. */
    public static File getDownloadDir(Context context) {
        File dir = context.getExternalFilesDir("downloads");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "downloads");
        }
        dir.mkdirs();
        return dir;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler(Looper.getMainLooper(), new ServiceMessageHandler(this, 0));
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("download_channel",
                    getString(R.string.extras_download_channel), NotificationManager.IMPORTANCE_LOW));
        }
        remoteViews = new RemoteViews(getPackageName(), R.layout.notification_download);
        notificationBuilder = new NotificationCompat.Builder(this, "download_channel")
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setCustomContentView(remoteViews)
                .setOnlyAlertOnce(true)
                .setOngoing(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("video_url")) {
            String url = intent.getStringExtra("video_url");
            String name = intent.hasExtra("video_name") ? intent.getStringExtra("video_name") : fileName(url);
            downloadingList.add(new DownloadTask(name, url));
            DOWNLOAD_URLS.add(url);
            totalCount++;
            if (downloadingList.size() == 1) {
                ServiceCompat.startForeground(this, 1002, notificationBuilder.build(),
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
                new RunnableTask(this, 25).run();
            }
        } else if (downloadingList.isEmpty()) {
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    /** The last part of an address, the name of a video queued without one. */
    private static String fileName(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /**
     * Writes the answer of the head of the queue to its file (called on OkHttp's thread by Callback
     * 13), then goes on with the next video.
     */
    public void saveFile(Response response) {
        DownloadTask task = downloadingList.get(0);
        String url = DOWNLOAD_URLS.get(0);
        String extension = url.contains(".") ? url.substring(url.lastIndexOf('.')) : "";
        File file = new File(getDownloadDir(this), task.title.replaceAll("[\\\\/:*?\"<>|]", "_") + extension);
        DownloadProgressClock clock = new DownloadProgressClock();
        clock.target = this;
        boolean done = false;
        try (Response answer = response; InputStream in = answer.body().byteStream();
             OutputStream out = new FileOutputStream(file)) {
            if (!answer.isSuccessful()) {
                throw new java.io.IOException("HTTP " + answer.code());
            }
            long total = answer.body().contentLength();
            long bytes = 0;
            byte[] buffer = new byte[64 * 1024];
            int read;
            while (!stopped && (read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                bytes += read;
                clock.onProgress(bytes, total, total > 0 ? (float) bytes / total : 0f);
            }
            done = !stopped;
        } catch (Exception e) {
            done = false;
        }
        if (!done) {
            file.delete();
        }
        handler.post(this::next);
    }

    /** Callback 13: the request failed; the video is dropped and the queue goes on. */
    public void onDownloadFailed() {
        handler.post(this::next);
    }

    /** Removes the head of the queue and starts the next video, or ends the batch. */
    private void next() {
        if (!downloadingList.isEmpty()) {
            downloadingList.remove(0);
            DOWNLOAD_URLS.remove(0);
        }
        if (stopped) {
            return;
        }
        if (!downloadingList.isEmpty()) {
            new RunnableTask(this, 25).run();
        } else {
            handler.sendEmptyMessage(2);
            handler.post(() -> {
                ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_DETACH);
                stopSelf();
            });
        }
    }

    @Override
    public void onDestroy() {
        stopped = true;
        if (call != null) {
            call.cancel();
        }
        downloadingList.clear();
        DOWNLOAD_URLS.clear();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
