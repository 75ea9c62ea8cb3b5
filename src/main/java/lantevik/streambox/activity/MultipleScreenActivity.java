/*
 * Runs up to four ExoPlayer screens side by side. onCreate wires each screen's add and close
 * views, applies the stored layout and, when opened from the player, starts screen one. openPicker
 * records which screen asked and launches the picker; pickerLauncher's callback stores the
 * returned id in that screen's field and calls its playScreen method, which replaces the screen's
 * player through play. closeScreen and onDestroy free players through releasePlayer. Each screen
 * keeps its own set of fields in the same order 0 to 3, and MultiPlayerListener receives that
 * index.
 */
package lantevik.streambox.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.nemosofts.BaseActivity;

import app.actions.MultiPlayerListener;

import data.ApiClient;

import iptvro.streambox.R;

import theme.ThemeHelper;

/**
 * Up to four live channels at once, in the layout stored as "screen_data" (1 one screen, 2 two
 * one above the other, 3 a large one and two, 4 a grid of four, 5 a large one and three). An empty
 * screen opens the channel picker (FilterActivity, or FilterPlaylistActivity for a playlist), and
 * the stream_id it returns plays there. From the live player ("is_player") screen one starts with
 * the channel given as "stream_id". A failing screen retries five times (MultiPlayerListener).
 */
public class MultipleScreenActivity extends BaseActivity {

    /**
     * The stream id each screen plays, null while the screen is empty; set from the picker result
     * and cleared by closeScreen.
     */
    public String screenOne, screenTwo, screenThree, screenFour;
    /**
     * One per screen, in the same order as the players.
     */
    public int retryCountOne = 1, retryCountTwo = 1, retryCountThree = 1, retryCountFour = 1;
    public ExoPlayer playerOne, playerTwo, playerThree, playerFour;
    public ProgressBar progressOne, progressTwo, progressThree, progressFour;
    public View emptyViewOne, emptyViewTwo, emptyViewThree, emptyViewFour;
    public View controlsOne, controlsTwo, controlsThree, controlsFour;
    /**
     * Set only when screen one starts with the player's channel.
     */
    public boolean firstPlayerLoading = false;
    public ApiClient apiClient;
    /** The screen (0 to 3) the channel picker was opened for. */
    public int pickingScreen = 0;

