package actions;

import android.view.View;

import androidx.nemosofts.material.Toasty;

import app.ui.listeners.IndexSelectable;

import iptvro.streambox.R;

import lantevik.streambox.activity.SettingUIActivity;

/**
 * Clicks of the UI settings. Index 0 closes the screen, 1 picks the blur radius (select() takes the
 * pick; UISaveListener stores it), and 2 to 5 apply a theme in the on-screen order: classic (page
 * 0), dark grey (2), dark blue (3), dark (1).
 */
public final class UIClickListener implements View.OnClickListener, IndexSelectable {

    /** The blur radii offered; 25 is the default. */
    public static final int[] BLUR_RADII = {0, 5, 10, 15, 20, 25};

    public final int index;
    public final SettingUIActivity activity;

    public UIClickListener(SettingUIActivity activity, int index) {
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
                OptionDialog.show(activity, R.string.setting_blur_radius, BLUR_RADII, "",
                        activity.blurRadius, this);
                return;
            case 2:
                activity.applyTheme(false, 0);
                return;
            case 3:
                activity.applyTheme(true, 2);
                return;
            case 4:
                activity.applyTheme(true, 3);
                return;
            default:
                activity.applyTheme(true, 1);
        }
    }

    /** The picked blur radius: only the activity's field and label change. */
    @Override
    public void select(int radius) {
        activity.blurRadius = radius;
        activity.tvBlurRadius.setText(String.valueOf(radius));
        Toasty.makeText(activity, "Changed blur (" + radius + ")", 1);
    }
}
