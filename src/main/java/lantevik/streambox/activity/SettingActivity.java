/*
 * Shows the settings menu as a four-column grid. Three things decide which entries appear: the
 * login type from ApiClient, whether the device is a TV box, and the is_oven preference. The list
 * is built once, in a fixed order, and is shared by the adapter and InAppMessageHandler. In
 * onResume the screen rebuilds itself when AppConfig.pendingRecreate is set.
 */
package lantevik.streambox.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MenuAdapter;

import app.actions.InAppMessageHandler;
import app.actions.WindowInsetsMapper;

import insets.InsetsSupport;

import item.ClearItem;

import iptvro.streambox.R;

import java.util.ArrayList;

import app.browse.ClickDispatcher;

import data.ApiClient;

import config.AppConfig;

import theme.ThemeHelper;

import ui.ActivityUtils;

public class SettingActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    public ApiClient settingsHelper;
    public RecyclerView recyclerView;
    public Boolean isTvBox;

    @SuppressLint({"SourceLockedOrientationActivity", "SetTextI18n"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        EdgeToEdge.enable(this);

        View themeBg = findViewById(R.id.theme_bg);
        WindowInsetsMapper insetsMapper = new WindowInsetsMapper(12);
        InsetsSupport.setInsetsListener(themeBg, insetsMapper);

        ActivityUtils.setStatusBarForeground(this);
        ActivityUtils.setDecorFitsSystemWindows(this);
        ActivityUtils.setBackgroundResources(this);

        findViewById(R.id.theme_bg).setBackgroundResource(ThemeHelper.getThemeBackground(this));

        // This is stored as a Boolean field and checked with Boolean.TRUE.equals, which is false
        // for null.
        isTvBox = DeviceUtils.isTvBox(this);

        findViewById(R.id.iv_back_page).setOnClickListener(new ClickDispatcher(this, 26));
        if (Boolean.TRUE.equals(isTvBox)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }

        settingsHelper = new ApiClient(this);

        recyclerView = findViewById(R.id.rv);
        // The grid has four columns, set in both the constructor and setSpanCount.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        gridLayoutManager.setSpanCount(4);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Nested scrolling is turned off for the grid.
        recyclerView.setNestedScrollingEnabled(false);

        // The entries appear in the order they are added, so their positions depend on the login
        // type. For "stream" the order starts general, UI, stream format, multiple screen, clear
        // data, automation. For "playlist" it starts general, UI, multiple screen, clear data,
        // player setting.
        ArrayList<ClearItem> items = new ArrayList<>();
        items.add(new ClearItem(getResources().getString(R.string.general_setting), R.drawable.ic_player_setting));
        items.add(new ClearItem(getResources().getString(R.string.ui), R.drawable.ic_pencil_ruler));
        // Stream format, automation and profile appear only for the "stream" and "one_ui" login
        // types.
        if (settingsHelper.getLoginType().equals("stream") || settingsHelper.getLoginType().equals("one_ui")) {
            items.add(new ClearItem(getResources().getString(R.string.stream_format), R.drawable.ic_file_settings));
        }
        // Multiple screen also appears for "playlist", so it covers one more login type than
        // stream format.
        if (settingsHelper.getLoginType().equals("stream") || settingsHelper.getLoginType().equals("one_ui") || settingsHelper.getLoginType().equals("playlist")) {
            items.add(new ClearItem(getResources().getString(R.string.multiple_screen), R.drawable.ic_grid_view));
        }
        items.add(new ClearItem(getResources().getString(R.string.clear_data), R.drawable.ic_clean_code));
        if (settingsHelper.getLoginType().equals("stream") || settingsHelper.getLoginType().equals("one_ui")) {
            items.add(new ClearItem(getResources().getString(R.string.automation), R.drawable.ic_engineering));
        }
        items.add(new ClearItem(getResources().getString(R.string.player_setting), R.drawable.ic_video_settings));
        items.add(new ClearItem(getResources().getString(R.string.time_format), R.drawable.ic_time));
        items.add(new ClearItem(getResources().getString(R.string.wifi_setting), R.drawable.ic_wifi));
        // Post notification is hidden on TV boxes, while the notifications entry below is always
        // added.
        if (!DeviceUtils.isTvBox(this)) {
            items.add(new ClearItem(getResources().getString(R.string.post_notification), R.drawable.ic_round_notification));
        }
        items.add(new ClearItem(getResources().getString(R.string.notifications), R.drawable.ic_round_notifications));
        items.add(new ClearItem(getResources().getString(R.string.parental_control), R.drawable.ic_player_lock));
        if (settingsHelper.getLoginType().equals("stream") || settingsHelper.getLoginType().equals("one_ui")) {
            items.add(new ClearItem(getResources().getString(R.string.profile), R.drawable.ic_profile));
        }
        // The VPN entry defaults to false, so when is_oven is missing it is hidden. This is the
        // reverse of the default-true flags on the player-selection screen.
        if (Boolean.TRUE.equals(settingsHelper.sharedPreferences.getBoolean("is_oven", false))) {
            items.add(new ClearItem(getResources().getString(R.string.vpn), R.drawable.ic_vpn));
        }
        items.add(new ClearItem(getResources().getString(R.string.speed_test), R.drawable.ic_speed));
        // Feedback is hidden only for the "single_stream" login type. Every other value, including
        // unlisted ones, keeps it.
        if (!settingsHelper.getLoginType().equals("single_stream")) {
            items.add(new ClearItem(getResources().getString(R.string.feedback), R.drawable.ic_feedback));
        }
        // The last three entries are always added, so they are always the final three positions.
        items.add(new ClearItem(getResources().getString(R.string.privacy_policy), R.drawable.ic_shield_keyhole));
        items.add(new ClearItem(getResources().getString(R.string.terms_and_conditions), R.drawable.ic_todo));
        items.add(new ClearItem(getResources().getString(R.string.about), R.drawable.ic_information));

        // The click handler gets the same list instance as the adapter, so both see the same
        // entries at the same positions.
        MenuAdapter gridAdapter = new MenuAdapter(this, items, new InAppMessageHandler(this, items));
        recyclerView.setAdapter(gridAdapter);

        // On TV boxes the grid takes focus, so remote navigation starts there.
        if (Boolean.TRUE.equals(isTvBox)) {
            recyclerView.requestFocus();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            // BACK closes this screen rather than showing an exit dialog.
            finish();
            return true;
        }
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_HOME)) {
            ThemeHelper.handleHomeKey(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        // The pending flag is cleared before recreate(), so the new instance's onResume does not
        // recreate again. The home flags make the home rebuild next.
        if (Boolean.TRUE.equals(AppConfig.pendingRecreate)) {
            AppConfig.pendingRecreate = false;
            AppConfig.isRecreate = AppConfig.needsRecreate = AppConfig.recreateRequired = true;
            recreate();
        }
        // super.onResume runs on both paths, including right after recreate() has been requested.
        super.onResume();
    }
}
