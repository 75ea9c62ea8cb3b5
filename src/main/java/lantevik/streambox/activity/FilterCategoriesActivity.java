/*
 * Loads the categories of one list with StreamListTask (kind 1 live, 2 movie, 3 series, chosen
 * from "cat_type"), marks each one selected when its id is among the hidden ids stored under
 * getFilterKey, and shows them through SectionAdapter, or the empty row when none arrive. Row
 * clicks go to ClickAdapter 20 and the back arrow to ClickDispatcher 20. The back key leaves
 * through applyFilter, which reads filterChanged to decide whether the caller gets RESULT_OK with
 * "cat_type".
 */
package lantevik.streambox.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.adapter.SectionAdapter;
import app.browse.ClickDispatcher;
import app.callback.ListCallback;
import app.data.AppDataStore;
import app.item.StreamCategory;
import app.listener.ClickAdapter;
import app.task.StreamListTask;
import theme.ThemeHelper;
import iptvro.streambox.R;

/**
 * The categories of one list ("cat_type" live, movie or series) with a check box each; a checked
 * category is hidden from that list. Leaving the screen after a change returns RESULT_OK with
 * data, and the list screen then builds itself again.
 */
public class FilterCategoriesActivity extends BaseActivity {

    public String pageType;
    public AppDataStore prefs;
    /**
     * Starts false, so leaving without a change sets no result; applyFilter is its only reader
     * here.
     */
    public boolean filterChanged = false;
    /**
     * Refilled by each showCategories call and handed to SectionAdapter, so the selected flags set
     * there are what the rows show.
     */
    public ArrayList<StreamCategory> categories = new ArrayList<>();
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public FrameLayout emptyView;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_filter_categories;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // A missing extra falls back to "live"; any value other than "movie" or "series" is
        // treated as live by both the kind below and getFilterKey.
        pageType = getIntent().hasExtra("cat_type") ? getIntent().getStringExtra("cat_type") : "live";
        prefs = new AppDataStore(this, 0);

        findViewById(R.id.theme_bg).setBackgroundResource(ThemeHelper.getBackgroundResource(this));
        ((TextView) findViewById(R.id.tv_page_title)).setText(getString(R.string.filter_categories_title));
        findViewById(R.id.iv_back_page).setOnClickListener(new ClickDispatcher(this, 20));
        // On a TV box the back arrow is hidden and the remote's back key, handled in onKeyDown, is
        // the way out.
        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }

        progressBar = findViewById(R.id.pb);
        emptyView = findViewById(R.id.fl_empty);
        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Example: "movie" gives kind 2, "series" gives 3, and "live" or any other value gives 1.
        int kind = pageType.equals("series") ? 3 : pageType.equals("movie") ? 2 : 1;
        new StreamListTask(this, kind, new ListCallback() {
            @Override
            public void onStart() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onListLoaded(String success, ArrayList list) {
                // A load that finishes after the screen began closing is dropped, so no views of a
                // closing activity are touched.
                if (!isFinishing()) {
                    progressBar.setVisibility(View.GONE);
                    // Any status other than "1" is shown as an empty list, which brings up the
                    // empty placeholder.
                    showCategories(success.equals("1") ? list : new ArrayList());
                }
            }
        }).execute();
    }

    /** The key under which this list's hidden category ids are kept. */
    public String getFilterKey() {
        return pageType.equals("series") ? "filter_series" : pageType.equals("movie") ? "filter_movie" : "filter_live";
    }

    @SuppressLint("InflateParams")
    public void showCategories(ArrayList list) {
        categories.clear();
        // A category whose id is among these stored ids comes up checked.
        ArrayList<String> hidden = prefs.getPref(getFilterKey());
        for (Object item : list) {
            // The list arrives raw, so each item is cast; an item of another type would throw
            // ClassCastException here.
            StreamCategory category = (StreamCategory) item;
            category.selected = hidden.contains(category.id);
            categories.add(category);
        }
        if (categories.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            // Earlier placeholder views are removed first, so a repeated call does not stack a
            // second empty row.
            emptyView.removeAllViews();
            emptyView.addView(((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_empty, null));
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(new SectionAdapter(this, categories, new ClickAdapter(this, 20), 1));
        }
    }

    /** Closes the screen; after a change the list screen is told to build itself again. */
    public void applyFilter() {
        // Without a change no result is set, so the caller receives RESULT_CANCELED and keeps its
        // list as it is.
        if (filterChanged) {
            setResult(RESULT_OK, new Intent().putExtra("cat_type", pageType));
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is taken over and reported as handled; every other key goes to the
        // base class.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            applyFilter();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
