/*
 * The live player builds its ExoPlayer through the shared builder of the other player, then plays
 * the channel at the static PlaybackQueue position. Every channel change, whether from previous,
 * next or the channel list, moves that position and calls playSelected, which swaps the media
 * item, refreshes title, favourite icon and layers, and records the channel as recent. Each
 * control id is mapped to a numeric action code of PlayerControlListener. The error layer replaces
 * the controls on failure, and retry rebuilds the player. Back closes an open channel list, then
 * an open guide, then the player.
 */
package lantevik.streambox.activity;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.media3.ui.TrackSelectionDialogBuilder;
import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;

import app.actions.PlayerEventListener;
import app.actions.PlayerControlListener;
import app.actions.LiveControlVisibilityListener;
import app.adapter.HomeAdapter;
import app.adapter.RowAdapter;
import app.callback.DataCallback;
import app.model.Channel;
import app.player.PlaybackQueue;
import app.task.EpgLoadTask;
import data.ApiClient;
import dispatch.RunnableTask;
import helper.CacheStore;
import iptvro.streambox.R;

/**
 * The live player. It plays PlaybackQueue.channels from PlaybackQueue.position; its controls
 * (PlayerControlListener) switch channel, keep favourites, resize, pick tracks, lock the screen
 * and show the channel list and the guide.
 */
public class ExoPlayerLiveActivity extends BaseActivity {

    /**
     * Becomes the process-wide cookie handler in onCreate; ACCEPT_ORIGINAL_SERVER keeps only
     * cookies set by the server that sent them.
     */
    public static final CookieManager COOKIE_MANAGER = new CookieManager();

    static {
        COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    public ExoPlayer exoPlayer;
    public PlayerView playerView;
    public ImageView btnPlayPause, btnFav, btnSubtitle;
    public View errorLayout, topLayout, bottomLayout, centerLayout, unlockButton;
    public RecyclerView channelRecycler, epgRecycler;
    public RowAdapter channelAdapter;
    public CacheStore cacheStore;
    public ApiClient apiClient;
    /** The next resize a click applies: 1 fill, 2 zoom, 3 fit. */
    public int resizeMode = 1;
    public boolean controllerVisible, controllerFullyVisible, isTvBox, locked;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_exo_player_live;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        // The check leaves the default untouched when this manager is already installed.
        if (CookieHandler.getDefault() != COOKIE_MANAGER) {
            CookieHandler.setDefault(COOKIE_MANAGER);
        }
        // Read once per activity.
        isTvBox = DeviceUtils.isTvBox(this);
        cacheStore = new CacheStore(this);
        apiClient = new ApiClient(this);

        playerView = findViewById(R.id.player_view);
        playerView.setControllerVisibilityListener(new LiveControlVisibilityListener(this));
        btnPlayPause = findViewById(R.id.iv_player_play);
        btnFav = findViewById(R.id.iv_player_fav);
        btnSubtitle = findViewById(R.id.iv_player_subtitle);
        // The subtitle button shows unless the "ui_player_subtitle" setting is off.
        btnSubtitle.setVisibility(apiClient.prefs.getBoolean("ui_player_subtitle", true) ? View.VISIBLE : View.GONE);
        errorLayout = findViewById(R.id.ll_player_error);
        topLayout = findViewById(R.id.ll_player_top);
        bottomLayout = findViewById(R.id.ll_player_bottom);
        centerLayout = findViewById(R.id.ll_player_center);
        unlockButton = findViewById(R.id.iv_player_unlock);
        channelRecycler = findViewById(R.id.rv_player_channels);
        channelRecycler.setLayoutManager(new LinearLayoutManager(this));
        epgRecycler = findViewById(R.id.rv_player_epg);
        epgRecycler.setLayoutManager(new LinearLayoutManager(this));

        // Fourteen ids, so codes 0 to 13; inserting an id shifts the code of every later one.
        int[] controls = {R.id.iv_player_play, R.id.iv_player_fav, R.id.iv_player_previous,
                R.id.iv_player_next, R.id.iv_player_multi, R.id.iv_player_resize, R.id.iv_player_list,
                R.id.iv_player_back, R.id.iv_player_tracks, R.id.iv_player_subtitle, R.id.iv_player_unlock,
                R.id.iv_player_lock, R.id.iv_player_format, R.id.iv_player_info};
        // The position in this list is the control's action code in PlayerControlListener.
        for (int action = 0; action < controls.length; action++) {
            findViewById(controls[action]).setOnClickListener(new PlayerControlListener(this, action));
        }
        // The guide and retry buttons get codes 16 and 17 outside the loop.
        findViewById(R.id.iv_player_epg).setOnClickListener(new PlayerControlListener(this, 16));
        findViewById(R.id.tv_player_retry).setOnClickListener(new PlayerControlListener(this, 17));

        // The player must exist before playSelected, which sets its media item.
        initPlayer();
        playSelected();
    }

