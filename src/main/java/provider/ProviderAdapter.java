package provider;

import android.app.Activity;

import app.adapter.OnItemClickCallback;

/**
 * Stands between a list screen and the item it opens: the list hands it the picked position, and
 * it passes the position on to the screen's item callback while the screen is still showing.
 */
public final class ProviderAdapter {

    public final Activity activity;
    public final OnItemClickCallback callback;

    public ProviderAdapter(Activity activity, OnItemClickCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void handlePosition(int position) {
        if (!activity.isFinishing()) {
            callback.onItemSelected(position);
        }
    }
}
