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
public final class CallbackListener implements ListCallback {
    public final int mode;
    public final MovieActivity activity;

    public CallbackListener(MovieActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onStart() {
        MovieActivity act = activity;
        if (mode == 0) {
            act.progressDialog.show();
        } else if (act.movies.isEmpty()) {
            // The spinner shows only while no movies are listed, so later pages keep the grid.
            act.progressBar.setVisibility(View.VISIBLE);
            act.emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onListLoaded(String success, ArrayList list) {
        MovieActivity act = activity;
        if (act.isFinishing()) {
            return;
        }
        if (mode == 0) {
            act.progressDialog.dismiss();
            if (success.equals("1") && !list.isEmpty()) {
                if (!act.categories.isEmpty()) {
                    act.categories.clear();
                }
                boolean playlist = act.pageType.equals("playlist");
                // Playlist groups are keyed by name and get none of the fixed entries, so their
                // first group is position 0; panel lists start with favourite, recently and
                // recently added, so their first category is position 3.
                if (!playlist) {
                    act.categories.add(new StreamCategory("01", act.getString(R.string.favourite)));
                    act.categories.add(new StreamCategory("02", act.getString(R.string.recently)));
                    act.categories.add(new StreamCategory("03", act.getString(R.string.recently_add)));
                }
                act.categories.addAll(list);

                act.categoryAdapter = new CategoryAdapter(act, act.categories, new MovieActionHandler(act, 1));
                act.categoryRecycler.setAdapter(act.categoryAdapter);

                act.selectedIndex = playlist ? 0 : 3;
                // A "cat_id" extra opens that category instead of the first one.
                if (!act.categoryId.equals("0")) {
                    for (int i = 0; i < act.categories.size(); i++) {
                        if (((StreamCategory) act.categories.get(i)).id.equals(act.categoryId)) {
                            act.selectedIndex = i;
                        }
                    }
                }
                StreamCategory selected = (StreamCategory) act.categories.get(act.selectedIndex);
                act.selectedCategoryId = playlist ? selected.name : selected.id;
                act.categoryAdapter.setSelectedPosition(act.selectedIndex);

                act.openMovie();

                EditText edt_search = act.findViewById(R.id.edt_search);
                edt_search.setOnEditorActionListener(new EditorActionDispatcher(act, 8));
                edt_search.addTextChangedListener(new SearchTextWatcher(act.categoryAdapter, 0));
            } else {
                act.updateEmptyState();
            }
            return;
        }
        act.progressBar.setVisibility(View.GONE);
        // Pages that arrive after the category changed, or after the last page, are dropped.
        if (Boolean.FALSE.equals(act.reloadPending)) {
            if (success.equals("1")) {
                if (list.isEmpty()) {
                    act.reloadPending = true;
                    act.updateEmptyState();
                } else {
                    act.movies.addAll(list);
                    act.page = act.page + 1;
                    act.updateAdapter(list.size());
                }
            } else {
                act.updateEmptyState();
            }
            act.searching = false;
        }
    }
}
