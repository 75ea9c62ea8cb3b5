package lantevik.streambox.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import data.ApiClient;

/** Starts the app after the device boots, while the general setting auto_start is on. */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())
                && new ApiClient(context).prefs.getBoolean("auto_start", true)) {
            context.startActivity(new Intent(context, LauncherActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
