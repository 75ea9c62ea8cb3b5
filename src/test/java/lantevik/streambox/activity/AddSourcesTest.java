/*
 * Robolectric tests of the other sources: an M3U playlist from the test server by URL and the
 * screens of its home, a single URL that is added, played from its list and deleted, and the
 * device's videos served by the Videos provider. Each test clicks through the real screens, awaits
 * lists that load in the background and checks the extras of the player intent or the stored
 * session and data.
 */
package lantevik.streambox.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import app.data.AppDataStore;
import app.model.MediaItem;
import app.player.PlaybackQueue;
import app.ui.listeners.DialogHelper;

import helper.CacheStore;

import iptvro.streambox.R;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/**
 * Jobs 10-14: an M3U playlist by URL and its home, a single URL (add, list, play, delete) on the single-stream
 * home, the local videos.
 */
@RunWith(RobolectricTestRunner.class)
public class AddSourcesTest extends SignInTestBase {

    @Test
    public void playlistByUrlIsLoadedAndOpensThePlaylistHome() throws Exception {
        AddPlaylistActivity form = start(AddPlaylistActivity.class);
        form.urlInput.setText(server.baseUrl() + "playlist.m3u");
        form.findViewById(R.id.ll_btn_add).performClick();
        // Without a name the add click only marks the name field.
        assertNotNull(form.nameInput.getError());
        // Lets background work finish, so a screen started late would still be caught by the next
        // check.
        settle();
        assertNull(Shadows.shadowOf(form).getNextStartedActivity());

        form.nameInput.setText("My list");
        form.findViewById(R.id.ll_btn_add).performClick();
        assertEquals(PlaylistActivity.class.getName(), screenName(nextScreen(form)));
        assertEquals("playlist", session().getLoginType());
        // The loaded list is stored as JSON under json_playlist; a "url" key shows its entries
        // kept their addresses.
        assertTrue(new AppDataStore(RuntimeEnvironment.getApplication(), 0).getString("json_playlist", "").contains("\"url\""));
        // The saved user's username is the name typed in the form.
        assertEquals("My list", new CacheStore(RuntimeEnvironment.getApplication()).getUsers().get(0).username);
    }

    @Test
    public void playlistHomeOpensTheListsChannelsAndMovies() throws Exception {
        AddPlaylistActivity form = start(AddPlaylistActivity.class);
        form.nameInput.setText("My list");
        form.urlInput.setText(server.baseUrl() + "playlist.m3u");
        form.findViewById(R.id.ll_btn_add).performClick();
        // The home is started from the intent the form sent, with its extras.
        PlaylistActivity home = start(PlaylistActivity.class, nextScreen(form));
        // Map.of gives no fixed order, but each button's click is checked on its own, so the order
        // does not matter.
        Map<Integer, Class<?>> screens = Map.of(R.id.iv_notifications, NotificationsActivity.class,
                R.id.iv_file_download, DownloadActivity.class, R.id.iv_settings, SettingActivity.class,
                R.id.select_multiple_screen, MultipleScreenActivity.class);
        for (Map.Entry<Integer, Class<?>> entry : screens.entrySet()) {
            home.findViewById(entry.getKey()).performClick();
            assertEquals(entry.getValue().getName(), screenName(nextScreen(home)));
        }

        // The list's live groups are the categories; an entry plays from its own address.
        home.findViewById(R.id.select_live).performClick();
        LiveTvActivity live = start(LiveTvActivity.class, nextScreen(home));
        // Two live entries, awaited because they load in the background.
        assertTrue(waitFor(() -> live.items.size() == 2));
        // The categories are the list's group-title values, in this order.
        assertEquals(List.of("News", "Sports"), live.categories.stream().map(group -> group.name).toList());
        row(live.recyclerView, 1, R.id.fd_movie_card).performClick();
        assertEquals(ExoPlayerLiveActivity.class.getName(), screenName(nextScreen(live)));
        // The click fills the static PlaybackQueue; the chosen channel is channels.get(position).
        assertEquals("World Report", PlaybackQueue.channels.get(PlaybackQueue.position).name);
        // For a playlist entry streamId holds the full address rather than a panel id.
        assertEquals(server.baseUrl() + "live/demo/demo123/102.ts", PlaybackQueue.channels.get(PlaybackQueue.position).streamId);

        home.findViewById(R.id.select_movie).performClick();
        MovieActivity movies = start(MovieActivity.class, nextScreen(home));
        assertTrue(waitFor(() -> !movies.movies.isEmpty()));
        row(movies.moviesRecycler, 0, R.id.fd_movie_card).performClick();
        Intent play = nextScreen(movies);
        assertEquals(ExoPlayerActivity.class.getName(), screenName(play));
        // A playlist movie plays alone, with player_type "single" and its own title.
        assertEquals("single", play.getStringExtra("player_type"));
        assertEquals(((MediaItem) movies.movies.get(0)).title, play.getStringExtra("video_name"));
        // Only the prefix up to the entry's id is checked, so what follows it is left open.
        assertTrue(play.getStringExtra("video_url").startsWith(server.baseUrl() + "movie/demo/demo123/100"));
    }

