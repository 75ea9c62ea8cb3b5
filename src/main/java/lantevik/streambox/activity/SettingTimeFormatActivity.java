/*
 * Lets the user choose between 12-hour and 24-hour clock display. onCreate asks
 * ApiClient.is24HourFormat for the current setting, keeps it in use24Hour, and checks the matching
 * radio button. Both buttons and the back arrow get TimeFormatClickListener instances built with
 * this activity. The save row gets a ClickHandler holding this activity and the same ApiClient.
 * Back closes the screen and Home is passed to ThemeHelper.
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

import actions.TimeFormatClickListener;
import app.actions.WindowInsetsMapper;
import app.clicks.ClickHandler;

import ui.ActivityUtils;

import theme.ThemeHelper;

import data.ApiClient;

import iptvro.streambox.R;

import insets.InsetsHelper;

public class SettingTimeFormatActivity extends BaseActivity {

    /**
     * Replaced in onCreate by is24HourFormat, so the initial true only applies until then.
     */
    public boolean use24Hour = true;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_setting_time_format;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        EdgeToEdge.enable(this);

        View view = findViewById(R.id.theme_bg);
        WindowInsetsMapper insetsMapper = new WindowInsetsMapper(19);
        InsetsHelper.setInsetsListener(view, insetsMapper);
        ActivityUtils.applyDisplaySettings(this);
        ActivityUtils.setBackgroundData(this);
        ActivityUtils.setBlur(this);
        findViewById(R.id.theme_bg).setBackgroundResource(ThemeHelper.getThemeBackground(SettingTimeFormatActivity.this));

        findViewById(R.id.iv_back_page).setOnClickListener(new TimeFormatClickListener(this, 0));

        // The arrow is hidden on TV boxes; the Back key still finishes the activity through
        // onKeyDown.
        if(DeviceUtils.isTvBox(this)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }

        ApiClient appPreferences = new ApiClient(this);
        RadioGroup groupTimeFormat = findViewById(R.id.rg);

        use24Hour = appPreferences.is24HourFormat();

        // The order is reversed compared with the player screen: 24-hour checks rd_2 and 12-hour
        // checks rd_1.
        if (use24Hour) {
            groupTimeFormat.check(R.id.rd_2);
        } else {
            groupTimeFormat.check(R.id.rd_1);
        }

        findViewById(R.id.rd_1).setOnClickListener(new TimeFormatClickListener(this, 1));
        findViewById(R.id.rd_2).setOnClickListener(new TimeFormatClickListener(this, 2));

        findViewById(R.id.ll_btn_save).setOnClickListener(new ClickHandler(5, this, appPreferences));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN of Back or Home is consumed; other keys go to the superclass.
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
