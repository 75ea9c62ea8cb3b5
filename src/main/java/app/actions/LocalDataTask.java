/*
 * One task object carries a screen and a mode, and at each of the three steps the mode decides
 * which type the Object target is cast to. A mode paired with the wrong screen therefore fails
 * with a ClassCastException. doInBackground fills the private list, and onPostExecute copies it
 * into the screen's own list and builds a new adapter. Because the work list is separate, the
 * screen's data changes only in onPostExecute. doInBackground returns "1" when the work finishes
 * and "0" when any exception stops it.
 */
package app.actions;

import android.database.Cursor;
import android.provider.MediaStore;

import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.FormatUtils;

import app.adapter.RowAdapter;
import app.list.MultiTypeAdapter;
import app.model.Category;
import app.util.BaseTask;

import iptvro.streambox.R;

import java.io.File;
import java.util.ArrayList;

import lantevik.streambox.activity.LocalStorageActivity;
import lantevik.streambox.activity.SettingClearDataActivity;
import lantevik.streambox.activity.SingleStreamActivity;
import lantevik.streambox.activity.UsersListActivity;

/**
 * A screen's local job, by mode: 6 lists the device's videos on LocalStorageActivity, 7 empties the
 * app's cache folders for SettingClearDataActivity, 8 lists the single URLs on
 * SingleStreamActivity, 9 the saved users on UsersListActivity. The reading or deleting runs in
 * the background; the screen is filled on the main thread.
 */
public final class LocalDataTask extends BaseTask {

    /**
     * Cast according to the mode; any mode other than 6, 7 and 8 is treated as UsersListActivity.
     */
    public final Object target;
    public final int mode;
    /**
     * Written only by doInBackground; mode 7 leaves it empty.
     */
    private final ArrayList<Object> list = new ArrayList<>();

    public LocalDataTask(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onPreExecute() {
        // Only modes 6 and 7 show a progress dialog; the single URLs and the users list load
        // without one.
        switch (mode) {
            case 6 -> ((LocalStorageActivity) target).progressDialog.show();
            case 7 -> ((SettingClearDataActivity) target).progressDialog.show();
            default -> {
            }
        }
    }

    @Override
    public Object doInBackground() {
        try {
            switch (mode) {
                case 6 -> {
                    // The columns are read back by index, 0 for the display name and 1 for the
                    // file path, with the newest videos first by date added.
                    String[] columns = {MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA};
                    try (Cursor cursor = ((LocalStorageActivity) target).getContentResolver().query(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                            MediaStore.Video.Media.DATE_ADDED + " DESC")) {
                        // ContentResolver.query can return null, in which case the list simply
                        // stays empty; try-with-resources closes the cursor in every case.
                        while (cursor != null && cursor.moveToNext()) {
                            list.add(new Category(cursor.getString(0), cursor.getString(1)));
                        }
                    }
                }
                case 7 -> {
                    SettingClearDataActivity activity = (SettingClearDataActivity) target;
                    // Both caches are emptied; getExternalCacheDir returns null when external
                    // storage is unavailable, and delete skips a null folder.
                    delete(activity.getCacheDir());
                    delete(activity.getExternalCacheDir());
                }
                case 8 -> list.addAll(((SingleStreamActivity) target).database.getSingleList());
                default -> list.addAll(((UsersListActivity) target).database.getUsers());
            }
            return "1";
        } catch (Exception e) {
            // Any exception, such as a failed cast or a database error, ends the work early;
            // whatever the list already holds stays and is still shown afterwards.
            return "0";
        }
    }

    @Override
    public void onPostExecute(Object result) {
        switch (mode) {
            case 6 -> {
                LocalStorageActivity activity = (LocalStorageActivity) target;
                activity.progressDialog.dismiss();
                // The activity's list is cleared and refilled in place, then wrapped in a new
                // adapter rather than having the old one notified.
                activity.items.clear();
                activity.items.addAll(list);
                activity.adapter = new MultiTypeAdapter(activity.items, new LocalStoragePermissionCallback(activity));
                activity.recyclerView.setAdapter(activity.adapter);
                activity.updateView();
            }
            case 7 -> {
                SettingClearDataActivity activity = (SettingClearDataActivity) target;
                activity.progressDialog.dismiss();
                // The cache size is measured again after deleting, so the label shows what the
                // delete left behind, not the size from before.
                activity.cacheSize = FormatUtils.formatFileSize(SettingClearDataActivity.getFolderSize(activity.getCacheDir())
                        + SettingClearDataActivity.getFolderSize(activity.getExternalCacheDir()));
                activity.refreshItems();
                Toasty.makeText(activity, activity.getString(R.string.clear_cache), 1);
            }
            case 8 -> {
                SingleStreamActivity activity = (SingleStreamActivity) target;
                activity.streamList.clear();
                activity.streamList.addAll(list);
                activity.recyclerView.setAdapter(new MultiTypeAdapter(activity, activity.streamList, new DispatchingCallback(activity, 8)));
                activity.updateListState();
            }
            default -> {
                UsersListActivity activity = (UsersListActivity) target;
                activity.userList.clear();
                activity.userList.addAll(list);
                activity.recyclerView.setAdapter(new RowAdapter(activity, activity.userList, new DispatchingCallback(activity, 9)));
                activity.updateListVisibility();
            }
        }
    }

    /** Deletes what a folder holds, the folder itself staying; a null folder is skipped. */
    private static void delete(File folder) {
        // Recursion is depth first: a subfolder is emptied before its own delete() call, since
        // File.delete fails on a directory that still has entries. A file that cannot be deleted
        // stays in place without any error.
        File[] files = folder == null ? null : folder.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].isDirectory()) delete(files[i]);
            files[i].delete();
        }
    }
}
