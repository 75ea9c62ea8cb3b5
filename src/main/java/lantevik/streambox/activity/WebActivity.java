package lantevik.streambox.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.nemosofts.BaseActivity;

import app.actions.WindowInsetsMapper;
import app.browse.ClickDispatcher;

import insets.InsetsCompat;

import iptvro.streambox.R;

import theme.ThemeHelper;

import ui.ActivityUtils;

/**
 * A web page (extra "web_url") under its title (extra "page_title"): the terms, the privacy
 * policy, or a link of the app's configuration.
 */
public class WebActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_signin_web;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        InsetsCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new WindowInsetsMapper(26));
        ActivityUtils.setupLayoutDirection(this);

        findViewById(R.id.theme_bg).setBackgroundResource(ThemeHelper.getThemeBackground(this));
        // Any ClickDispatcher code past its listed cases finishes a WebActivity.
        findViewById(R.id.iv_back_page).setOnClickListener(new ClickDispatcher(this, 29));

        ((TextView) findViewById(R.id.tv_page_title)).setText(getIntent().getStringExtra("page_title"));

        WebView webView = findViewById(R.id.wv_page);
        // Links open in this view rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("web_url");
        if (url != null) webView.loadUrl(url);
    }
}
