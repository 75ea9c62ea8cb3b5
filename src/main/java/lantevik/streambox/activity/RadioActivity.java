/*
 * Plays radio streams in one reusable ExoPlayer. onCreate builds the list frame through
 * CatchUpActivity.setUpList and installs a process-wide cookie store. It then lays the list out as
 * a grid, five columns or six on a TV box, wires the play/pause toggle, and posts DeferredAction
 * 11 to run after onCreate returns. playRadio expects PlaybackQueue.radioIndex to be set first. It
 * creates the player on first use, points it at the chosen station and shows the player bar.
 * onDestroy releases the player.
 */
package lantevik.streambox.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.actions.DeferredAction;
import app.actions.WindowInsetsMapper;
import app.model.Channel;
import app.player.PlaybackQueue;

import data.ApiClient;

import iptvro.streambox.R;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;

/**
 * Radio: the panel's stations as cards (RadioLoader, DeferredAction 11); a click plays the station
 * (PlaybackQueue.radioList at radioIndex) in the bar at the bottom, where play/pause toggles it.
 */
public class RadioActivity extends BaseActivity {

    /**
     * Static, so one cookie store lives across every instance of this screen. The policy accepts
     * only cookies from the server that sent the response.
     */
    public static final CookieManager COOKIE_MANAGER = new CookieManager();

    static {
        COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    public final ArrayList<Channel> channels = new ArrayList<>();
    public ExoPlayer exoPlayer;
    public TextView playButton;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_extras_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CatchUpActivity.setUpList(this, R.string.extras_radio, v -> finish(), -1);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new WindowInsetsMapper(8));
        // The default CookieHandler is process-wide and applies to every HttpURLConnection in the
        // app. The identity check skips reinstalling it when this store is already the default,
        // such as on a second visit.
        if (CookieHandler.getDefault() != COOKIE_MANAGER) {
            CookieHandler.setDefault(COOKIE_MANAGER);
        }
        ((RecyclerView) findViewById(R.id.rv)).setLayoutManager(new GridLayoutManager(this, DeviceUtils.isTvBox(this) ? 6 : 5));
        playButton = findViewById(R.id.iv_radio_play);
        playButton.setOnClickListener(v -> {
            if (exoPlayer != null) {
                // Flipping playWhenReady pauses the prepared stream in place rather than stopping
                // it. The label is read back from the player, so it always matches the new state.
                // Before any station has played, exoPlayer is null and a tap does nothing.
                exoPlayer.setPlayWhenReady(!exoPlayer.getPlayWhenReady());
                playButton.setText(exoPlayer.getPlayWhenReady() ? R.string.extras_pause : R.string.extras_play);
            }
        });
        // Posting to the main looper runs the action after onCreate has returned, once every field
        // above is set.
        new Handler(Looper.getMainLooper()).post(new DeferredAction(this, 11));
    }

    /** Plays the station at PlaybackQueue.radioIndex of PlaybackQueue.radioList. */
    public void playRadio() {
        // radioIndex is static and may point past a list that has since shrunk. An out-of-range
        // value makes this a no-op.
        if (PlaybackQueue.radioIndex < 0 || PlaybackQueue.radioIndex >= PlaybackQueue.radioList.size()) {
            return;
        }
        Channel station = PlaybackQueue.radioList.get(PlaybackQueue.radioIndex);
        // One player is kept for the screen's life. Each later station only replaces its media
        // item.
        if (exoPlayer == null) {
            exoPlayer = new ExoPlayer.Builder(this).build();
        }
        ApiClient apiClient = new ApiClient(this);
        // The stream path is live/<user>/<password>/<streamId>.ts, passed to getApiUrl. For
        // example, user "a", password "b" and stream 42 give "live/a/b/42.ts".
        exoPlayer.setMediaItem(MediaItem.fromUri(Uri.parse(apiClient.getApiUrl("live/" + apiClient.getUserName()
                + "/" + apiClient.getPassword() + "/" + station.streamId + ".ts"))));
        // prepare must follow setMediaItem, or the new item is never loaded.
        exoPlayer.prepare();
        exoPlayer.setPlayWhenReady(true);
        findViewById(R.id.ll_radio_player).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_radio_title)).setText(station.name);
        playButton.setText(R.string.extras_pause);
    }

    @Override
    public void onDestroy() {
        // Null when no station was ever played.
        if (exoPlayer != null) {
            exoPlayer.release();
        }
        super.onDestroy();
    }
}
