/*
 * Caches a season row's name text and container layout, so an adapter can set the label and reach
 * the container without repeated lookups.
 */
package app.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import iptvro.streambox.R;

public final class SeasonHolder extends RecyclerView.ViewHolder {
    public final TextView seasonName;
    public final RelativeLayout seasonLayout;

    public SeasonHolder(View view) {
        super(view);
        seasonName = view.findViewById(R.id.tv_season_name);
        seasonLayout = view.findViewById(R.id.rl_season);
    }
}
