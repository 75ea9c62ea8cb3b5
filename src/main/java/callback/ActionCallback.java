/*
 * Removes one finished download on confirm: deletes its local file if present, then drops its task
 * from the adapter's list and tells the adapter which position went.
 */
package callback;

import java.io.File;

import app.adapter.DownloadAdapter;
import app.adapter.DownloadHolder;
import app.ui.listeners.Callback;

import model.DownloadTask;

/**
 * Action 11: the confirmed delete of a downloaded video. The file is deleted and its card removed
 * from the list.
 */
public final class ActionCallback implements Callback {

    public final DownloadAdapter adapter;
    public final DownloadHolder holder;
    public final DownloadTask task;
    public final int action;

    public ActionCallback(DownloadAdapter adapter, DownloadHolder holder, DownloadTask task, int action) {
        this.adapter = adapter;
        this.holder = holder;
        this.task = task;
        this.action = action;
    }

    @Override
    public void onAction() {
        // task.url is used as a local file path; a missing file is skipped, but the list entry is
        // still removed.
        File file = new File(task.url);
        if (file.exists()) {
            file.delete();
        }
        // Looking the task up by identity gives its current index; -1 means it is already gone, so
        // nothing is removed.
        int position = adapter.items.indexOf(task);
        if (position >= 0) {
            adapter.items.remove(position);
            adapter.notifyItemRemoved(position);
        }
    }
}
