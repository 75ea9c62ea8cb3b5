package app.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import iptvro.streambox.R;

/**
 * Holds the season name and the row container of one season entry.
 */
public final class SeasonViewHolder extends e5.c1_2 {
    public final TextView tvName;
    public final RelativeLayout rlSeason;

    public SeasonViewHolder(final View view) {
        super(view);

        tvName = view.findViewById(R.id.tv_season_name);
        rlSeason = view.findViewById(R.id.rl_season);
    }
}
