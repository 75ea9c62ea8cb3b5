/*
 * Starts episode playback when an episode is picked. It copies the activity's episodes into the
 * shared PlaybackQueue, records the chosen position, and starts ExoPlayerActivity with player_type
 * set to episodes.
 */
package app.actions;

import android.content.Intent;

import java.util.ArrayList;

import app.adapter.OnItemClickCallback;
import app.player.PlaybackQueue;
import lantevik.streambox.activity.DetailsSeriesActivity;
import lantevik.streambox.activity.ExoPlayerActivity;

public final class DetailsSeriesEpisodeCallback implements OnItemClickCallback {

    public final DetailsSeriesActivity detailsSeriesActivity;

    public DetailsSeriesEpisodeCallback(DetailsSeriesActivity detailsSeriesActivity) {
        this.detailsSeriesActivity = detailsSeriesActivity;
    }

    @Override
    public void onItemSelected(int position) {
        // With no episodes, the shared queue is left untouched and nothing starts.
        if (detailsSeriesActivity.episodes.isEmpty()) {
            return;
        }
        PlaybackQueue.episodePosition = position;
        ArrayList list = PlaybackQueue.episodeList;
        if (!list.isEmpty()) {
            // The queue is replaced rather than appended to, so episodes from a previously opened
            // series do not stay ahead of the chosen position.
            list.clear();
        }
        list.addAll(detailsSeriesActivity.episodes);
        Intent intent = new Intent(detailsSeriesActivity, ExoPlayerActivity.class);
        intent.putExtra("player_type", "episodes");
        detailsSeriesActivity.startActivity(intent);
    }
}
