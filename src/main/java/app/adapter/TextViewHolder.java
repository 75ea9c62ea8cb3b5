/*
 * Holds two text views for a row; both stay null until assigned after construction.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TextViewHolder extends RecyclerView.ViewHolder {

    public TextView primaryText, secondaryText;

    public TextViewHolder(View view) {
        super(view);
    }
}
