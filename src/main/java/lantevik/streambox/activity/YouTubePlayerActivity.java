/*
 * Plays one YouTube video in a YouTubePlayerView bound to this activity's lifecycle. The video id
 * is read from the intent before the view is initialised. The ready callback, which runs later,
 * reads that id, stores the player and starts the video at 0 seconds. A BACK key press closes the
 * screen directly.
 */
package lantevik.streambox.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.nemosofts.BaseActivity;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import iptvro.streambox.R;

/**
 * Plays a YouTube trailer, the video id given as "stream_id", from its start.
 */
public class YouTubePlayerActivity extends BaseActivity {

    public YouTubePlayerView youTubePlayerView;
    public YouTubePlayer youTubePlayer;
    public String videoId;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_youtube_player;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        // Null when the extra is missing. In that case the player initialises but loads nothing.
        videoId = getIntent().getStringExtra("stream_id");

        youTubePlayerView = findViewById(R.id.youtube_player_view);
        // The view follows this screen's lifecycle: it pauses and is released with it.
        getLifecycle().addObserver(youTubePlayerView);
        youTubePlayerView.initialize(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(@NonNull YouTubePlayer player) {
                // Set only once the player is ready; the field stays null until then.
                youTubePlayer = player;
                if (videoId != null && !videoId.isEmpty()) {
                    // loadVideo starts playback at once from second 0, whereas cueVideo would wait
                    // for a press.
                    player.loadVideo(videoId, 0);
                }
            }
        }, new IFramePlayerOptions.Builder().controls(1).fullscreen(1).build());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            // Returning true consumes the key, so no default back handling runs as well. All other
            // keys go to the superclass.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
