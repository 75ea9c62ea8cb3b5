/*
 * Caches the views of one episode row: title, plot, duration, thumbnail, rating bar, clickable
 * layout and progress bar. They are found once per holder and filled by EpisodesAdapter on every
 * bind.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import iptvro.streambox.R;

public final class EpisodeViewHolder extends RecyclerView.ViewHolder {
    public final TextView tvNumber, tvPlot, tvTime;
    public final ImageView ivImage;
    public final RatingBar ratingBar;
    public final RelativeLayout llEpisodes;
    /**
     * Shows the saved playback position; EpisodesAdapter hides it when none is stored or the value
     * cannot be used.
     */
    public final ProgressBar progressBar;

    public EpisodeViewHolder(final View view) {
        super(view);

        // tvTime is bound to the tv_duration view, and EpisodesAdapter writes the formatted
        // episode duration into it.
        tvTime = view.findViewById(R.id.tv_duration);
        tvNumber = view.findViewById(R.id.tv_episodes);
        tvPlot = view.findViewById(R.id.tv_plot);
        ivImage = view.findViewById(R.id.iv_episodes);
        ratingBar = view.findViewById(R.id.rb_episodes_list);
        llEpisodes = view.findViewById(R.id.rl_episodes);
        progressBar = view.findViewById(R.id.pr_episodes);
    }
}
