/*
 * Receives list results for LiveTvActivity. Mode 0 handles the category list: it fills categories,
 * builds the CategoryAdapter, selects the first loaded category, calls checkLockAndPlay and wires
 * the search box. Other modes handle one page of streams, either appending it to items and
 * advancing page, or setting reloadNeeded on an empty page. onStart shows a blocking dialog for
 * categories and the inline progress bar only before the first stream page.
 */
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
import lantevik.streambox.activity.LiveTvActivity;

public final class LiveTvDataCallback implements ListCallback {
    public final int mode;
    public final LiveTvActivity liveTvActivity;

    public LiveTvDataCallback(LiveTvActivity liveTvActivity, int mode) {
        this.mode = mode;
        this.liveTvActivity = liveTvActivity;
    }

    @Override
    public final void onListLoaded(String success, ArrayList list) {
        switch (mode) {
            case 0 -> {
                if (!liveTvActivity.isFinishing()) {
                    liveTvActivity.progressDialog.dismiss();
                    // Only a success value of "1" with a non-empty list is applied; anything else
                    // shows the empty state and keeps the existing categories.
                    if (success.equals("1") && !list.isEmpty()) {
                        if (!liveTvActivity.categories.isEmpty()) {
                            liveTvActivity.categories.clear();
                        }

                        // Playlist categories are keyed by name and get no fixed entries. Other
                        // pages are keyed by id and get three fixed entries, favourite, recently
                        // and recently added, placed ahead of the loaded ones.
                        if (liveTvActivity.pageType.equals("playlist")) {
                            liveTvActivity.categoryId = ((StreamCategory) list.get(0)).name;
                        } else {
                            liveTvActivity.categoryId = ((StreamCategory) list.get(0)).id;

                            liveTvActivity.categories.add(new StreamCategory("01", liveTvActivity.getString(R.string.favourite)));
                            liveTvActivity.categories.add(new StreamCategory("02", liveTvActivity.getString(R.string.recently)));
                            liveTvActivity.categories.add(new StreamCategory("03", liveTvActivity.getString(R.string.recently_add)));
                        }

                        liveTvActivity.categories.addAll(list);

                        liveTvActivity.categoryAdapter = new CategoryAdapter(liveTvActivity, liveTvActivity.categories, new LiveTvCallbacks(liveTvActivity, 1));
                        liveTvActivity.categoryRecycler.setAdapter(liveTvActivity.categoryAdapter);

                        // The adapter selection and categoryIndex must agree, because
                        // LiveTvCallbacks compares against the index to skip a reselect.
                        liveTvActivity.categoryAdapter.setSelectedPosition(liveTvActivity.pageType.equals("playlist") ? 0 : 3);
                        // The fixed entries take indexes 0 to 2, so on a non-playlist page index 3
                        // is the first loaded category. A playlist page has no fixed entries, so
                        // it starts at 0.
                        liveTvActivity.categoryIndex = liveTvActivity.pageType.equals("playlist") ? 0 : 3;

                        liveTvActivity.checkLockAndPlay();

                        EditText searchInput = liveTvActivity.findViewById(R.id.edt_search);
                        searchInput.setOnEditorActionListener(new EditorActionDispatcher(liveTvActivity, 6));
                        searchInput.addTextChangedListener(new SearchTextWatcher(liveTvActivity.categoryAdapter, 0));
                    } else {
                        liveTvActivity.updateEmptyState();
                    }
                }
            }  case 1 -> {
                if (!liveTvActivity.isFinishing()) {
                    liveTvActivity.progressBar.setVisibility(View.GONE);
                    // Once reloadNeeded is TRUE, the result is ignored entirely and no further
                    // pages are appended; a null reloadNeeded is handled like FALSE.
                    if (!Boolean.TRUE.equals(liveTvActivity.reloadNeeded)) {
                        if (success.equals("1")) {
                            // A successful but empty page sets reloadNeeded, which makes this
                            // callback ignore later results until LiveTvRunnable's reset sets it
                            // back to FALSE.
                            if (list.isEmpty()) {
                                liveTvActivity.reloadNeeded = true;
                                liveTvActivity.updateEmptyState();
                            } else {
                                liveTvActivity.items.addAll(list);
                                // Example: after a first page of 50 items, items holds 50, page
                                // goes from 1 to 2, and updateList receives 50, the count just
                                // added.
                                liveTvActivity.page = liveTvActivity.page + 1;
                                liveTvActivity.updateList(list.size());
                            }
                        } else {
                            liveTvActivity.updateEmptyState();
                        }
                        // isSearching is cleared only when a result is processed; an ignored
                        // result leaves it as it was.
                        liveTvActivity.isSearching = false;
                    }
                }
            } default -> {
                // Same handling as mode 1, for callbacks created with any other mode.
                if (!liveTvActivity.isFinishing()) {
                    liveTvActivity.progressBar.setVisibility(View.GONE);
                    if (!Boolean.TRUE.equals(liveTvActivity.reloadNeeded)) {
                        if (success.equals("1")) {
                            if (list.isEmpty()) {
                                liveTvActivity.reloadNeeded = true;
                                liveTvActivity.updateEmptyState();
                            } else {
                                liveTvActivity.items.addAll(list);
                                liveTvActivity.page = liveTvActivity.page + 1;
                                liveTvActivity.updateList(list.size());
                            }
                        } else {
                            liveTvActivity.updateEmptyState();
                        }
                        liveTvActivity.isSearching = false;
                    }
                }
            }
        }
    }

    @Override
    public final void onStart() {
        switch (mode) {
            case 0 -> this.liveTvActivity.progressDialog.show();
            case 1 -> {
                // The spinner shows and the empty view hides only before the first page, so
                // loading later pages does not change these views.
                if (liveTvActivity.items.isEmpty()) {
                    liveTvActivity.progressBar.setVisibility(View.VISIBLE);
                    liveTvActivity.emptyView.setVisibility(View.GONE);
                }
            } default -> {
                if (liveTvActivity.items.isEmpty()) {
                    liveTvActivity.progressBar.setVisibility(View.VISIBLE);
                    liveTvActivity.emptyView.setVisibility(View.GONE);
                }
            }
        }
    }
}
