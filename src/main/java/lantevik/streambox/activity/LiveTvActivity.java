/*
 * Shows live streams in a landscape grid beside a vertical category list, loading them page by
 * page from one of two sources chosen by pageType. onCreate reads pageType from the intent, wires
 * the views, then posts LiveTvRunnable code 1 to start. Choosing a category cancels any running
 * task, clears the shared items list, sets reloadNeeded and posts LiveTvRunnable code 2.
 * loadStreams then runs StreamListTask for "playlist" or LiveListTask otherwise, with the current
 * page and categoryId. Results come back through LiveTvDataCallback, after which updateList either
 * builds the adapter or announces appended rows.
 */
package lantevik.streambox.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.material.ProgressDialog;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.browse.ScrollPaginationListener;

import app.actions.LiveTvCallbacks;
import app.actions.LiveTvClickListener;
import app.actions.LiveTvDataCallback;
import app.actions.LiveTvRunnable;

import app.adapter.CategoryAdapter;
import app.adapter.ListAdapter;

import task.LiveListTask;
import app.task.StreamListTask;

import app.ui.listeners.DialogHelper;

import ui.ActivityUtils;

import theme.ThemeHelper;

import app.item.StreamCategory;

import app.util.ApiUtils;

import animation.ItemAnimatorFactory;

import androidx.activity.result.ActivityResultLauncher;

import provider.ProviderAdapter;

import iptvro.streambox.R;

import java.util.ArrayList;

import app.actions.WindowInsetsMapper;

import insets.InsetsCompat;

public class LiveTvActivity extends BaseActivity {

    /**
     * Built by updateList over items and null until the first result arrives, which is why
     * selectCategory checks it before notifying.
     */
    public ListAdapter listAdapter;
    public CategoryAdapter categoryAdapter;
    public ProviderAdapter providerAdapter;
    public LiveListTask liveListTask;
    public StreamListTask streamListTask;
    /**
     * Raw list shared by reference with ListAdapter, so clearing or appending here changes what
     * the grid shows, and each such change must be followed by a notify call.
     */
    public ArrayList items;
    /**
     * Must hold an entry at categoryIndex before checkLockAndPlay or selectCategory read from it.
     */
    public ArrayList<StreamCategory> categories;
    /**
     * pageType picks the data source wherever it is compared with "playlist"; categoryId holds "0"
     * until a category is picked.
     */
    public String pageType = "online", categoryId;
    public final static int INITIAL_PAGE = 0;
    /**
     * page is passed to each task, categoryType is sent only to LiveListTask, and categoryIndex
     * starts at 1, not 0.
     */
    public int page = 1, categoryType = 0 , categoryIndex = 1;
    public Boolean reloadNeeded = false, isFiltered = false, isSearching = false;
    public ProgressBar progressBar;
    public FrameLayout emptyView;
    public RecyclerView recyclerView, categoryRecycler;
    public ProgressDialog progressDialog;
    public final ActivityResultLauncher resultLauncher;

