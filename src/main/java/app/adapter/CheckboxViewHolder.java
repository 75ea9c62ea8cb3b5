package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import iptvro.streambox.R;

/**
 * FilterReportClickListener swaps checkboxIcon between the checked and blank images on each click.
 */
public final class CheckboxViewHolder extends e5.c1_2 {
    public final ImageView checkboxIcon;
    public final TextView checkboxText;
    public final RelativeLayout checkboxLayout;

    public CheckboxViewHolder(final View view) {
        super(view);

        checkboxText = view.findViewById(R.id.tv_checkbox);
        checkboxIcon = view.findViewById(R.id.iv_checkbox);
        checkboxLayout = view.findViewById(R.id.rl_checkbox);
    }
}
