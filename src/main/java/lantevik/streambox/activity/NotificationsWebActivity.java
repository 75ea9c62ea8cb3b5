/*
 * Shows one notification picked by a shared static index from the shared notification list.
 * onCreate first sets up orientation, edge-to-edge insets, the themed background and the back
 * arrow, and only then checks the index. So even an invalid index briefly builds the frame before
 * the screen closes. The title and date go into text views, and the subtitle is rendered as an
 * HTML page.
 */
package lantevik.streambox.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;
import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.utils.DeviceUtils;

import app.actions.WindowInsetsMapper;
import app.browse.ClickDispatcher;
import app.player.PlaybackQueue;

import config.AppConfig;

import iptvro.streambox.R;

import item.NotificationItem;

import theme.ThemeHelper;

/**
 * One notification, the one at PlaybackQueue.notificationIndex of AppConfig.notificationList:
 * its title and date, and its text shown as a web page.
 */
public class NotificationsWebActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_notifications_web;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        EdgeToEdge.enable(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new WindowInsetsMapper(4));
        findViewById(R.id.theme_bg).setBackgroundResource(ThemeHelper.getBackgroundResource(this));
        findViewById(R.id.iv_back_page).setOnClickListener(new ClickDispatcher(this, 23));
        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }
        // The index is a static field set before this screen opens, so it is checked against the
        // list's current size. For example, index 3 with two notifications, or -1, closes the
        // screen instead of letting get() throw.
        int index = PlaybackQueue.notificationIndex;
        if (index < 0 || index >= AppConfig.notificationList.size()) {
            finish();
            // finish() does not end onCreate, so this return is what keeps the code below from
            // reading an invalid index.
            return;
        }
        NotificationItem notification = AppConfig.notificationList.get(index);
        ((TextView) findViewById(R.id.tv_notify_web_title)).setText(notification.title);
        ((TextView) findViewById(R.id.tv_notify_web_on)).setText(notification.date);
        WebView webView = findViewById(R.id.wv_notify);
        // Colour 0 is fully transparent, so the themed background set above shows behind the page.
        webView.setBackgroundColor(0);
        // The subtitle is treated as HTML in UTF-8, so its markup is rendered rather than shown as
        // text. With a null base URL, relative links in it have nothing to resolve against.
        webView.loadDataWithBaseURL(null, notification.subtitle, "text/html", "utf-8", null);
    }
}
