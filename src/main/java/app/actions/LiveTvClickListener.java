/*
 * Handles clicks on the live TV screen by mode. Mode 0 closes the activity, 1 opens a dialog whose
 * picks come back through LiveTvCallbacks, 2 opens search, and any other mode opens the live
 * category filter.
 */
package app.actions;

import android.content.Intent;
import android.view.View;

import app.ui.listeners.DialogHelper;
import lantevik.streambox.activity.FilterCategoriesActivity;
import lantevik.streambox.activity.LiveTvActivity;
import lantevik.streambox.activity.SearchActivity;

public final class LiveTvClickListener implements View.OnClickListener {
    public final int mode;
    public final LiveTvActivity liveTvActivity;

    public LiveTvClickListener(LiveTvActivity liveTvActivity, int mode) {
        this.mode = mode;
        this.liveTvActivity = liveTvActivity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0 -> liveTvActivity.finish();
            // The dialog callback uses mode 5, which LiveTvCallbacks.onPositionSelected treats as
            // a category pick.
            case 1 -> DialogHelper.show(liveTvActivity, 1, new LiveTvCallbacks(liveTvActivity, 5));
            case 2 -> {
                Intent intent = new Intent(liveTvActivity, SearchActivity.class);
                // Playlist pages search under LivePlaylist, and every other page type searches
                // under Live.
                if (liveTvActivity.pageType.equals("playlist")) {
                    intent.putExtra("page", "LivePlaylist");
                } else {
                    intent.putExtra("page", "Live");
                }
                liveTvActivity.startActivity(intent);
            }
            // The filter screen is launched through resultLauncher so it can return a result to
            // this activity.
            default -> {
                Intent intent = new Intent(liveTvActivity, FilterCategoriesActivity.class);
                intent.putExtra("cat_type", "live");
                liveTvActivity.resultLauncher.launch(intent);
            }
        }
    }
}
