/*
 * Click handler for FilterActivity: action 0 closes the screen, and any other action opens the
 * filter dialog.
 */
package app.actions;

import android.view.View;

import app.ui.listeners.DialogHelper;

import lantevik.streambox.activity.FilterActivity;

public final class FilterClickListener implements View.OnClickListener {

    public final FilterActivity activity;
    public final int action;

    public FilterClickListener(FilterActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0 -> {
                activity.finish();
            }
            default -> {
                // The dialog reports back through a FilterItemListener in mode 0, which reselects
                // a list position only when it differs from the current one.
                DialogHelper.showFilterDialog(activity, 1, new FilterItemListener(activity, 0));
            }
        }
    }
}
