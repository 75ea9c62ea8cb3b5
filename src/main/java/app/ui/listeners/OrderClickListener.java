/*
 * Click listener that saves a sort-order flag for one of three content lists, notifies an
 * OrderCallback, then closes the shared dialog. Position 1, 2 or 3 selects the live, movie or
 * series key. Kind 0 always stores false, while other kinds store the value currently in
 * DialogHelper.selectedOrder, which ResetClickListener kinds 9 and 10 set.
 */
package app.ui.listeners;

import android.view.View;

import app.data.AppDataStore;

public final class OrderClickListener implements View.OnClickListener {

    public final OrderCallback callback;
    public final AppDataStore settings;
    /**
     * position picks the settings key; values outside 1 to 3 write nothing, but the callback still
     * runs.
     */
    public final int position, kind;

    public OrderClickListener(int position, AppDataStore settings, OrderCallback callback, int kind) {
        this.kind = kind;
        this.position = position;
        this.settings = settings;
        this.callback = callback;
    }

    public void onClick(View view) {
        
        switch (kind) {
            
            case 0:
            {
                if (position == 1) settings.setBoolean("live_order", Boolean.FALSE);
                else if (position == 2) settings.setBoolean("movie_order", Boolean.FALSE);
                else if (position == 3) settings.setBoolean("series_order", Boolean.FALSE);
                // The callback is notified before the dialog closes.
                callback.onOrderChanged();
                DialogHelper.dismissDialog();
                break;
            }
            default:
            {
                // Example: after ResetClickListener kind 9 sets selectedOrder to TRUE, a click at
                // position 2 stores true under movie_order.
                if (position == 1) settings.setBoolean("live_order", DialogHelper.selectedOrder);
                else if (position == 2) settings.setBoolean("movie_order", DialogHelper.selectedOrder);
                else if (position == 3) settings.setBoolean("series_order", DialogHelper.selectedOrder);
                callback.onOrderChanged();
                DialogHelper.dismissDialog();
                break;
            }
        }
    }
}
