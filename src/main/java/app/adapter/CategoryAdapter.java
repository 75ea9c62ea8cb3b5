/*
 * Shows stream categories one per row, with a TV text view and a mobile text view in every row;
 * only the one matching the device type is visible. The selection is an index into items, set by
 * position or by category id, and each change calls notifyDataSetChanged so every row rebinds. The
 * selected row gets the select colour and, on a TV box, may also take focus. Clicks on either text
 * view go to a CategorySelectListener built from the adapter, the position and the category.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.RecyclerView;

import iptvro.streambox.R;

import app.layout.RowInflater;
import app.item.StreamCategory;

import java.util.List;

public final class CategoryAdapter extends RecyclerView.Adapter {

    /**
     * Holds the list passed to the constructor; items starts as the same reference but is not
     * final and can be reassigned, while allItems keeps the original.
     */
    public final List allItems;
    public final PositionCallback listener;
    public List items;
    public ListFilter filter;
    /**
     * -1 means no row is selected, because no bound position can equal it.
     */
    public int selectedPosition = -1;
    public final Context context;
    public final Boolean isTvBox;
    /**
     * When false, the selected row on a TV box is still highlighted but does not request focus.
     */
    public Boolean autoFocus = true;

    public CategoryAdapter(Context context, List items, PositionCallback listener) {
        super();
        this.context = context;
        this.items = items;
        this.allItems = items;
        this.listener = listener;
        this.isTvBox = DeviceUtils.isTvBox(context);
    }

    @NonNull
    public Filter getFilter() {
        // Created on the first call and reused on every later call.
        if (filter == null) {
            filter = new ListFilter(this, 1);
        }
        return filter;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * Matches by category id and stops at the first hit; if nothing matches, selectedPosition
     * keeps its previous value but all rows still rebind.
     */
    public void selectItem(String id) {
        for (int i = 0; i < items.size(); i++) {
            if (id.equals(((StreamCategory) items.get(i)).id)) {
                selectedPosition = i;
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
        StreamCategory item = (StreamCategory) items.get(position);

        viewHolder.tvText.setVisibility(Boolean.TRUE.equals(isTvBox) ? View.VISIBLE : View.GONE);
        viewHolder.mobText.setVisibility(Boolean.TRUE.equals(isTvBox) ? View.GONE : View.VISIBLE);

        // An empty name is shown as Uncategorized in both text views.
        viewHolder.tvText.setText(item.name.isEmpty() ? "Uncategorized" : item.name);

        // The last argument is 0 for the TV text view and 1 for the mobile one.
        viewHolder.tvText.setOnClickListener(new CategorySelectListener(this, position, item, 0));

        viewHolder.mobText.setText(item.name.isEmpty() ? "Uncategorized" : item.name);

        viewHolder.mobText.setOnClickListener(new CategorySelectListener(this, position, item, 1));

        // Recycled holders keep the colours and visibility from earlier binds, so both branches
        // reset all of them.
        if (selectedPosition == position) {
            viewHolder.mobText.setTextColor(ContextCompat.getColor(context, R.color.color_select));
            viewHolder.tvText.setTextColor(ContextCompat.getColor(context, R.color.color_select));
            if (Boolean.TRUE.equals(isTvBox)) {
                if (Boolean.TRUE.equals(autoFocus)) {
                    viewHolder.tvText.requestFocus();
                }
                viewHolder.mobView.setVisibility(View.GONE);
                viewHolder.tvView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mobView.setVisibility(View.VISIBLE);
                viewHolder.tvView.setVisibility(View.GONE);
            }
        } else {
            viewHolder.mobText.setTextColor(ContextCompat.getColor(context, R.color.white));
            viewHolder.mobView.setVisibility(View.GONE);

            viewHolder.tvText.setTextColor(ContextCompat.getColor(context, R.color.white));
            viewHolder.tvView.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = RowInflater.inflate(parent, R.layout.row_category, parent, false);
        return new CategoryViewHolder(view);
    }


}
