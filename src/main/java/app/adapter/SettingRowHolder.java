package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds a settings row. Its fields stay null until whoever creates the holder looks up the views
 * and assigns them.
 */
public final class SettingRowHolder extends RecyclerView.ViewHolder {

    public RelativeLayout container;
    public TextView nameText;
    public ImageView logoImage;

    public SettingRowHolder(View view) {
        super(view);
    }
}
