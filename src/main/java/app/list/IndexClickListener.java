/*
 * Handles a click on one MultiTypeAdapter row, using the position and kind fixed when the listener
 * was made. Kind 1 hands the position to the adapter's helper callback, and every other kind
 * starts ExoPlayerActivity for that row's local video.
 */
package app.list;

import android.content.Intent;
import android.view.View;

import app.actions.LocalStoragePermissionCallback;
import app.adapter.OnItemClickCallback;
import app.model.Category;

import java.util.List;

import lantevik.streambox.activity.ExoPlayerActivity;
import lantevik.streambox.activity.LocalStorageActivity;

/**
 * Click on a row of MultiTypeAdapter. Kind 1 reports the channel's position to the adapter's
 * listener; kind 4 plays the local video of the row.
 */
public final class IndexClickListener implements View.OnClickListener {

    public final MultiTypeAdapter adapter;
    public final int position;
    public final int kind;

    public IndexClickListener(MultiTypeAdapter adapter, int position, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Only 1 has its own case, so kind 4 and any other value take the video branch.
        switch (kind) {
            case 1:
                ((OnItemClickCallback) adapter.helper).onItemSelected(position);
                break;
            default: {
                // source must be a LocalStoragePermissionCallback, and items a List of Category
                // whose size exceeds position, or this throws.
                LocalStorageActivity activity = ((LocalStoragePermissionCallback) adapter.source).activity;
                Category video = (Category) ((List) adapter.items).get(position);
                Intent intent = new Intent(activity, ExoPlayerActivity.class);
                intent.putExtra("player_type", "single");
                intent.putExtra("video_name", video.name);
                intent.putExtra("video_url", video.path);
                activity.startActivity(intent);
                break;
            }
        }
    }
}
