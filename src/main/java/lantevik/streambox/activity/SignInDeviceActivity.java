/*
 * Shows the sign-in screen that lists accounts linked to this device. onCreate reads the device ID
 * and shows it. When online, it sends a "get_device_user" request with that ID through DataLoader,
 * and a Callback built with this activity receives the result. deviceUsers, recyclerView,
 * progressBar and emptyContainer are shared public state, and updateListState turns the list
 * contents into either the list or an empty message. Offline, no request is made and the empty
 * message appears at once.
 */
package lantevik.streambox.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import callback.BackPressCallback;
import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.material.ProgressDialog;
import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.nemosofts.utils.NetworkUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.actions.SignInDeviceClickListener;
import app.actions.WindowInsetsMapper;

import animation.ListItemAnimator;

import app.browse.DataLoader;

import data.ApiClient;

import helper.ApiHelper;
import helper.CacheStore;

import insets.InsetsCompat;

import iptvro.streambox.R;

import java.util.ArrayList;

import app.events.Callback;

import theme.ThemeHelper;

import ui.ActivityUtils;

import util.CommonUtils;

public class SignInDeviceActivity extends BaseActivity {

    /**
     * Passed as the last argument to the Toasty call.
     */
    public final static int defaultValue    = 0;

    public ApiHelper apiHelper;
    public ProgressDialog progressDialog;
    public ApiClient prefsHelper;
    public CacheStore database;
    public ArrayList deviceUsers;
    public FrameLayout emptyContainer;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    /**
     * Placeholder kept until onCreate replaces it with DeviceUtils.getDeviceID. The label then
     * reads "ID - " followed by that ID.
     */
    public String deviceId                  = "N/A";

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_sign_in_device;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        EdgeToEdge.enable(this);

        InsetsCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new WindowInsetsMapper(22));

        ActivityUtils.setupEdgeToEdge(this);
        ActivityUtils.setupLayoutDirection(this);
        ActivityUtils.setupScreenCapture(this);
        ActivityUtils.setupKeepScreen(this);

        findViewById(R.id.theme_bg).setBackgroundResource(ThemeHelper.getThemeBackground(this));

        progressDialog      = new ProgressDialog(this);
        deviceId            = DeviceUtils.getDeviceID(this);

        ((TextView) findViewById(R.id.tv_device_id)).setText("ID - " + deviceId);

        apiHelper           = new ApiHelper(this);
        prefsHelper         = new ApiClient(this);
        database            = new CacheStore(this);
        // Starts empty; updateListState only checks whether it has any entries.
        deviceUsers         = new ArrayList();

        emptyContainer      = findViewById(R.id.fl_empty);
        progressBar         = findViewById(R.id.pb);

        findViewById(R.id.btn_list_users).setOnClickListener(new SignInDeviceClickListener(this, 0));

        findViewById(R.id.btn_vpn).setOnClickListener(new SignInDeviceClickListener(this, 1));

        // The VPN button is shown only when CommonUtils.prefEquals returns true for "is_oven".
        findViewById(R.id.btn_vpn).setVisibility(CommonUtils.prefEquals(prefsHelper.preferences, "is_oven", false, Boolean.TRUE) ? View.VISIBLE : View.GONE);

        recyclerView        = findViewById(R.id.rv);
        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new ListItemAnimator());
        // Nested scrolling is turned off, so the list does not take part in a parent's nested
        // scroll.
        recyclerView.setNestedScrollingEnabled(false);

        // Offline, updateListState runs on the still-empty list. The progress bar is hidden and
        // the empty row is shown instead of waiting on a request.
        if (!NetworkUtils.isConnected(this)) {
            Toasty.makeText(this, getString(R.string.err_internet_not_connected), defaultValue);
            updateListState();
        } else {
            // The device ID goes in the last argument, with empty strings in the three before it.
            DataLoader devices = new DataLoader(new Callback(this,23), apiHelper.getApiRequest("get_device_user","","","",deviceId));
            devices.execute();
        }

        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this,13));
    }

    /**
     * With entries, the list is shown and the progress and empty views are hidden. Without
     * entries, the progress bar is hidden and the empty container is cleared and refilled with one
     * row_empty view whose sub-message is hidden. Clearing first means repeated calls still leave
     * a single row.
     */
    public void updateListState(){
        if (!deviceUsers.isEmpty()){
            recyclerView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            emptyContainer.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.row_empty, null);
            rowView.findViewById(R.id.tv_empty_msg_sub).setVisibility(View.GONE);
            emptyContainer.addView(rowView);
        }
    }
}
