/*
 * Clicks on LocalStorageActivity: mode 0 opens the system video picker when checkPermission
 * passes. Any other mode resets the stored login type to "none", returns to SelectPlayerActivity
 * and closes this screen.
 */
package app.actions;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.MediaStore;
import android.view.View;

import data.ApiClient;

import lantevik.streambox.activity.LocalStorageActivity;
import lantevik.streambox.activity.SelectPlayerActivity;

public final class StorageClickListener implements View.OnClickListener {

    public final int mode;
    public final LocalStorageActivity activity;

    public StorageClickListener(LocalStorageActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                // If checkPermission returns false, this listener launches nothing.
                if (activity.checkPermission()) {
                    Intent intent = new Intent("android.intent.action.PICK",
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                    activity.pickVideoLauncher.launch(intent);
                }
                break;
            }
            default: {
                new ApiClient(activity);
                // login_type is written straight to this named private preferences file.
                SharedPreferences.Editor editor = activity.getSharedPreferences("APPLICATION_ID_sp_streambox5", Context.MODE_PRIVATE).edit();
                editor.putString("login_type", "none");
                editor.apply();
                Intent intent = new Intent(activity, SelectPlayerActivity.class);
                // With CLEAR_TOP, an existing SelectPlayerActivity in the task is brought forward
                // and the activities above it are cleared, rather than a second copy being
                // stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("from", "");
                activity.startActivity(intent);
                activity.finish();
                break;
            }
        }
    }
}
