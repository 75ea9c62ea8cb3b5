package app.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class CategoryListHolder extends RecyclerView.ViewHolder {
    public RecyclerView categoryList;

    /**
     * categoryList is not set here. It stays null until the caller assigns it.
     */
    public CategoryListHolder(@NonNull View itemView) {
        super(itemView);
    }
}
