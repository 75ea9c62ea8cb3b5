package app.actions;

import androidx.nemosofts.material.Toasty;

import app.ui.listeners.IndexSelectable;

import lantevik.streambox.activity.SettingGeneralActivity;

/**
 * Mode 0 changes the live limit and any other mode the movie limit. Only the activity fields and
 * labels change; SaveSettingsListener stores them.
 */
public final class LimitChangeListener implements IndexSelectable {

    public final int mode;
    public final SettingGeneralActivity activity;

    public LimitChangeListener(SettingGeneralActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void select(int newLimit) {
        SettingGeneralActivity act = activity;

        switch (mode) {
            case 0: {
                Toasty.makeText(act,
                        "Changed limit (" + newLimit + ")", 1);
                act.liveLimit = newLimit;
                act.updateLimitLabels();
                break;
            }
            default: {
                Toasty.makeText(act,
                        "Changed limit (" + newLimit + ")", 1);
                act.movieLimit = newLimit;
                act.updateLimitLabels();
                break;
            }
        }
    }
}
