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
import app.ui.listeners.DialogHelper;

import helper.CacheStore;

import iptvro.streambox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/** Jobs 10, 11 and 14: an M3U playlist by URL, a single URL (add, list, play, delete), the local videos. */
@RunWith(RobolectricTestRunner.class)
public class AddSourcesTest extends SignInTestBase {

    @Test
    public void playlistByUrlIsLoadedAndOpensThePlaylistHome() throws Exception {
        AddPlaylistActivity form = start(AddPlaylistActivity.class);
        form.urlInput.setText(server.baseUrl() + "playlist.m3u");
        form.findViewById(R.id.ll_btn_add).performClick();
        assertNotNull(form.nameInput.getError());
        settle();
        assertNull(Shadows.shadowOf(form).getNextStartedActivity());

        form.nameInput.setText("My list");
        form.findViewById(R.id.ll_btn_add).performClick();
        assertEquals(PlaylistActivity.class.getName(), screenName(nextScreen(form)));
        assertEquals("playlist", session().getLoginType());
        assertTrue(new AppDataStore(RuntimeEnvironment.getApplication(), 0).getString("json_playlist", "").contains("\"url\""));
        assertEquals("My list", new CacheStore(RuntimeEnvironment.getApplication()).getUsers().get(0).username);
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
        assertTrue(waitFor(() -> home.streamList.size() == 1));
        RecyclerView list = home.recyclerView;
        row(list, 0, R.id.ll_single_list).performClick();
        Intent play = nextScreen(home);
        assertEquals(ExoPlayerActivity.class.getName(), screenName(play));
        assertEquals(url, play.getStringExtra("video_url"));
        assertEquals("Clip", play.getStringExtra("video_name"));

        row(list, 0, R.id.ll_single_list).performLongClick();
        DialogHelper.dialog.findViewById(R.id.dialog_positive).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, home.database.getSingleList().size());
    }

    /** The device's video store: one video. */
    public static final class Videos extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[]{"holiday.mp4", "/storage/emulated/0/Movies/holiday.mp4"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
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
        Robolectric.setupContentProvider(Videos.class, MediaStore.AUTHORITY);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        LocalStorageActivity screen = start(LocalStorageActivity.class);
        assertTrue(waitFor(() -> screen.items.size() == 1));
        row(screen.recyclerView, 0, R.id.ll_single_list).performClick();
        Intent play = nextScreen(screen);
        assertEquals(ExoPlayerActivity.class.getName(), screenName(play));
        assertEquals("/storage/emulated/0/Movies/holiday.mp4", play.getStringExtra("video_url"));

        screen.findViewById(R.id.iv_picker_video).performClick();
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picked = Uri.parse("content://media/external/video/media/7");
        Shadows.shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        Intent played = nextScreen(screen);
        assertEquals(picked.toString(), played.getStringExtra("video_url"));
    }
}
