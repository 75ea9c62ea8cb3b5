/*
 * Holds a notification row's views. The constructor sets none of the four fields, so they must be
 * assigned after construction, as SecondaryRowAdapter.onCreateViewHolder does.
 */
package app.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class NotificationHolder extends RecyclerView.ViewHolder {
    public TextView notifyTitle, notifySubtitle, notifyOn;
    public RelativeLayout notifyLayout;

    public NotificationHolder(View v) {
        super(v);
    }
}
