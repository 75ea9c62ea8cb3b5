/*
 * Click handler for SettingFormatActivity: index 0 closes the screen, 1 and 2 select formats 0 and
 * 1, and every other index selects format 2 by writing selectedFormat directly.
 */
package app.actions;

import android.view.View;

import lantevik.streambox.activity.SettingFormatActivity;

public final class SettingFormatClickListener implements View.OnClickListener {

    public final int index;
    public final SettingFormatActivity activity;

    public SettingFormatClickListener(SettingFormatActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                activity.finish();
                return;
            case 1:
                // Only the field changes here; this listener neither saves nor redraws anything.
                activity.selectedFormat = 0;
                return;
            case 2:
                activity.selectedFormat = 1;
                return;
            default:
                activity.selectedFormat = 2;
        }
    }
}
