/*
 * Edits interface preferences: shimmer effects, card titles, cast, download, snow fall, subtitle
 * and VR toggles, blur radius, and the theme page. onCreate fills each checkbox from ApiClient,
 * shows or hides rows based on download support, login type and the is_theme value, and hands all
 * eight checkboxes to one UISaveListener. The four theme labels get UIClickListener instances, and
 * the one for the current ThemeEngine page is highlighted. applyTheme stores a new mode and page
 * and rebuilds the activity, so the highlight is drawn again by onCreate.
 */
package lantevik.streambox.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.theme.ColorUtils;
import androidx.nemosofts.theme.ThemeEngine;
import androidx.nemosofts.utils.DeviceUtils;

import actions.UIClickListener;
import actions.UISaveListener;
import app.actions.WindowInsetsMapper;

import ui.ActivityUtils;

import theme.ThemeHelper;

import data.ApiClient;

import iptvro.streambox.R;

import insets.InsetsHelper;

import config.AppConfig;

public class SettingUIActivity extends BaseActivity {

    /**
     * tvBlurRadius shows blurRadius; the other four are the theme page buttons that onCreate
     * highlights.
     */
    public TextView tvBlurRadius, tvClassic, tvDarkGrey, tvDarkBlue, tvDark;
    public ApiClient appPreferences;
    /**
     * Created in onCreate; applyTheme depends on it, so applyTheme can only be used after onCreate
     * has run.
     */
    public ThemeEngine themeEngine;

