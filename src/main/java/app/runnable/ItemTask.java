/*
 * A Runnable that, when run, sets the held episode row's image to the landscape placeholder
 * drawable; only holder is read, so action and adapter do not change what it does.
 */
package app.runnable;

import app.adapter.EpisodeViewHolder;
import app.adapter.EpisodesAdapter;

import iptvro.streambox.R;

/**
 * Action 18: an episode row without a usable image shows the landscape placeholder.
 */
public final class ItemTask implements Runnable {

    public final int action;
    public final EpisodesAdapter adapter;
    public final EpisodeViewHolder holder;

    public ItemTask(int action, EpisodesAdapter adapter, EpisodeViewHolder holder) {
        this.action = action;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.ivImage.setImageResource(R.drawable.placeholder_horizontal);
    }
}
