package app.browse;

import android.view.View;

import app.model.Section;
import app.util.BaseTask;

import java.util.ArrayList;

/**
 * The series home's "load more": the next five of the built sections (allItems) join the shown
 * ones (items), as DataLoader pages them. The button stays only while sections remain.
 */
public final class SeriesLoadMoreTask extends BaseTask {

    public final SeriesFragment fragment;
    private final ArrayList<Section> next = new ArrayList<>();

    public SeriesLoadMoreTask(SeriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPreExecute() {
        fragment.loadMoreButton.setVisibility(View.GONE);
        fragment.loadMoreProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public Object doInBackground() {
        int start = fragment.page * 5;
        for (int i = start; i < Math.min(start + 5, fragment.allItems.size()); i++) {
            next.add(fragment.allItems.get(i));
        }
        return "1";
    }

    @Override
    public void onPostExecute(Object result) {
        if (fragment.getActivity() == null) return;
        fragment.loadMoreProgress.setVisibility(View.GONE);
        if (!next.isEmpty()) {
            fragment.page = fragment.page + 1;
            int at = fragment.items.size();
            fragment.items.addAll(next);
            fragment.adapter.notifyItemRangeInserted(at, next.size());
        }
        fragment.loadMoreButton.setVisibility(fragment.page * 5 < fragment.allItems.size() ? View.VISIBLE : View.GONE);
    }
}
