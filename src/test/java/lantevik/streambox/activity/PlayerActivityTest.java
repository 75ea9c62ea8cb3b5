package lantevik.streambox.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import app.actions.PlayerEventListener;
import app.item.Episode;
import app.model.Channel;
import app.player.PlaybackQueue;

import data.ApiClient;

import iptvro.streambox.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * The players prepare the stand-in's stream address and their controls act on the player. The
 * picture cannot be decoded here, so the player's state is what is checked.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest extends BrowseTestBase {

    /**
     * The URI of the media item the player was prepared with.
     */
    private static String uri(ExoPlayer player) {
        return player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    /** The stand-in served the address: if the player fails, it fails past the network, on the content. */
    private static void assertServed(ExoPlayer player) throws InterruptedException {
        // The boolean that waitFor returns is not checked, so the lines below judge whatever state
        // the player has reached.
        waitFor(() -> player.getPlaybackState() != Player.STATE_BUFFERING);
        PlaybackException error = player.getPlayerError();
        // Media3's codes group by range: an HTTP status error (2004, IO) fails here, while a
        // malformed container (3001) or a decoding error (4xxx) passes, because those come after
        // bytes arrived.
        assertTrue(error == null || error.errorCode >= PlaybackException.ERROR_CODE_PARSING_CONTAINER_MALFORMED);
    }

    @Test
    public void livePlayerControls() throws Exception {
        PlaybackQueue.channels.clear();
        PlaybackQueue.channels.add(new Channel("News One", "101", ""));
        PlaybackQueue.channels.add(new Channel("World Report", "102", ""));
        PlaybackQueue.position = 0;
        ExoPlayerLiveActivity activity = Robolectric.buildActivity(ExoPlayerLiveActivity.class).setup().get();
        assertEquals(server.baseUrl() + "live/demo/demo123/101", uri(activity.exoPlayer));
        assertServed(activity.exoPlayer);
        // A stream that fails shows the error layer, and a while later a new player plays the channel;
        // retry does so at once.
        if (activity.exoPlayer.getPlayerError() != null) {
            assertEquals(View.VISIBLE, activity.errorLayout.getVisibility());
            ExoPlayer failed = activity.exoPlayer;
            // Advancing the looper by RESTART_DELAY_MS lets the listener's delayed restart run,
            // which replaces the failed player with a new one on the same channel.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PlayerEventListener.RESTART_DELAY_MS));
            assertNotSame(failed, activity.exoPlayer);
            assertEquals(server.baseUrl() + "live/demo/demo123/101", uri(activity.exoPlayer));
            ExoPlayer restarted = activity.exoPlayer;
            activity.findViewById(R.id.tv_player_retry).performClick();
            assertEquals(View.GONE, activity.errorLayout.getVisibility());
            // Retry builds another player at once instead of waiting for the delay.
            assertTrue(waitFor(() -> activity.exoPlayer != restarted));
        }

        activity.findViewById(R.id.iv_player_next).performClick();
        assertEquals(server.baseUrl() + "live/demo/demo123/102", uri(activity.exoPlayer));
        // The stream was set to play, so this click pauses it and clears playWhenReady.
        activity.findViewById(R.id.iv_player_play).performClick();
        assertFalse(activity.exoPlayer.getPlayWhenReady());

        // Lock turns the controller off so touches do not bring up the controls, and unlock turns
        // it back on.
        activity.findViewById(R.id.iv_player_lock).performClick();
        assertFalse(activity.playerView.getUseController());
        activity.findViewById(R.id.iv_player_unlock).performClick();
        assertTrue(activity.playerView.getUseController());
    }

    @Test
    public void liveChannelPlaysInTheM3u8Format() throws Exception {
        SettingFormatActivity format = Robolectric.buildActivity(SettingFormatActivity.class).setup().get();
        // rd_3 picks the format whose live addresses end in .m3u8, as the URI below shows, and the
        // save button stores that choice.
        format.findViewById(R.id.rd_3).performClick();
        format.findViewById(R.id.ll_btn_save).performClick();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveTvActivity.class).putExtra("pageType", "online");
        LiveTvActivity live = Robolectric.buildActivity(LiveTvActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> !live.items.isEmpty()));
        clickRow(live.recyclerView, 0, R.id.fd_movie_card);

        // Built from the intent the list started, so the saved format reaches the player through
        // the app's own path.
        ExoPlayerLiveActivity activity = Robolectric.buildActivity(ExoPlayerLiveActivity.class, nextStarted(live)).setup().get();
        assertEquals(server.baseUrl() + "live/demo/demo123/101.m3u8", uri(activity.exoPlayer));
        assertServed(activity.exoPlayer);
        if (activity.exoPlayer.getPlayerError() != null) {
            assertEquals(View.VISIBLE, activity.errorLayout.getVisibility());
        }
    }

    /**
     * A single-video player set up from the name and URL extras; the controller is returned so a
     * test can run its later lifecycle.
     */
    private static ActivityController<ExoPlayerActivity> vod(String url, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExoPlayerActivity.class)
                .putExtra("player_type", "single").putExtra("video_name", name).putExtra("video_url", url);
        return Robolectric.buildActivity(ExoPlayerActivity.class, intent).setup();
    }

    @Test
    public void vodPlayerPlaysTheMovieAddressAndGoesOnWhereItWasLeft() throws Exception {
        String url = server.baseUrl() + "movie/demo/demo123/1001.mp4";
        ActivityController<ExoPlayerActivity> screen = vod(url, "The Long Road");
        ExoPlayerActivity activity = screen.get();
        assertEquals(url, uri(activity.exoPlayer));
        assertServed(activity.exoPlayer);
        // The episode button is hidden for the single type and shown for the episodes type.
        assertEquals(View.GONE, activity.episodeButton.getVisibility());

        // Left at 61 s: that movie goes on from there, another one starts at the beginning.
        activity.exoPlayer.seekTo(61000);
        // Pause, stop and destroy run the lifecycle steps in which the position is saved.
        screen.pause().stop().destroy();
        // The same URL and name reopen at 61000 ms, while a different movie starts at 0, so
        // positions are kept per movie.
        assertEquals(61000, vod(url, "The Long Road").get().exoPlayer.getCurrentPosition());
        assertEquals(0, vod(server.baseUrl() + "movie/demo/demo123/1002.mkv", "Quiet Harbour").get().exoPlayer.getCurrentPosition());
    }

    @Test
    public void episodePlayerGoesOnToTheNextEpisode() {
        // is_autoplay_epg has to be on for the end of one episode to start the next.
        new ApiClient(RuntimeEnvironment.getApplication()).editor.putBoolean("is_autoplay_epg", true).commit();
        PlaybackQueue.episodeList.clear();
        // The last argument is the container, which ends the address: 50101 with "mp4" becomes
        // series/demo/demo123/50101.mp4.
        PlaybackQueue.episodeList.add(new Episode("50101", "Pilot", "", "8", "45", "", "mp4"));
        PlaybackQueue.episodeList.add(new Episode("50102", "Second", "", "8", "45", "", "mkv"));
        PlaybackQueue.episodePosition = 0;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExoPlayerActivity.class).putExtra("player_type", "episodes");
        ExoPlayerActivity activity = Robolectric.buildActivity(ExoPlayerActivity.class, intent).setup().get();
        assertEquals(server.baseUrl() + "series/demo/demo123/50101.mp4", uri(activity.exoPlayer));
        assertEquals(View.VISIBLE, activity.episodeButton.getVisibility());

        // The end of the first episode, at 12 s: the next one starts at its beginning.
        activity.exoPlayer.seekTo(12000);
        // Called directly so the end-of-episode check runs now. At 12 s it moves episodePosition
        // to 1 and prepares 50102.mkv from 0.
        activity.updatePlayback();
        assertEquals(1, PlaybackQueue.episodePosition);
        assertEquals(server.baseUrl() + "series/demo/demo123/50102.mkv", uri(activity.exoPlayer));
        assertEquals(0, activity.exoPlayer.getCurrentPosition());
    }

    /** Harbour Lights' details, its first season's episode at row played. */
    private ExoPlayerActivity playEpisode(int row) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsSeriesActivity.class)
                .putExtra("series_id", "501").putExtra("series_name", "Harbour Lights")
                .putExtra("series_cover", "").putExtra("series_rating", "8");
        DetailsSeriesActivity details = Robolectric.buildActivity(DetailsSeriesActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> details.episodes.size() == 2));
        // Scrolling first makes sure the row has a view holder to click.
        details.episodeRecycler.scrollToPosition(row);
        clickRow(details.episodeRecycler, row, R.id.rl_episodes);
        return Robolectric.buildActivity(ExoPlayerActivity.class, nextStarted(details)).setup().get();
    }

    @Test
    public void episodeIsAskedForAsThePanelsContainer() throws Exception {
        ExoPlayerActivity activity = playEpisode(1);
        assertEquals(server.baseUrl() + "series/demo/demo123/50102.mkv", uri(activity.exoPlayer));
        assertServed(activity.exoPlayer);
    }

    @Test
    public void episodePositionIsKeptUnderTheEpisodeThatPlayed() throws Exception {
        ExoPlayerActivity activity = playEpisode(1);
        activity.exoPlayer.seekTo(12000);
        activity.episodeButton.performClick();
        activity.episodeRecycler.scrollToPosition(0);
        clickRow(activity.episodeRecycler, 0, R.id.ll_episodes_list);
        assertEquals(server.baseUrl() + "series/demo/demo123/50101.mp4", uri(activity.exoPlayer));
        assertEquals(0, activity.exoPlayer.getCurrentPosition());
        // The 12 s position is saved under 50102, the episode that was playing, with its title,
        // and 50101 has no saved position (0 or less).
        assertEquals(12000, activity.cacheStore.getSeek("epi_seek", "50102", "Fog Warning"));
        assertTrue(activity.cacheStore.getSeek("epi_seek", "50101", "Low Tide") <= 0);
    }
}