    private void initPlayer() {
        // Same user agent and decoding settings as the movie player.
        exoPlayer = ExoPlayerActivity.buildPlayer(this, apiClient);
        exoPlayer.addListener(new PlayerEventListener(this));
        playerView.setPlayer(exoPlayer);
    }

    /** Plays the channel at PlaybackQueue.position and records it as recently watched. */
    public void playSelected() {
        ArrayList<Channel> channels = PlaybackQueue.channels;
        // An empty list or an out-of-range position plays nothing and leaves the screen as it was.
        if (channels.isEmpty() || PlaybackQueue.position < 0 || PlaybackQueue.position >= channels.size()) {
            return;
        }
        Channel channel = channels.get(PlaybackQueue.position);
        ((TextView) findViewById(R.id.tv_player_title)).setText(channel.name);
        // The favourite icon comes from the "fav_live" store, keyed by streamId.
        btnFav.setImageResource(cacheStore.isFav("fav_live", channel.streamId) ? R.drawable.ic_favorite : R.drawable.ic_favorite_border);
        // Clears the error layer a previous failure may have left and brings the controls back.
        errorLayout.setVisibility(View.GONE);
        topLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        centerLayout.setVisibility(View.VISIBLE);
        // The stream address is built by ApiClient from the channel's streamId.
        exoPlayer.setMediaItem(MediaItem.fromUri(Uri.parse(apiClient.getLiveUrl(channel.streamId))));
        exoPlayer.prepare();
        exoPlayer.setPlayWhenReady(true);
        // Set to pause because playback is requested here, before the player reports that it is
        // playing.
        btnPlayPause.setImageResource(R.drawable.ic_pause);
        // Recent channels are not kept for the "playlist" login type.
        if (!apiClient.getLoginType().equals("playlist")) {
            cacheStore.addRecent("recent_live", channel);
        }
        // The adapter exists only once the list has been shown; this keeps its highlight on the
        // new channel.
        if (channelAdapter != null) {
            channelAdapter.selectedPosition = PlaybackQueue.position;
            channelAdapter.notifyDataSetChanged();
        }
    }

    public void playPrevious() {
        if (!PlaybackQueue.channels.isEmpty()) {
            // Wraps around: with 5 channels, previous from 0 goes to 4.
            PlaybackQueue.position = PlaybackQueue.position > 0 ? PlaybackQueue.position - 1 : PlaybackQueue.channels.size() - 1;
            playSelected();
        }
    }

    public void playNext() {
        if (!PlaybackQueue.channels.isEmpty()) {
            // Wraps around: with 5 channels, next from 4 goes to 0.
            PlaybackQueue.position = PlaybackQueue.position < PlaybackQueue.channels.size() - 1 ? PlaybackQueue.position + 1 : 0;
            playSelected();
        }
    }

    /** The retry of the error layer: a new player on the current channel (RunnableTask 27). */
    public void retryPlayback() {
        // Posted rather than run directly, so the rebuild happens after the current click handling
        // returns.
        new Handler(Looper.getMainLooper()).post(new RunnableTask(this, 27));
    }

    /** Builds a new player and plays the current channel on it. */
    public void restartPlayer() {
        // The old player is released first; initPlayer then attaches a new listener and view to
        // the new one.
        exoPlayer.release();
        initPlayer();
        playSelected();
    }

