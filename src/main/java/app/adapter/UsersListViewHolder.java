/*
 * Caches the name label and the row layout of a users list entry, each looked up by id once per
 * holder.
 */
package app.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import iptvro.streambox.R;

public final class UsersListViewHolder extends RecyclerView.ViewHolder {

    public final TextView tvName;
    public final RelativeLayout rlList;

    public UsersListViewHolder(final View view) {
        super(view);

        tvName = view.findViewById(R.id.tv_users_name);
        rlList = view.findViewById(R.id.rl_users_list);
    }
}
