/*
 * Caches the icon, label and tappable layout of one checkbox row, each looked up by id once per
 * holder.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import iptvro.streambox.R;

public final class CheckboxViewHolder extends RecyclerView.ViewHolder {
    public final ImageView checkboxIcon;
    public final TextView checkboxText;
    public final RelativeLayout checkboxLayout;

    public CheckboxViewHolder(final View view) {
        super(view);

        checkboxText = view.findViewById(R.id.tv_checkbox);
        checkboxIcon = view.findViewById(R.id.iv_checkbox);
        // FilterReportClickListener swaps checkboxIcon between checked and blank images when the
        // row is toggled.
        checkboxLayout = view.findViewById(R.id.rl_checkbox);
    }
}
