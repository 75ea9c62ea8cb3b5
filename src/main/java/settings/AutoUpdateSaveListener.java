package settings;

import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;

import app.actions.DeferredAction;

import iptvro.streambox.R;

import lantevik.streambox.activity.SettingAutomationActivity;

/**
 * Saves the automation settings in one click: the three auto-update boxes and the interval in
 * hours from the activity's field ("add_data"), which the launcher reads. Then the progress shows
 * and DeferredAction mode 13 confirms after 500 ms. The screen passes kind 1, its only kind.
 */
public final class AutoUpdateSaveListener implements View.OnClickListener {

    public final SettingAutomationActivity activity;
    public final CheckBox liveBox;
    public final CheckBox moviesBox;
    public final CheckBox seriesBox;
    public final int kind;

    public AutoUpdateSaveListener(SettingAutomationActivity activity, CheckBox liveBox,
                                  CheckBox moviesBox, CheckBox seriesBox, int kind) {
        this.activity = activity;
        this.liveBox = liveBox;
        this.moviesBox = moviesBox;
        this.seriesBox = seriesBox;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences.Editor editor = activity.prefsHelper.editor;
        editor.putBoolean("auto_update_live", liveBox.isChecked());
        editor.putBoolean("auto_update_movies", moviesBox.isChecked());
        editor.putBoolean("auto_update_series", seriesBox.isChecked());
        editor.putInt("add_data", activity.hoursInterval);
        editor.apply();

        activity.findViewById(R.id.tv_save).setVisibility(View.GONE);
        activity.findViewById(R.id.pb_save).setVisibility(View.VISIBLE);
        new Handler().postDelayed(new DeferredAction(activity, 13), 500);
    }
}
