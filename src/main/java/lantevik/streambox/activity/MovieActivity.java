/*
 * Shows a grid of movies beside a vertical list of categories, loading pages through one of two
 * loaders chosen by the "pageType" intent extra. onCreate reads the intent in getBundle, then
 * initUI builds the views and posts a MovieInitTask to the main looper. selectCategory cancels any
 * running loader, clears movies, records the new category id and filter, and posts another task.
 * loadMovies starts a StreamListTask for "playlist" or a VodListTask otherwise, each with page,
 * selectedCategoryId and a MovieListCallback. updateAdapter then either rebuilds the adapter or
 * reports an inserted range, depending on isScroll.
 */
package lantevik.streambox.activity;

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

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.material.ProgressDialog;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.actions.MovieListCallback;
import app.actions.MovieActionHandler;
import app.actions.MovieClickListener;
import app.actions.MovieInitTask;
import app.actions.WindowInsetsMapper;

import app.adapter.CategoryAdapter;
import app.adapter.MovieAdapter;

import animation.ItemAnimators;

import app.browse.ScrollPaginationListener;

import app.util.ApiUtils;

import provider.ProviderAdapter;

import app.ui.listeners.DialogHelper;

import ui.ActivityUtils;

import com.squareup.picasso.Picasso;

import iptvro.streambox.R;

import java.util.ArrayList;

import app.item.StreamCategory;

import androidx.activity.result.ActivityResultLauncher;

import app.task.StreamListTask;
import app.task.VodListTask;

import theme.ThemeHelper;

import insets.InsetsSupport;

public class MovieActivity extends BaseActivity {

    /**
     * The default is overwritten in getBundle; getStringExtra returns null when the extra is
     * absent, and equals is then called on it in initUI, loadMovies and selectCategory, so the
     * starting intent has to carry "pageType".
     */
    public String pageType = "online";

    /**
     * loadMovies creates only one of these two loaders for a given pageType, and selectCategory
     * cancels whichever ones are non-null.
     */
    public StreamListTask playlistLoader;

    public VodListTask movieLoader;

    /**
     * Assigned in the constructor because AndroidX requires result launchers to be registered
     * before the activity starts.
     */
    public final ActivityResultLauncher resultLauncher;

    public ProgressBar progressBar;
    public FrameLayout emptyView;
    public RecyclerView moviesRecycler;
    public MovieAdapter movieAdapter;
    /**
     * Raw lists; elements of categories are cast to StreamCategory wherever they are read.
     */
    public ArrayList movies;

    public CategoryAdapter categoryAdapter;
    public RecyclerView categoryRecycler;
    public ArrayList categories;

    /**
     * categoryId keeps "0" unless a "cat_id" extra is present; selectedCategoryId is what the
     * loaders receive, and selectCategory fills it with the category name for playlists and the
     * category id otherwise.
     */
    public String categoryId = "0", selectedCategoryId = "0";
    /**
     * Only VodListTask receives this filter.
     */
    public int filterType = 0;
    public int selectedIndex, page = 1;
    /**
     * Boxed Booleans, so they can be null; updateAdapter compares with Boolean.FALSE.equals so
     * that null does not throw on unboxing.
     */
    public Boolean
            reloadPending = false,
            isScroll = false,
            searching = false;

    public ProviderAdapter itemOpener;
    public ProgressDialog progressDialog;

    public MovieActivity() {
        // Starts at 1, not 0, so openMovie needs at least two entries in categories by the time it
        // runs.
        selectedIndex = 1;
        resultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new MovieActionHandler(this, 0)
        );
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        androidx.activity.EdgeToEdge.enable(this);

        View rootView = findViewById(R.id.theme_bg);
        WindowInsetsMapper insetsMapper = new WindowInsetsMapper(1);
        InsetsSupport.setInsetsListener(rootView, insetsMapper);

