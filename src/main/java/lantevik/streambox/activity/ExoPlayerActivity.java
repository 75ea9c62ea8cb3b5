package lantevik.streambox.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.ui.PlayerView;
import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.List;

import app.actions.PlayerEventListener;
import app.actions.ControlVisibilityListener;
import app.adapter.RowAdapter;
import app.item.Episode;
import app.player.PlaybackQueue;
import data.ApiClient;
import helper.CacheStore;
import iptvro.streambox.R;

/**
 * The player of movies, episodes, single URLs, downloads and catch-up. "player_type" is "episodes"
 * for PlaybackQueue.episodeList from PlaybackQueue.episodePosition; any other type ("single",
 * "download") plays "video_url" under the title "video_name". Where a movie or an episode was
 * left, it goes on from there.
 */
public class ExoPlayerActivity extends BaseActivity {

    public static final CookieManager COOKIE_MANAGER = new CookieManager();

    static {
        COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    public ExoPlayer exoPlayer;
    public PlayerView playerView;
    public View episodeButton, unlockButton;
    public RecyclerView episodeRecycler;
    public RowAdapter episodeAdapter;
    public CacheStore cacheStore;
    public ApiClient apiClient;
    public String playerType, videoName, videoUrl;
    /** The episode on the player, whose position savePosition() keeps. */
    public Episode playingEpisode;
    public boolean controllerVisible, controllerFullyVisible, locked, focusControls;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_exo_player;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        if (CookieHandler.getDefault() != COOKIE_MANAGER) {
            CookieHandler.setDefault(COOKIE_MANAGER);
        }
        playerType = getIntent().hasExtra("player_type") ? getIntent().getStringExtra("player_type") : "single";
        videoName = getIntent().getStringExtra("video_name");
        videoUrl = getIntent().getStringExtra("video_url");
        // On a TV box the remote lands on play/pause whenever the controls show.
        focusControls = DeviceUtils.isTvBox(this);
        cacheStore = new CacheStore(this);
        apiClient = new ApiClient(this);

        playerView = findViewById(R.id.player_view);
        playerView.setShowSubtitleButton(apiClient.prefs.getBoolean("ui_player_subtitle", true));
        playerView.setControllerVisibilityListener(new ControlVisibilityListener(this));
        episodeButton = findViewById(R.id.iv_player_episodes);
        unlockButton = findViewById(R.id.iv_player_unlock);
        episodeRecycler = findViewById(R.id.rv_player_episodes);
        episodeRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        findViewById(R.id.iv_player_back).setOnClickListener(v -> finish());
        findViewById(R.id.iv_player_lock).setOnClickListener(v -> setControlsLocked(true));
        unlockButton.setOnClickListener(v -> setControlsLocked(false));
        episodeButton.setOnClickListener(v -> showEpisodes(episodeRecycler.getVisibility() != View.VISIBLE));

        initPlayer();
        playSelected();
    }

    private void initPlayer() {
        exoPlayer = buildPlayer(this, apiClient);
        exoPlayer.addListener(new PlayerEventListener(this));
        playerView.setPlayer(exoPlayer);
    }

