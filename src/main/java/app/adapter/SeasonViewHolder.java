/*
 * Caches the season name label and the tappable layout of one season row, each found by id once
 * per holder.
 */
package app.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import iptvro.streambox.R;

public final class SeasonViewHolder extends RecyclerView.ViewHolder {
    public final TextView seasonNameText;
    public final RelativeLayout seasonLayout;

    public SeasonViewHolder(final View view) {
        super(view);

        seasonNameText = view.findViewById(R.id.tv_season_name);
        seasonLayout = view.findViewById(R.id.rl_season);
    }
}
