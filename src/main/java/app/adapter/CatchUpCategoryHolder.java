/*
 * Holds one catch-up category row's name text, catch-up icon and layout, each found by id once
 * when the holder is built, so binding can reuse them without searching the row again.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import iptvro.streambox.R;

public final class CatchUpCategoryHolder extends RecyclerView.ViewHolder {

    public final TextView categoryName;
    public final ImageView catchUpIcon;
    public final RelativeLayout categoryLayout;

    public CatchUpCategoryHolder(View view) {
        super(view);

        categoryName = view.findViewById(R.id.tv_cat);
        catchUpIcon = view.findViewById(R.id.iv_catch_up);
        categoryLayout = view.findViewById(R.id.rl_cat);
    }

}
