/*
 * Six separate screen tests share the signed-in setup and the launcher's settings load from the
 * base class. Each builds one activity with Robolectric, waits with waitFor where the screen loads
 * in the background, clicks a row or a button, and checks what follows. That can be a started
 * intent, a dialog, the player's media item, a text or a static flag. Several asserts read static
 * fields that the screens set, such as PlaybackQueue.notificationIndex, DialogHelper.dialog and
 * OpenVpnService.isConnected.
 */
package lantevik.streambox.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.player.PlaybackQueue;
import app.ui.listeners.DialogHelper;

import iptvro.streambox.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import vpn.OpenVpnService;

/** The smaller screens: notifications, categories, gallery, radio, speed test and VPN. */
@RunWith(RobolectricTestRunner.class)
public class ExtrasScreensTest extends BrowseTestBase {

    @Test
    public void notificationOpensItsPage() {
        // The backend's two notifications, loaded by the launcher.
        NotificationsActivity list = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        // The test does not wait here. The notifications were already loaded by the launch in
        // setup, so the adapter is full once setup() returns.
        assertEquals(2, list.recyclerView.getAdapter().getItemCount());
        clickRow(list.recyclerView, 1, R.id.rl_notify);
        Intent page = nextStarted(list);
        assertEquals(NotificationsWebActivity.class.getName(), page.getComponent().getClassName());
        // The clicked position is kept in a static field, and the web page is then built from the
        // started intent. Its title must be that of the second notification.
        assertEquals(1, PlaybackQueue.notificationIndex);
        NotificationsWebActivity web = Robolectric.buildActivity(NotificationsWebActivity.class, page).setup().get();
        assertEquals("New stations", ((TextView) web.findViewById(R.id.tv_notify_web_title)).getText().toString());
    }

    @Test
    public void categorySearchOpensSeries() throws Exception {
        CategoriesActivity activity = Robolectric.buildActivity(CategoriesActivity.class).setup().get();
        // The screen loads five categories, three of them movie categories.
        assertTrue(waitFor(() -> activity.categories.size() == 5));
        assertEquals(3, activity.movieCategories.size());
        ((EditText) activity.findViewById(R.id.edt_search)).setText("fam");
        // Typing fam filters the list down to one category. It is a series category, which opens
        // SeriesActivity with cat_id 21.
        assertTrue(waitFor(() -> activity.adapter.getItemCount() == 1));
        clickRow(activity.findViewById(R.id.rv), 0, R.id.rl_cat);
        Intent series = nextStarted(activity);
        assertEquals(SeriesActivity.class.getName(), series.getComponent().getClassName());
        assertEquals("21", series.getStringExtra("cat_id"));
    }

    @Test
    public void wallpaperOpensFullSize() throws Exception {
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        // The week's trending movies of the TMDB stand-in, each with its backdrop and poster.
        assertTrue(waitFor(() -> !activity.itemList.isEmpty()));
        clickRow(activity.findViewById(R.id.rv), 0, R.id.rl_wallpaper);
        // DialogHelper.dialog holds the dialog shown last. The full-size image must be in it.
        assertTrue(DialogHelper.dialog.isShowing());
        assertTrue(DialogHelper.dialog.findViewById(R.id.iv_wallpaper) != null);
    }

    @Test
    public void radioPlaysTheStationPicked() throws Exception {
        RadioActivity activity = Robolectric.buildActivity(RadioActivity.class).setup().get();
        // The progress bar going to GONE marks the end of the station load.
        assertTrue(waitFor(() -> activity.findViewById(R.id.pb).getVisibility() == View.GONE));
        // The panel's two radio stations (stream_type "radio_streams"), not its TV channels.
        assertEquals(2, activity.channels.size());
        // Row 1 is the second station. Its stream id 402 appears in the live address checked
        // below.
        clickRow(activity.findViewById(R.id.rv), 1, R.id.fd_radio_card);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_radio_player).getVisibility());
        assertEquals("Jazz FM Live", ((TextView) activity.findViewById(R.id.tv_radio_title)).getText().toString());
        assertEquals(Uri.parse(server.baseUrl() + "live/demo/demo123/402.ts"),
                activity.exoPlayer.getCurrentMediaItem().localConfiguration.uri);
    }

    @Test
    public void speedTestShowsTheTotal() throws Exception {
        NetworkSpeedActivity activity = Robolectric.buildActivity(NetworkSpeedActivity.class).setup().get();
        activity.startView.performClick();
        // Advances the main looper clock by 600 ms so that delayed posts of the test run. Then
        // waitFor gives the network answers real time.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(waitFor(() -> activity.totalSpeedText.getText().toString().startsWith("Total Speed: ")));
        assertTrue(activity.totalSpeedText.getText().toString().endsWith(" Mbps"));
        // Once the total is shown, the start button must be visible again.
        assertEquals(View.VISIBLE, activity.startView.getVisibility());
    }

    @Test
    public void vpnConnectsWithTheProfileAtAUrl() throws Exception {
        OpenVPNActivity activity = Robolectric.buildActivity(OpenVPNActivity.class).setup().get();
        activity.userNameInput.setText("vpnuser");
        activity.passwordInput.setText("secret");
        activity.urlInput.setText(server.baseUrl() + "client.ovpn");
        // The connect click fetches the profile from the URL, and the test waits on the service's
        // static connected flag. configText must hold the fetched profile with its remote line.
        activity.findViewById(R.id.ll_btn_connected).performClick();
        assertTrue(waitFor(OpenVpnService::isConnected));
        assertTrue(activity.configText.contains("remote 127.0.0.1 1194"));
    }
}
