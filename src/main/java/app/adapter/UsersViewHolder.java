/*
 * Caches the views of a user row: three text views, a coloured image and two layouts. Each is
 * found by id once per holder, so binding code only sets values and listeners.
 */
package app.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.nemosofts.material.ImageHelperView;
import androidx.recyclerview.widget.RecyclerView;

import iptvro.streambox.R;

/**
 * ProfileClickListener and LongClickHandler read the position of this holder when a row is clicked
 * or long-pressed.
 */
public final class UsersViewHolder extends RecyclerView.ViewHolder {

    public final TextView usersNameText, usersLogoText, usersSubText;
    /**
     * bgLayout and listLayout are separate views, so the background and the list body can be
     * styled or made clickable independently.
     */
    public final RelativeLayout bgLayout, listLayout;
    public final ImageHelperView colorBg;

    public UsersViewHolder(final View view) {
        super(view);

        usersNameText = view.findViewById(R.id.tv_users_list);
        usersLogoText = view.findViewById(R.id.tv_users_logo);
        usersSubText = view.findViewById(R.id.tv_users_list_sub);
        colorBg = view.findViewById(R.id.iv_color_bg);

        bgLayout = view.findViewById(R.id.rl_users_bg);
        listLayout = view.findViewById(R.id.rl_users_list);
    }
}
