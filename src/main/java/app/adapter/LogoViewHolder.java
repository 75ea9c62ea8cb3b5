/*
 * Holds a row's title and logo views; both stay null until the creating adapter assigns them.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class LogoViewHolder extends RecyclerView.ViewHolder {

    public TextView title;
    public ImageView logo;

    public LogoViewHolder(View view) {
        super(view);
    }
}
