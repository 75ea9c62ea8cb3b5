/*
 * Shows the stored screen layout choice as a picture and lets the user toggle the is_screen flag.
 * onCreate fills the fields appPreferences and screenImage, sets the checkbox from prefs, and
 * attaches a MultiScreenClickListener to the select button and a ClickHandler, holding the
 * checkbox, to the save row. updateScreenImage then draws the picture for screen_data. The two
 * fields must be set before updateScreenImage runs, which is why it is the last setup step.
 */
package lantevik.streambox.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.activity.EdgeToEdge;
import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.utils.DeviceUtils;

import app.actions.MultiScreenClickListener;
import app.actions.WindowInsetsMapper;
import app.clicks.ClickHandler;

import ui.ActivityUtils;

import theme.ThemeHelper;

import data.ApiClient;

import iptvro.streambox.R;

import insets.InsetsHelper;

public class SettingMultiScreenActivity extends BaseActivity {

    /**
     * Assigned in onCreate; updateScreenImage writes to it, so it must not be called before then.
     */
    public ImageView screenImage;
    public ApiClient appPreferences;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_setting_multi_screen;
    }

    /**
     * Reads screen_data from prefs on every call instead of caching it, so a later call shows the
     * current stored value. When the key is missing it reads 5, which gives screen_five. Values
     * outside 1 to 5 match no branch and leave the current image unchanged.
     */
    public void updateScreenImage() {
        int screen = appPreferences.prefs.getInt("screen_data", 5);
        if (screen == 1) {
            screenImage.setImageResource(R.drawable.screen_one);
        } else if (screen == 2) {
            screenImage.setImageResource(R.drawable.screen_two);
        } else if (screen == 3) {
            screenImage.setImageResource(R.drawable.screen_three);
        } else if (screen == 4) {
            screenImage.setImageResource(R.drawable.screen_four);
        } else if (screen == 5) {
            screenImage.setImageResource(R.drawable.screen_five);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        EdgeToEdge.enable(this);

        View view = findViewById(R.id.theme_bg);
        WindowInsetsMapper insetsMapper = new WindowInsetsMapper(17);
        InsetsHelper.setInsetsListener(view, insetsMapper);
        ActivityUtils.applyDisplaySettings(this);
        ActivityUtils.setBackgroundData(this);
        ActivityUtils.setBlur(this);
        findViewById(R.id.theme_bg).setBackgroundResource(ThemeHelper.getThemeBackground(SettingMultiScreenActivity.this));

        findViewById(R.id.iv_back_page).setOnClickListener(new MultiScreenClickListener(this, 0));

        boolean isTvBox = DeviceUtils.isTvBox(this);
        if (isTvBox) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }

        appPreferences = new ApiClient(this);
        screenImage = findViewById(R.id.iv_screen);

        CheckBox checkBoxScreen = findViewById(R.id.cbox_screen);
        // The flag defaults to true when it has never been saved.
        checkBoxScreen.setChecked(appPreferences.prefs.getBoolean("is_screen", true));

        findViewById(R.id.btn_select).setOnClickListener(new MultiScreenClickListener(this, 1));

        // The save handler gets the checkbox itself, not its state, so the state is read when save
        // is clicked.
        findViewById(R.id.ll_btn_save).setOnClickListener(new ClickHandler(3, this, checkBoxScreen));

        updateScreenImage();

        // With the back arrow hidden on TV boxes, focus starts on the checkbox.
        if (isTvBox){
            checkBoxScreen.requestFocus();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN of Back or Home is consumed; everything else goes to the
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
