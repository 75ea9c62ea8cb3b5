package app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.nemosofts.material.ImageHelperView;

import iptvro.streambox.R;

/**
 * Views are found once per holder, so binding does not repeat findViewById.
 */
public final class SingleListViewHolder extends e5.c1_2 {

    public final TextView tvName, tvUrl;
    public final LinearLayout llSingleList;
    public final ImageHelperView ivColorBg;

    public SingleListViewHolder(final View view) {

        super(view);

        tvUrl = view.findViewById(R.id.tv_video_url);
        tvName = view.findViewById(R.id.tv_any_name);
        ivColorBg = view.findViewById(R.id.iv_color_bg);

        llSingleList = view.findViewById(R.id.ll_single_list);
    }
}
