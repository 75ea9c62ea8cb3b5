/*
 * Shows channel entries in a RecyclerView, each row with the channel name and its logo loaded from
 * a URL; rows come from one layout whose views are placed into a LogoViewHolder, then bound by
 * position from the list passed in.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import app.model.Channel;
import app.layout.RowInflater;

import iptvro.streambox.R;

import java.util.List;

public final class EpgLogoAdapter extends RecyclerView.Adapter {

    /**
     * Held as given, not copied; each element must be a Channel or binding throws
     * ClassCastException.
     */
    public final List items;

    public EpgLogoAdapter(List items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        LogoViewHolder holder = (LogoViewHolder) viewHolder;
        Channel item = (Channel) items.get(position);

        holder.title.setText(item.name);

        // Any exception while setting the image is swallowed, leaving the already bound title in
        // place.
        try {
            String epgIconString = item.logo;
            // A null, empty or whitespace-only logo skips the network load and shows a fixed
            // drawable.
            if (epgIconString == null || epgIconString.trim().isEmpty()) {
                holder.logo.setImageResource(R.drawable.bg_card_item_load);
            } else {
                // Loads and center-crops to 300 by 300 pixels, showing a colour while loading and
                // if the load fails.
                Picasso.get().load(epgIconString)
                        .resize(300, 300)
                        .centerCrop()
                        .placeholder(R.color.bg_color_load)
                        .error(R.color.bg_color_load)
                        .into(holder.logo,null);
            }
        } catch (Exception ignore) {}
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = RowInflater.inflate(parent, R.layout.row_epg_logo, parent, false);
        LogoViewHolder itemHolder = new LogoViewHolder(view);
        // The holder's constructor leaves these fields null, so they are filled here.
        itemHolder.logo = view.findViewById(R.id.iv_epg_logo);
        itemHolder.title = view.findViewById(R.id.iv_epg_title);
        return itemHolder;
    }
}
