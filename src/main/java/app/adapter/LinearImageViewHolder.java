package app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.nemosofts.material.ImageHelperView;

import iptvro.streambox.R;

/**
 * Uses the same view ids as SingleListViewHolder, but the row layout is exposed as container.
 */
public final class LinearImageViewHolder extends e5.c1_2 {

    public final TextView tvName, tvUrl;
    public final LinearLayout container;
    public final ImageHelperView ivColorBg;

    public LinearImageViewHolder(final View view) {
        super(view);

        tvUrl = view.findViewById(R.id.tv_video_url);
        tvName = view.findViewById(R.id.tv_any_name);
        ivColorBg = view.findViewById(R.id.iv_color_bg);

        container = view.findViewById(R.id.ll_single_list);
    }
}