        // getBundle has to run first because initUI reads pageType.
        getBundle();
        initUI();
    }

    private void getBundle() {
        ActivityUtils.setupWindow(this);

        Intent intentThis = getIntent();
        pageType = intentThis.getStringExtra("pageType");
        if (intentThis.hasExtra("cat_id")) {
            categoryId = intentThis.getStringExtra("cat_id");
        }

        ActivityUtils.setupScreen(this);
        ActivityUtils.setupDisplay(this);
    }

    private void initUI() {
        TextView tvTitle = findViewById(R.id.tv_page_title);
        tvTitle.setText(getString(R.string.movies_home));

        findViewById(R.id.theme_bg).setBackgroundResource(ThemeHelper.getBackgroundResource(this));

        findViewById(R.id.iv_back_page).setOnClickListener(new MovieClickListener(this, 3));
        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }
        findViewById(R.id.btn_filter).setOnClickListener(new MovieClickListener(this, 0));
        findViewById(R.id.iv_search).setOnClickListener(new MovieClickListener(this, 1));

        progressBar = findViewById(R.id.pb);
        emptyView = findViewById(R.id.fl_empty);
        moviesRecycler = findViewById(R.id.rv);
        categoryRecycler = findViewById(R.id.rv_cat);

        progressDialog = new ProgressDialog(this);
        itemOpener = new ProviderAdapter(this, new MovieActionHandler(this, 3));

        movies = new ArrayList<>();
        categories = new ArrayList<>();

        // TV boxes get 6 columns and other devices 5; the layout manager is built with one span
        // and then set to this count.
        int gridColumn;
        if (DeviceUtils.isTvBox(this)) {
            gridColumn = 6;
        } else {
            gridColumn = 5;
        }

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        gridLayoutManager.setSpanCount(gridColumn);
        moviesRecycler.setLayoutManager(gridLayoutManager);
        moviesRecycler.setItemAnimator(ItemAnimators.create());
        moviesRecycler.addOnScrollListener(
                new ScrollPaginationListener(this, gridLayoutManager,
                4)
        );

        // Orientation 1 is LinearLayoutManager.VERTICAL, so categories stack top to bottom without
        // reversal.
        LinearLayoutManager catLayoutManager = new LinearLayoutManager(this, 1, false);
        categoryRecycler.setLayoutManager(catLayoutManager);
        categoryRecycler.setItemAnimator(ItemAnimators.create());

        // Playlists hide the category filter button; other page types wire it to a click listener.
        if (pageType.equals("playlist")) {
            findViewById(R.id.btn_cat_filter).setVisibility(View.GONE);
        } else {
            findViewById(R.id.btn_cat_filter).setOnClickListener(new MovieClickListener(this, 2));
        }

        // A zero delay still queues the task behind the current main-thread message, so it runs
        // after onCreate returns rather than inside it.
        new Handler(Looper.getMainLooper()).postDelayed(
                new MovieInitTask(this, 2), 0
        );
    }

    /**
     * page and selectedCategoryId are read at call time, so selectCategory must set them before
     * this is reached.
     */
    public final void loadMovies() {
        if (pageType.equals("playlist")) {
            playlistLoader = new StreamListTask(this, page, selectedCategoryId, new MovieListCallback(this, 2));
            playlistLoader.execute();
        } else {
            movieLoader = new VodListTask(this, page, selectedCategoryId, filterType, new MovieListCallback(this, 1));
            movieLoader.execute();
        }
    }

    public final void openMovie() {
        // A category whose name ApiUtils reports as restricted opens the lock dialog with the
        // selected index; any other category posts the init task directly.
        if (ApiUtils.isRestricted(((StreamCategory) categories.get(selectedIndex)).name)) {
            DialogHelper.showLockDialog(this, selectedIndex, new MovieActionHandler(this, 2));
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(new MovieInitTask(this, 1), 0);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // close this screen on back press
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        // The home key is handed to ThemeHelper and consumed; every other key goes to the default
        // handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_HOME) {
            ThemeHelper.handleHomeKey(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Positions outside the list are ignored with no state change; with 3 categories, position 3
     * or -1 does nothing.
     */
    public final void selectCategory(int position) {
        if (position >= 0 && position < categories.size()) {
            selectedIndex = position;
            selectedCategoryId = pageType.equals("playlist") ? ((StreamCategory) categories.get(position)).name : ((StreamCategory) categories.get(position)).id;
            categoryAdapter.setSelectedPosition(position);
            // Both loaders are cancelled before the list is cleared, so a page still loading for
            // the previous category is stopped first.
            if (playlistLoader != null) {
                playlistLoader.cancel();
            }
            if (movieLoader != null) {
                movieLoader.cancel();
            }
            reloadPending = true;
            // The adapter is null before the first load, so the clear is only announced once one
            // exists.
            movies.clear();
            if (movieAdapter != null) {
                movieAdapter.notifyDataSetChanged();
            }
            if (!pageType.equals("playlist")) {
                // Ids "03", "02" and "01" map to filter types 3, 2 and 1, and any other id maps to
                // 0; for playlists filterType keeps its previous value.
                switch (((StreamCategory) categories.get(position)).id) {
                    case "03":
                        filterType = 3;
                        break;
                    case "02":
                        filterType = 2;
                        break;
                    case "01":
                        filterType = 1;
                        break;
                    default:
                        filterType = 0;
                        break;
                }
            }

            new Handler(Looper.getMainLooper()).postDelayed(
                    new MovieInitTask(this, 0), 0
            );
        }
    }

    /**
     * added is the number of movies just appended to the end of movies.
     */
    public final void updateAdapter(int added) {
        // A null isScroll takes the else branch, the same as true.
        if (Boolean.FALSE.equals(isScroll)) {
            // A fresh adapter replaces the old one, so the grid redraws from position 0 and the
            // empty state is checked again.
            movieAdapter = new MovieAdapter(this, movies, new MovieActionHandler(this, 5));
            moviesRecycler.setAdapter(movieAdapter);
            moviesRecycler.requestFocus();
            updateEmptyState();
        } else {
            // The page's positions are reported; with 25 movies after a page of 5, positions 20 to
            // 24 are notified as inserted.
            movieAdapter.notifyItemRangeInserted(movies.size() - added, added);
        }
    }

    public final void updateEmptyState() {
        if (!movies.isEmpty()) {
            moviesRecycler.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            moviesRecycler.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            // Old children are removed first so repeated empty results leave one row rather than a
            // stack.
            emptyView.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The row is inflated with no parent, so no layout params come from fl_empty.
            View rowView = inflater.inflate(R.layout.row_empty, null);
            this.emptyView.addView(rowView);
        }
    }

    @Override
    public final void onDestroy() {
        // The dialog is cancelled before super.onDestroy so it does not outlive the window it is
        // attached to.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        // cancel image requests tagged with this activity
        Picasso.get().cancelTag(this);
        super.onDestroy();
    }
}