    /**
     * The final launcher is registered here, before the activity is started, as
     * registerForActivityResult requires; its results go to LiveTvCallbacks code 3.
     */
    public LiveTvActivity() {
        categoryId = "0";
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new LiveTvCallbacks(this, 3));
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_list;
    }

    /**
     * Starts one page request for the current page and categoryId; playlist results are reported
     * with callback code 2 and live results with code 1.
     */
    public final void loadStreams() {
        if (pageType.equals("playlist")){
            (streamListTask = new StreamListTask(this, page, categoryId,
                    new LiveTvDataCallback(this, 2))).execute();
        } else {
            (liveListTask = new LiveListTask(this, page, categoryId, categoryType,
                    new LiveTvDataCallback(this, 1))).execute();
        }
    }

    public final void checkLockAndPlay() {
        // A category whose name passes ApiUtils.isRestricted shows the lock dialog first. Otherwise the
        // runnable is posted with zero delay, so it runs after the current message instead of
        // inline.
        if (ApiUtils.isRestricted(categories.get(categoryIndex).name)){
            // The dialog receives the category index and LiveTvCallbacks code 2 for its outcome.
            DialogHelper.showLockDialog( this, categoryIndex, new LiveTvCallbacks(this, 2));
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(new LiveTvRunnable(this, 0), 0);
        }
    }

    public final void selectCategory(int categoryIndex) {
        // Out-of-range indexes change nothing; with 5 categories, both -1 and 5 return here.
        if (categoryIndex < 0 || categoryIndex >= categories.size()) {
            return;
        }

        this.categoryIndex = categoryIndex;
        if (pageType.equals("playlist")){
            this.categoryId = categories.get(categoryIndex).getId();
        } else {
            this.categoryId = categories.get(categoryIndex).getIdMAG();
        }
        categoryAdapter.setSelectedPosition(categoryIndex);

        // Both tasks are cancelled, since a request for the previous category may still be running
        // from either source.
        if (streamListTask != null) {
            streamListTask.cancel();
        }
        if (liveListTask != null) {
            liveListTask.cancel();
        }

        // Clearing before notifyDataSetChanged keeps the adapter in step with the now empty list.
        reloadNeeded = true;
        if (!items.isEmpty()) {
            items.clear();
        }
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
        // categoryType is refreshed only for the non-playlist source, the only one that sends it.
        if (!pageType.equals("playlist")) {
            this.categoryType = getCategoryType(categories.get(categoryIndex).getIdMAG());
        }
        // The reload is posted rather than called, so it runs after this method and the adapter
        // refresh have finished.
        new Handler(Looper.getMainLooper()).postDelayed(new LiveTvRunnable(this, 2), 0);
    }

    // Ids "01" to "03" select a category type, any other id gives 0
    private int getCategoryType(String id){
        // Matching is on the exact string, so "2" or "002" gives 0.
        return switch (id) {
            case "01" -> 1;
            case "02" -> 2;
            case "03" -> 3;
            default -> 0;
        };
    }

    public final void updateEmptyState() {
        if (!items.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            // Old placeholder rows are removed first, so repeated empty calls leave a single row.
            emptyView.removeAllViews();

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with no parent drops the row root's own layout parameters; addView then
            // gives it the FrameLayout defaults.
            @SuppressLint("InflateParams") View rowView = inflater.inflate(R.layout.row_empty, null);
            emptyView.addView(rowView);
        }
    }

    public final void updateList(int added){
        // The first call builds the adapter and checks for an empty list. Later calls only
        // announce the added items, which the caller has just appended at the end.
        if (Boolean.FALSE.equals(isFiltered)) {
            listAdapter = new ListAdapter(this, items, new LiveTvCallbacks(this, 0));
            recyclerView.setAdapter(listAdapter);
            recyclerView.requestFocus();
            updateEmptyState();
        } else {
            // For example, with 12 items after 2 were added, positions 10 and 11 are reported.
            listAdapter.notifyItemRangeInserted(items.size() - added, added);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        EdgeToEdge.enable(LiveTvActivity.this);
        InsetsCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new WindowInsetsMapper(29));
        ActivityUtils.setupWindow(this);

        // Overwrites the "online" default; the later equals calls on pageType expect the intent to
        // carry this string.
        pageType = getIntent().getStringExtra("pageType");

        ActivityUtils.setupScreen(this);
        ActivityUtils.setupDisplay(this);

        TextView txtPageTitle = findViewById(R.id.tv_page_title);
        txtPageTitle.setText(getString(R.string.live_tv_home));

        findViewById(R.id.theme_bg).setBackgroundResource(ThemeHelper.getBackgroundResource(this));

        findViewById(R.id.iv_back_page).setOnClickListener(new LiveTvClickListener(this, 0));

        // On a TV box the on-screen back icon is hidden, and the BACK key is handled in onKeyDown.
        if (DeviceUtils.isTvBox(LiveTvActivity.this)){
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }

        progressBar = findViewById(R.id.pb);
        emptyView = findViewById(R.id.fl_empty);
        recyclerView = findViewById(R.id.rv);
        categoryRecycler = findViewById(R.id.rv_cat);
        progressDialog = new ProgressDialog(this);

        providerAdapter = new ProviderAdapter(this, new LiveTvCallbacks(this, 4));

        items = new ArrayList<>();
        categories = new ArrayList<>();

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        // The span of 1 given to the constructor is replaced here with 6 columns on a TV box and 5
        // elsewhere.
        gridLayoutManager.setSpanCount(DeviceUtils.isTvBox(this) ? 6 : 5);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(ItemAnimatorFactory.create());
        // The scroll listener gets the grid's own layout manager along with code 3.
        recyclerView.addOnScrollListener(
                new ScrollPaginationListener(LiveTvActivity.this, gridLayoutManager, 3));

        LinearLayoutManager categoryManager = new LinearLayoutManager(this, 1, false);
        categoryRecycler.setLayoutManager(categoryManager);
        categoryRecycler.setItemAnimator(ItemAnimatorFactory.create());

        View btnFilter = findViewById(R.id.btn_filter);
        btnFilter.setOnClickListener(new LiveTvClickListener(this, 1));
        findViewById(R.id.iv_search).setOnClickListener(new LiveTvClickListener(this, 2));

        // The category-type filter is hidden for playlists, whose task takes no categoryType.
        if (pageType.equals("playlist")){
            findViewById(R.id.btn_cat_filter).setVisibility(View.GONE);
        } else {
            findViewById(R.id.btn_cat_filter).setOnClickListener(new LiveTvClickListener(this, 3));
        }

        // Initial loading is posted so it runs after onCreate returns.
        new Handler(Looper.getMainLooper()).postDelayed(new LiveTvRunnable(this, 1), 0);
    }


    @Override
    public final void onDestroy() {
        // A dialog that is still showing is cancelled before super.onDestroy, so it is not left
        // attached to the finishing window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only key-down events are consumed: BACK finishes, HOME opens the home screen through
        // ThemeHelper, and all other keys fall through to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN){
            if(keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_HOME) {
                ThemeHelper.openHome(this);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
