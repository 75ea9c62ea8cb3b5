package app.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import iptvro.streambox.R;

/**
 * A row of the player's settings list (exo_styled_settings_list_item): the row itself, its name,
 * its description and its icon.
 */
public final class SettingsItemHolder extends RecyclerView.ViewHolder {
    public final View container;
    public final TextView nameText;
    public final TextView subText;
    public final ImageView iconView;

    public SettingsItemHolder(SurfaceHolder surface, View view) {
        super(view);
        container = view;
        nameText = view.findViewById(R.id.exo_main_text);
        subText = view.findViewById(R.id.exo_sub_text);
        iconView = view.findViewById(R.id.exo_icon);
    }
}
