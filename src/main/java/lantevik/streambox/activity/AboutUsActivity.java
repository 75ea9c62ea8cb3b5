/*
 * Shows the about screen in landscape over the theme's background, with a version line read from
 * the package manager. The back arrow and the back key both close the screen. On a TV box the
 * arrow is hidden, and the back key does that job. The home key is passed to
 * ThemeHelper.handleHomeKey.
 */
package lantevik.streambox.activity;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.utils.DeviceUtils;

import iptvro.streambox.R;

import theme.ThemeHelper;

/**
 * About screen of the settings menu: the app's name and its installed version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        findViewById(R.id.theme_bg).setBackgroundResource(ThemeHelper.getThemeBackground(this));

        findViewById(R.id.iv_back_page).setOnClickListener(v -> finish());
        // On a TV box the arrow is removed, but the back key in onKeyDown still closes the page.
        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }

        String version;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the version stays null, and the text below is filled
            // with an empty version instead.
            version = null;
        }
        TextView versionView = findViewById(R.id.tv_about_version);
        versionView.setText(getString(R.string.about_version, version == null ? "" : version));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            finish();
            return true;
        }
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_HOME)) {
            ThemeHelper.handleHomeKey(this);
            return true;
        }
        // Keys not matched above keep the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
