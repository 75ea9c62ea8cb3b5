/*
 * Holds a horizontal logo row; HomeAdapter assigns and configures the inner RecyclerView after
 * construction.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


public final class CategoryRowHolder extends RecyclerView.ViewHolder {
    public RecyclerView categoryList;

    public CategoryRowHolder(View view) {
        super(view);
    }
}
