package app.browse;

import android.view.View;

/**
 * Buttons of the movie home. Mode 0 shows the next five sections, mode 1 downloads the movie data
 * when none is stored yet.
 */
public final class MovieHomeClickListener implements View.OnClickListener {

    public final MovieFragment fragment;
    public final int mode;

    public MovieHomeClickListener(MovieFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                // Same paging as the first load: five sections per page, page counted from 1.
                fragment.firstLoad = true;
                fragment.page++;
                int startIndex = (fragment.page - 1) * 5;
                int endIndex = Math.min(startIndex + 5, fragment.allItems.size());
                for (int i = startIndex; i < endIndex; i++) {
                    fragment.items.add(fragment.allItems.get(i));
                    fragment.refreshList();
                }
                if (endIndex >= fragment.allItems.size()) {
                    fragment.loadMoreButton.setVisibility(View.GONE);
                }
                break;
            }
            default:
                fragment.loadMovies();
                break;
        }
    }
}
