/*
 * Handles a tap on one list row by running one of two actions chosen by the action type fixed at
 * construction. Type 0 plays a single stream: after a connectivity check it records the login type
 * in shared preferences and opens the player with that stream's name and URL. Every other type
 * signs in with a saved device account by running a login task that reports to a device sign-in
 * callback. Both actions read their data from the owning activity's list at the stored position,
 * and both stop at a toast when offline.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.NetworkUtils;
import androidx.recyclerview.widget.RecyclerView;

import iptvro.streambox.R;

import java.util.List;

import app.actions.DispatchingCallback;
import app.listener.ClickAdapter;
import app.device.DeviceSignInCallback;
import app.list.MultiTypeAdapter;
import app.model.DeviceItem;
import app.model.StreamItem;
import app.util.ApiUtils;
import data.ApiClient;
import app.task.LoginTask;

import lantevik.streambox.activity.ExoPlayerActivity;
import lantevik.streambox.activity.SignInDeviceActivity;
import lantevik.streambox.activity.SingleStreamActivity;

/**
 * One listener per bound row. Type 0 needs a MultiTypeAdapter whose extras is a
 * DispatchingCallback with a SingleListViewHolder. Any other type needs a SectionAdapter with a
 * UsersListViewHolder. A mismatch throws ClassCastException on click.
 */
public final class ItemClickListener implements View.OnClickListener {

    private static final int TYPE_STREAMS = 0;

    public final RecyclerView.Adapter adapter;
    public final RecyclerView.ViewHolder holder;
    /**
     * Row position captured when the listener is built; both actions use it to index the
     * activity's own list, not the adapter's list.
     */
    public final int position;

    public final int actionType;

    public ItemClickListener(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int position, int actionType) {
        this.actionType = actionType;
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Type 0 is the stream action; any other value, negative ones included, falls through to
        // the device sign-in action.
        switch (actionType) {
            case TYPE_STREAMS: {
                MultiTypeAdapter streamAdapter = (MultiTypeAdapter) adapter;
                RecyclerView.ViewHolder streamHolder = (SingleListViewHolder) holder;
                DispatchingCallback callback = (DispatchingCallback) streamAdapter.extras;
                // the clicked item is looked up, but the activity resolves the stream by position
                StreamItem clicked = (StreamItem) ((List) streamAdapter.items).get(streamHolder.getAbsoluteAdapterPosition());
                SingleStreamActivity activity = (SingleStreamActivity) callback.target;
                // The offline check comes first, so no preferences are written and no activity is
                // started without a connection.
                if (!NetworkUtils.isConnected(activity)) {
                    Toasty.makeText(activity, activity.getString(R.string.err_internet_not_connected), 0);
                } else {
                    new ApiClient(activity);
                    // Marks this session as a single stream in the app's private preferences
                    // before the player starts; apply writes to disk asynchronously.
                    SharedPreferences.Editor editor = activity.getSharedPreferences("APPLICATION_ID_sp_streambox5", Context.MODE_PRIVATE)
                            .edit();
                    editor.putString("login_type", "single_stream");
                    editor.apply();
                    Intent intent = new Intent(activity, ExoPlayerActivity.class);
                    intent.putExtra("player_type", "single");
                    // Name and URL both come from the activity's stream list at the stored
                    // position, so that list must hold more than position items.
                    intent.putExtra("video_name", ((StreamItem) activity.streamList.get(position)).name);
                    intent.putExtra("video_url", ((StreamItem) activity.streamList.get(position)).url);
                    activity.startActivity(intent);
                }
                break;
            }
            default: {
                SectionAdapter deviceAdapter = (SectionAdapter) adapter;
                RecyclerView.ViewHolder deviceHolder = (UsersListViewHolder) holder;
                ClickAdapter clickHandler = (ClickAdapter) deviceAdapter.listener;
                // the clicked item is looked up, but the activity resolves the device by position
                DeviceItem clicked = (DeviceItem) deviceAdapter.items.get(deviceHolder.getAbsoluteAdapterPosition());
                SignInDeviceActivity activity = (SignInDeviceActivity) clickHandler.owner;
                DeviceItem device = (DeviceItem) activity.deviceUsers.get(position);
                if (!NetworkUtils.isConnected(activity)) {
                    Toast.makeText(activity, activity.getString(R.string.err_internet_not_connected), Toast.LENGTH_SHORT).show();
                } else {
                    // Host, user name and password all come from the selected device entry; the
                    // task starts here and reports back through the callback.
                    new LoginTask(new DeviceSignInCallback(activity, device), device.dnsBase,
                            ApiUtils.buildLoginRequest(device.userName, device.userPassword)).execute();
                }
                break;
            }
        }
    }
}
