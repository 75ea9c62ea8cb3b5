package app.browse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import animation.ListItemAnimator;

import app.adapter.CategoryAdapter;
import app.adapter.ListAdapter;
import app.item.StreamCategory;
import app.model.Channel;
import app.task.DownloadDataTask;
import app.task.StreamListTask;
import app.util.BaseTask;

import data.ApiClient;

import iptvro.streambox.R;

import java.util.ArrayList;

import provider.ProviderAdapter;

import task.LiveListTask;

/**
 * Live TV page of the homes: the panel's categories, after the fixed favourite, recent and
 * recently added ones, and the channels of the chosen category, loaded a page at a time as the
 * list scrolls. A channel opens the live player.
 */
public class LiveTvFragment extends Fragment {

    public final ArrayList<StreamCategory> categoryList = new ArrayList<>();
    public final ArrayList<Channel> channelList = new ArrayList<>();
    public CategoryAdapter categoryAdapter;
    public ListAdapter channelAdapter;
    public ProviderAdapter selectionListener;
    public BaseTask loadTask;
    public RecyclerView categoryRecycler, channelRecycler;
    public ProgressBar progressBar;
    public View emptyView;
    public EditText searchInput;
    public String categoryId = "0";
    /** -1 until the first category is chosen. filterType is 1 to 3 for the fixed categories. */
    public int selectedPosition = -1, filterType = 0, page = 1;
    public Boolean reloadPending = false, isOver = false, searching = false;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_live_tv, container, false);

        categoryRecycler = root.findViewById(R.id.rv_cat);
        channelRecycler = root.findViewById(R.id.rv);
        progressBar = root.findViewById(R.id.pb);
        emptyView = root.findViewById(R.id.fl_empty);
        searchInput = root.findViewById(R.id.edt_search);

        selectionListener = new ProviderAdapter(requireActivity(), new ChannelSelectListener(this, 2)::openPlayer);
        emptyView.setOnClickListener(new ClickDispatcher(this, 0));
        searchInput.setOnEditorActionListener(new EditorActionDispatcher(this, 0));

        categoryRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        categoryRecycler.setItemAnimator(new ListItemAnimator());

        // Six columns on a TV box, five otherwise, as on the Live TV screen.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), DeviceUtils.isTvBox(requireContext()) ? 6 : 5);
        channelRecycler.setLayoutManager(gridLayoutManager);
        channelRecycler.setItemAnimator(new ListItemAnimator());
        channelRecycler.addOnScrollListener(new ScrollPaginationListener(this, gridLayoutManager, 0));

        refreshData();
        return root;
    }

    /**
     * Loads the categories again; the first panel category is then chosen. The first time, as the
     * movies page does, the panel's channels are downloaded with them (json_live, date_tv).
     */
    public final void refreshData() {
        if (new ApiClient(requireContext()).getValue("date_tv").isEmpty()) {
            new DownloadDataTask(requireActivity(), new LiveTvLoadCallback(this, 0), 3).execute();
        } else {
            new StreamListTask(requireActivity(), 1, new LiveTvLoadCallback(this, 0)).execute();
        }
    }

    /** Loads the next page of the chosen category. */
    public final void loadData() {
        loadTask = new LiveListTask(requireActivity(), page, categoryId, filterType, new LiveTvLoadCallback(this, 1));
        loadTask.execute();
    }

    /** The empty view's retry: the categories when none came, else the page that failed. */
    public final void retryLoad() {
        if (categoryList.isEmpty()) {
            refreshData();
        } else {
            loadData();
        }
    }

    /** Shows the channels listed so far, building the list's adapter the first time. */
    public final void showChannels() {
        if (channelAdapter == null) {
            channelAdapter = new ListAdapter(requireActivity(), channelList, new ChannelSelectListener(this, 0));
            channelRecycler.setAdapter(channelAdapter);
        } else {
            channelAdapter.notifyDataSetChanged();
        }
    }
}
