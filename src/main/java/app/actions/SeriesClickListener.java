/*
 * Handles clicks on the series screen by mode. Mode 0 closes the activity, 1 opens dialog type 3
 * with SeriesCallbacks mode 4, 2 opens search with page Series, and any other mode opens the
 * series category filter.
 */
package app.actions;

import android.content.Intent;
import android.view.View;

import app.ui.listeners.DialogHelper;
import lantevik.streambox.activity.FilterCategoriesActivity;
import lantevik.streambox.activity.SearchActivity;
import lantevik.streambox.activity.SeriesActivity;

public final class SeriesClickListener implements View.OnClickListener {
    public final int mode;
    public final SeriesActivity seriesActivity;

    public SeriesClickListener(SeriesActivity seriesActivity, int mode) {
        this.mode = mode;
        this.seriesActivity = seriesActivity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0 -> seriesActivity.finish();
            case 1 -> DialogHelper.show(seriesActivity, 3, new SeriesCallbacks(seriesActivity, 4));
            case 2 -> {
                Intent intent = new Intent(seriesActivity, SearchActivity.class);
                intent.putExtra("page", "Series");
                seriesActivity.startActivity(intent);
            }
            default -> {
                Intent intent = new Intent(seriesActivity, FilterCategoriesActivity.class);
                intent.putExtra("cat_type", "series");
                // The filter screen is started through activityLauncher rather than startActivity,
                // so its result is delivered to the activity's registered result callback.
                seriesActivity.activityLauncher.launch(intent);
            }
        }
    }
}
