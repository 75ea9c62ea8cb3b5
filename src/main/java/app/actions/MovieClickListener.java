/*
 * Button clicks on MovieActivity, chosen by mode: 0 opens the selection dialog, 1 opens search
 * tagged with the page kind, 2 launches the category filter, and any other mode closes the screen.
 */
package app.actions;

import android.content.Intent;
import android.view.View;

import app.ui.listeners.DialogHelper;

import lantevik.streambox.activity.FilterCategoriesActivity;
import lantevik.streambox.activity.MovieActivity;
import lantevik.streambox.activity.SearchActivity;

public final class MovieClickListener implements View.OnClickListener {

    public final int mode;
    public final MovieActivity activity;

    public MovieClickListener(MovieActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                // The dialog reports back through MovieActionHandler mode 4, which reloads the
                // current category in the saved order.
                DialogHelper.showSelectDialog(activity, 2,
                        new MovieActionHandler(activity, 4));
                break;
            }
            case 1: {
                Intent intent = new Intent(activity, SearchActivity.class);
                // Search is told "MoviePlaylist" on playlist pages and "Movie" otherwise.
                if (activity.pageType.equals("playlist")) {
                    intent.putExtra("page", "MoviePlaylist");
                } else {
                    intent.putExtra("page", "Movie");
                }
                activity.startActivity(intent);
                break;
            }
            case 2: {
                Intent intent = new Intent(activity, FilterCategoriesActivity.class);
                intent.putExtra("cat_type", "movie");
                // Launched through the activity's resultLauncher rather than startActivity, so the
                // filter screen's result returns to the callback registered on that launcher.
                activity.resultLauncher.launch(intent);
                break;
            }
            default: {
                activity.finish();
                break;
            }
        }
    }
}
