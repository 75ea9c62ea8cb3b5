package app.adapter;

import android.view.View;

import app.actions.DispatchingCallback;

/**
 * Every type takes the same path. The position is read at click time, not when the listener is
 * built.
 */
public final class ProfileClickListener implements View.OnClickListener {
    public final int type;
    public final RowAdapter owner;
    public final UsersViewHolder holder;

    public ProfileClickListener(RowAdapter owner, UsersViewHolder holder, int type) {
        this.type = type;
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (type){
            case 0:
                ((DispatchingCallback) owner.listener).openItem(holder.getBindingAdapterPosition());
                break;
            default:
                ((DispatchingCallback) owner.listener).openItem(holder.getBindingAdapterPosition());
        }
    }
}
