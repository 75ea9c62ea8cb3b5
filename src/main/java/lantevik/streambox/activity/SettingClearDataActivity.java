/*
 * Offers clear-data actions as a two-column list. In onCreate it totals the internal and external
 * cache directories once and shows the size in the first entry's label. refreshItems rebuilds the
 * list in place, and the five data-clearing entries appear only for the "one_ui" and "stream"
 * login types. Clicks go to a ClickAdapter. clearCacheAsync shows a progress dialog and then
 * queues a ClearDataTask on the main thread. The CacheStore opened in onCreate is closed in
 * onDestroy.
 */
package lantevik.streambox.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.activity.EdgeToEdge;
import app.runnable.ClearDataTask;
import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.material.ProgressDialog;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.nemosofts.utils.FormatUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SecondaryRowAdapter;

import app.actions.WindowInsetsMapper;

import app.listener.ClickAdapter;

import helper.CacheStore;

import insets.InsetsSupport;

import item.ClearItem;

import iptvro.streambox.R;

import java.io.File;
import java.util.ArrayList;

import app.browse.ClickDispatcher;

import data.ApiClient;

import theme.ThemeHelper;

import ui.ActivityUtils;

public class SettingClearDataActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_clear_data;
    }

    public RecyclerView recyclerView;
    public ArrayList<ClearItem> itemList;
    public SecondaryRowAdapter adapter;
    public ApiClient helper;
    public CacheStore dbHelper;
    public String cacheSize;
    public Boolean isTvBox;
    public ProgressDialog progressDialog;
    /**
     * These five flags start false and are public, so other classes holding this activity can read
     * and set them.
     */
    public Boolean clearChannels = false;
    public Boolean clearMovies = false;
    public Boolean clearSeries = false;
    public Boolean clearPlaybackMovies = false;
    public Boolean clearPlaybackEpisodes = false;

    @SuppressLint({"SourceLockedOrientationActivity", "SetTextI18n"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        EdgeToEdge.enable(this);

        View themeBg = findViewById(R.id.theme_bg);
        WindowInsetsMapper insetsMapper = new WindowInsetsMapper(14);
        InsetsSupport.setInsetsListener(themeBg, insetsMapper);

        ActivityUtils.setStatusBarForeground(this);
        ActivityUtils.setDecorFitsSystemWindows(this);
        ActivityUtils.setBackgroundResources(this);

        findViewById(R.id.theme_bg).setBackgroundResource(ThemeHelper.getThemeBackground(this));

        isTvBox = DeviceUtils.isTvBox(this);

        findViewById(R.id.iv_back_page).setOnClickListener(new ClickDispatcher(this, 27));

        if(Boolean.TRUE.equals(isTvBox)){
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }

        helper = new ApiClient(this);
        dbHelper = new CacheStore(this);
        progressDialog = new ProgressDialog(this);

        itemList = new ArrayList<>();

        recyclerView = findViewById(R.id.rv);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanCount(2);
        recyclerView.setLayoutManager(gridLayoutManager);

        // getExternalCacheDir can return null. getFolderSize then catches the resulting exception
        // and counts 0, so only the internal cache is summed. The outer catch covers any failure
        // in formatting.
        try {
            cacheSize = FormatUtils.formatFileSize(getFolderSize(getCacheDir()) + getFolderSize(getExternalCacheDir()));
        } catch (Exception e) {
            // On failure the label falls back to the literal "0 MB".
            cacheSize = "0 MB";
        }

        refreshItems();
    }

    @Override
    public void onDestroy() {
        // A failure while closing the store is swallowed, so super.onDestroy always runs.
        try {
            dbHelper.close();
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    public void refreshItems() {
        // The same list instance is cleared and refilled rather than replaced. So an adapter
        // already holding it sees the new entries after notify.
        if (!itemList.isEmpty())
            itemList.clear();

        // The first label is the clear_cache string, a space, then the cacheSize computed in
        // onCreate. It is not measured again here.
        itemList.add(new ClearItem(getResources().getString(R.string.clear_cache) + " " +cacheSize, R.drawable.ic_clean_code));
        // For any other login type the list has only the clear-cache entry.
        if (helper.getLoginType().equals("one_ui") || helper.getLoginType().equals("stream")) {
            itemList.add(new ClearItem(getResources().getString(R.string.clear_channels), R.drawable.ic_trash));
            itemList.add(new ClearItem(getResources().getString(R.string.clear_movies), R.drawable.ic_trash));
            itemList.add(new ClearItem(getResources().getString(R.string.clear_series), R.drawable.ic_trash));
            itemList.add(new ClearItem(getResources().getString(R.string.clear_playback_movies), R.drawable.ic_trash));
            itemList.add(new ClearItem(getResources().getString(R.string.clear_playback_episodes), R.drawable.ic_trash));
        }
        // The first call creates the adapter and sets focus on TV boxes. Later calls only notify
        // the existing adapter.
        if (adapter == null) {
            adapter = new SecondaryRowAdapter(itemList, new ClickAdapter(this, 27), 0);

            recyclerView.setAdapter(adapter);
            if(Boolean.TRUE.equals(isTvBox)){
                recyclerView.requestFocus();
            }
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Nothing happens for an empty clearCache string: no dialog is shown and no task is queued. A
     * null value would throw on isEmpty.
     */
    public void clearCacheAsync(String clearCache, String selectedId) {

        if(clearCache.isEmpty()){
            return;
        }

        progressDialog.show();
        // The dialog is shown first. The task then runs on the main thread 500 ms later, with the
        // same arguments passed through.
        new Handler(Looper.getMainLooper()).postDelayed(new ClearDataTask(this, clearCache, selectedId, 16), 500);
    }

    /**
     * Adds file lengths recursively, descending into each subdirectory. For example, a folder with
     * a 100-byte file and a subfolder holding a 50-byte file gives 150. A null folder, or one that
     * cannot be listed, adds 0. An exception partway through keeps the total reached so far.
     */
    public static long getFolderSize(File f) {
        long size = 0;
        try {
            File[] files = f.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file != null && file.isDirectory()) {
                        size += getFolderSize(file);
                    } else if (file != null && file.isFile()) {
                        size += file.length();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return size;
    }
}
