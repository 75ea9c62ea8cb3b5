/*
 * Lists local videos in a two-column grid once storage access is granted, with a placeholder when
 * nothing is found. onCreate sets up the views and the back-press callback, and posts
 * DeferredAction code 3 after 600 ms. On devices other than TV boxes it also checks for an app
 * update and preloads ads. It then asks for notification permission and, if the storage permission
 * is already held, runs LocalDataTask code 6 at once; otherwise checkStoragePermission launches a
 * request whose answer goes to LocalStoragePermissionCallback. updateView switches between the
 * grid and the placeholder based on the shared items list.
 */
package lantevik.streambox.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.material.ProgressDialog;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.actions.LocalDataTask;
import app.actions.DeferredAction;
import app.actions.LocalStoragePermissionCallback;
import app.actions.StorageClickListener;
import app.actions.WindowInsetsMapper;

import app.list.MultiTypeAdapter;

import app.ui.listeners.DialogHelper;

import callback.BackPressCallback;

import ui.ActivityUtils;

import theme.ThemeHelper;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import recycler.FadeItemAnimator;

import ads.InterstitialAdCallback;
import ads.RewardedAdCallback;

import androidx.activity.result.ActivityResultLauncher;

import androidx.core.content.ContextCompat;

import iptvro.streambox.R;

import java.util.ArrayList;

import update.InAppUpdate;

import insets.InsetsCompat;

import app.events.Callback;

import config.AppConfig;

import push.NotificationService;
import push.PermissionContinuation;

public class LocalStorageActivity extends BaseActivity {

    /** The view that takes focus back when the keyboard closes (EditorActionDispatcher 7). */
    public View focusView;
    public ProgressDialog progressDialog;
    public FrameLayout emptyView;
    public RecyclerView recyclerView;
    /**
     * Whether this list is empty is all updateView uses to decide between the grid and the
     * placeholder.
     */
    public ArrayList items;
    public MultiTypeAdapter adapter;
    /**
     * Launchers are registered as field initializers, before the activity starts, as
     * registerForActivityResult requires.
     */
    public final ActivityResultLauncher permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
            new LocalStoragePermissionCallback(this));
    public final ActivityResultLauncher pickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new Callback(this, 18));
    /**
     * An alias of pickerLauncher, not a second registration, so both names deliver to Callback
     * code 18.
     */
    public final ActivityResultLauncher pickVideoLauncher = pickerLauncher;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_themes_local_storage;
    }

    /**
     * Picks the permission by API level; when it is missing, it launches the request and returns
     * false, and the answer arrives later through LocalStoragePermissionCallback. For example, on
     * API 30 READ_EXTERNAL_STORAGE is checked, on API 33 READ_MEDIA_VIDEO, and on API 28
     * WRITE_EXTERNAL_STORAGE.
     */
    public final Boolean checkStoragePermission(){
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (Build.VERSION.SDK_INT >= 33) {
            permission = Manifest.permission.READ_MEDIA_VIDEO;
        } else if (Build.VERSION.SDK_INT >= 29) {
            permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        }

        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionLauncher.launch(permission);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Gives the same result as checkStoragePermission and has the same side effect of launching
     * the request.
     */
    public final Boolean checkPermission() {
        return checkStoragePermission();
    }

    public final void updateView(){
        if (!items.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // On a TV box, focus moves to the grid so key navigation starts there.
            if (DeviceUtils.isTvBox(this)){
                recyclerView.requestFocus();
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            // Old placeholder rows are removed first, so repeated calls leave a single one.
            emptyView.removeAllViews();

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.row_empty, null);

            // The secondary message line of the shared empty row is hidden for this screen.
            rowView.findViewById(R.id.tv_empty_msg_sub).setVisibility(View.GONE);

            emptyView.addView(rowView);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        EdgeToEdge.enable(this);
        InsetsCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new WindowInsetsMapper(0));
        ActivityUtils.setupWindow(this);

        ActivityUtils.setupScreen(this);
        ActivityUtils.setupDisplay(this);

        findViewById(R.id.theme_bg).setBackgroundResource(ThemeHelper.getBackgroundResource(this));

        progressDialog = new ProgressDialog(this);
        items = new ArrayList<>();

        findViewById(R.id.iv_picker_video).setOnClickListener(new StorageClickListener(this, 0));
        findViewById(R.id.iv_exit).setOnClickListener(new StorageClickListener(this, 1));

        emptyView = findViewById(R.id.fl_empty);
        recyclerView = findViewById(R.id.rv);

        GridLayoutManager gridLayout = new GridLayoutManager(this, 2);
        // Repeats the span of 2 already given to the constructor.
        gridLayout.setSpanCount(2);
        recyclerView.setLayoutManager(gridLayout);
        recyclerView.setItemAnimator(new FadeItemAnimator());

        // Registered with this activity as lifecycle owner, so the dispatcher drops it when the
        // activity is destroyed.
        BackPressCallback backPressedCallback = new BackPressCallback(this, 7);
        this.getOnBackPressedDispatcher().addCallback(this, backPressedCallback);

        // Runs DeferredAction code 3 on the main thread 600 ms after setup.
        new Handler(Looper.getMainLooper()).postDelayed(new DeferredAction(
                LocalStorageActivity.this, 3), 600);

        // Ads are only loaded on phones and tablets
        if (!DeviceUtils.isTvBox(this)) {
            new InAppUpdate(this).checkForUpdate();
            // One rewarded ad is preloaded if any of the five reward flags is set.
            if (AppConfig.isRewardAdLive || AppConfig.isRewardAdMovies || AppConfig.isRewardAdSeries
                    || AppConfig.isRewardAdEpg || AppConfig.isRewardAdLocal) {
                RewardedAd.load(getApplicationContext(), AppConfig.rewardAdId, new AdRequest.Builder().build(), new RewardedAdCallback());
            }
            if (Boolean.TRUE.equals(AppConfig.isInterstitialAd)) {
                // The npa extra set to "1" asks AdMob for non-personalized interstitial ads.
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                AdRequest request = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
                InterstitialAd.load(getApplicationContext(), AppConfig.interstitialAdId, request, new InterstitialAdCallback());
            }
        }

        // Runs on every device, TV boxes included, before the storage check.
        NotificationService.getNotifications().requestPermission(false, new PermissionContinuation());
        // Only an already-granted permission loads at once; otherwise checkStoragePermission has
        // just launched the request and nothing is loaded here.
        if (checkStoragePermission()) {
            new LocalDataTask(LocalStorageActivity.this, 6).execute();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // BACK opens an exit dialog instead of closing the screen, and the event is consumed.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            DialogHelper.showExitDialog(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onResume() {
        // The flag is cleared before recreate, so the new instance does not recreate itself again
        // on its own resume.
        if (Boolean.TRUE.equals(AppConfig.needsRecreate)){
            AppConfig.needsRecreate = false;
            recreate();
        }
        super.onResume();
    }
}
