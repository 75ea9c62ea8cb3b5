/*
 * Declares title, subtitle, container and image fields for a row, but its constructor assigns
 * none, so they stay null unless set from outside.
 */
package app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.nemosofts.material.ImageHelperView;
import androidx.recyclerview.widget.RecyclerView;

public final class ImageItemViewHolder extends RecyclerView.ViewHolder {

    public TextView titleText, subText;
    public LinearLayout container;
    public ImageHelperView imageBg;

    public ImageItemViewHolder(final View view) {
        super(view);

    }
}
