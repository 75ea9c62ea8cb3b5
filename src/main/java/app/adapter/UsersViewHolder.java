package app.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.nemosofts.material.ImageHelperView;

import iptvro.streambox.R;

/**
 * ItemClickListener2 and LongClickHandler read holder.b() from this holder when a row is clicked
 * or long-pressed.
 */
public final class UsersViewHolder extends e5.c1_2 {

    public final TextView tvName, tvLogo, tvSub;
    public final RelativeLayout rlBg, rlList;
    public final ImageHelperView ivColorBg;

    public UsersViewHolder(final View view) {
        super(view);

        tvName = view.findViewById(R.id.tv_users_list);
        tvLogo = view.findViewById(R.id.tv_users_logo);
        tvSub = view.findViewById(R.id.tv_users_list_sub);
        ivColorBg = view.findViewById(R.id.iv_color_bg);

        rlBg = view.findViewById(R.id.rl_users_bg);
        rlList = view.findViewById(R.id.rl_users_list);
    }
}
