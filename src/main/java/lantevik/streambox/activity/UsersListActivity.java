/*
 * Shows saved users in a horizontal list. onCreate sets up the RecyclerView, starts LocalDataTask
 * with this activity to load userList and wires the add-user button to ClickDispatcher.
 * updateListVisibility shows or hides the list depending on whether userList has entries, and on
 * TV boxes it moves focus into the list. Back is handled by a registered BackPressCallback and by
 * onKeyDown, which opens the exit dialog.
 */
package lantevik.streambox.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.activity.EdgeToEdge;
import callback.BackPressCallback;
import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.actions.LocalDataTask;
import app.actions.WindowInsetsMapper;

import animation.ListItemAnimator;

import app.browse.ClickDispatcher;

import data.ApiClient;

import app.ui.listeners.DialogHelper;

import helper.CacheStore;

import insets.InsetsCompat;

import iptvro.streambox.R;

import java.util.ArrayList;

import theme.ThemeHelper;

import ui.ActivityUtils;

public class UsersListActivity extends BaseActivity {

    public ApiClient apiClient;
    public CacheStore database;
    /**
     * Starts empty; updateListVisibility reads only whether it has entries.
     */
    public ArrayList userList;
    public RecyclerView recyclerView;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_users_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        EdgeToEdge.enable(this);

        InsetsCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new WindowInsetsMapper(25));

        ActivityUtils.setupEdgeToEdge(this);
        ActivityUtils.setupLayoutDirection(this);
        ActivityUtils.setupScreenCapture(this);

        findViewById(R.id.theme_bg).setBackgroundResource(ThemeHelper.getThemeBackground(this));

        apiClient           = new ApiClient(this);
        database            = new CacheStore(this);
        userList            = new ArrayList();

        findViewById(R.id.btn_user_add).setOnClickListener(new ClickDispatcher(this, 28));

        recyclerView        = findViewById(R.id.rv);
        // Horizontal and not reversed, so the users are laid out in one row.
        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new ListItemAnimator());

        // The layout manager and item animator are set before the load task starts.
        new LocalDataTask(this, 9).execute();

        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this, 15));
    }

    /**
     * With entries, the list is shown and, on TV boxes, given focus so the remote can pick a user.
     * With none, the list is hidden and no empty message is added.
     */
    public void updateListVisibility(){
        if (!userList.isEmpty()){
            recyclerView.setVisibility(View.VISIBLE);
            if (DeviceUtils.isTvBox(this)){
                recyclerView.requestFocus();
            }
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key-down opens the exit dialog and returns true, so the event is not passed to the
        // default handler.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            DialogHelper.showExitDialog(UsersListActivity.this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