    /** Shows the error layer in place of the controls. */
    public void showError() {
        errorLayout.setVisibility(View.VISIBLE);
        topLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        centerLayout.setVisibility(View.GONE);
    }

    public void showChannelList(boolean show) {
        if (show) {
            if (channelAdapter == null) {
                // Created on first show and reused afterwards; it holds PlaybackQueue.channels
                // itself.
                channelAdapter = new RowAdapter(this, PlaybackQueue.channels, new LiveControlVisibilityListener(this));
                channelRecycler.setAdapter(channelAdapter);
            }
            channelAdapter.selectedPosition = PlaybackQueue.position;
            channelAdapter.notifyDataSetChanged();
            channelRecycler.scrollToPosition(PlaybackQueue.position);
            // Hidden so the controls do not cover the list.
            playerView.hideController();
            channelRecycler.setVisibility(View.VISIBLE);
        } else {
            channelRecycler.setVisibility(View.GONE);
        }
    }

    /** The guide of the current channel, beside the picture. */
    public void showEpgList(boolean show) {
        // With an empty channel list even a show request only hides the guide.
        if (show && !PlaybackQueue.channels.isEmpty()) {
            playerView.hideController();
            epgRecycler.setVisibility(View.VISIBLE);
            // Loads for the channel at the current position when called; a later channel change
            // does not reload it.
            new EpgLoadTask(this, PlaybackQueue.channels.get(PlaybackQueue.position).streamId, false, new DataCallback() {
                @Override
                public void onStart() {
                    // Cleared at the start so the previous channel's guide does not show while
                    // loading.
                    epgRecycler.setAdapter(null);
                }

                @Override
                public void onEnd(ArrayList list) {
                    if (!isFinishing()) {
                        // Set even when empty, so the list goes blank and the toast explains why.
                        epgRecycler.setAdapter(new HomeAdapter(apiClient.getTimeFormat(), list));
                        if (list.isEmpty()) {
                            Toast.makeText(ExoPlayerLiveActivity.this, getString(R.string.err_no_data_found), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }).execute();
        } else {
            epgRecycler.setVisibility(View.GONE);
        }
    }

    public void showTrackSelection() {
        // A fresh dialog on each call, over the audio tracks of the current player.
        new TrackSelectionDialogBuilder(this, getString(R.string.player_audio_tracks), exoPlayer, C.TRACK_TYPE_AUDIO)
                .build().show();
    }

    /** The channel and the picture and sound it plays. */
    public void showPlaybackInfo() {
        StringBuilder info = new StringBuilder();
        if (!PlaybackQueue.channels.isEmpty()) {
            info.append(PlaybackQueue.channels.get(PlaybackQueue.position).name);
        }
        // A format is null until a track of that kind is chosen; its line is then omitted, giving
        // for example "1920x1080 video/avc" and "audio/mp4a-latm 2ch" under the channel name.
        Format video = exoPlayer.getVideoFormat();
        if (video != null) {
            info.append("\n").append(video.width).append("x").append(video.height).append(" ").append(video.sampleMimeType);
        }
        Format audio = exoPlayer.getAudioFormat();
        if (audio != null) {
            info.append("\n").append(audio.sampleMimeType).append(" ").append(audio.channelCount).append("ch");
        }
        Toast.makeText(this, info.toString(), Toast.LENGTH_LONG).show();
    }

    /** Locked, the controls stay hidden and only the unlock button answers. */
    public void setControlsLocked(boolean lock) {
        locked = lock;
        if (lock) {
            // Hidden before the controller is disabled so it does not stay on screen.
            playerView.hideController();
        }
        playerView.setUseController(!lock);
        unlockButton.setVisibility(lock ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes an open list, then the player.
            if (channelRecycler.getVisibility() == View.VISIBLE) {
                // The channel list is checked first, so with both lists open the first back closes
                // only it.
                showChannelList(false);
                return true;
            }
            if (epgRecycler.getVisibility() == View.VISIBLE) {
                showEpgList(false);
                return true;
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (exoPlayer != null) {
            // Only paused here; the player is kept for a return and released in onDestroy.
            exoPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    public void onDestroy() {
        if (exoPlayer != null) {
            exoPlayer.release();
        }
        super.onDestroy();
    }
}
