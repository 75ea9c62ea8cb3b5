/*
 * Holds one row of the clear list: its icon, label and clickable layout. They are looked up when
 * the row is created, so SecondaryRowAdapter can bind the text, icon and click handler directly.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import iptvro.streambox.R;

import androidx.recyclerview.widget.RecyclerView;

public final class ClearHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView clearText;
    public final RelativeLayout clearLayout;

    public ClearHolder(View v) {
        super(v);
        clearText = v.findViewById(R.id.tv_clear);
        icon = v.findViewById(R.id.iv_icon);
        clearLayout = v.findViewById(R.id.rl_clear);
    }
}
