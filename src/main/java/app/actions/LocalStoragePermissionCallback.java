/*
 * Receives the outcome of a storage permission request for LocalStorageActivity: on grant it
 * starts LocalDataTask with code 6 and shows a confirmation toast, otherwise it shows the
 * err_cannot_use_features message.
 */
package app.actions;

import android.widget.Toast;

import iptvro.streambox.R;

import lantevik.streambox.activity.LocalStorageActivity;
import androidx.activity.result.ActivityResultCallback;

public final class LocalStoragePermissionCallback implements ActivityResultCallback {

    public final LocalStorageActivity activity;

    public LocalStoragePermissionCallback(LocalStorageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object result) {
        // Boolean.TRUE.equals makes a null result count as denied instead of failing on unboxing.
        boolean granted = Boolean.TRUE.equals((Boolean) result);
        if (granted) {
            new LocalDataTask(activity, 6).execute();
            Toast.makeText(activity, "Permission granted", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.err_cannot_use_features), Toast.LENGTH_SHORT).show();
        }
    }
}
