/*
 * Handles long presses on list rows. Types 0 and 1 treat the adapter as a RowAdapter and the
 * holder as a UsersViewHolder. They read the row position at press time and show a DialogHelper
 * dialog built around a PositionTask. Any other type treats them as a MultiTypeAdapter and a
 * SingleListViewHolder and shows the dialog with an InAppMessageHandler.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.actions.InAppMessageHandler;
import app.event.PositionTask;
import app.list.MultiTypeAdapter;
import app.ui.listeners.DialogHelper;

public final class LongClickHandler implements View.OnLongClickListener {
    public final RecyclerView.Adapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final int type;

    public LongClickHandler(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int type) {
        this.type = type;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        switch (type) {
            case 0: {
                RowAdapter adapter = (RowAdapter) this.adapter;
                // The position is read at press time, so it matches the row's current place even
                // after the list changed.
                int position = ((UsersViewHolder) holder).getBindingAdapterPosition();
                DialogHelper.show(adapter.context, new PositionTask(adapter, position, 4));
                break;
            }
            case 1: {
                RowAdapter adapter = (RowAdapter) this.adapter;
                int position = ((UsersViewHolder) holder).getBindingAdapterPosition();
                DialogHelper.show(adapter.context, new PositionTask(adapter, position, 4));
                break;
            }
            default:
                MultiTypeAdapter streamAdapter = (MultiTypeAdapter) this.adapter;
                SingleListViewHolder streamHolder = (SingleListViewHolder) holder;
                DialogHelper.show((Context) streamAdapter.source, new InAppMessageHandler(streamAdapter, streamHolder));
        }

        // Returns false, so the long press is reported as not consumed even though the dialog was
        // shown.
        return false;
    }
}
