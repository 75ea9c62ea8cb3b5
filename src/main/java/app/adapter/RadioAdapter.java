/*
 * Binds each Channel in items to a row_radio card held by a RadioHolder. On every bind it loads
 * the channel logo with Picasso and puts a new ClickHandler on the card.
 */
package app.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import app.clicks.ClickHandler;
import app.layout.RowInflater;
import app.listener.ClickAdapter;
import app.model.Channel;

import iptvro.streambox.R;

import java.util.List;

/**
 * Radio channels as logo cards; a click goes to ClickHandler 23, which plays the channel on the
 * owner RadioActivity.
 */
public final class RadioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final List items;
    /**
     * Stored for the click path; none of the adapter's own methods call it.
     */
    public final ClickAdapter clickListener;

    public RadioAdapter(List items, ClickAdapter clickListener) {
        this.items = items;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RadioHolder radioHolder = (RadioHolder) holder;
        Channel channel = (Channel) items.get(position);
        // A null or empty logo gets the loading drawable directly, so Picasso is never given an
        // empty path.
        if (channel.logo == null || channel.logo.isEmpty()) {
            radioHolder.image.setImageResource(R.drawable.bg_card_item_load);
        } else {
            // The same drawable is the placeholder while loading and the fallback when loading
            // fails, so a failed logo looks the same as a missing one.
            Picasso.get().load(channel.logo)
                    .placeholder(R.drawable.bg_card_item_load)
                    .error(R.drawable.bg_card_item_load)
                    .into(radioHolder.image);
        }
        radioHolder.card.setOnClickListener(new ClickHandler(23, this, radioHolder));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RadioHolder(RowInflater.inflate(parent, R.layout.row_radio, parent, false));
    }
}
