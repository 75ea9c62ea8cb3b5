package lantevik.streambox.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.material.ProgressDialog;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.actions.FilterActivityCallback;
import app.actions.FilterClickListener;
import app.adapter.CategoryAdapter;
import app.adapter.ListAdapter;
import app.browse.ScrollPaginationListener;
import app.item.StreamCategory;
import app.model.Channel;

import dispatch.RunnableTask;

import iptvro.streambox.R;

import java.util.ArrayList;

import task.LiveListTask;

/**
 * The channel picker of the multiple screen: the live categories (with favourites, recently
 * watched and recently added in front) and a page-by-page list of the channels of the one picked.
 * A channel returns its "stream_id" with RESULT_OK (FilterItemListener 1).
 */
public class FilterActivity extends BaseActivity {

    /** The category selected once the categories are in: the first of the panel's. */
    public static final int SELECTED_FILTER = 3;

    public ProgressDialog progressDialog;
    public final ArrayList<StreamCategory> categories = new ArrayList<>();
    public CategoryAdapter categoryAdapter;
    public RecyclerView categoryRecycler, listRecycler;
    public String selectedCategoryId = "0";
    public int selectedIndex = SELECTED_FILTER, selectedPosition = SELECTED_FILTER;
    public final ArrayList<Channel> listItems = new ArrayList<>();
    /** The same list, as the item listener reads it. */
    public final ArrayList<Channel> itemList = listItems;
    public ListAdapter listAdapter;
    public ProgressBar progressBar;
    public FrameLayout emptyView;
    /** The page to load next, and the list kind of LiveListTask (0 a category, 1-3 the fixed ones). */
    public int page = 1, filterType = 0;
    /** The paging flags as FilterActivityCallback names them: no more pages, append, loading. */
    public Boolean endReached = false, adapterReady = false, isLoading = false;
    /**
     * The same flags as ScrollPaginationListener 1 and DeferredAction 0 name them; syncPaging and
     * loadData keep the two sets in step.
     */
    public Boolean reloadPending = false, isScroll = false, searching = false;
    public LiveListTask task;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CatchUpActivity.setUpPage(this, R.string.live_tv_home, new FilterClickListener(this, 0));
        findViewById(R.id.btn_filter).setOnClickListener(new FilterClickListener(this, 1));
        findViewById(R.id.iv_search).setVisibility(View.GONE);
        findViewById(R.id.btn_cat_filter).setVisibility(View.GONE);

        progressDialog = new ProgressDialog(this);
        progressBar = findViewById(R.id.pb);
        emptyView = findViewById(R.id.fl_empty);
        categoryRecycler = findViewById(R.id.rv_cat);
        categoryRecycler.setLayoutManager(new LinearLayoutManager(this));
        listRecycler = findViewById(R.id.rv);
        GridLayoutManager grid = new GridLayoutManager(this, DeviceUtils.isTvBox(this) ? 6 : 5);
        listRecycler.setLayoutManager(grid);
        listRecycler.addOnScrollListener(new ScrollPaginationListener(this, grid, 1));
        // RecyclerView calls the listener added last first, so the pagination listener above reads
        // the flags of the last load.
        listRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                syncPaging();
            }
        });

        // The categories load once onCreate has returned (StreamListTask, FilterActivityCallback 0).
        new Handler(Looper.getMainLooper()).post(new RunnableTask(this, 29));
    }

    public void syncPaging() {
        reloadPending = endReached;
        searching = isLoading;
    }

    /** Selects the category at position and lists its channels from the first page. */
    public void selectPosition(int position) {
        if (position < 0 || position >= categories.size()) {
            return;
        }
        selectedIndex = position;
        selectedCategoryId = categories.get(position).id;
        filterType = switch (selectedCategoryId) {
            case "01" -> 1;
            case "02" -> 2;
            case "03" -> 3;
            default -> 0;
        };
        categoryAdapter.setSelectedPosition(position);
        refreshState();
    }

    /** Lists the selected category (selectedIndex) again from its first page. */
    public void refreshState() {
        selectedPosition = selectedIndex;
        if (task != null) {
            task.cancel();
        }
        listItems.clear();
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
        page = 1;
        endReached = false;
        isScroll = false;
        isLoading = false;
        syncPaging();
        loadData();
    }

    /** Loads the next page; after a scroll (isScroll) it is appended to the list. */
    public void loadData() {
        adapterReady = isScroll;
        isLoading = true;
        syncPaging();
        (task = new LiveListTask(this, page, selectedCategoryId, filterType, new FilterActivityCallback(this, 1))).execute();
    }

    /** Shows the channels, or in their place the empty placeholder. */
    public void showEmptyState() {
        CatchUpActivity.showEmptyState(this, listItems.isEmpty());
    }

    @Override
    public void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        super.onDestroy();
    }
}
