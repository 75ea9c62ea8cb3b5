/*
 * Shows catch-up categories as rows inflated from row_cat_catch_up, each with the category name
 * and, when enabled, a folder icon. Each bind attaches a fresh ClickHandler carrying this adapter
 * and the bound category. items and itemList start as the same list; counting and binding read
 * only items.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import iptvro.streambox.R;

import java.util.ArrayList;
import java.util.List;

import app.clicks.ClickHandler;
import app.item.StreamCategory;

/**
 * Every element of items must be a StreamCategory, or binding throws ClassCastException.
 */
public final class CatchUpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final OnItemClickCallback clickListener;
    public final List<?> itemList;
    public ListFilter selectedItem;
    public List<?> items;
    /**
     * Fixed for the adapter's life, so all rows either get the folder icon or keep the layout's
     * own image.
     */
    public final boolean showFolderIcon;

    public CatchUpAdapter(boolean showFolderIcon, ArrayList<?> items, OnItemClickCallback clickListener) {
        this.showFolderIcon = showFolderIcon;
        // Both fields point at one list instance; reassigning items later leaves itemList on the
        // original list.
        this.items = items;
        this.itemList = items;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Safe only because onCreateViewHolder always creates a CatchUpCategoryHolder.
        CatchUpCategoryHolder categoryHolder = (CatchUpCategoryHolder) holder;
        StreamCategory category = (StreamCategory) items.get(position);

        categoryHolder.categoryName.setText(category.name);

        if (showFolderIcon) {
            categoryHolder.catchUpIcon.setImageResource(R.drawable.ic_folders);
        }

        // Built per bind so the listener holds the category now at this position, not one from an
        // earlier use of the recycled row.
        categoryHolder.categoryLayout.setOnClickListener(new ClickHandler(10, this, category));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_cat_catch_up, parent, false);
        return new CatchUpCategoryHolder(view);
    }
}
