/*
 * Receives list results for SeriesActivity. Mode 0 builds the category list from three fixed
 * entries followed by the loaded categories, picks the starting category, calls playSeries and
 * wires the search box. Any other mode handles one page of series, appending it to seriesList and
 * advancing page, then either builds a new grid adapter or notifies the existing one. onStart
 * shows a blocking dialog for categories and the inline progress bar only before the first page.
 */
package app.actions;

import android.view.View;
import android.widget.EditText;

import iptvro.streambox.R;

import java.util.ArrayList;

import app.adapter.CategoryAdapter;
import app.adapter.MovieAdapter;
import app.browse.EditorActionDispatcher;
import app.callback.ListCallback;
import app.item.StreamCategory;
import app.util.SearchTextWatcher;
import lantevik.streambox.activity.SeriesActivity;

public final class SeriesDataCallback implements ListCallback {
    public final int mode;
    public final SeriesActivity seriesActivity;

    public SeriesDataCallback(SeriesActivity seriesActivity, int mode) {
        this.mode = mode;
        this.seriesActivity = seriesActivity;
    }

    @Override
    public final void onListLoaded(String success, ArrayList list) {
        switch (mode) {
            case 0 -> {
                if (!seriesActivity.isFinishing()) {
                    seriesActivity.progressDialog.dismiss();
                    // Only a success value of "1" with a non-empty list is applied; otherwise the
                    // empty state is shown and the previous categories stay.
                    if (success.equals("1") && !list.isEmpty()) {
                        if (!seriesActivity.categoryList.isEmpty()) {
                            seriesActivity.categoryList.clear();
                        }
                        // The fixed entries take indexes 0 to 2, so loaded categories start at
                        // index 3.
                        seriesActivity.categoryList.add(new StreamCategory("01", seriesActivity.getString(R.string.favourite)));
                        seriesActivity.categoryList.add(new StreamCategory("02", seriesActivity.getString(R.string.recently)));
                        seriesActivity.categoryList.add(new StreamCategory("03", seriesActivity.getString(R.string.recently_add)));

                        seriesActivity.categoryList.addAll(list);

                        // An initialCategoryId of "0" means no preset category, so the first
                        // loaded category is used and highlighted at index 3. Any other value is
                        // used directly as the category id and is highlighted through selectItem.
                        if (seriesActivity.initialCategoryId.equals("0")) {
                            seriesActivity.categoryId = ((StreamCategory) list.get(0)).id;
                        } else {
                            seriesActivity.categoryId = seriesActivity.initialCategoryId;
                        }

                        seriesActivity.categoryAdapter = new CategoryAdapter(seriesActivity, seriesActivity.categoryList, new SeriesCallbacks(seriesActivity, 5));
                        seriesActivity.categoryRecyclerView.setAdapter(seriesActivity.categoryAdapter);

                        if (seriesActivity.initialCategoryId.equals("0")) {
                            seriesActivity.categoryAdapter.setSelectedPosition(3);
                        } else {
                            seriesActivity.categoryAdapter.selectItem(seriesActivity.initialCategoryId);
                        }
                        seriesActivity.selectedCategoryIndex = 3;

                        seriesActivity.playSeries();

                        EditText searchInput = seriesActivity.findViewById(R.id.edt_search);
                        searchInput.setOnEditorActionListener(new EditorActionDispatcher(seriesActivity, 10));
                        searchInput.addTextChangedListener(new SearchTextWatcher(seriesActivity, 8));
                    } else {
                        seriesActivity.updateEmptyState();
                    }
                }
            } default -> {
                if (!seriesActivity.isFinishing()) {
                    seriesActivity.progressBar.setVisibility(View.GONE);
                    // A page is applied only while reloadNeeded is exactly FALSE. A TRUE value,
                    // set after an empty page, or a null value causes the result to be ignored,
                    // and isSearching is then not reset either.
                    if (Boolean.FALSE.equals(seriesActivity.reloadNeeded)) {
                        if (success.equals("1")) {
                            if (list.isEmpty()) {
                                // An empty successful page sets reloadNeeded, which blocks further
                                // results until SeriesActivityRunnable mode 0 sets it back to
                                // FALSE.
                                seriesActivity.reloadNeeded = true;
                                seriesActivity.updateEmptyState();
                            } else {
                                seriesActivity.seriesList.addAll(list);
                                seriesActivity.page = seriesActivity.page + 1;
                                // When not filtered, a new adapter is built over the whole list.
                                // When filtered, the existing adapter is told of one insertion at
                                // each index the page added.
                                if (Boolean.FALSE.equals(seriesActivity.isFiltered)) {
                                    seriesActivity.seriesAdapter = new MovieAdapter(seriesActivity, seriesActivity.seriesList, new SeriesCallbacks(seriesActivity, 1));
                                    seriesActivity.gridView.setAdapter(seriesActivity.seriesAdapter);
                                    seriesActivity.gridView.requestFocus();
                                    seriesActivity.updateEmptyState();
                                } else {
                                    // Example: with 40 items before and a page of 20, seriesList
                                    // holds 60, so the inserted range starts at 60 minus 20, which
                                    // is 40, with a count of 20.
                                    seriesActivity.seriesAdapter.notifyItemRangeInserted(seriesActivity.seriesList.size() - list.size(), list.size());
                                }
                            }
                        } else {
                            seriesActivity.updateEmptyState();
                        }
                        seriesActivity.isSearching = Boolean.FALSE;
                    }
                }
            }
        }
    }

    @Override
    public final void onStart() {
        switch (mode) {
            case 0 -> this.seriesActivity.progressDialog.show();
            default -> {
                // The spinner shows and the empty layout hides only before the first page, so
                // loading later pages does not change these views.
                if (seriesActivity.seriesList.isEmpty()) {
                    seriesActivity.progressBar.setVisibility(View.VISIBLE);
                    seriesActivity.emptyLayout.setVisibility(View.GONE);
                }
            }
        }
    }
}