    /**
     * Starts at 0 and is set in onCreate to getBlurRadius, which is also the number written into
     * tvBlurRadius.
     */
    public int blurRadius = 0;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_setting_ui;
    }

    /**
     * Stores the mode and page, then sets AppConfig.pendingRecreate before recreate(). The rebuilt
     * instance reads getThemePage() again in onCreate and highlights the new selection.
     */
    public void applyTheme(Boolean isDarkTheme, int themeId) {
        themeEngine.setThemeMode(isDarkTheme);
        themeEngine.setThemePage(themeId);
        // The flag is a static on AppConfig, so it stays set across the recreate() that follows.
        AppConfig.pendingRecreate = Boolean.TRUE;
        recreate();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        EdgeToEdge.enable(this);

        View view = findViewById(R.id.theme_bg);
        WindowInsetsMapper insetsMapper = new WindowInsetsMapper(20);
        InsetsHelper.setInsetsListener(view, insetsMapper);
        ActivityUtils.applyDisplaySettings(this);
        ActivityUtils.setBackgroundData(this);
        ActivityUtils.setBlur(this);
        // The theme background is set after the ActivityUtils calls, so it replaces anything they
        // put on theme_bg.
        findViewById(R.id.theme_bg).setBackgroundResource(ThemeHelper.getThemeBackground(SettingUIActivity.this));

        themeEngine = new ThemeEngine(this);

        findViewById(R.id.iv_back_page).setOnClickListener(new UIClickListener(this, 0));

        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }

        appPreferences = new ApiClient(this);

        CheckBox checkBoxShimmeringH = findViewById(R.id.cbox_shimmering_home);
        CheckBox checkBoxShimmeringD = findViewById(R.id.cbox_shimmering_details);
        checkBoxShimmeringH.setChecked(appPreferences.isShimmeringHome());
        checkBoxShimmeringD.setChecked(appPreferences.isShimmeringDetails());

        CheckBox checkBoxCardTitle = findViewById(R.id.cbox_card_title);
        checkBoxCardTitle.setChecked(appPreferences.prefs.getBoolean("ui_card_title", true));

        CheckBox checkBoxCast = findViewById(R.id.cbox_cast);
        checkBoxCast.setChecked(appPreferences.prefs.getBoolean("ui_cast", true));

        CheckBox checkBoxDownload = findViewById(R.id.cbox_download);
        checkBoxDownload.setChecked(appPreferences.prefs.getBoolean("ui_download", true));
        // Download is hidden here when downloads are disabled, and again for playlist and
        // single_stream logins below, whatever its stored value.
        if (!appPreferences.isDownloadEnabled()) {
            checkBoxDownload.setVisibility(View.GONE);
        }

        // One is_theme value drives three things: the snow box (shown only for 6), the theme
        // picker row, and where focus starts.
        int isTheme = appPreferences.prefs.getInt("is_theme", 0);

        CheckBox checkBoxSnow = findViewById(R.id.cbox_snow_fall);
        checkBoxSnow.setChecked(appPreferences.prefs.getBoolean("switch_snow_fall", true));
        if (isTheme == 6) {
            checkBoxSnow.setVisibility(View.VISIBLE);
        } else {
            checkBoxSnow.setVisibility(View.GONE);
        }

        CheckBox checkBoxSubtitle = findViewById(R.id.cbox_subtitle);
        CheckBox checkBoxVR = findViewById(R.id.cbox_vr);
        checkBoxSubtitle.setChecked(appPreferences.prefs.getBoolean("ui_player_subtitle", true));
        checkBoxVR.setChecked(appPreferences.prefs.getBoolean("ui_player_vr", true));

        tvBlurRadius = findViewById(R.id.tv_blur_radius);
        blurRadius = appPreferences.getBlurRadius();
        tvBlurRadius.setText(String.valueOf(blurRadius));

        findViewById(R.id.ll_blur_radius).setOnClickListener(new UIClickListener(this, 1));

        // The listener receives every checkbox, including any that are hidden, so their current
        // checked states are still available to it.
        findViewById(R.id.ll_btn_save).setOnClickListener(new UISaveListener(this,
                checkBoxCardTitle,
                checkBoxDownload,
                checkBoxCast,
                checkBoxShimmeringH,
                checkBoxShimmeringD,
                checkBoxSubtitle,
                checkBoxVR,
                checkBoxSnow));

        // A playlist login hides detail shimmer, cast, download and the blur row. A single_stream
        // login hides the same four plus card title. Other login types keep all of them.
        if (appPreferences.getLoginType().equals("playlist")) {
            checkBoxShimmeringD.setVisibility(View.GONE);
            checkBoxCast.setVisibility(View.GONE);
            checkBoxDownload.setVisibility(View.GONE);
            findViewById(R.id.ll_blur_radius).setVisibility(View.GONE);

        } else if (appPreferences.getLoginType().equals("single_stream")) {
            checkBoxShimmeringD.setVisibility(View.GONE);
            checkBoxCast.setVisibility(View.GONE);
            checkBoxDownload.setVisibility(View.GONE);
            checkBoxCardTitle.setVisibility(View.GONE);
            findViewById(R.id.ll_blur_radius).setVisibility(View.GONE);
        }

        // For is_theme 1 or 4 through 10 the theme row is shown and focused. For 0, 2, 3 or any
        // other value it is hidden and focus goes to the card title box. For example, is_theme 6
        // shows both the theme row and the snow box.
        if (isTheme == 1 || isTheme == 4 || isTheme == 5 || isTheme == 6 || 
                isTheme == 7 || isTheme == 8 || isTheme == 9 || isTheme == 10) {
            findViewById(R.id.ll_theme).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_theme).requestFocus();

        } else {
            findViewById(R.id.ll_theme).setVisibility(View.GONE);
            findViewById(R.id.cbox_card_title).requestFocus();
        }

        tvClassic = findViewById(R.id.tv_classic);
        tvDarkGrey = findViewById(R.id.tv_dark_grey);
        tvDark = findViewById(R.id.tv_dark);
        tvDarkBlue = findViewById(R.id.tv_dark_blue);

        // The listener indexes 2 to 5 follow the field order classic, dark grey, dark blue, dark.
        // That differs from the page numbers below, where page 1 belongs to tvDark.
        tvClassic.setOnClickListener(new UIClickListener(this, 2));
        tvDarkGrey.setOnClickListener(new UIClickListener(this, 3));
        tvDarkBlue.setOnClickListener(new UIClickListener(this, 4));
        tvDark.setOnClickListener(new UIClickListener(this, 5));

        // Page 0 highlights classic, 1 dark, 2 dark grey and 3 dark blue. The chosen label gets
        // the accent drawable and white text; the other three get the save button drawable and
        // title color. Any other page number matches no branch, so the layout's own styling stays.
        int theme = themeEngine.getThemePage();

        if (theme == 0) {
            tvClassic.setBackgroundResource(R.drawable.focused_btn_accent);
            tvDarkGrey.setBackgroundResource(R.drawable.focused_save_btn);
            tvDarkBlue.setBackgroundResource(R.drawable.focused_save_btn);
            tvDark.setBackgroundResource(R.drawable.focused_save_btn);
            
            tvClassic.setTextColor(ColorUtils.colorWhite(this));
            tvDarkGrey.setTextColor(ColorUtils.colorTitle(this));
            tvDarkBlue.setTextColor(ColorUtils.colorTitle(this));
            tvDark.setTextColor(ColorUtils.colorTitle(this));

        } else if (theme == 1) {
            tvClassic.setBackgroundResource(R.drawable.focused_save_btn);
            tvDarkGrey.setBackgroundResource(R.drawable.focused_save_btn);
            tvDarkBlue.setBackgroundResource(R.drawable.focused_save_btn);
            tvDark.setBackgroundResource(R.drawable.focused_btn_accent);
            
            tvClassic.setTextColor(ColorUtils.colorTitle(this));
            tvDarkGrey.setTextColor(ColorUtils.colorTitle(this));
            tvDarkBlue.setTextColor(ColorUtils.colorTitle(this));
            tvDark.setTextColor(ColorUtils.colorWhite(this));

        } else if (theme == 2) {
            tvClassic.setBackgroundResource(R.drawable.focused_save_btn);
            tvDarkGrey.setBackgroundResource(R.drawable.focused_btn_accent);
            tvDarkBlue.setBackgroundResource(R.drawable.focused_save_btn);
            tvDark.setBackgroundResource(R.drawable.focused_save_btn);
            
            tvClassic.setTextColor(ColorUtils.colorTitle(this));
            tvDarkGrey.setTextColor(ColorUtils.colorWhite(this));
            tvDarkBlue.setTextColor(ColorUtils.colorTitle(this));
            tvDark.setTextColor(ColorUtils.colorTitle(this));

        } else if (theme == 3) {
            tvClassic.setBackgroundResource(R.drawable.focused_save_btn);
            tvDarkGrey.setBackgroundResource(R.drawable.focused_save_btn);
            tvDarkBlue.setBackgroundResource(R.drawable.focused_btn_accent);
            tvDark.setBackgroundResource(R.drawable.focused_save_btn);
            
            tvClassic.setTextColor(ColorUtils.colorTitle(this));
            tvDarkGrey.setTextColor(ColorUtils.colorTitle(this));
            tvDarkBlue.setTextColor(ColorUtils.colorWhite(this));
            tvDark.setTextColor(ColorUtils.colorTitle(this));
        }
    }
}
