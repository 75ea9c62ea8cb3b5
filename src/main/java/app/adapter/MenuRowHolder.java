/*
 * Holds the layout, logo and title views of a menu row; the constructor leaves all three fields
 * null, so they must be assigned after construction and before any binding reads them.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class MenuRowHolder extends RecyclerView.ViewHolder {
    public RelativeLayout layout;
    public ImageView logoView;
    public TextView titleView;

    public MenuRowHolder(@NonNull View itemView) {
        super(itemView);
    }
}
