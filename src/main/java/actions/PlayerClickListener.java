package actions;

import android.view.View;

import lantevik.streambox.activity.SettingPlayerActivity;

/**
 * Clicks of the decoder screen. Index 0 closes the screen, 1 (rd_1) picks hardware decoding and
 * any other index (rd_2) software decoding. Only the activity's field changes; ClickHandler 4
 * stores it.
 */
public final class PlayerClickListener implements View.OnClickListener {

    public final int index;
    public final SettingPlayerActivity activity;

    public PlayerClickListener(SettingPlayerActivity activity, int index) {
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
                activity.hardwareDecoding = true;
                return;
            default:
                activity.hardwareDecoding = false;
        }
    }
}
