/*
 * Edits the automatic-update settings. Three checkboxes, for live, movies and series, start from
 * preference values that default to true. An interval in hours comes from the "add_data" key,
 * which defaults to 5. The interval row is handled by AutomationClickListener, which receives this
 * activity and so can reach the public hoursInterval and autoUpdateText fields. The save row is
 * handled by AutoUpdateSaveListener, which is given the three checkboxes.
 */
package lantevik.streambox.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.utils.DeviceUtils;

import callback.AutomationClickListener;
import app.actions.WindowInsetsMapper;

import insets.InsetsSupport;

import iptvro.streambox.R;

import data.ApiClient;

import settings.AutoUpdateSaveListener;

import theme.ThemeHelper;

import ui.ActivityUtils;

public class SettingAutomationActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_automation;
    }

    public ApiClient prefsHelper;
    public TextView autoUpdateText;

    /**
     * The interval holds DEFAULT_VALUE (0) until onCreate reads the stored value. The static
     * constant is set before any instance field, even though it is declared further down.
     */
    public int hoursInterval = DEFAULT_VALUE;

    @SuppressLint({"SourceLockedOrientationActivity", "SetTextI18n"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        EdgeToEdge.enable(this);

        View themeBg = findViewById(R.id.theme_bg);
        WindowInsetsMapper insetsMapper = new WindowInsetsMapper(13);
        InsetsSupport.setInsetsListener(themeBg, insetsMapper);

        ActivityUtils.setStatusBarForeground(this);
        ActivityUtils.setDecorFitsSystemWindows(this);
        ActivityUtils.setBackgroundResources(this);

        findViewById(R.id.theme_bg).setBackgroundResource(ThemeHelper.getThemeBackground(this));

        findViewById(R.id.iv_back_page).setOnClickListener(new AutomationClickListener(this, 0));

        boolean isTvBox = DeviceUtils.isTvBox(this);
        if (isTvBox) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }

        prefsHelper = new ApiClient(this);

        autoUpdateText = findViewById(R.id.tv_auto_update);

        CheckBox liveCheckBox = findViewById(R.id.cbox_auto_update_live);
        // A missing key leaves the box checked, so all three boxes start checked on first use.
        liveCheckBox.setChecked(prefsHelper.sharedPreferences.getBoolean("auto_update_live", true));

        CheckBox moviesCheckBox = findViewById(R.id.cbox_auto_update_movies);
        moviesCheckBox.setChecked(prefsHelper.sharedPreferences.getBoolean("auto_update_movies", true));

        CheckBox seriesCheckBox = findViewById(R.id.cbox_auto_update_series);
        seriesCheckBox.setChecked(prefsHelper.sharedPreferences.getBoolean("auto_update_series", true));

        // When "add_data" is missing, the interval is 5 and the label reads "5 Hours".
        hoursInterval = prefsHelper.sharedPreferences.getInt("add_data", 5);

        findViewById(R.id.ll_auto_update).setOnClickListener(new AutomationClickListener(this, 1));

        // The save listener is handed the checkbox objects themselves, not their checked states at
        // this point.
        findViewById(R.id.ll_btn_save).setOnClickListener(new AutoUpdateSaveListener(this, liveCheckBox, moviesCheckBox, seriesCheckBox, 1));

        // The label is built by string concatenation, not from a resource. For example, 12 gives
        // "12 Hours".
        autoUpdateText.setText(hoursInterval + " Hours");

        if(isTvBox){
            // On TV boxes focus starts on the live checkbox.
            findViewById(R.id.cbox_auto_update_live).requestFocus();
        }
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
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The initial interval before the stored value is read.
     */
    public static final int DEFAULT_VALUE = 0;
}
