/*
 * Shows the panel's movie categories followed by its series categories in a single list, and opens
 * the movies or the series of the category picked. load(2) runs StreamListTask for movies. Its
 * callback appends the answer to categories, also copies it to movieCategories, and then calls
 * load(3), so the two loads run one after the other rather than together. The empty state is
 * decided only after the second answer. On a click, membership in movieCategories decides which
 * activity opens.
 */
package lantevik.streambox.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.nemosofts.BaseActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CatchUpAdapter;
import app.adapter.ListFilter;
import app.browse.ClickDispatcher;
import app.callback.ListCallback;
import app.item.StreamCategory;
import app.task.StreamListTask;

import iptvro.streambox.R;

import java.util.ArrayList;

/**
 * The movie categories and then the series categories of the panel, searchable by name; one opens
 * the movies (MovieActivity) or the series (SeriesActivity) of that category.
 */
public class CategoriesActivity extends BaseActivity {

    /**
     * Both kinds, in the order they were loaded: the movie entries first, then the series entries.
     */
    public final ArrayList<StreamCategory> categories = new ArrayList<>();
    /**
     * Holds only the movie entries; a click uses it to tell a movie category from a series one.
     */
    public final ArrayList<StreamCategory> movieCategories = new ArrayList<>();
    public CatchUpAdapter adapter;
    /** Takes the focus once the search has hidden the keyboard. */
    public View focusView;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_extras_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CatchUpActivity.setUpList(this, R.string.extras_categories, new ClickDispatcher(this, 17), 3);
        RecyclerView recyclerView = findViewById(R.id.rv);
        focusView = recyclerView;
        adapter = new CatchUpAdapter(true, categories, pos -> {
            StreamCategory category = (StreamCategory) adapter.items.get(pos);
            // A category that is not in movieCategories came from the series load and opens
            // SeriesActivity without "pageType".
            Intent intent = movieCategories.contains(category)
                    ? new Intent(this, MovieActivity.class).putExtra("pageType", "online")
                    : new Intent(this, SeriesActivity.class);
            startActivity(intent.putExtra("cat_id", category.id));
        });
        adapter.selectedItem = new ListFilter(adapter, 0);
        recyclerView.setAdapter(adapter);
        load(2);
    }

    /** Loads the categories of kind 2 (movies), then those of kind 3 (series). */
    public void load(int kind) {
        // The same callback serves both kinds; kind is captured, so each answer knows which load
        // it belongs to.
        new StreamListTask(this, kind, new ListCallback() {
            @Override
            public void onStart() {
                findViewById(R.id.pb).setVisibility(View.VISIBLE);
            }

            @Override
            public void onListLoaded(String status, ArrayList list) {
                if (isFinishing()) {
                    return;
                }
                findViewById(R.id.pb).setVisibility(View.GONE);
                // When the status is not "1", nothing is added, but the chain still goes on to
                // load(3). A failed movie load can therefore still list the series.
                if (status.equals("1")) {
                    categories.addAll(list);
                    if (kind == 2) {
                        movieCategories.addAll(list);
                    }
                }
                adapter.notifyDataSetChanged();
                // Trace: load(2) answers and calls load(3); load(3) answers and only then shows
                // the empty state if categories is still empty.
                if (kind == 2) {
                    load(3);
                } else {
                    CatchUpActivity.showEmptyState(CategoriesActivity.this, categories.isEmpty());
                }
            }
        }).execute();
    }
}
