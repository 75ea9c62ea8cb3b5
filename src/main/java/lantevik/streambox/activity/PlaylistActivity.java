/*
 * Builds a landscape dashboard that shows the network type, today's date and the stored user name,
 * with seven tiles wired to PlaylistClickListener indices 0 to 6. On devices that are not TV boxes
 * it also checks for an in-app update and preloads rewarded and interstitial ads according to
 * AppConfig flags. It then requests notification permission and posts a DeferredAction to run 600
 * ms later on the main looper. The live and movie shimmer visibility follows a setting from
 * ApiClient. onResume reads and clears two AppConfig flags, refreshing that shimmer or recreating
 * the activity.
 */
package lantevik.streambox.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;
import callback.BackPressCallback;
import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.material.ShimmerEffects;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.nemosofts.utils.NetworkUtils;

import app.actions.DeferredAction;
import app.actions.PlaylistClickListener;
import app.actions.WindowInsetsMapper;
import app.ui.listeners.DialogHelper;

import ads.InterstitialAdCallback;
import ads.RewardedAdCallback;

import ui.ActivityUtils;

import theme.ThemeHelper;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import data.ApiClient;

import iptvro.streambox.R;

import util.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import update.InAppUpdate;

import config.AppConfig;

import push.NotificationService;
import push.PermissionContinuation;

public class PlaylistActivity extends BaseActivity {

    public ApiClient userDataManager;
    public ShimmerEffects liveShimmer, movieShimmer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        EdgeToEdge.enable(this);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new WindowInsetsMapper(6));

        ActivityUtils.applyWindowSettings(this);
        ActivityUtils.applyDisplaySettings(this);
        ActivityUtils.applyScreenSettings(this);

        // The dispatcher callback handles system back navigation, while a back key-down arriving
        // through onKeyDown gets the exit dialog.
        BackPressCallback callback = new BackPressCallback(this, 8);
        getOnBackPressedDispatcher().addCallback(this, callback);

        findViewById(R.id.theme_bg).setBackgroundResource(ThemeHelper.getBackgroundResource(this));

        userDataManager = new ApiClient(this);

        ImageView wifi = this.findViewById(R.id.iv_wifi);

        // The checks run in order, and later ones overwrite the image. With no connection only the
        // wifi-off icon is set. A mobile, Wi-Fi or Ethernet connection replaces it with its own
        // drawable, with mobile taking precedence. If no check matches, the layout's image stays.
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

        TextView appDate = this.findViewById(R.id.iv_app_date);
        try {
            // The pattern gives an abbreviated weekday, the day of month without a leading zero,
            // an abbreviated month and a four-digit year, in the default locale; on any failure
            // the text keeps its layout value.
            SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy");
            appDate.setText(sdf.format(Calendar.getInstance().getTime()));
        } catch (Exception e) {
        }

        TextView userName = this.findViewById(R.id.tv_user_name);
        // A failure while building the user-name label leaves the label as laid out instead of
        // crashing the screen.
        try {
            userName.setText(getString(R.string.user_list_user_name) + " " + userDataManager.getUserName());
        } catch (Exception e) {
        }

        findViewById(R.id.iv_notifications).setOnClickListener(new PlaylistClickListener(this, 0));

        findViewById(R.id.iv_file_download).setOnClickListener(new PlaylistClickListener(this, 1));

        findViewById(R.id.iv_profile_re).setOnClickListener(new PlaylistClickListener(this, 2));

        findViewById(R.id.iv_settings).setOnClickListener(new PlaylistClickListener(this, 3));

        findViewById(R.id.select_multiple_screen).setOnClickListener(new PlaylistClickListener(this, 4));

        findViewById(R.id.select_live).setOnClickListener(new PlaylistClickListener(this, 5));

        findViewById(R.id.select_movie).setOnClickListener(new PlaylistClickListener(this, 6));

        // On TV boxes the live tile gets initial focus, so the remote has a starting point.
        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.select_live).requestFocus();
        }

        liveShimmer = this.findViewById(R.id.shimmer_view_live);
        movieShimmer = this.findViewById(R.id.shimmer_view_movie);
        // Runs only after both shimmer fields are bound, since it touches them directly.
        updateShimmerState();

        if (!DeviceUtils.isTvBox(this)) {
            InAppUpdate inAppUpdate = new InAppUpdate(this);
            inAppUpdate.checkForUpdate();

            // One rewarded ad is preloaded if any of the five rewarded flags is set; with all five
            // false, nothing is loaded.
            if (
                    AppConfig.rewardedAdFirst || AppConfig.rewardedAdSecond || AppConfig.rewardedAdThird
                            || AppConfig.rewardedAdFourth || AppConfig.rewardedAdFifth
            ) {
                // The load is given the application context, not this activity.
                Context appContext = getApplicationContext();
                AdRequest adRequest = new AdRequest.Builder().build();
                RewardedAd.load(appContext, AppConfig.rewardedAdUnitId, adRequest, new RewardedAdCallback());
            }

            // Boolean.TRUE.equals treats a null flag as disabled instead of throwing on unboxing.
            if (Boolean.TRUE.equals(AppConfig.interstitialAdEnabled)) {
                Context appContext = getApplicationContext();
                // The bundle built by CommonUtils.bundleOf is attached as network extras for
                // AdMobAdapter.
                AdRequest adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, CommonUtils.bundleOf("npa","1"))
                        .build();
                InterstitialAd.load(appContext, AppConfig.interstitialAdUnitId, adRequest, new InterstitialAdCallback());
            }
        }

        NotificationService.getNotifications().requestPermission(false, new PermissionContinuation());

        new Handler(Looper.getMainLooper()).postDelayed(new DeferredAction(this, 10), 600);
    }

    @Override
    public final void onResume() {
        // Each flag is cleared before it is acted on, so each refresh or recreate happens once per
        // time the flag is set. If both flags are set, the shimmer update is followed by recreate,
        // which rebuilds the screen anyway.
        if(Boolean.TRUE.equals(AppConfig.shimmerChanged)) {
            AppConfig.shimmerChanged = false;
            updateShimmerState();
        }
        if(Boolean.TRUE.equals(AppConfig.recreateRequired)) {
            AppConfig.recreateRequired = false;
            recreate();
        }
        super.onResume();
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_themes_one_ui_playlist;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            // A back key-down opens the exit confirmation instead of finishing the screen
            // directly.
            DialogHelper.showExitDialog(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void updateShimmerState() {
        // Only an explicit false hides both placeholders; every other result shows them.
        if (Boolean.FALSE.equals(userDataManager.isShimmerEnabled())) {
            liveShimmer.setVisibility(View.GONE);
            movieShimmer.setVisibility(View.GONE);
        } else {
            liveShimmer.setVisibility(View.VISIBLE);
            movieShimmer.setVisibility(View.VISIBLE);
        }
    }

}
