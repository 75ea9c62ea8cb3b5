/*
 * Receives list-load events for FilterActivity. Mode 0 handles the category list and any other
 * mode handles pages of stream items. The category path puts three fixed entries first, builds the
 * category adapter, selects the first loaded category and hooks up the search box. The item path
 * appends each page, moves the page counter on and clears isLoading. Both paths ignore results
 * that arrive once the activity is finishing.
 */
package app.actions;

import android.view.View;
import android.widget.EditText;

import app.adapter.CategoryAdapter;
import app.adapter.ListAdapter;
import app.browse.EditorActionDispatcher;
import app.callback.ListCallback;
import app.item.StreamCategory;
import app.util.SearchTextWatcher;
import iptvro.streambox.R;

import java.util.ArrayList;

import lantevik.streambox.activity.FilterActivity;

public final class FilterActivityCallback implements ListCallback {
    public final int mode;
    public final FilterActivity activity;

    public FilterActivityCallback(FilterActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        switch (this.mode) {
            case 0:
                this.activity.progressDialog.show();
                return;
            default:
                FilterActivity context = this.activity;
                // The progress bar is shown only while the list is still empty, that is on the
                // first load. Later pages keep the existing items in view.
                if (context.listItems.isEmpty()) {
                    context.progressBar.setVisibility(View.VISIBLE);
                    context.emptyView.setVisibility(View.GONE);
                }
        }
    }

    @Override
    public final void onListLoaded(String requestStatus, ArrayList list) {
        switch (this.mode) {
            case 0:
                FilterActivity context = this.activity;
                if (!context.isFinishing()) {
                    context.progressDialog.dismiss();
                    // A status of "1" means success. Any other status shows the empty state, as
                    // does an empty list.
                    if (requestStatus.equals("1")) {
                        if (list.isEmpty()) {
                            context.showEmptyState();
                        } else {
                            // The fixed entries take positions 0 to 2 with ids 01, 02 and 03, so
                            // the first loaded category lands at position 3. That is why the
                            // adapter selection and selectedIndex are 3, while selectedCategoryId
                            // is read from list.get(0).
                            context.categories.add(new StreamCategory("01", context.getString(R.string.favourite)));
                            context.categories.add(new StreamCategory("02", context.getString(R.string.recently)));
                            context.categories.add(new StreamCategory("03", context.getString(R.string.recently_add)));
                            context.categories.addAll(list);
                            context.selectedCategoryId = ((StreamCategory) list.get(0)).id;
                            context.categoryAdapter = new CategoryAdapter(context, context.categories, new FilterItemListener(context, 2));
                            context.categoryRecycler.setAdapter(context.categoryAdapter);
                            context.categoryAdapter.setSelectedPosition(3);
                            context.selectedIndex = 3;
                            context.refreshState();

                            // The search listeners are attached only after a successful, non-empty
                            // category load.
                            EditText searchInput;
                            searchInput = context.findViewById(R.id.edt_search);
                            searchInput.setOnEditorActionListener(new EditorActionDispatcher(context, 4));
                            searchInput.addTextChangedListener(new SearchTextWatcher(context, 4));
                        }
                    } else {
                        context.showEmptyState();
                    }
                }
                break;
            default:
                context = this.activity;
                // Results are dropped once endReached is set, so a late page cannot be appended
                // after the end of the list.
                if (!context.isFinishing() && Boolean.FALSE.equals(context.endReached)) {
                    context.progressBar.setVisibility(View.GONE);
                    if (requestStatus.equals("1")) {
                        if (list.isEmpty()) {
                            // An empty page marks the end of the list, and the check above then
                            // blocks any further pages.
                            context.endReached = Boolean.TRUE;
                            context.showEmptyState();
                        } else {
                            context.listItems.addAll(list);
                            context.page = context.page+1;
                            // The first page that is not empty creates the adapter. Later pages
                            // only notify the inserts of their own items.
                            if (Boolean.FALSE.equals(context.adapterReady)) {
                                context.listAdapter = new ListAdapter(context, context.listItems, new FilterItemListener(context, 1));
                                context.listRecycler.setAdapter(context.listAdapter);
                                context.showEmptyState();
                            } else {
                                // The inserted range starts at the old size. For example, with 20
                                // items already shown and a 10-item page, the size becomes 30 and
                                // the notify covers positions 20 to 29.
                                context.listAdapter.notifyItemRangeInserted(context.listItems.size() - list.size(), list.size());
                            }
                        }
                    } else {
                        context.showEmptyState();
                    }
                    // isLoading is cleared for every result that passes the finishing and end
                    // check, whether it succeeded or failed.
                    context.isLoading = Boolean.FALSE;
                }
        }
    }
}
