/*
 * Clicks on SettingMultiScreenActivity: mode 0 closes the screen, and any other mode opens the
 * action dialog, whose outcome is handled by Callback mode 21.
 */
package app.actions;

import android.view.View;

import app.events.Callback;
import app.ui.listeners.DialogHelper;

import lantevik.streambox.activity.SettingMultiScreenActivity;

public final class MultiScreenClickListener implements View.OnClickListener {

    public final int mode;
    public final SettingMultiScreenActivity activity;

    public MultiScreenClickListener(SettingMultiScreenActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                activity.finish();
                break;
            }
            default: {
                DialogHelper.showActionDialog(activity,
                        new Callback(activity, 21));
                break;
            }
        }
    }
}
