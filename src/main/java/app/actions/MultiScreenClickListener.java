package app.actions;

import android.app.Activity;
import android.view.View;

import app.events.Callback;
import app.ui.listeners.DialogHelper;

import lantevik.streambox.activity.SettingMultiScreenActivity;

/**
 * Mode 0 closes the multi-screen settings. Any other mode opens the action dialog, whose result
 * goes to Callback mode 21.
 */
public final class MultiScreenClickListener implements View.OnClickListener {

    public final int mode;
    public final SettingMultiScreenActivity activity;

    public MultiScreenClickListener(SettingMultiScreenActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Activity act = activity;

        switch (mode) {
            case 0: {
                act.finish();
                break;
            }
            default: {
                DialogHelper.showActionDialog(act,
                        new Callback(act, 21));
                break;
            }
        }
    }
}
