/*
 * Caches the title, logo, trailing image and container layout of a list row, so an adapter can
 * fill and wire them without repeated findViewById lookups.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import iptvro.streambox.R;

public final class ListHolder extends RecyclerView.ViewHolder {
    public final ImageView listLogo;
    public final ImageView moreImage;
    public final LinearLayout loginListLayout;
    public final TextView listTitle;

    /**
     * A missing id in the inflated layout leaves the matching field null.
     */
    public ListHolder(View view) {
        super(view);
        listTitle = view.findViewById(R.id.iv_list_title);
        listLogo = view.findViewById(R.id.iv_list_logo);
        moreImage = view.findViewById(R.id.iv_more);
        loginListLayout = view.findViewById(R.id.rl_login_list);
    }
}
