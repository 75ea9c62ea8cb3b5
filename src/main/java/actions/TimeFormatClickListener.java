package actions;

import android.view.View;

import lantevik.streambox.activity.SettingTimeFormatActivity;

/**
 * Clicks of the time format screen. Index 0 closes the screen, 1 (rd_1) picks the 12-hour clock
 * and any other index (rd_2) the 24-hour clock. Only the activity's field changes; ClickHandler 5
 * stores it.
 */
public final class TimeFormatClickListener implements View.OnClickListener {

    public final int index;
    public final SettingTimeFormatActivity activity;

    public TimeFormatClickListener(SettingTimeFormatActivity activity, int index) {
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
                activity.use24Hour = false;
                return;
            default:
                activity.use24Hour = true;
        }
    }
}