    /**
     * Registered as a field initialiser, so the launcher exists before the activity starts, as the
     * result API requires.
     */
    public final ActivityResultLauncher<Intent> pickerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                // A cancelled picker, or one that returns no data, leaves the screen as it was.
                if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                    String streamId = result.getData().getStringExtra("stream_id");
                    switch (pickingScreen) {
                        // The id is stored first and then played; for example pickingScreen 2 sets
                        // screenThree and calls playScreenThree.
                        case 0 -> playScreenOne(screenOne = streamId);
                        case 1 -> playScreenTwo(screenTwo = streamId);
                        case 2 -> playScreenThree(screenThree = streamId);
                        // Any index other than 0 to 2 lands on screen four.
                        default -> playScreenFour(screenFour = streamId);
                    }
                }
            });

    @Override
    public int getLayoutResId() {
        return R.layout.activity_multiple_screen;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        EdgeToEdge.enable(this);
        findViewById(R.id.theme_bg).setBackgroundResource(ThemeHelper.getBackgroundResource(this));
        apiClient = new ApiClient(this);

        progressOne = findViewById(R.id.pb_player_one);
        progressTwo = findViewById(R.id.pb_player_two);
        progressThree = findViewById(R.id.pb_player_three);
        progressFour = findViewById(R.id.pb_player_four);
        emptyViewOne = findViewById(R.id.tv_add_one);
        emptyViewTwo = findViewById(R.id.tv_add_two);
        emptyViewThree = findViewById(R.id.tv_add_three);
        emptyViewFour = findViewById(R.id.tv_add_four);
        controlsOne = findViewById(R.id.iv_close_one);
        controlsTwo = findViewById(R.id.iv_close_two);
        controlsThree = findViewById(R.id.iv_close_three);
        controlsFour = findViewById(R.id.iv_close_four);
        View[] empty = {emptyViewOne, emptyViewTwo, emptyViewThree, emptyViewFour};
        View[] controls = {controlsOne, controlsTwo, controlsThree, controlsFour};
        // screen copies i so that each lambda keeps its own index; the loop variable itself can't
        // be captured.
        for (int i = 0; i < 4; i++) {
            int screen = i;
            empty[i].setOnClickListener(v -> openPicker(screen));
            controls[i].setOnClickListener(v -> closeScreen(screen));
        }
        // With no stored value the layout is 5, one large screen and three.
        applyLayout(apiClient.prefs.getInt("screen_data", 5));

        // Both the flag and the id must be present; otherwise every screen starts empty.
        if (getIntent().getBooleanExtra("is_player", false) && getIntent().hasExtra("stream_id")) {
            screenOne = getIntent().getStringExtra("stream_id");
            firstPlayerLoading = true;
            playScreenOne(screenOne);
        }
    }

    /**
     * Shows the screens of layout 1 to 5. Screens one and two stand one above the other in the
     * first column, three and four in the second; for layout 5 screen two joins the second column.
     */
    public void applyLayout(int layout) {
        LinearLayout columnTwo = findViewById(R.id.ll_column_two);
        View two = findViewById(R.id.fl_screen_two);
        // Example: layout 3 hides screen two but keeps column two, so screen one stands large
        // beside three and four.
        if (layout == 1 || layout == 3) {
            two.setVisibility(View.GONE);
        }
        if (layout == 1 || layout == 2) {
            columnTwo.setVisibility(View.GONE);
        }
        // Screen two is first removed from column one, since a view that still has a parent cannot
        // be added to another, then put at the top of column two.
        if (layout == 5) {
            ((LinearLayout) findViewById(R.id.ll_column_one)).removeView(two);
            columnTwo.addView(two, 0);
        }
    }

    public void openPicker(int screen) {
        pickingScreen = screen;
        // A playlist login gets the playlist picker; every other login type gets the live-category
        // picker.
        boolean playlist = apiClient.getLoginType().equals("playlist");
        pickerLauncher.launch(new Intent(this, playlist ? FilterPlaylistActivity.class : FilterActivity.class));
    }

    public void playScreenOne(String streamId) {
        playerOne = play(playerOne, R.id.player_one, streamId, progressOne, emptyViewOne, 0);
    }

    public void playScreenTwo(String streamId) {
        playerTwo = play(playerTwo, R.id.player_tow, streamId, progressTwo, emptyViewTwo, 1);
    }

    public void playScreenThree(String streamId) {
        playerThree = play(playerThree, R.id.player_three, streamId, progressThree, emptyViewThree, 2);
    }

    public void playScreenFour(String streamId) {
        playerFour = play(playerFour, R.id.player_four, streamId, progressFour, emptyViewFour, 3);
    }

    /** A new player on the screen's view for the channel (the old one is released). */
    private ExoPlayer play(ExoPlayer old, int viewId, String streamId, ProgressBar progress, View emptyView, int index) {
        // The old player is released even when the new id is empty; null is then returned, so the
        // screen's player field ends up empty.
        releasePlayer(old);
        if (streamId == null || streamId.isEmpty()) {
            return null;
        }
        emptyView.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
        ExoPlayer player = new ExoPlayer.Builder(this).build();
        player.addListener(new MultiPlayerListener(this, index));
        PlayerView playerView = findViewById(viewId);
        // The player's built-in playback controls are turned off.
        playerView.setUseController(false);
        playerView.setPlayer(player);
        // ApiClient.getLiveUrl turns the stream id into the address that is played.
        player.setMediaItem(MediaItem.fromUri(Uri.parse(apiClient.getLiveUrl(streamId))));
        player.prepare();
        player.play();
        return player;
    }

    /** Stops a screen: its player goes, and the screen offers the picker again. */
    public void closeScreen(int screen) {
        // This array and the view arrays below are in screen order 0 to 3, so screen indexes them
        // directly.
        int[] frames = {R.id.vw_player_one, R.id.vw_player_tow, R.id.vw_player_three, R.id.vw_player_four};
        switch (screen) {
            case 0 -> { releasePlayer(playerOne); playerOne = null; screenOne = null; }
            case 1 -> { releasePlayer(playerTwo); playerTwo = null; screenTwo = null; }
            case 2 -> { releasePlayer(playerThree); playerThree = null; screenThree = null; }
            default -> { releasePlayer(playerFour); playerFour = null; screenFour = null; }
        }
        // INVISIBLE keeps the frame's space in the layout, so the other screens don't move while
        // this one is empty.
        findViewById(frames[screen]).setVisibility(View.INVISIBLE);
        new View[]{controlsOne, controlsTwo, controlsThree, controlsFour}[screen].setVisibility(View.GONE);
        new View[]{progressOne, progressTwo, progressThree, progressFour}[screen].setVisibility(View.GONE);
        new View[]{emptyViewOne, emptyViewTwo, emptyViewThree, emptyViewFour}[screen].setVisibility(View.VISIBLE);
    }

    /**
     * Stops and then releases; a null player is ignored, so an empty screen's field can be passed
     * in.
     */
    public static void releasePlayer(ExoPlayer player) {
        if (player != null) {
            player.stop();
            player.release();
        }
    }

    @Override
    public void onDestroy() {
        // Every screen is released, empty screens passing null.
        releasePlayer(playerOne);
        releasePlayer(playerTwo);
        releasePlayer(playerThree);
        releasePlayer(playerFour);
        super.onDestroy();
    }
}
