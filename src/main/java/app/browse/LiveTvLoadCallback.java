package app.browse;

import android.view.View;

import app.adapter.CategoryAdapter;
import app.callback.ListCallback;
import app.item.StreamCategory;
import app.util.SearchTextWatcher;

import iptvro.streambox.R;

import java.util.ArrayList;

/**
 * The loads of LiveTvFragment. Mode 0 gets the categories, any other mode a page of channels.
 */
public final class LiveTvLoadCallback implements ListCallback {
    public final LiveTvFragment host;
    public final int mode;

    public LiveTvLoadCallback(LiveTvFragment host, int mode) {
        this.host = host;
        this.mode = mode;
    }

    @Override
    public void onStart() {
        // The spinner shows only while nothing is listed, so paging keeps the rows in view.
        if (mode == 0 || host.channelList.isEmpty()) {
            host.progressBar.setVisibility(View.VISIBLE);
            host.emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onListLoaded(String success, ArrayList list) {
        LiveTvFragment host = this.host;
        if (host.getActivity() == null) return;
        host.progressBar.setVisibility(View.GONE);
        switch (mode) {
            case 0 -> {
                if (success.equals("1") && !list.isEmpty()) {
                    host.categoryList.clear();
                    host.categoryList.add(new StreamCategory("01", host.getString(R.string.favourite)));
                    host.categoryList.add(new StreamCategory("02", host.getString(R.string.recently)));
                    host.categoryList.add(new StreamCategory("03", host.getString(R.string.recently_add)));
                    host.categoryList.addAll(list);
                    host.categoryAdapter = new CategoryAdapter(host.requireActivity(), host.categoryList, new ChannelSelectListener(host, 1));
                    host.categoryRecycler.setAdapter(host.categoryAdapter);
                    host.searchInput.addTextChangedListener(new SearchTextWatcher(host.categoryAdapter, 0));
                    // The first panel category, after the three fixed ones.
                    host.selectedPosition = -1;
                    new ChannelSelectListener(host, 1).onPositionSelected(3);
                } else {
                    host.emptyView.setVisibility(View.VISIBLE);
                }
            }
            default -> {
                // A page that arrives after the category changed is dropped.
                if (Boolean.TRUE.equals(host.reloadPending)) return;
                if (success.equals("1") && !list.isEmpty()) {
                    host.channelList.addAll(list);
                    host.page = host.page + 1;
                    host.showChannels();
                } else {
                    // An empty page ends the category; a failed one can be tried again.
                    host.isOver = success.equals("1");
                    if (host.channelList.isEmpty()) {
                        host.emptyView.setVisibility(View.VISIBLE);
                    }
                }
                host.searching = false;
            }
        }
    }
}
