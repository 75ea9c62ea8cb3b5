package ui;

import android.app.Activity;

import app.ui.listeners.DialogHelper;
import app.ui.listeners.Dismissable;

import iptvro.streambox.R;

/**
 * The parental control entry of the settings menu: the lock dialog under the entry's title asks
 * the current lock password, then a second dialog sets the new one, which the lock dialogs of the
 * restricted categories ask from then on. It acts in its constructor, since the menu does not keep
 * it.
 */
public final class ParentalControlAction implements Dismissable {

    public final Activity activity;

    public ParentalControlAction(Activity activity) {
        this.activity = activity;
        DialogHelper.showTitledLockDialog(activity, activity.getString(R.string.parental_control), this);
    }

    @Override
    public void dismiss() {
        DialogHelper.showPasswordDialog(activity);
    }
}
