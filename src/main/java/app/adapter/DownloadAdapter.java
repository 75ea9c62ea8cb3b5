/*
 * Binds each DownloadTask in items to a movie-card row. onCreateViewHolder inflates row_list_movie
 * into a DownloadHolder, and onBindViewHolder fills that holder from the task at the same position
 * and attaches new click and long-press listeners.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.clicks.ClickHandler;
import app.events.Callback;
import app.layout.RowInflater;

import iptvro.streambox.R;

import java.util.List;

import model.DownloadTask;

/**
 * Downloaded videos as cards. A click plays the video (ClickHandler 15); a long press opens the
 * entry's dialog.
 */
public final class DownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    /**
     * A raw List whose elements must be DownloadTask objects, because onBindViewHolder casts each
     * one and any other type throws ClassCastException.
     */
    public final List items;
    public final Callback callback;

    public DownloadAdapter(Context context, List items, Callback callback) {
        this.context = context;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DownloadHolder downloadHolder = (DownloadHolder) holder;
        DownloadTask task = (DownloadTask) items.get(position);
        downloadHolder.title.setText(task.title);
        // The rating is hidden on every bind, so a recycled row never keeps a rating view from
        // earlier use.
        downloadHolder.rating.setVisibility(View.GONE);
        // Every row shows the same placeholder drawable, since no artwork is loaded for a
        // download.
        downloadHolder.image.setImageResource(R.drawable.placeholder_vertical);
        downloadHolder.card.setOnClickListener(new ClickHandler(15, this, downloadHolder));
        // The long-press listener gets the task captured at bind time, while the click handler
        // gets only the adapter and holder.
        downloadHolder.card.setOnLongClickListener(new LongClickListener(this, downloadHolder, task));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DownloadHolder(RowInflater.inflate(parent, R.layout.row_list_movie, parent, false));
    }
}
