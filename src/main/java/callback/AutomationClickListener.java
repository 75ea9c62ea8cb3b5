package callback;

import android.view.View;

import androidx.nemosofts.material.Toasty;

import actions.OptionDialog;

import app.ui.listeners.IndexSelectable;

import iptvro.streambox.R;

import lantevik.streambox.activity.SettingAutomationActivity;

/**
 * Clicks of the automation screen. Index 0 closes the screen and any other index picks the update
 * interval in hours; select() takes the pick into the activity's field and label, and
 * AutoUpdateSaveListener stores it.
 */
public final class AutomationClickListener implements View.OnClickListener, IndexSelectable {

    /** The intervals offered, in hours; 5 is the default. */
    public static final int[] HOURS = {1, 2, 3, 4, 5, 6, 12, 24};

    public final int index;
    public final SettingAutomationActivity activity;

    public AutomationClickListener(SettingAutomationActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (index == 0) {
            activity.finish();
            return;
        }
        OptionDialog.show(activity, R.string.setting_update_interval, HOURS, " Hours",
                activity.hoursInterval, this);
    }

    @Override
    public void select(int hours) {
        activity.hoursInterval = hours;
        activity.autoUpdateText.setText(hours + " Hours");
        Toasty.makeText(activity, "Changed interval (" + hours + ")", 1);
    }
}
