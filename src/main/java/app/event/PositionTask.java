package app.event;

import app.adapter.RowAdapter;
import app.item.Profile;
import app.ui.listeners.Callback;

import helper.CacheStore;

/**
 * Action 4: the confirmed delete of a saved login in the profile list. The login is removed from
 * the store kept by the adapter and its row from the list.
 */
public final class PositionTask implements Callback {

    public final RowAdapter adapter;
    public final int position;
    public final int action;

    public PositionTask(RowAdapter adapter, int position, int action) {
        this.adapter = adapter;
        this.position = position;
        this.action = action;
    }

    @Override
    public void onAction() {
        ((CacheStore) adapter.tvFlag).removeUser((Profile) adapter.items.get(position));
        adapter.items.remove(position);
        adapter.notifyItemRemoved(position);
    }
}
