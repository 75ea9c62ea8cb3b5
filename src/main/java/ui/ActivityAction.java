package ui;

import android.app.Activity;

import androidx.nemosofts.material.Toasty;

import app.ui.listeners.DialogHelper;
import app.ui.listeners.Dismissable;

import iptvro.streambox.R;

/**
 * The parental control entry of the settings menu. The app's parental lock is the account
 * password, asked before a restricted category opens; this shows the same lock dialog under the
 * entry's title, and the right password tells how the lock works. It acts in its constructor,
 * since the menu does not keep it.
 */
public final class ActivityAction implements Dismissable {

    public final Activity activity;

    public ActivityAction(Activity activity) {
        this.activity = activity;
        DialogHelper.showProgressDialog(activity, activity.getString(R.string.parental_control), this);
    }

    @Override
    public void dismiss() {
        Toasty.makeText(activity, activity.getString(R.string.parental_control_message), 1);
    }
}
