/*
 * Lists series in a grid beside a vertical list of categories. Its state sits in public fields
 * that helper objects read and change, because each helper receives this activity. The helpers are
 * the click listeners, the posted runnables, the data callback and the result callbacks. Each
 * loadSeries call starts a VodListTask with the current page, categoryId and seriesType.
 * selectCategory resets that state for a new category and posts a runnable on the main thread. The
 * first work is posted at the end of onCreate. A restricted category must pass a lock dialog
 * before playback continues.
 */
package lantevik.streambox.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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

import app.adapter.CategoryAdapter;
import app.adapter.MovieAdapter;

import animation.ItemAnimators;

import app.actions.SeriesActivityRunnable;
import app.actions.SeriesClickListener;
import app.actions.SeriesDataCallback;
import callback.SeriesResultCallback;
import app.actions.WindowInsetsMapper;

import provider.ProviderAdapter;

import app.ui.listeners.DialogHelper;

import insets.InsetsSupport;

import app.item.StreamCategory;

import iptvro.streambox.R;

import java.util.ArrayList;

import app.browse.ScrollPaginationListener;

import androidx.activity.result.ActivityResultLauncher;

import app.task.VodListTask;

import theme.ThemeHelper;

import ui.ActivityUtils;

import app.util.ApiUtils;

