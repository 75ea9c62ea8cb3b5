package actions;

import android.view.View;

import app.actions.LimitChangeListener;

import iptvro.streambox.R;

import lantevik.streambox.activity.SettingGeneralActivity;

/**
 * Clicks of the general settings. Index 0 closes the screen, 1 picks the movie limit and any other
 * index the live limit; the pick goes to LimitChangeListener (mode 0 live, any other movies).
 */
public final class GeneralClickListener implements View.OnClickListener {

    /** The limits the rows offer; 20 is the default. */
    public static final int[] LIMITS = {10, 20, 30, 40, 50};

    public final int index;
    public final SettingGeneralActivity activity;

    public GeneralClickListener(SettingGeneralActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0:
                activity.finish();
                return;
            case 1:
                OptionDialog.show(activity, R.string.setting_limit_movie, LIMITS, "",
                        activity.movieLimit, new LimitChangeListener(activity, 1));
                return;
            default:
                OptionDialog.show(activity, R.string.setting_limit_live, LIMITS, "",
                        activity.liveLimit, new LimitChangeListener(activity, 0));
        }
    }
}
