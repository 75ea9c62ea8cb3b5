/*
 * Receives refresh, sort-order and position callbacks for FilterActivity. Refresh and order change
 * both rerun selectPosition with the current selectedPosition. A chosen position either switches
 * the list (any mode other than 1) or returns the item's stream id as the activity result (mode
 * 1).
 */
package app.actions;

import android.app.Activity;
import android.content.Intent;

import app.adapter.PositionCallback;
import app.ui.listeners.OrderCallback;
import app.ui.listeners.Refreshable;

import lantevik.streambox.activity.FilterActivity;

public final class FilterItemListener implements Refreshable, PositionCallback, OrderCallback {

    public final FilterActivity activity;
    public final int action;

    public FilterItemListener(FilterActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void refresh() {
        activity.selectPosition(activity.selectedPosition);
    }

    /** The sort dialog saved an order: the channels are listed again. */
    @Override
    public void onOrderChanged() {
        refresh();
    }

    @Override
    public void onPositionSelected(int pos) {
        switch (action) {
            default -> {
                // Picking the position already selected is ignored. Only refresh() reselects the
                // same position.
                if (activity.selectedPosition != pos){
                    activity.selectPosition(pos);
                }
            }
            case 1 -> {
                Intent intent = new Intent();
                // pos indexes itemList directly, so a position outside the list throws
                // IndexOutOfBoundsException.
                intent.putExtra("stream_id", activity.itemList.get(pos).streamId);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }
    }
}
