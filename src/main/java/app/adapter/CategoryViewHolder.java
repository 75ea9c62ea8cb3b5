/*
 * Caches two text-and-view pairs from a category row, looked up once by id so binding code reads
 * fields instead of searching the view tree.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import iptvro.streambox.R;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {

    public final TextView mobText, tvText;
    public final View mobView, tvView;

    public CategoryViewHolder(final View view) {
        super(view);

        mobText = view.findViewById(R.id.tv_cat_mob);
        mobView = view.findViewById(R.id.vw_cat_mob);
        tvText = view.findViewById(R.id.tv_cat_tv);
        tvView = view.findViewById(R.id.vw_cat_tv);
    }
}
