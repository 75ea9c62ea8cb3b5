/*
 * Binds either live channel cards or a single-choice list of options, chosen once by which
 * constructor is used. In mode 0 each Channel gets a square card whose poster is loaded through
 * Picasso, with a placeholder as fallback. In mode 1 each Option gets a radio button that is
 * checked, and on a TV box focused, when its id equals the stored selected id. Both modes pass
 * clicks to ClickHandler along with this adapter and the holder.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import iptvro.streambox.R;

import app.clicks.ClickHandler;
import app.layout.RowInflater;
import app.model.Channel;
import app.model.Option;

import java.util.ArrayList;
import java.util.List;

/**
 * One adapter with two row types, fixed by the constructor. The mode decides the holder, the
 * binding, and how columnWidth and extra are read.
 */
public final class ListAdapter extends RecyclerView.Adapter {

    public final List items;
    // Column width in mode 0, selected option id in mode 1
    public int columnWidth;
    // Item listener in mode 0, TV-box flag in mode 1
    public final Object extra;

    // 0: live channel cards, 1: radio button options
    public final int mode;

    public ListAdapter(Context context, ArrayList items, PositionCallback listener) {
        super();
        mode = 0;
        this.items = items;
        this.extra = listener;
        // The column count is 8 on a TV box and 7 otherwise; the result also becomes the side
        // length of each square card.
        this.columnWidth = DeviceUtils.getColumnWidth(context, DeviceUtils.isTvBox(context) ? 8 : 7, 0);
        // Only mode 0 enables stable ids, and getItemId then returns the position itself as the
        // id.
        setHasStableIds(true);
    }

    public ListAdapter(Context context, ArrayList items, int selectedId) {
        super();
        mode = 1;
        this.items = items;
        // Mode 1 compares this value with each option id during binding and never uses it as a
        // width.
        this.columnWidth = selectedId;
        this.extra = DeviceUtils.isTvBox(context);
    }

    @Override
    public long getItemId(int position) {
        return mode == 0 ? position : super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        // Both branches return the size of the same list.
        return mode == 0 ? items.size() : ((ArrayList) items).size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        switch (mode) {
            case 0:
                LiveCardHolder viewHolder = (LiveCardHolder) holder;
                final Channel channel = (Channel) items.get(position);

                // An empty name hides the title instead of leaving a blank line.
                if (channel.name.isEmpty()) {
                    viewHolder.titleView.setVisibility(View.GONE);
                } else {
                    viewHolder.titleView.setText(channel.name);
                    viewHolder.titleView.setVisibility(View.VISIBLE);
                }

                // Live cards never show the rating star row.
                viewHolder.starLayout.setVisibility(View.GONE);

                // Any exception while starting the load falls back to the live placeholder, the
                // same image shown while loading and on error.
                try {
                    if (channel.logo == null || channel.logo.isEmpty()) {
                        viewHolder.posterView.setImageResource(R.drawable.placeholder_live);
                    } else {
                        RequestCreator request = Picasso.get().load(channel.logo);
                        request.placeholder(R.drawable.placeholder_live);
                        request.error(R.drawable.placeholder_live);
                        request.into(viewHolder.posterView, null);
                    }
                } catch (Exception e) {
                    viewHolder.posterView.setImageResource(R.drawable.placeholder_live);
                }

                viewHolder.cardView.setOnClickListener(new ClickHandler(11, this, viewHolder));

                break;
            case 1:
                RadioButtonHolder radioHolder = (RadioButtonHolder) holder;

                final Option option = (Option) ((ArrayList) items).get(position);
                radioHolder.button.setText(option.name);
                // Each option whose id equals the stored selection is checked; if none matches, no
                // button is checked.
                radioHolder.button.setChecked(columnWidth == option.id);

                // In mode 1, extra holds the TV-box flag; Boolean.TRUE.equals is false for null or
                // any non-Boolean value.
                if (Boolean.TRUE.equals(extra)) {
                    if (columnWidth == option.id) {
                        radioHolder.button.requestFocus();
                    }
                }

                radioHolder.button.setOnClickListener(new ClickHandler(24, this, radioHolder));

                break;
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (mode) {
            case 0:
                View view = RowInflater.inflate(parent, R.layout.row_list_live, parent, false);
                return new LiveCardHolder(view, columnWidth);
            // Every mode other than 0 gets radio button rows.
            default:
                View radioView = RowInflater.inflate(parent, R.layout.row_radio_button, parent, false);
                return new RadioButtonHolder(radioView);
        }
    }
}
