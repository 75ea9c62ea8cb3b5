/*
 * Caches the name and URL texts, the coloured background image and the container of a single list
 * row. LongClickHandler uses this holder for its non-user long-press type.
 */
package app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.nemosofts.material.ImageHelperView;
import androidx.recyclerview.widget.RecyclerView;

import iptvro.streambox.R;

public final class SingleListViewHolder extends RecyclerView.ViewHolder {

    public final TextView nameText, urlText;
    public final LinearLayout container;
    public final ImageHelperView colorBg;

    public SingleListViewHolder(final View view) {

        super(view);

        urlText = view.findViewById(R.id.tv_video_url);
        nameText = view.findViewById(R.id.tv_any_name);
        colorBg = view.findViewById(R.id.iv_color_bg);

        container = view.findViewById(R.id.ll_single_list);
    }
}
