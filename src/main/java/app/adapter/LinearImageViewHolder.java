/*
 * Caches the name and URL texts, the coloured background image and the container layout of a
 * single list row, each found by id once per holder. It uses the same view ids as
 * SingleListViewHolder.
 */
package app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.nemosofts.material.ImageHelperView;
import androidx.recyclerview.widget.RecyclerView;

import iptvro.streambox.R;

public final class LinearImageViewHolder extends RecyclerView.ViewHolder {

    public final TextView nameText, urlText;
    public final LinearLayout container;
    public final ImageHelperView colorBg;

    public LinearImageViewHolder(final View view) {
        super(view);

        urlText = view.findViewById(R.id.tv_video_url);
        nameText = view.findViewById(R.id.tv_any_name);
        colorBg = view.findViewById(R.id.iv_color_bg);

        // The container is the row's outer layout, the view a caller would attach touch handling
        // to.
        container = view.findViewById(R.id.ll_single_list);
    }
}
