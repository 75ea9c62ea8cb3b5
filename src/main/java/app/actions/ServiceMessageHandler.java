/*
 * Handles Handler messages for one of two targets fixed at construction. With index 0 the target
 * is a DownloadService, and message.what drives its progress notification: 0 refreshes title and
 * count, 1 sets percent progress, 2 marks the batch finished, reading the head of the shared
 * static downloadingList as the current download. Any other index treats the target as a
 * PollingSession and flushes its pending requests to the session listener, one built response
 * each.
 */
package app.actions;

import android.os.Handler;
import android.os.Message;

import builders.ResultBuilder;
import iptvro.streambox.R;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import listeners.MessageQueueHolder;
import listeners.PendingRequest;
import listeners.ResultListener;
import media.Response;
import model.DownloadTask;
import lantevik.streambox.activity.DownloadService;
import polling.PollingSession;

public final class ServiceMessageHandler implements Handler.Callback {

    public final int index;
    public final Object target;

    public ServiceMessageHandler(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (index) {
            case 0:
                DownloadService service = (DownloadService) target;

                ArrayList<DownloadTask> downloads = DownloadService.downloadingList;
                int what = message.what;
                if (what != 0) {
                    if (what != 1) {
                        if (what == 2) {
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                Thread.currentThread().interrupt();
                            }
                            service.remoteViews.setProgressBar(R.id.progress, 100, 100, false);
                            service.remoteViews.setTextViewText(R.id.nf_percentage, service.totalCount + "/" + service.totalCount + " " + service.getString(R.string.downloaded));
                            // Every notify here uses id 1002, so each update replaces the same
                            // notification instead of adding a new one.
                            service.notificationManager.notify(1002, service.notificationBuilder.build());
                            // Resetting totalCount lets the next batch count up from zero.
                            service.totalCount = 0;
                        }
                    } else {
                        // message.obj must print as a plain integer; anything else throws
                        // NumberFormatException out of the handler.
                        int progress = Integer.parseInt(message.obj.toString());
                        if (!downloads.isEmpty()) {
                            downloads.get(0).progress = progress;
                            service.remoteViews.setProgressBar(R.id.progress, 100, progress, false);
                            service.notificationManager.notify(1002, service.notificationBuilder.build());
                        }
                    }
                } else {
                    if (!downloads.isEmpty()) {
                        service.remoteViews.setTextViewText(R.id.nf_title, downloads.get(0).title);
                        // With totalCount 5 and 3 entries in downloadQueue, 5 - (3 - 1) = 3, so
                        // the text reads 3/5 followed by the downloading label.
                        service.remoteViews.setTextViewText(R.id.nf_percentage, (service.totalCount - (DownloadService.downloadQueue.size() - 1)) + "/" + service.totalCount + " " + service.getString(R.string.downloading));
                        service.notificationManager.notify(1002, service.notificationBuilder.build());
                    }
                }
                // Returning false lets the Handler's own handleMessage run after this callback.
                return false;
            default:
                PollingSession pollingSession = (PollingSession) target;
                Response response;
                for (PendingRequest pendingRequest : (CopyOnWriteArraySet<PendingRequest>) pollingSession.requests) {
                    ResultListener resultListener = (ResultListener) pollingSession.listener;
                    if (!pendingRequest.released && pendingRequest.pending) {
                        response = pendingRequest.builder.build();
                        // The builder is replaced and pending cleared before the listener is
                        // called, so this request is not delivered again on a later pass unless it
                        // is marked pending anew.
                        pendingRequest.builder = new ResultBuilder(5);
                        pendingRequest.pending = false;
                        resultListener.onResult(pendingRequest.target, response);
                    }
                    // If another what-1 message is already queued, the loop stops early and leaves
                    // the remaining requests for that message to flush.
                    if (((MessageQueueHolder) pollingSession.queueHolder).handler.hasMessages(1)) {
                        break;
                    }
                }
                return true;
        }
    }
}
