/*
 * Follows the sign-in path from choosing a login method through the form to the home screen. The
 * tests use the helpers of SignInTestBase: start builds an activity, nextScreen and screenName
 * read the next started intent, session reads the stored login, server is the test backend, and
 * waitFor and settle let asynchronous work finish. A successful login is shown by a started screen
 * in the ui package together with the stored session. A refusal is shown by a toast, no new
 * screen, no session, and the form's add icon back in place of its progress bar.
 */
package lantevik.streambox.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MenuAdapter;

import helper.CacheStore;

import iptvro.streambox.R;

import item.ClearItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 1-4: choose a login method, the terms page, the Xtream and 1-stream logins (the servers in their stored
 * order) and their refusals, show/hide the password.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInFlowTest extends SignInTestBase {

    @Test
    public void choosingXtreamOpensTheSignInForm() throws Exception {
        SelectPlayerActivity chooser = start(SelectPlayerActivity.class);
        // Row 0 of the method list is the Xtream login. It opens the form with "from" set to
        // "xtream" and finishes the chooser.
        row(chooser.findViewById(R.id.rv_list), 0, R.id.rl_login_list).performClick();
        Intent next = nextScreen(chooser);
        assertEquals(SignInActivity.class.getName(), screenName(next));
        assertEquals("xtream", next.getStringExtra("from"));
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void termsOpenInTheWebPage() throws Exception {
        SelectPlayerActivity chooser = start(SelectPlayerActivity.class);
        chooser.findViewById(R.id.tv_terms).performClick();
        Intent next = nextScreen(chooser);
        assertEquals(WebActivity.class.getName(), screenName(next));
        WebActivity page = start(WebActivity.class, next);
        assertEquals(chooser.getString(R.string.terms_and_conditions), ((TextView) page.findViewById(R.id.tv_page_title)).getText().toString());
        // The WebView shadow records the last loaded URL. The page must therefore load exactly the
        // web_url extra it was started with.
        assertEquals(next.getStringExtra("web_url"), Shadows.shadowOf((WebView) page.findViewById(R.id.wv_page)).getLastLoadedUrl());
        page.findViewById(R.id.iv_back_page).performClick();
        assertTrue(page.isFinishing());
    }

    private SignInActivity form(String user, String password) {
        // The "from" extra selects the Xtream form. The helper only fills the fields; each test
        // presses the button itself.
        SignInActivity form = start(SignInActivity.class, new Intent().putExtra("from", "xtream"));
        form.userNameInput.setText(user);
        form.passwordInput.setText(password);
        return form;
    }

    @Test
    public void xtreamLoginKeepsTheSessionAndOpensTheHome() throws Exception {
        SignInActivity form = form("demo", "demo123");
        form.findViewById(R.id.ll_btn_add).performClick();
        Intent home = nextScreen(form);
        // The home class depends on the backend's theme, so only its package is checked.
        assertTrue(screenName(home).startsWith("lantevik.streambox.activity.ui."));
        assertTrue(session().isLoggedIn());
        // An Xtream login is stored with login type "one_ui", and its saved user entry has type
        // "xui".
        assertEquals("one_ui", session().getLoginType());
        assertEquals("demo", session().getProfileName());
        assertEquals("Active", session().getValue("status"));
        // Status and max connections are copied from the server's account reply into the session.
        assertEquals("2", session().getValue("max_connections"));
        assertEquals(1, new CacheStore(RuntimeEnvironment.getApplication()).getUsers().size());
        assertEquals("xui", new CacheStore(RuntimeEnvironment.getApplication()).getUsers().get(0).type);

        // The settings menu of the login offers the account's entries.
        SettingActivity menu = start(SettingActivity.class);
        List<String> entries = new ArrayList<>();
        // The menu's entries are read from its adapter, so no layout is needed to check which
        // tiles exist.
        for (Object item : ((MenuAdapter) menu.recyclerView.getAdapter()).items) entries.add(((ClearItem) item).title);
        for (int title : new int[] {R.string.stream_format, R.string.multiple_screen, R.string.automation, R.string.profile}) {
            assertTrue(menu.getString(title), entries.contains(menu.getString(title)));
        }
    }

    @Test
    public void streamLoginMovesOnToTheNextServerOfTheList() throws Exception {
        // The stored list of the "1-stream" login: a server that is down, then the panel.
        System.setProperty("streambox.dns", "http://127.0.0.1:1/");
        CacheStore store = new CacheStore(RuntimeEnvironment.getApplication());
        System.setProperty("streambox.dns", server.baseUrl());
        ContentValues panel = new ContentValues();
        panel.put("dns_base", server.baseUrl());
        store.db.insert("tbl_dns_stream", null, panel);

        SignInActivity form = start(SignInActivity.class, new Intent().putExtra("from", "stream"));
        form.userNameInput.setText("demo");
        form.passwordInput.setText("demo123");
        form.findViewById(R.id.ll_btn_add).performClick();
        assertTrue(screenName(nextScreen(form)).startsWith("lantevik.streambox.activity.ui."));
        // serverIndex 1 shows that the form tried the first server, moved on, and signed in
        // through the second server, whose address becomes server_url.
        assertEquals(1, form.serverIndex);
        assertEquals("stream", session().getLoginType());
        assertEquals(server.baseUrl(), session().getValue("server_url"));
    }

    @Test
    public void wrongPasswordIsRefusedAndTheFormIsIdleAgain() throws Exception {
        SignInActivity form = form("demo", "wrong");
        form.findViewById(R.id.ll_btn_add).performClick();
        // The refusal arrives asynchronously, so the test waits for the incorrect-login toast.
        assertTrue(waitFor(() -> form.getString(R.string.err_login_not_incorrect).equals(ShadowToast.getTextOfLatestToast())));
        assertNull(Shadows.shadowOf(form).getNextStartedActivity());
        assertFalse(session().isLoggedIn());
        // A refused password does not advance to another server; the index stays 0.
        assertEquals(0, form.serverIndex);
        assertEquals(View.VISIBLE, form.findViewById(R.id.iv_add).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.pb_add).getVisibility());
    }

    @Test
    public void emptyPasswordIsMarkedAndNothingIsSent() throws Exception {
        SignInActivity form = form("demo", "");
        form.findViewById(R.id.ll_btn_add).performClick();
        // The error is set during the click itself, so the empty field is rejected before any
        // request.
        assertNotNull(form.passwordInput.getError());
        // settle lets pending work run. The form must still be idle and no screen started, which
        // shows nothing was sent.
        settle();
        assertEquals(View.VISIBLE, form.findViewById(R.id.iv_add).getVisibility());
        assertNull(Shadows.shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void vpnEntryOfTheSignInScreensOpensTheVpn() throws Exception {
        // The backend's settings turn the VPN entry on.
        SignInActivity form = form("demo", "demo123");
        assertEquals(View.VISIBLE, form.findViewById(R.id.rl_vpn).getVisibility());
        // The code-login and device-login screens show the same VPN button when the backend
        // enables it.
        assertEquals(View.VISIBLE, start(SignInCodeActivity.class).findViewById(R.id.btn_vpn).getVisibility());
        assertEquals(View.VISIBLE, start(SignInDeviceActivity.class).findViewById(R.id.btn_vpn).getVisibility());
        form.findViewById(R.id.rl_vpn).performClick();
        assertEquals(OpenVPNActivity.class.getName(), screenName(nextScreen(form)));
    }

    @Test
    public void visibilityIconShowsAndHidesThePassword() {
        SignInActivity form = form("demo", "demo123");
        EditText password = form.passwordInput;
        form.findViewById(R.id.iv_visibility).performClick();
        // The first click shows the password in plain text. The second click masks it again.
        assertTrue(form.passwordVisible);
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        form.findViewById(R.id.iv_visibility).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }
}
