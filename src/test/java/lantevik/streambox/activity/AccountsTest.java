/*
 * Robolectric tests that drive the saved-users list, the file playlist form and the logout by real
 * clicks, then check the intent of the next screen and the stored session. Users are put in
 * CacheStore directly or made through the forms, and each list screen is awaited, since its rows
 * load in the background.
 */
package lantevik.streambox.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.item.Profile;
import app.ui.listeners.DialogHelper;

import helper.CacheStore;

import iptvro.streambox.R;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Jobs 8 and 9: the saved users (list, switch, add) and logging out. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest extends SignInTestBase {

    @Test
    public void savedUsersAreListedAndSwitchedTo() throws Exception {
        // Two saved users: a panel login of type xui on the test server, and a playlist login
        // whose url and token are its M3U address.
        CacheStore store = new CacheStore(RuntimeEnvironment.getApplication());
        store.addUser(new Profile("xui", "demo", "demo123", server.baseUrl(), server.baseUrl()));
        String list = server.baseUrl() + "playlist.m3u";
        store.addUser(new Profile("playlist", "My list", "", list, list));

        UsersListActivity users = start(UsersListActivity.class);
        // The rows arrive in the background, so the test polls until both are listed.
        assertTrue(waitFor(() -> users.userList.size() == 2));
        row(users.recyclerView, 0, R.id.rl_users_list).performClick();
        // An xui row opens a themed home, whose class is_theme picks, so only the package prefix
        // is checked.
        assertTrue(screenName(nextScreen(users)).startsWith("lantevik.streambox.activity.ui."));
        assertEquals("demo", session().getUserName());

        UsersListActivity again = start(UsersListActivity.class);
        assertTrue(waitFor(() -> again.userList.size() == 2));
        row(again.recyclerView, 1, R.id.rl_users_list).performClick();
        // The second row is the playlist login, so its home is PlaylistActivity and the session
        // takes that row's name.
        assertEquals(PlaylistActivity.class.getName(), screenName(nextScreen(again)));
        assertEquals("playlist", session().getLoginType());
        assertEquals("My list", session().getProfileName());

        // Signing in again to a saved account keeps its one row.
        UsersListActivity add = start(UsersListActivity.class);
        assertTrue(waitFor(() -> add.userList.size() == 2));
        // The add button leads to the login choice rather than a form.
        add.findViewById(R.id.btn_user_add).performClick();
        assertEquals(SelectPlayerActivity.class.getName(), screenName(nextScreen(add)));
    }

    @Test
    public void filePlaylistIsAddedThenSwitchedToFromTheUserList() throws Exception {
        Uri picked = Uri.parse("content://downloads/my.m3u");
        // The picked document reads as a one-entry M3U with the group "News".
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(picked,
                () -> new ByteArrayInputStream("#EXTINF:-1 group-title=\"News\",News 24\nhttp://127.0.0.1:1/1.ts\n".getBytes()));
        // Granted up front, so the browse click in file mode meets no permission request.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        AddPlaylistActivity form = start(AddPlaylistActivity.class);
        form.findViewById(R.id.tv_mode_file).performClick();
        form.browseButton.performClick();
        // Returns the picked URI as the result of whatever the browse button started.
        Shadows.shadowOf(form).receiveResult(Shadows.shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
        form.nameInput.setText("My file");
        form.findViewById(R.id.ll_btn_add).performClick();
        assertEquals(PlaylistActivity.class.getName(), screenName(nextScreen(form)));

        // With the session cleared, the one listed row shows that adding the file playlist also
        // saved a user.
        session().clearSession();
        UsersListActivity users = start(UsersListActivity.class);
        assertTrue(waitFor(() -> users.userList.size() == 1));
        row(users.recyclerView, 0, R.id.rl_users_list).performClick();
        assertEquals(PlaylistActivity.class.getName(), screenName(nextScreen(users)));
        assertEquals("My file", session().getProfileName());
    }

    @Test
    public void logOutClearsTheSessionAndOpensTheUserList() throws Exception {
        String list = server.baseUrl() + "playlist.m3u";
        // Starts from a stored playlist login with id "1".
        session().setLoginDetails("1", "My list", list, "My list", "", "", "playlist");
        PlaylistActivity home = start(PlaylistActivity.class);
        home.findViewById(R.id.iv_profile_re).performClick();
        // Logging out asks for confirmation first; the positive button confirms.
        DialogHelper.dialog.findViewById(R.id.dialog_positive).performClick();
        Intent next = nextScreen(home);
        assertEquals(UsersListActivity.class.getName(), screenName(next));
        assertEquals("", next.getStringExtra("from"));
        assertFalse(session().isLoggedIn());
        // The type "none" falls to the default branch of ThemeHelper.openHome, the login choice.
        assertEquals("none", session().getLoginType());
    }
}
