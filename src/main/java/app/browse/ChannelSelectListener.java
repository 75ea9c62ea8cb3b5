/*
 * Reacts to selections on a LiveTvFragment, with the type given at construction choosing the
 * behavior. For type 1 it stores the new category and its id, cancels any running load, marks a
 * reload pending, and empties and redraws the channel list. It then derives a filter type from the
 * id and posts a DelayedTask to reload from page one. Other types hand the position to
 * host.selectionListener. openPlayer copies the channel list into the static PlaybackQueue before
 * starting ExoPlayerLiveActivity.
 */
package app.browse;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PositionCallback;
import app.player.PlaybackQueue;
import app.listener.ChannelListener;
import app.ui.listeners.Reloadable;
import app.util.BaseTask;

import lantevik.streambox.activity.ExoPlayerLiveActivity;

public final class ChannelSelectListener implements ChannelListener, PositionCallback, Reloadable {
    public final int type;
    public final LiveTvFragment host;

    public ChannelSelectListener(LiveTvFragment host, int type) {
        this.type = type;
        this.host = host;
    }

    @Override
    public final void onPositionSelected(int position) {
        LiveTvFragment host = this.host;
        switch (this.type) {
            case 1: {
                // Reselecting the current position, or picking one out of range, is ignored; with
                // 5 categories, positions 0 to 4 pass and 5 or -1 do nothing.
                if (host.selectedPosition != position && position >= 0 && position < host.categoryList.size()) {
                    host.selectedPosition = position;
                    host.categoryId = host.categoryList.get(position).id;
                    host.categoryAdapter.setSelectedPosition(position);
                    // Any load still running for the old category is cancelled before the list is
                    // cleared.
                    BaseTask loadTask = host.loadTask;
                    if (loadTask != null) {
                        loadTask.cancel();
                    }
                    host.reloadPending = Boolean.TRUE;
                    if (!host.channelList.isEmpty()) {
                        host.channelList.clear();
                    }
                    RecyclerView.Adapter itemAdapter = host.channelAdapter;
                    if (itemAdapter != null) {
                        itemAdapter.notifyDataSetChanged();
                    }

                    // Special category ids select their own filter type
                    int filterType = 0;
                    if (host.categoryList != null) {
                        String id = host.categoryList.get(position).id;
                        // A null id throws NullPointerException here, before the switch.
                        id.getClass();
                        switch (id) {
                            case "01": {
                                filterType = 1;
                                break;
                            }
                            case "02": {
                                filterType = 2;
                                break;
                            }
                            case "03": {
                                filterType = 3;
                                break;
                            }
                        }
                    }
                    // Only filterType 0 lets ScrollPaginationListener request more pages for this
                    // fragment, so categories with id 01, 02 or 03 turn paging off.
                    host.filterType = filterType;
                    // The zero-delay post runs on the main thread after this callback returns;
                    // DelayedTask type 1 clears the paging flags and loads page 1.
                    new Handler(Looper.getMainLooper()).postDelayed(new DelayedTask(this.host, 1), 0L);
                }
                return;
            }
            default: {
                host.selectionListener.handlePosition(position);
                return;
            }
        }
    }

    @Override
    public final void reload() {
        this.host.refreshData();
    }

    @Override
    public final void openPlayer(int position) {
        // PlaybackQueue holds static fields; its list is cleared and refilled from the fragment's
        // list, so later clearing of channelList does not empty it.
        PlaybackQueue.position = position;
        PlaybackQueue.channels.clear();
        PlaybackQueue.channels.addAll(this.host.channelList);
        Intent intent = new Intent(this.host.requireActivity(), ExoPlayerLiveActivity.class);
        this.host.startActivity(intent);
    }
}