    @Test
    public void singleUrlIsAddedListedPlayedAndDeleted() throws Exception {
        AddSingleURLActivity form = start(AddSingleURLActivity.class);
        String url = server.baseUrl() + "movie/demo/demo123/201.mp4";
        form.nameInput.setText("Clip");
        form.urlInput.setText(url);
        form.findViewById(R.id.ll_btn_add).performClick();
        assertEquals(SingleStreamActivity.class.getName(), screenName(nextScreen(form)));
        assertEquals("single_stream", session().getLoginType());

        SingleStreamActivity home = start(SingleStreamActivity.class);
        // The single list loads in the background.
        assertTrue(waitFor(() -> home.streamList.size() == 1));
        RecyclerView list = home.recyclerView;
        row(list, 0, R.id.ll_single_list).performClick();
        Intent play = nextScreen(home);
        assertEquals(ExoPlayerActivity.class.getName(), screenName(play));
        assertEquals(url, play.getStringExtra("video_url"));
        assertEquals("Clip", play.getStringExtra("video_name"));

        // A long click asks to delete the stream; confirming removes it from the adapter and from
        // the database.
        row(list, 0, R.id.ll_single_list).performLongClick();
        DialogHelper.dialog.findViewById(R.id.dialog_positive).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, home.database.getSingleList().size());
    }

    /** The device's video store: one video. */
    public static final class Videos extends ContentProvider {
        @Override
        public boolean onCreate() {
            // true reports the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // MatrixCursor.addRow needs as many values as columns, so the screen's query must ask
            // exactly two, name then path, or addRow throws IllegalArgumentException.
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[]{"holiday.mp4", "/storage/emulated/0/Movies/holiday.mp4"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The tests only query; type, insert, delete and update report nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void localVideosAreListedPlayedAndPicked() throws Exception {
        // Registers Videos under MediaStore.AUTHORITY, so the screen's media queries reach it.
        Robolectric.setupContentProvider(Videos.class, MediaStore.AUTHORITY);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        LocalStorageActivity screen = start(LocalStorageActivity.class);
        assertTrue(waitFor(() -> screen.items.size() == 1));
        row(screen.recyclerView, 0, R.id.ll_single_list).performClick();
        Intent play = nextScreen(screen);
        assertEquals(ExoPlayerActivity.class.getName(), screenName(play));
        // The player gets the path from the cursor's second column.
        assertEquals("/storage/emulated/0/Movies/holiday.mp4", play.getStringExtra("video_url"));

        screen.findViewById(R.id.iv_picker_video).performClick();
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        // The picker button asks for a video with ACTION_PICK, awaiting a result.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picked = Uri.parse("content://media/external/video/media/7");
        Shadows.shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        Intent played = nextScreen(screen);
        // The picked content URI is played as it is, in its string form.
        assertEquals(picked.toString(), played.getStringExtra("video_url"));
    }
}
