/*
 * Caches the title text, catch-up icon and container layout of one catch-up row, each looked up
 * once by id when the holder is created so that binding can reuse them without further
 * findViewById calls.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import iptvro.streambox.R;

public final class CatchUpHolder extends RecyclerView.ViewHolder {
    public final TextView catTitle;
    public final ImageView catchUpIcon;
    public final RelativeLayout catLayout;

    public CatchUpHolder(@NonNull View itemView) {
        super(itemView);
        catTitle = itemView.findViewById(R.id.tv_cat);
        catchUpIcon = itemView.findViewById(R.id.iv_catch_up);
        catLayout = itemView.findViewById(R.id.rl_cat);
    }
}
