/*
 * Drives the main single-stream screen. onCreate sets up a two-column grid, starts LocalDataTask
 * to fill streamList and wires four toolbar buttons to SingleStreamMenuListener with indices 0 to
 * 3. It also picks a network icon and posts a DeferredAction after 600 ms. On non-TV devices it
 * checks for an app update and preloads ads before asking for notification permission. onResume
 * recreates the activity once when AppConfig.isRecreate is set, and onDestroy closes the
 * CacheStore.
 */
package lantevik.streambox.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.EdgeToEdge;
import callback.BackPressCallback;
import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.nemosofts.utils.NetworkUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.actions.LocalDataTask;
import app.actions.DeferredAction;
import app.actions.SingleStreamMenuListener;
import app.actions.WindowInsetsMapper;

import ads.InterstitialAdCallback;
import ads.RewardedAdCallback;

import animation.ListItemAnimator;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import config.AppConfig;

import app.ui.listeners.DialogHelper;

import helper.CacheStore;

import insets.InsetsCompat;

import iptvro.streambox.R;

import java.util.ArrayList;

import push.PermissionContinuation;
import push.NotificationService;

import theme.ThemeHelper;

import ui.ActivityUtils;

import util.CommonUtils;

import update.InAppUpdate;

public class SingleStreamActivity extends BaseActivity {

    public RecyclerView recyclerView;
    /**
     * Starts empty in onCreate; updateListState decides what to show by whether it has entries.
     */
    public ArrayList streamList;
    public CacheStore database;
    public FrameLayout emptyContainer;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_themes_single_stream;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        EdgeToEdge.enable(this);

        InsetsCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new WindowInsetsMapper(23));

        ActivityUtils.setupEdgeToEdge(this);
        ActivityUtils.setupLayoutDirection(this);
        ActivityUtils.setupScreenCapture(this);

        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this, 14));

        findViewById(R.id.theme_bg).setBackgroundResource(ThemeHelper.getThemeBackground(this));

        database = new CacheStore(this);
        streamList = new ArrayList();

        emptyContainer      = findViewById(R.id.fl_empty);

        recyclerView = findViewById(R.id.rv);
        final RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 2);
        ((GridLayoutManager) layoutManager).setSpanCount(2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new ListItemAnimator());

        new LocalDataTask(this, 8).execute();

        findViewById(R.id.iv_settings).setOnClickListener(new SingleStreamMenuListener(this, 0));

        findViewById(R.id.iv_notifications).setOnClickListener(new SingleStreamMenuListener(this, 1));

        findViewById(R.id.iv_file_download).setOnClickListener(new SingleStreamMenuListener(this, 2));

        findViewById(R.id.ll_url_add).setOnClickListener(new SingleStreamMenuListener(this, 3));

        ImageView wifi       = findViewById(R.id.iv_wifi);

        // Offline, the off icon is set first. The checks below replace it only when mobile, Wi-Fi
        // or ethernet reports connected, tested in that order, so a device on both mobile and
        // Wi-Fi gets the mobile image.
        if (!NetworkUtils.isConnected(this)) {
            wifi.setImageResource(R.drawable.ic_wifi_off);
        }

        if (NetworkUtils.isConnectedMobile(this)) {
            wifi.setImageResource(R.drawable.selector_none);
        } else if (NetworkUtils.isConnectedWifi(this)) {
            wifi.setImageResource(R.drawable.ic_wifi);
        } else if (NetworkUtils.isConnectedEthernet(this)) {
            wifi.setImageResource(R.drawable.ic_ethernet);
        }

        // DeferredAction runs on the main thread 600 ms after onCreate posts it.
        new Handler(Looper.getMainLooper()).postDelayed(new DeferredAction(this, 21), 600);

        // Update checks and ad loading are skipped entirely on TV boxes.
        if (!DeviceUtils.isTvBox(this)){
            new InAppUpdate(this).checkForUpdate();

            // One rewarded ad is loaded if any of the five rewarded flags is set, and
            // RewardedAdCallback receives the load result.
            if (AppConfig.isRewardedAdLive || AppConfig.isRewardedAdMovie || AppConfig.isRewardedAdSeries || AppConfig.isRewardedAdEpisode || AppConfig.isRewardedAdCatchUp){
                AdRequest adRequest = new AdRequest.Builder().build();
                RewardedAd.load(getApplicationContext(), AppConfig.rewardedAdUnitId, adRequest, new RewardedAdCallback());
            }

            if (Boolean.TRUE.equals(AppConfig.isInterstitialAd)){
                // The "npa" = "1" extra asks AdMob for non-personalized ads on the interstitial
                // request.
                Bundle extras = CommonUtils.bundleOf("npa", "1");
                AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                InterstitialAd.load(getApplicationContext(), AppConfig.interstitialAdUnitId, adRequest,new InterstitialAdCallback());
            }
        }
        // Runs on every device type, after the block that is skipped on TV boxes.
        NotificationService.getNotifications().requestPermission(false, new PermissionContinuation());
    }

    /**
     * With entries, the grid is shown and the empty view hidden. Without entries, focus moves to
     * the URL add button on TV boxes and the grid is hidden. The empty container is then cleared
     * before one row_empty view (sub-message hidden) is added, so repeated calls never stack rows.
     */
    public void updateListState(){
        if (!streamList.isEmpty()){
            recyclerView.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
        } else {
            if (DeviceUtils.isTvBox(this)){
                findViewById(R.id.ll_url_add).requestFocus();
            }
            recyclerView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            emptyContainer.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.row_empty, null);
            rowView.findViewById(R.id.tv_empty_msg_sub).setVisibility(View.GONE);
            emptyContainer.addView(rowView);
        }
    }

    @Override
    public void onResume() {
        // The flag is cleared before recreate() so the new instance's onResume does not see it and
        // recreate again in a loop.
        if (Boolean.TRUE.equals(AppConfig.isRecreate)){
            AppConfig.isRecreate = false;
            recreate();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Any exception from closing the database is ignored, so super.onDestroy still runs.
        try {
            database.close();
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key-down opens the exit dialog and returns true, so the event is not passed to the
        // default handler.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            DialogHelper.showExitDialog(SingleStreamActivity.this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
