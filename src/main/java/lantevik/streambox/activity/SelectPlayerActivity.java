/*
 * Shows a landscape, two-column grid of ways to sign in or open content, and the preference flags
 * decide which entries appear. The entries are built in a fixed order. Some are skipped when their
 * flag is false, and the local-storage entry is always skipped on TV boxes. The same list instance
 * goes both to the adapter and to the click handler. The back key opens an exit dialog rather than
 * closing the screen, and the home key is passed to ThemeHelper.
 */
package lantevik.streambox.activity;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.activity.EdgeToEdge;
import callback.BackPressCallback;
import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SecondaryRowAdapter;

import app.actions.InAppMessageHandler;
import app.actions.WindowInsetsMapper;

import app.ui.listeners.DialogHelper;

import insets.InsetsSupport;

import item.LoginItem;

import iptvro.streambox.R;

import java.util.ArrayList;

import app.browse.ClickDispatcher;

import animation.ListItemAnimator;

import theme.ThemeHelper;

import ui.ActivityUtils;

public class SelectPlayerActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_select_player;
    }

    @SuppressLint({"SourceLockedOrientationActivity", "UseCompatLoadingForDrawables", "SetTextI18n"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen is locked to landscape before edge-to-edge drawing and the insets listener
        // are set up.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        EdgeToEdge.enable(this);

        View themeBg = findViewById(R.id.theme_bg);
        WindowInsetsMapper insetsMapper = new WindowInsetsMapper(10);
        InsetsSupport.setInsetsListener(themeBg, insetsMapper);

        ActivityUtils.setStatusBarForeground(this);
        ActivityUtils.setDecorFitsSystemWindows(this);
        ActivityUtils.setBackgroundResources(this);

        findViewById(R.id.theme_bg).setBackgroundResource(ThemeHelper.getThemeBackground(this));

        findViewById(R.id.tv_terms).setOnClickListener(new ClickDispatcher(this, 25));

        // Read once and used twice: to drop the local-storage entry and to give the grid initial
        // focus for remote navigation.
        boolean isTvBox = DeviceUtils.isTvBox(this);
        // The flags come from the app's preference file, opened in private mode (0). Any flag that
        // is missing counts as true, so every method shows by default.
        SharedPreferences sp = getSharedPreferences("APPLICATION_ID_sp_streambox5", 0);

        RecyclerView recyclerView = findViewById(R.id.rv_list);
        // The grid has two columns, set both in the constructor and by setSpanCount.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanCount(2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new ListItemAnimator());

        // The order of the adds below is the order on screen. Because the login entries are
        // conditional, an entry has no fixed position. For example, with select_stream false, the
        // M3U playlist entry moves from index 2 to index 1.
        ArrayList<LoginItem> items = new ArrayList<>();
        if (Boolean.TRUE.equals(sp.getBoolean("select_xui", true))) {
            items.add(new LoginItem(R.drawable.ic_folder_connection, getString(R.string.login_with_xtream_codes), false));
        }
        if (Boolean.TRUE.equals(sp.getBoolean("select_stream", true))) {
            items.add(new LoginItem(R.drawable.ic_mist_line, getString(R.string._1_stream), false));
        }
        if (Boolean.TRUE.equals(sp.getBoolean("select_playlist", true))) {
            items.add(new LoginItem(R.drawable.ic_play_list, getString(R.string.m3u_playlist), false));
        }
        if (Boolean.TRUE.equals(sp.getBoolean("select_device_id", true))) {
            items.add(new LoginItem(R.drawable.ic_devices, getString(R.string.login_with_device_id), false));
        }
        if (Boolean.TRUE.equals(sp.getBoolean("select_activation_code", true))) {
            items.add(new LoginItem(R.drawable.ic_unlock, getString(R.string.login_with_activation_code), false));
        }
        if (Boolean.TRUE.equals(sp.getBoolean("select_single", true))) {
            items.add(new LoginItem(R.drawable.ic_movie, getString(R.string.play_single_stream), false));
        }
        // The users-list and downloads entries are added whatever the flags say, and they pass
        // true as the third argument, unlike the login entries above.
        items.add(new LoginItem(R.drawable.ic_user_octagon, getString(R.string.list_users), true));
        items.add(new LoginItem(R.drawable.iv_downloading, getString(R.string._downloads), true));
        // Both conditions must hold, so on a TV box this entry is never added, even when
        // is_local_storage is true.
        if (Boolean.TRUE.equals(sp.getBoolean("is_local_storage", true)) && !isTvBox) {
            items.add(new LoginItem(R.drawable.ic_hard_drive, getString(R.string._local_storage), true));
        }

        // The click handler gets the same items list the adapter shows, so both see the same
        // entries at the same positions.
        SecondaryRowAdapter gridAdapter = new SecondaryRowAdapter(items, new InAppMessageHandler(this, items), 3);
        recyclerView.setAdapter(gridAdapter);

        if (isTvBox) {
            recyclerView.requestFocus();
        }

        // This registers a back callback with the dispatcher, while onKeyDown below also
        // intercepts the BACK key-down event.
        BackPressCallback callback = new BackPressCallback(this, 10);
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key. The exit dialog is shown and the default back handling
        // does not run.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            DialogHelper.showExitDialog(this);
            return true;
        }
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_HOME)) {
            ThemeHelper.handleHomeKey(this);
            return true;
        }
        // Any other key, and the key-up of BACK or HOME, falls through to the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
