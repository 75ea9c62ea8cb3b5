/*
 * Binds each EpgEvent in events to a row_tab_epg_full row held by an EpgFullHolder, filling in the
 * title, the time range and the archive status. callback is kept as a public field and links the
 * adapter to the catch-up guide screen.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.nemosofts.utils.EncrypterUtils;
import androidx.recyclerview.widget.RecyclerView;

import app.actions.TabEpgListener;
import app.clicks.ClickHandler;
import app.item.EpgEvent;
import app.layout.RowInflater;

import iptvro.streambox.R;

import java.util.List;

/**
 * Programmes of the catch-up guide. A programme with status 1 is marked as playable from the
 * archive; a click goes to ClickHandler 9.
 */
public final class EpgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A raw List whose elements must be EpgEvent objects, because onBindViewHolder casts each one.
     */
    public final List events;
    public final TabEpgListener callback;

    public EpgAdapter(List events, TabEpgListener callback) {
        this.events = events;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        EpgFullHolder epgHolder = (EpgFullHolder) holder;
        EpgEvent event = (EpgEvent) events.get(position);
        // The title is stored Base64-encoded and is decoded again on each bind.
        epgHolder.epgTitle.setText(EncrypterUtils.decodeBase64(event.title));
        // Start and end are shown as stored, joined by a spaced dash, so start "a" and end "b"
        // show as "a - b".
        epgHolder.epgDate.setText(event.start + " - " + event.end);
        // Exactly one of activeText and noneText is visible: status 1 shows activeText, and any
        // other value, such as 0, shows noneText.
        epgHolder.activeText.setVisibility(event.status == 1 ? View.VISIBLE : View.GONE);
        epgHolder.noneText.setVisibility(event.status == 1 ? View.GONE : View.VISIBLE);
        epgHolder.tabLayout.setOnClickListener(new ClickHandler(9, this, epgHolder));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EpgFullHolder(RowInflater.inflate(parent, R.layout.row_tab_epg_full, parent, false));
    }
}