public class SeriesActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    /**
     * This field is built with a result callback, and that callback is given this activity.
     */
    public ProviderAdapter itemOpener;
    public FrameLayout emptyLayout;
    public ProgressDialog progressDialog;
    public RecyclerView gridView, categoryRecyclerView;
    public VodListTask seriesLoader;
    public ProgressBar progressBar;
    public MovieAdapter seriesAdapter;
    public CategoryAdapter categoryAdapter;
    public ArrayList<StreamCategory> categoryList;
    /**
     * This is a raw list. It holds the loaded items that the grid shows and is cleared on every
     * category change.
     */
    public ArrayList seriesList;
    public Boolean isFiltered = false, reloadNeeded = false, isSearching = false;
    /**
     * The page starts at 1 and is passed to each new VodListTask. The scroll listener is given
     * this activity as well.
     */
    public int page = 1;
    /**
     * categoryId is what loads use. initialCategoryId keeps the cat_id intent extra, and it stays
     * "0" when that extra is absent.
     */
    public String categoryId = "0", initialCategoryId = "0";
    /**
     * selectedCategoryIndex starts at 1, and playSeries reads categoryList at that index. So
     * categoryList needs at least two entries before playSeries runs, unless selectCategory has
     * set a valid index.
     */
    public int seriesType = 0, selectedCategoryIndex = 1;

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle saveBundle) {
        super.onCreate(saveBundle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        EdgeToEdge.enable(this);

        View themeBg = findViewById(R.id.theme_bg);
        WindowInsetsMapper insetsMapper = new WindowInsetsMapper(11);
        InsetsSupport.setInsetsListener(themeBg, insetsMapper);

        ActivityUtils.setStatusBarForeground(this);


        Intent intent = getIntent();
        // The extra is optional, and without it the default "0" is kept.
        if (intent.hasExtra("cat_id")) {
            initialCategoryId = intent.getStringExtra("cat_id");
        }

        ActivityUtils.setDecorFitsSystemWindows(this);
        ActivityUtils.setBackgroundResources(this);

        ((TextView) findViewById(R.id.tv_page_title)).setText(getString(R.string.series_home));

        findViewById(R.id.theme_bg).setBackgroundResource(ThemeHelper.getThemeBackground(this));

        findViewById(R.id.iv_back_page).setOnClickListener(new SeriesClickListener(this, 0));

        // TV boxes hide the back button. The BACK key still closes the screen through onKeyDown.
        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }

        progressBar = findViewById(R.id.pb);
        emptyLayout = findViewById(R.id.fl_empty);

        gridView = findViewById(R.id.rv);
        categoryRecyclerView = findViewById(R.id.rv_cat);
        progressDialog = new ProgressDialog(this);

        itemOpener = new ProviderAdapter(this, new SeriesResultCallback(this, 3));

        seriesList = new ArrayList<>();
        categoryList = new ArrayList<>();

        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        // The constructor's single column is replaced right away: 6 columns on TV boxes and 5 on
        // other devices.
        layoutManager.setSpanCount(DeviceUtils.isTvBox(this) ? 6 : 5);
        gridView.setLayoutManager(layoutManager);
        gridView.setItemAnimator(ItemAnimators.create());

        // The pagination listener gets this grid's layout manager and the activity, so it can
        // reach the page and loading fields above.
        gridView.addOnScrollListener(new ScrollPaginationListener(this, layoutManager, 5));

        // Orientation 1 is LinearLayoutManager.VERTICAL, and the layout is not reversed.
        LinearLayoutManager categoryLayoutManager = new LinearLayoutManager(this, 1, false);
        categoryRecyclerView.setLayoutManager(categoryLayoutManager);
        categoryRecyclerView.setItemAnimator(ItemAnimators.create());

        findViewById(R.id.btn_filter).setOnClickListener(new SeriesClickListener(this, 1));

        findViewById(R.id.iv_search).setOnClickListener(new SeriesClickListener(this, 2));

        findViewById(R.id.btn_cat_filter).setOnClickListener(new SeriesClickListener(this, 3));

        // A zero delay still defers the runnable to a later pass of the main looper, after
        // onCreate has finished setting up every view.
        new Handler(Looper.getMainLooper()).postDelayed(new SeriesActivityRunnable(this, 2), 0);
    }

    /**
     * Each call creates a new task and keeps it in seriesLoader, so selectCategory can cancel the
     * latest one. Results go to SeriesDataCallback.
     */
    public void loadSeries(){
        seriesLoader = new VodListTask(this, page, categoryId, seriesType, new SeriesDataCallback(this, 1));
        seriesLoader.execute();
    }

    public void playSeries() {
        // The restriction check uses the selected category's name. A restricted category opens a
        // lock dialog that carries the index and a result callback. Any other category posts the
        // continuation runnable directly.
        if (ApiUtils.isRestricted(categoryList.get(selectedCategoryIndex).name)) {
            DialogHelper.showLockDialog(this, selectedCategoryIndex, new SeriesResultCallback(this, 2));
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(new SeriesActivityRunnable(this, 1), 0);
        }
    }

    public void selectCategory(int position) {
        // A position outside 0..size-1 is ignored and leaves all state unchanged.
        if (position >= 0 && position < categoryList.size()) {
            selectedCategoryIndex = position;
            categoryId = categoryList.get(position).id;
            categoryAdapter.setSelectedPosition(position);

            // Any earlier load is cancelled before the list is emptied for the new category.
            if (seriesLoader != null) {
                seriesLoader.cancel();
            }

            isFiltered = true;

            if (!seriesList.isEmpty()) {
                seriesList.clear();
            }

            // The adapter can still be null if no results have arrived yet, so the notify call is
            // guarded.
            if (seriesAdapter != null) {
                seriesAdapter.notifyDataSetChanged();
            }

            // Only the ids "01", "02" and "03" map to seriesType 1, 2 and 3. Any other id, such as
            // "0" or "15", sets 0. The new type is set before the load runnable is posted.
            switch (categoryList.get(position).id) {
                case "01":
                    seriesType = 1;
                    break;
                case "02":
                    seriesType = 2;
                    break;
                case "03":
                    seriesType = 3;
                    break;
                default:
                    seriesType = 0;
                    break;
            }

            new Handler(Looper.getMainLooper()).postDelayed(new SeriesActivityRunnable(this, 0), 0);
        }
    }

    public void updateEmptyState() {
        if (seriesList.isEmpty()) {
            gridView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            // Old children are removed first, so repeated calls show one empty view and do not
            // stack copies.
            emptyLayout.removeAllViews();
            // It is inflated with a null root, so the view is created without a parent and is then
            // added to emptyLayout.
            @SuppressLint("InflateParams") View layout = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.row_empty, null);
            emptyLayout.addView(layout);
        } else {
            gridView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            // Unlike the player-selection screen, BACK here closes this activity straight away.
            finish();
            return true;
        }
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_HOME)) {
            ThemeHelper.handleHomeKey(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // An open progress dialog is cancelled before destruction, so no dialog window outlives
        // the activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        super.onDestroy();
    }

    /**
     * The launcher is registered in a field initializer, so it exists before onCreate, as
     * registerForActivityResult requires registration before the activity is started. Results go
     * to SeriesResultCallback.
     */
    public final ActivityResultLauncher activityLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new SeriesResultCallback(this, 0)
    );

}
