/*
 * Shows AppConfig.notificationList in a vertical RecyclerView, or an inflated empty-state row in
 * its place when that list is empty. onCreate prepares the window, background and back button and
 * binds both views. It then either sets a SecondaryRowAdapter over the list or skips the adapter
 * entirely. refreshEmptyState picks which of the two views is visible, so it needs both fields
 * bound first. Back finishes the screen and Home goes through ThemeHelper.openHome.
 */
package lantevik.streambox.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;
import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.actions.WindowInsetsMapper;
import app.adapter.SecondaryRowAdapter;
import app.browse.ClickDispatcher;

import ui.ActivityUtils;

import theme.ThemeHelper;

import animation.ListItemAnimator;

import iptvro.streambox.R;

import app.listener.ClickAdapter;

import config.AppConfig;

public class NotificationsActivity extends BaseActivity {

    public FrameLayout emptyContainer;
    public RecyclerView recyclerView;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_notifications;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        EdgeToEdge.enable(this);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new WindowInsetsMapper(3));

        ActivityUtils.applyWindowSettings(this);
        ActivityUtils.applyDisplaySettings(this);
        ActivityUtils.applyScreenSettings(this);

        findViewById(R.id.theme_bg).setBackgroundResource(ThemeHelper.getBackgroundResource(this));

        findViewById(R.id.iv_back_page).setOnClickListener(new ClickDispatcher(this, 22));
        // On TV boxes the on-screen back arrow is hidden, so the remote's back key, handled in
        // onKeyDown, is the way out.
        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }

        emptyContainer = findViewById(R.id.fl_empty);
        recyclerView = findViewById(R.id.rv);

        // Setup RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new ListItemAnimator());

        // With no notifications the adapter is never created, so the RecyclerView stays without
        // one while refreshEmptyState shows the empty view.
        if (AppConfig.notificationList.isEmpty()) {
            refreshEmptyState();
            return;
        }

        // The adapter is handed AppConfig.notificationList itself.
        SecondaryRowAdapter adapter = new SecondaryRowAdapter(
                AppConfig.notificationList,
                new ClickAdapter(this, 22),
                2
        );

        recyclerView.setAdapter(adapter);
        refreshEmptyState();
    }

    public final void refreshEmptyState() {
        if (AppConfig.notificationList.isEmpty()) {
            recyclerView.setVisibility(View.GONE);

            emptyContainer.setVisibility(View.VISIBLE);
            // Clearing first stops repeated calls from stacking several empty rows inside the
            // container.
            emptyContainer.removeAllViews();

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the layout params declared on the root of
            // row_empty are not applied; the container's defaults are used when it is added.
            @SuppressLint("InflateParams")
            View emptyView = inflater.inflate(R.layout.row_empty, null);
            TextView emptyText = emptyView.findViewById(R.id.tv_empty_msg_sub);
            // Only the sub-message line is hidden, so the empty row shows its main text alone.
            emptyText.setVisibility(View.GONE);
            emptyContainer.addView(emptyView);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
            // On TV boxes focus moves to the list so D-pad navigation starts inside it, since the
            // back arrow is hidden there.
            if (DeviceUtils.isTvBox(this)) {
                recyclerView.requestFocus();
            }
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both branches act only on key-down and return true, so those keys skip the BaseActivity
        // handling; all other keys go to super.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            finish();
            return true;
        }
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_HOME)) {
            ThemeHelper.openHome(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
