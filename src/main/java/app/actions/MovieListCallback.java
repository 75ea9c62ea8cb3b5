package app.actions;

import android.view.View;
import android.widget.EditText;

import iptvro.streambox.R;

import java.util.ArrayList;

import app.adapter.CategoryAdapter;
import app.browse.EditorActionDispatcher;
import app.callback.ListCallback;
import app.item.StreamCategory;
import app.util.SearchTextWatcher;
import lantevik.streambox.activity.MovieActivity;

/**
 * Results of MovieActivity's loads. Mode 0 takes the category list and builds the category
 * adapter; modes 1 (panel) and 2 (playlist) append a page of movies in the same way.
 */
public final class MovieListCallback implements ListCallback {
    public final int mode;
    public final MovieActivity activity;

    public MovieListCallback(MovieActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onStart() {
        if (mode == 0) {
            activity.progressDialog.show();
        } else if (activity.movies.isEmpty()) {
            // The spinner shows only while no movies are listed, so later pages keep the grid.
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onListLoaded(String success, ArrayList list) {
        if (activity.isFinishing()) {
            return;
        }
        if (mode == 0) {
            activity.progressDialog.dismiss();
            if (success.equals("1") && !list.isEmpty()) {
                if (!activity.categories.isEmpty()) {
                    activity.categories.clear();
                }
                boolean playlist = activity.pageType.equals("playlist");
                // Playlist groups are keyed by name and get none of the fixed entries, so their
                // first group is position 0; panel lists start with favourite, recently and
                // recently added, so their first category is position 3.
                if (!playlist) {
                    activity.categories.add(new StreamCategory("01", activity.getString(R.string.favourite)));
                    activity.categories.add(new StreamCategory("02", activity.getString(R.string.recently)));
                    activity.categories.add(new StreamCategory("03", activity.getString(R.string.recently_add)));
                }
                activity.categories.addAll(list);

                activity.categoryAdapter = new CategoryAdapter(activity, activity.categories, new MovieActionHandler(activity, 1));
                activity.categoryRecycler.setAdapter(activity.categoryAdapter);

                activity.selectedIndex = playlist ? 0 : 3;
                // A "cat_id" extra opens that category instead of the first one.
                if (!activity.categoryId.equals("0")) {
                    for (int i = 0; i < activity.categories.size(); i++) {
                        if (((StreamCategory) activity.categories.get(i)).id.equals(activity.categoryId)) {
                            activity.selectedIndex = i;
                        }
                    }
                }
                StreamCategory selected = (StreamCategory) activity.categories.get(activity.selectedIndex);
                activity.selectedCategoryId = playlist ? selected.name : selected.id;
                activity.categoryAdapter.setSelectedPosition(activity.selectedIndex);

                activity.openMovie();

                EditText searchInput = activity.findViewById(R.id.edt_search);
                searchInput.setOnEditorActionListener(new EditorActionDispatcher(activity, 8));
                searchInput.addTextChangedListener(new SearchTextWatcher(activity.categoryAdapter, 0));
            } else {
                activity.updateEmptyState();
            }
            return;
        }
        activity.progressBar.setVisibility(View.GONE);
        // Pages that arrive after the category changed, or after the last page, are dropped.
        if (Boolean.FALSE.equals(activity.reloadPending)) {
            if (success.equals("1")) {
                if (list.isEmpty()) {
                    activity.reloadPending = true;
                    activity.updateEmptyState();
                } else {
                    activity.movies.addAll(list);
                    activity.page = activity.page + 1;
                    activity.updateAdapter(list.size());
                }
            } else {
                activity.updateEmptyState();
            }
            activity.searching = false;
        }
    }
}