    /**
     * A player that follows redirects across protocols and sends the "user agent" setting when one
     * is set. Software decoding ("hardware_decoding" off) keeps only the software decoders, preferring
     * extension decoders over the device's codecs.
     */
    public static ExoPlayer buildPlayer(Context context, ApiClient apiClient) {
        DefaultHttpDataSource.Factory dataSource = new DefaultHttpDataSource.Factory()
                .setAllowCrossProtocolRedirects(true);
        if (!apiClient.getUserAgent().isEmpty()) {
            dataSource.setUserAgent(apiClient.getUserAgent());
        }
        DefaultRenderersFactory renderers = new DefaultRenderersFactory(context);
        if (!apiClient.prefs.getBoolean("hardware_decoding", true)) {
            renderers.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);
            renderers.setMediaCodecSelector((mimeType, secure, tunneling) -> {
                List<MediaCodecInfo> software = new ArrayList<>();
                for (MediaCodecInfo codec : MediaCodecSelector.DEFAULT.getDecoderInfos(mimeType, secure, tunneling)) {
                    if (codec.softwareOnly) {
                        software.add(codec);
                    }
                }
                return software;
            });
        }
        return new ExoPlayer.Builder(context, renderers)
                .setTrackSelector(new DefaultTrackSelector(context))
                .setMediaSourceFactory(new DefaultMediaSourceFactory(context).setDataSourceFactory(dataSource))
                .build();
    }

    private boolean isEpisodes() {
        return playerType.equals("episodes");
    }

    private Episode currentEpisode() {
        return PlaybackQueue.episodeList.get(PlaybackQueue.episodePosition);
    }

    /** The address of an episode of the panel: series/user/password/id.container_extension. */
    public String getEpisodeUrl(Episode episode) {
        return apiClient.getApiUrl("series/" + apiClient.getUserName() + "/" + apiClient.getPassword() + "/"
                + episode.id + "." + episode.containerExtension);
    }

    /** Plays the current item (the episode at episodePosition, or video_url) from where it was left. */
    public void playSelected() {
        if (isEpisodes() && (PlaybackQueue.episodePosition < 0 || PlaybackQueue.episodePosition >= PlaybackQueue.episodeList.size())) {
            return;
        }
        savePosition();
        playingEpisode = isEpisodes() ? currentEpisode() : null;
        String url = isEpisodes() ? getEpisodeUrl(currentEpisode()) : videoUrl;
        exoPlayer.setMediaItem(MediaItem.fromUri(Uri.parse(url)));
        long seek = isEpisodes() ? cacheStore.getSeek("epi_seek", currentEpisode().id, currentEpisode().title)
                : cacheStore.getSeek("movie_seek", videoUrl, String.valueOf(videoName));
        if (seek > 0) {
            exoPlayer.seekTo(seek);
        }
        exoPlayer.prepare();
        exoPlayer.setPlayWhenReady(true);
        updateView();
    }

    /**
     * Keeps where the item on the player was left, for the next time it is played; not the end of
     * an item that ended (an episode then starts from the beginning, see updatePlayback()).
     */
    public void savePosition() {
        if (exoPlayer == null || exoPlayer.getCurrentMediaItem() == null || exoPlayer.getCurrentPosition() <= 0
                || exoPlayer.getPlaybackState() == Player.STATE_ENDED) {
            return;
        }
        if (isEpisodes()) {
            cacheStore.addSeek("epi_seek", playingEpisode.id, playingEpisode.title, exoPlayer.getCurrentPosition());
        } else if (!playerType.equals("download")) {
            cacheStore.addSeek("movie_seek", videoUrl, String.valueOf(videoName), exoPlayer.getCurrentPosition());
        }
    }

    /**
     * At the end of an item: an episode that played to its end starts from the beginning next
     * time, and with "is_autoplay_epg" the next episode follows.
     */
    public void updatePlayback() {
        if (!isEpisodes() || isFinishing()) {
            return;
        }
        cacheStore.addSeek("epi_seek", currentEpisode().id, currentEpisode().title, 0);
        if (apiClient.prefs.getBoolean("is_autoplay_epg", false)
                && PlaybackQueue.episodePosition < PlaybackQueue.episodeList.size() - 1) {
            PlaybackQueue.episodePosition++;
            playSelected();
        }
    }

    /** The title, and the episode button with its list, for the item now playing. */
    public void updateView() {
        ((TextView) findViewById(R.id.tv_player_title)).setText(isEpisodes() ? currentEpisode().title : videoName);
        episodeButton.setVisibility(isEpisodes() ? View.VISIBLE : View.GONE);
        if (episodeAdapter != null) {
            episodeAdapter.selectedPosition = PlaybackQueue.episodePosition;
            episodeAdapter.notifyDataSetChanged();
        }
    }

    public void showEpisodes(boolean show) {
        if (show) {
            if (episodeAdapter == null) {
                episodeAdapter = new RowAdapter(this, PlaybackQueue.episodeList, new ControlVisibilityListener(this));
                episodeRecycler.setAdapter(episodeAdapter);
            }
            episodeAdapter.selectedPosition = PlaybackQueue.episodePosition;
            episodeAdapter.notifyDataSetChanged();
            episodeRecycler.scrollToPosition(PlaybackQueue.episodePosition);
            episodeRecycler.setVisibility(View.VISIBLE);
        } else {
            episodeRecycler.setVisibility(View.GONE);
        }
    }

    /** Builds a new player and plays the current item on it. */
    public void restartPlayer() {
        savePosition();
        exoPlayer.release();
        initPlayer();
        playSelected();
    }

    public void setControlsLocked(boolean lock) {
        locked = lock;
        if (lock) {
            playerView.hideController();
            showEpisodes(false);
        }
        playerView.setUseController(!lock);
        unlockButton.setVisibility(lock ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (episodeRecycler.getVisibility() == View.VISIBLE) {
                showEpisodes(false);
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
        savePosition();
        if (exoPlayer != null) {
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
