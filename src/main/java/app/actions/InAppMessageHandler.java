/*
 * One class serves three interfaces, and each method casts owner and payload to different types,
 * so the pair given to the constructor must match the method that will be called. onAction deletes
 * a saved stream from the single table and from a MultiTypeAdapter's list. reload starts a stored
 * Intent from a SearchActivity. displayMessage hands a Firebase in-app message to an InAppDisplay
 * for an activity.
 */
package app.actions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks;
import com.google.firebase.inappmessaging.model.InAppMessage;

import app.adapter.SingleListViewHolder;
import helper.CacheStore;
import app.model.StreamItem;
import app.list.MultiTypeAdapter;
import app.logging.DisplayLog;
import app.messaging.InAppDisplay;
import app.ui.listeners.Callback;
import app.ui.listeners.Reloadable;
import iptvro.streambox.R;

import java.util.List;

import lantevik.streambox.activity.SearchActivity;

// The owner/payload pair decides the role: list item removal, search launch or in-app message display.
public final class InAppMessageHandler implements Reloadable, Callback, FirebaseInAppMessagingDisplay {

    public final Object owner;
    public final Object payload;

    public InAppMessageHandler(Object owner, Object payload) {
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void onAction() {
        MultiTypeAdapter adapter = (MultiTypeAdapter) owner;
        SingleListViewHolder holder = (SingleListViewHolder) payload;
        // Expects the adapter's items, helper and source to be a list of StreamItem, a CacheStore
        // and a Context. Any failure in the block below, such as a holder with no valid adapter
        // position, is swallowed, and the steps after it do not run.
        List itemsList = (List) adapter.items;
        try {
            CacheStore store = (CacheStore) adapter.helper;
            String streamId = ((StreamItem) itemsList.get(holder.getBindingAdapterPosition())).id;
            if (streamId != null) {
                try {
                    store.db.delete("single", "id=?", new String[]{streamId});
                } catch (Exception ignored) {
                }
            }
            itemsList.remove(holder.getBindingAdapterPosition());
            adapter.notifyItemRemoved(holder.getBindingAdapterPosition());
            Context context = (Context) adapter.source;
            Toast.makeText(context, context.getString(R.string.delete), Toast.LENGTH_SHORT).show();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void reload() {
        SearchActivity activity = (SearchActivity) owner;
        Intent intent = (Intent) payload;
        activity.startActivity(intent);
    }

    @Override
    public void displayMessage(InAppMessage inAppMessage, FirebaseInAppMessagingDisplayCallbacks callbacks) {
        InAppDisplay display = (InAppDisplay) owner;
        Activity activity = (Activity) payload;
        // Only one message is shown at a time: a message that arrives while activeMessage is set
        // is logged and dropped, not queued.
        if (display.activeMessage == null) {
            display.activeMessage = inAppMessage;
            display.activeCallbacks = callbacks;
            display.showActiveMessage(activity);
        } else {
            DisplayLog.debug("Active FIAM exists. Skipping trigger");
        }
    }
}
