/*
 * Lets the user choose between two decoding modes stored as the boolean hardware_decoding.
 * onCreate reads the flag, which defaults to true when unset, into hardwareDecoding and checks
 * rd_1 for true or rd_2 for false. The back arrow and both buttons get PlayerClickListener
 * instances built with this activity. The save row gets a ClickHandler holding this activity and
 * the same ApiClient. Back finishes the screen and Home goes to ThemeHelper.
 */
package lantevik.streambox.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import androidx.activity.EdgeToEdge;
import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.utils.DeviceUtils;

import actions.PlayerClickListener;
import app.actions.WindowInsetsMapper;
import app.clicks.ClickHandler;

import ui.ActivityUtils;

import theme.ThemeHelper;

import data.ApiClient;

import iptvro.streambox.R;

import insets.InsetsHelper;

public class SettingPlayerActivity extends BaseActivity {

    /**
     * Overwritten in onCreate from prefs; the initial true matches the default used for a missing
     * key.
     */
    public boolean hardwareDecoding = true;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_setting_player;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        EdgeToEdge.enable(this);

        View view = findViewById(R.id.theme_bg);
        WindowInsetsMapper insetsMapper = new WindowInsetsMapper(18);
        InsetsHelper.setInsetsListener(view, insetsMapper);
        ActivityUtils.applyDisplaySettings(this);
        ActivityUtils.setBackgroundData(this);
        ActivityUtils.setBlur(this);
        // Set after the ActivityUtils calls, so any background those calls put on theme_bg is
        // replaced by the theme drawable.
        findViewById(R.id.theme_bg).setBackgroundResource(ThemeHelper.getThemeBackground(SettingPlayerActivity.this));

        findViewById(R.id.iv_back_page).setOnClickListener(new PlayerClickListener(this, 0));

        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }

        ApiClient appPreferences = new ApiClient(this);
        RadioGroup groupPlayer = findViewById(R.id.rg);

        hardwareDecoding = appPreferences.prefs.getBoolean("hardware_decoding", true);

        // True, including a never-saved key, checks rd_1; only a stored false checks rd_2.
        if (hardwareDecoding) {
            groupPlayer.check(R.id.rd_1);
        } else {
            groupPlayer.check(R.id.rd_2);
        }

        // Index 0 went to the back arrow, so the radio buttons use 1 and 2 in layout order.
        findViewById(R.id.rd_1).setOnClickListener(new PlayerClickListener(this, 1));
        findViewById(R.id.rd_2).setOnClickListener(new PlayerClickListener(this, 2));

        findViewById(R.id.ll_btn_save).setOnClickListener(new ClickHandler(4, this, appPreferences));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN of Back or Home returns true; any other key falls through to the
        // superclass.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            finish();
            return true;
        }
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_HOME)) {
            ThemeHelper.handleHomeKey(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
