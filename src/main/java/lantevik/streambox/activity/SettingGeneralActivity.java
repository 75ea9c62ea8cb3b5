/*
 * Edits general playback and startup preferences: the episode autoplay, category reverse, splash
 * audio and auto start flags, a user agent string, and two recently-added limits. onCreate loads
 * each value from ApiClient prefs or AppDataStore into its view. It keeps the two limits in fields
 * and prints them with updateLimitLabels. It then hides rows that do not apply to the current
 * login type. The save row gets a SaveSettingsListener that holds the edited views, and the two
 * limit rows get GeneralClickListener instances built with this activity.
 */
package lantevik.streambox.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.utils.DeviceUtils;

import actions.GeneralClickListener;
import app.actions.SaveSettingsListener;
import app.actions.WindowInsetsMapper;

import ui.ActivityUtils;

import theme.ThemeHelper;

import data.ApiClient;

import app.data.AppDataStore;

import iptvro.streambox.R;

import insets.InsetsHelper;

public class SettingGeneralActivity extends BaseActivity {

    /**
     * Labels that display movieLimit and liveLimit; they only change when updateLimitLabels runs.
     */
    public TextView tvRecentlyMovie, tvRecentlyLive;
    public AppDataStore dataStore;
    public ApiClient appPreferences;

    /**
     * Both start at 0 and are replaced in onCreate by the stored limits, which default to 20 when
     * absent.
     */
    public int movieLimit = 0, liveLimit = 0;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_setting_general;
    }

    /**
     * Writes both counters as plain decimal text. The TextViews do not follow the fields, so a
     * change to movieLimit or liveLimit shows only after this is called again.
     */
    public void updateLimitLabels() {
        tvRecentlyMovie.setText(String.valueOf(movieLimit));
        tvRecentlyLive.setText(String.valueOf(liveLimit));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        EdgeToEdge.enable(this);

        View view = findViewById(R.id.theme_bg);
        WindowInsetsMapper insetsMapper = new WindowInsetsMapper(16);
        InsetsHelper.setInsetsListener(view, insetsMapper);
        ActivityUtils.applyDisplaySettings(this);
        ActivityUtils.setBackgroundData(this);
        ActivityUtils.setBlur(this);
        findViewById(R.id.theme_bg).setBackgroundResource(ThemeHelper.getThemeBackground(SettingGeneralActivity.this));

        findViewById(R.id.iv_back_page).setOnClickListener(new GeneralClickListener(this, 0));

        boolean isTvBox = DeviceUtils.isTvBox(this);
        if (isTvBox) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }

        // Both stores are kept in fields rather than locals, so they stay reachable through the
        // activity after onCreate returns.
        appPreferences = new ApiClient(this);
        dataStore = new AppDataStore(this, 0);

        tvRecentlyMovie = findViewById(R.id.tv_add_recently_movie);
        tvRecentlyLive = findViewById(R.id.tv_add_recently_live);

        CheckBox checkBoxAutoPlay = findViewById(R.id.cbox_autoplay_episode);
        // The defaults differ per key: autoplay is off when unset, while splash audio and auto
        // start are on.
        checkBoxAutoPlay.setChecked(appPreferences.prefs.getBoolean("is_autoplay_epg", false));

        CheckBox checkBoxCtgReverse = findViewById(R.id.cbox_cat_reverse);
        checkBoxCtgReverse.setChecked(dataStore.isCategoryReverse());

        CheckBox checkBoxSplash = findViewById(R.id.cbox_splash_audio);
        checkBoxSplash.setChecked(appPreferences.prefs.getBoolean("splash_audio", true));

        CheckBox checkBoxAutoStart = findViewById(R.id.cbox_auto_start);
        checkBoxAutoStart.setChecked(appPreferences.prefs.getBoolean("auto_start", true));

        EditText editTextUserAgent = findViewById(R.id.et_agent);
        editTextUserAgent.setText(appPreferences.getUserAgent());

        movieLimit = appPreferences.prefs.getInt("movie_limit", 20);
        liveLimit = appPreferences.prefs.getInt("live_limit", 20);
        // This must follow the two prefs reads and the findViewById calls above, or it would print
        // 0 or hit null labels.
        updateLimitLabels();

        // A playlist login hides both limit rows and the autoplay box. A single_stream login hides
        // those three and the category reverse box as well. Any other login type shows everything.
        if (appPreferences.getLoginType().equals("playlist")) {
            findViewById(R.id.ll_recently_movie).setVisibility(View.GONE);
            findViewById(R.id.ll_recently_live).setVisibility(View.GONE);
            checkBoxAutoPlay.setVisibility(View.GONE);

        } else if (appPreferences.getLoginType().equals("single_stream")) {
            findViewById(R.id.ll_recently_movie).setVisibility(View.GONE);
            findViewById(R.id.ll_recently_live).setVisibility(View.GONE);
            checkBoxAutoPlay.setVisibility(View.GONE);
            checkBoxCtgReverse.setVisibility(View.GONE);
        }

        // The listeners are attached even when the rows were hidden above; a GONE row just cannot
        // be clicked.
        findViewById(R.id.ll_recently_movie).setOnClickListener(new GeneralClickListener(this, 1));
        findViewById(R.id.ll_recently_live).setOnClickListener(new GeneralClickListener(this, 2));

        // The save listener receives all five input views, hidden ones included.
        findViewById(R.id.ll_btn_save).setOnClickListener(new SaveSettingsListener(this,
                editTextUserAgent,
                checkBoxAutoPlay,
                checkBoxCtgReverse,
                checkBoxSplash,
                checkBoxAutoStart));

        // On TV boxes the back arrow is gone, so initial focus goes to the autoplay box instead.
        if (isTvBox) {
            findViewById(R.id.cbox_autoplay_episode).requestFocus();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN of Back or Home is consumed by returning true; every other key goes
        // to the superclass.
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
