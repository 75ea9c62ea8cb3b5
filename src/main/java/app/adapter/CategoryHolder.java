/*
 * Holds a nested RecyclerView, an icon view and a title view for a category row; the constructor
 * looks none of them up, so each field stays null until it is assigned after construction.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.nemosofts.material.IconTextView;
import androidx.recyclerview.widget.RecyclerView;

public final class CategoryHolder extends RecyclerView.ViewHolder {
    public RecyclerView recyclerView;
    public IconTextView iconView;
    public TextView titleView;

    public CategoryHolder(@NonNull View itemView) {
        super(itemView);
    }
}
