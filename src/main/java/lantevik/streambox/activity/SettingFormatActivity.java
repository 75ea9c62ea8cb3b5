/*
 * Shows a three-way choice for the integer preference live_format and wires its buttons to
 * listeners. onCreate applies the shared display, background and blur setup, checks the radio
 * button matching the stored value, and copies that value into selectedFormat. The back arrow, the
 * three radio buttons and the save row each get a listener built with this activity. onKeyDown
 * closes the screen on Back and passes Home to ThemeHelper.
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

import app.actions.SettingFormatClickListener;
import app.actions.WindowInsetsMapper;
import app.clicks.ClickHandler;

import ui.ActivityUtils;

import theme.ThemeHelper;

import data.ApiClient;

import iptvro.streambox.R;

import insets.InsetsHelper;

public class SettingFormatActivity extends BaseActivity {

    /**
     * Holds the raw stored live_format from onCreate. A value such as 7 stays 7 here even though
     * the radio group falls back to rd_1.
     */
    public int selectedFormat = 0;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_setting_format;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        EdgeToEdge.enable(this);

        View view = findViewById(R.id.theme_bg);
        WindowInsetsMapper insetsMapper = new WindowInsetsMapper(15);
        InsetsHelper.setInsetsListener(view, insetsMapper);
        ActivityUtils.applyDisplaySettings(this);
        ActivityUtils.setBackgroundData(this);
        ActivityUtils.setBlur(this);
        // This runs after the ActivityUtils calls, so any background those calls set on theme_bg
        // is replaced by the theme drawable.
        findViewById(R.id.theme_bg).setBackgroundResource(ThemeHelper.getThemeBackground(SettingFormatActivity.this));

        findViewById(R.id.iv_back_page).setOnClickListener(new SettingFormatClickListener(this, 0));

        // The arrow is hidden on TV boxes; the Back key in onKeyDown still closes the screen
        // there.
        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }

        ApiClient appPreferences = new ApiClient(this);
        RadioGroup groupFormat = findViewById(R.id.rg);

        int format = appPreferences.prefs.getInt("live_format", 0);
        selectedFormat = format;
        // Stored 1 checks rd_2 and stored 2 checks rd_3, so each button is one ahead of the stored
        // number. 0, a missing key or any other value checks rd_1.
        if (format == 1) {
            groupFormat.check(R.id.rd_2);
        } else if (format == 2) {
            groupFormat.check(R.id.rd_3);
        } else {
            groupFormat.check(R.id.rd_1);
        }

        findViewById(R.id.rd_1).setOnClickListener(new SettingFormatClickListener(this, 1));
        findViewById(R.id.rd_2).setOnClickListener(new SettingFormatClickListener(this, 2));
        findViewById(R.id.rd_3).setOnClickListener(new SettingFormatClickListener(this, 3));

        findViewById(R.id.ll_btn_save).setOnClickListener(new ClickHandler(2, this, appPreferences));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN of Back or Home is consumed by returning true; every other key and
        // action goes to the superclass.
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
