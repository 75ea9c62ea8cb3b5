/*
 * Holds a channel row's logo, number, name and list views and does no view lookups of its own, so
 * a field read before it is assigned is null.
 */
package app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.nemosofts.material.ImageHelperView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The view fields are assigned by RowAdapter.onCreateViewHolder after construction.
 */
public final class PlayerChannelHolder extends RecyclerView.ViewHolder {
    public ImageHelperView logo;
    public TextView number, name;
    public LinearLayout channelsList;

    public PlayerChannelHolder(View v) {
        super(v);
    }
}
