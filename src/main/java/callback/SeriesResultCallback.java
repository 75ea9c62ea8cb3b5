package callback;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.adapter.OnItemClickCallback;
import app.model.Item;
import app.ui.listeners.Dismissable;
import lantevik.streambox.activity.DetailsSeriesActivity;
import lantevik.streambox.activity.SeriesActivity;

/**
 * SeriesActivity's screen callbacks: mode 0 takes the category filter's result, mode 2 the
 * unlocked lock dialog, mode 3 the series to open.
 */
public final class SeriesResultCallback implements ActivityResultCallback<ActivityResult>, Dismissable, OnItemClickCallback {
    public final int mode;
    public final SeriesActivity seriesActivity;

    public SeriesResultCallback(SeriesActivity seriesActivity, int mode) {
        this.mode = mode;
        this.seriesActivity = seriesActivity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // A changed category filter comes back as RESULT_OK with data; the list is then built again.
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            seriesActivity.recreate();
        }
    }

    @Override
    public void dismiss() {
        seriesActivity.loadSeries();
    }

    @Override
    public void onItemSelected(int position) {
        Item item = (Item) seriesActivity.seriesList.get(position);
        seriesActivity.startActivity(DetailsSeriesActivity.intentFor(seriesActivity, item));
    }
}
