package app.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import e5.c1_2;

/**
 * The view fields are assigned by SecondaryRowAdapter.onCreateViewHolder after construction.
 */
public final class NotificationHolder extends c1_2 {
    public TextView notifyTitle, notifySubtitle, notifyOn;
    public RelativeLayout notifyLayout;

    public NotificationHolder(View v) {
        super(v);
    }
}
