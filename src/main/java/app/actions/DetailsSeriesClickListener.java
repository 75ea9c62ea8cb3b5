/*
 * Handles clicks on the series details screen, with the mode chosen at construction deciding the
 * action. Mode 0 toggles the series in the fav_series table and updates the favourite icon and a
 * toast, mode 1 opens the trailer in YouTubePlayerActivity, and any other mode closes the
 * activity. Each click reads the activity's public fields, such as seriesId, trailerId and
 * dbHelper, at that moment.
 */
package app.actions;

import android.content.Intent;
import android.view.View;

import androidx.nemosofts.material.Toasty;

import iptvro.streambox.R;

import helper.CacheStore;
import app.model.Item;
import lantevik.streambox.activity.DetailsSeriesActivity;
import lantevik.streambox.activity.YouTubePlayerActivity;

public final class DetailsSeriesClickListener implements View.OnClickListener {
    public final int mode;
    public final DetailsSeriesActivity detailsSeriesActivity;

    public DetailsSeriesClickListener(DetailsSeriesActivity detailsSeriesActivity, int mode) {
        this.mode = mode;
        this.detailsSeriesActivity = detailsSeriesActivity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0 -> {
                if (detailsSeriesActivity.dbHelper.isFavourite("fav_series", detailsSeriesActivity.seriesId)) {
                    CacheStore dbHelper = detailsSeriesActivity.dbHelper;
                    String seriesId = detailsSeriesActivity.seriesId;
                    // With a null seriesId no row is deleted, but the icon and toast below still
                    // switch to the removed state.
                    if (seriesId != null) {
                        try {
                            if (dbHelper.isFavourite("fav_series", seriesId)) {
                                // The delete matches both the current user id and this series, so
                                // rows saved under other user ids stay in the table; a failed
                                // delete is ignored.
                                dbHelper.db.delete("fav_series", "user_id=? AND series_id=?",
                                        new String[]{String.valueOf(dbHelper.spHelper.getUserId()), seriesId});
                            }
                        } catch (Exception ignored) {
                        }
                    }
                    detailsSeriesActivity.favButton.setImageResource(R.drawable.ic_favorite_border);
                    Toasty.makeText(detailsSeriesActivity, detailsSeriesActivity.getResources().getString(R.string.fav_remove_success), 1);
                } else {
                    // The favourite row is built from the activity's series name, id, cover and
                    // rating, with an empty fifth field.
                    Item favoriteItem = new Item(detailsSeriesActivity.seriesName, detailsSeriesActivity.seriesId, detailsSeriesActivity.seriesCover, detailsSeriesActivity.seriesRating, "");
                    detailsSeriesActivity.dbHelper.addFavourite("fav_series", favoriteItem, 0);
                    detailsSeriesActivity.favButton.setImageResource(R.drawable.ic_favorite);
                    Toasty.makeText(detailsSeriesActivity, detailsSeriesActivity.getResources().getString(R.string.fav_success), 1);
                }
            }
            case 1 -> {
                // The trailer opens only while the pb_trailer view is gone and trailerId is
                // non-empty; otherwise the click does nothing.
                if (detailsSeriesActivity.findViewById(R.id.pb_trailer).getVisibility() == View.GONE) {
                    if (detailsSeriesActivity.trailerId != null && !detailsSeriesActivity.trailerId.isEmpty()) {
                        Intent intent = new Intent(detailsSeriesActivity, YouTubePlayerActivity.class);
                        intent.putExtra("stream_id", detailsSeriesActivity.trailerId);
                        detailsSeriesActivity.startActivity(intent);
                    }
                }
            } default -> detailsSeriesActivity.finish();
        }
    }
}
