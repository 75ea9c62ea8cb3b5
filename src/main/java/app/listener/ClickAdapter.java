package app.listener;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.nemosofts.material.Toasty;

import lantevik.streambox.activity.OpenVPNActivity;

/**
 * Ties a list or dialog to the screen that owns it; action names the screen (for example 18
 * EPGOneActivity, 22 NotificationsActivity, 23 OpenVPNActivity, 27 SettingClearDataActivity, 29
 * SignInDeviceActivity). The click classes read owner and action; action 23 also takes the result
 * of the configuration file picker.
 */
public final class ClickAdapter implements ActivityResultCallback<ActivityResult> {

    public final Object owner;
    public final int action;

    public ClickAdapter(Object owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    /**
     * The picked file becomes the OpenVPN configuration; a cancelled pick keeps the previous one.
     */
    @Override
    public void onActivityResult(ActivityResult result) {
        OpenVPNActivity activity = (OpenVPNActivity) owner;
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null && result.getData().getData() != null) {
            try {
                activity.configText = activity.readUriContent(result.getData().getData());
            } catch (Exception e) {
                Toasty.makeText(activity, true, "Failed to fetch VPN configuration.", 0);
            }
        }
    }
}
