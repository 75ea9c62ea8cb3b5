/*
 * Stores a chosen limit on SettingGeneralActivity: mode 0 sets liveLimit and any other mode sets
 * movieLimit. Each first shows a toast with the value and then refreshes the limit labels. The
 * value is only held on the activity here; SaveSettingsListener later writes both limits to
 * preferences.
 */
package app.actions;

import androidx.nemosofts.material.Toasty;

import app.ui.listeners.IndexSelectable;

import lantevik.streambox.activity.SettingGeneralActivity;

public final class LimitChangeListener implements IndexSelectable {

    public final int mode;
    public final SettingGeneralActivity activity;

    public LimitChangeListener(SettingGeneralActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void select(int newLimit) {
        switch (mode) {
            case 0: {
                Toasty.makeText(activity,
                        "Changed limit (" + newLimit + ")", 1);
                activity.liveLimit = newLimit;
                activity.updateLimitLabels();
                break;
            }
            default: {
                Toasty.makeText(activity,
                        "Changed limit (" + newLimit + ")", 1);
                activity.movieLimit = newLimit;
                activity.updateLimitLabels();
                break;
            }
        }
    }
}
