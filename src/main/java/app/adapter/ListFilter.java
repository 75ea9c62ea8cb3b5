/*
 * Searches one of four item lists by name for a RecyclerView adapter, picking the list and adapter
 * type from the filter type given at construction. The Filter base class calls performFiltering
 * off the main thread and then publishResults on it, so matching only builds a new list and
 * publishing alone touches the adapter's displayed list and refreshes it. An empty query publishes
 * the full source list object itself rather than a copy.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.widget.Filter;

import androidx.recyclerview.widget.RecyclerView;

import app.list.MultiTypeAdapter;
import app.model.Category;
import app.item.StreamCategory;
import app.model.Channel;

import java.util.ArrayList;
import java.util.List;

public final class ListFilter extends Filter {

    /**
     * Filter types 0 to 2 are named here. Any other value filters folders.
     */
    private static final int FILTER_CATCH_UP_CATEGORIES = 0;
    private static final int FILTER_CATEGORY_LIST = 1;
    private static final int FILTER_CHANNELS = 2;

    public final RecyclerView.Adapter owner;

    /**
     * Selects both which source list is searched and which adapter field receives the result;
     * performFiltering and publishResults must agree case by case.
     */
    public final int filterType;

    public ListFilter(RecyclerView.Adapter owner, int filterType) {
        this.filterType = filterType;
        this.owner = owner;
    }

    @Override
    public final FilterResults performFiltering(CharSequence constraint) {
        switch (filterType) {
            case FILTER_CATCH_UP_CATEGORIES:
                return filterCatchUpCategories(constraint);
            case FILTER_CATEGORY_LIST:
                return filterCategoryList(constraint);
            case FILTER_CHANNELS:
                return filterChannels(constraint);
            default:
                return filterFolders(constraint);
        }
    }

    private FilterResults filterCatchUpCategories(CharSequence constraint) {
        // The query is lowercased once and each name before a substring test, so matching ignores
        // case: the query "News" keeps a name like "World NEWS HD". The constraint must not be
        // null, since toString is called on it.
        String sSearch = constraint.toString().toLowerCase();
        FilterResults results = new FilterResults();

        if (!sSearch.toString().isEmpty()) {
            ArrayList<StreamCategory> founds = new ArrayList<>();
            for (int i = 0, l = ((CatchUpAdapter) owner).itemList.size(); i < l; i++) {
                if (((StreamCategory) ((CatchUpAdapter) owner).itemList.get(i)).name.toLowerCase().contains(sSearch)) {
                    founds.add((StreamCategory) ((CatchUpAdapter) owner).itemList.get(i));
                }
            }
            // Matches keep their source order; count is the number of matches, possibly zero,
            // which publishes an empty list.
            results.count = founds.size();
            results.values = founds;
        } else {
            // With an empty query the adapter's own list object is returned, so the displayed list
            // and the source become the same object.
            synchronized (this) {
                results.values = ((CatchUpAdapter) owner).itemList;
                results.count = ((CatchUpAdapter) owner).itemList.size();
            }
        }
        return results;
    }

    /**
     * Searches the category adapter's full list; a non-empty query also clears its autoFocus flag
     * and an empty one sets it, so the flag tracks whether a search is active.
     */
    private FilterResults filterCategoryList(CharSequence constraint) {
        String sSearch = constraint.toString().toLowerCase();
        FilterResults results = new FilterResults();

        if (!sSearch.toString().isEmpty()) {
            ArrayList<StreamCategory> founds = new ArrayList<>();
            for (int i = 0, l = ((CategoryAdapter) owner).allItems.size(); i < l; i++) {
                if (((StreamCategory) ((CategoryAdapter) owner).allItems.get(i)).name.toLowerCase().contains(sSearch)) {
                    founds.add((StreamCategory) ((CategoryAdapter) owner).allItems.get(i));
                }
            }
            results.count = founds.size();
            results.values = founds;
            ((CategoryAdapter) owner).autoFocus = false;
        } else {
            synchronized (this) {
                results.values = ((CategoryAdapter) owner).allItems;
                results.count = ((CategoryAdapter) owner).allItems.size();
            }
            ((CategoryAdapter) owner).autoFocus = true;
        }

        return results;
    }

    /**
     * Searches the channel adapter's items list; the result is published to its source field, not
     * back into items, so this filter never overwrites the list it searches.
     */
    private FilterResults filterChannels(CharSequence constraint) {
        String sSearch = constraint.toString().toLowerCase();
        FilterResults results = new FilterResults();

        if (!sSearch.toString().isEmpty()) {
            ArrayList<Channel> founds = new ArrayList<>();
            for (int i = 0, l = ((List) ((MultiTypeAdapter) owner).items).size(); i < l; i++) {
                if (((Channel) ((List) ((MultiTypeAdapter) owner).items).get(i)).name.toLowerCase().contains(sSearch)) {
                    founds.add((Channel) ((List) ((MultiTypeAdapter) owner).items).get(i));
                }
            }
            results.count = founds.size();
            results.values = founds;
        } else {
            synchronized (this) {
                results.values = (List) ((MultiTypeAdapter) owner).items;
                results.count = ((List) ((MultiTypeAdapter) owner).items).size();
            }
        }

        return results;
    }

    /**
     * Any filter type other than 0, 1 or 2 lands here and searches the adapter's extras list as
     * categories; the result replaces the adapter's items list.
     */
    private FilterResults filterFolders(CharSequence constraint) {
        String sSearch = constraint.toString().toLowerCase();
        FilterResults results = new FilterResults();

        if (!sSearch.toString().isEmpty()) {
            ArrayList<Category> founds = new ArrayList<>();
            for (int i = 0, l = ((List) ((MultiTypeAdapter) owner).extras).size(); i < l; i++) {
                if (((Category) ((List) ((MultiTypeAdapter) owner).extras).get(i)).name.toLowerCase().contains(sSearch)) {
                    founds.add((Category) ((List) ((MultiTypeAdapter) owner).extras).get(i));
                }
            }
            results.count = founds.size();
            results.values = founds;
        } else {
            synchronized (this) {
                results.values = (List) ((MultiTypeAdapter) owner).extras;
                results.count = ((List) ((MultiTypeAdapter) owner).extras).size();
            }
        }

        return results;
    }

    /**
     * Runs on the main thread; each case casts the result to ArrayList, so a source list returned
     * for an empty query must itself be an ArrayList, then notifyDataSetChanged redraws every row.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public final void publishResults(CharSequence constraint, FilterResults results) {
        switch(filterType) {
            case FILTER_CATCH_UP_CATEGORIES:
                ((CatchUpAdapter) owner).items = (ArrayList<StreamCategory>) results.values;
                ((CatchUpAdapter) owner).notifyDataSetChanged();
                break;
            case FILTER_CATEGORY_LIST:
                ((CategoryAdapter) owner).items = (ArrayList<StreamCategory>) results.values;
                ((CategoryAdapter) owner).notifyDataSetChanged();
                break;
            case FILTER_CHANNELS:
                ((MultiTypeAdapter) owner).source = (ArrayList<Channel>) results.values;
                ((MultiTypeAdapter) owner).notifyDataSetChanged();
                break;
            default:
                ((MultiTypeAdapter) owner).items = (ArrayList<Category>) results.values;
                ((MultiTypeAdapter) owner).notifyDataSetChanged();
                break;
        }
    }
}
