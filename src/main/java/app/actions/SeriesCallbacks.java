package app.actions;

import app.adapter.PositionCallback;
import app.ui.listeners.OrderCallback;
import lantevik.streambox.activity.SeriesActivity;

/**
 * SeriesActivity's list callbacks. Mode 1 is a series picked in the grid, which opens through the
 * activity's itemOpener; any other mode (5 from the category list) switches category. The sort
 * dialog (mode 4) reloads the current category in the new order.
 */
public final class SeriesCallbacks implements PositionCallback, OrderCallback {
    public final int mode;
    public final SeriesActivity seriesActivity;

    public SeriesCallbacks(SeriesActivity seriesActivity, int mode) {
        this.mode = mode;
        this.seriesActivity = seriesActivity;
    }

    @Override
    public void onPositionSelected(int position) {
        if (mode == 1) {
            seriesActivity.itemOpener.handlePosition(position);
        } else if (seriesActivity.selectedCategoryIndex != position) {
            // Reselecting the current category does nothing, so its series are not fetched again.
            seriesActivity.selectCategory(position);
        }
    }

    @Override
    public void onOrderChanged() {
        seriesActivity.selectCategory(seriesActivity.selectedCategoryIndex);
    }
}
