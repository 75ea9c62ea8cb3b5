/*
 * Posted Runnables that finish delayed work on several screens: loading the next page of a list,
 * starting one multiple-screen slot, running the speed test, loading radio, restoring a settings
 * save button, or showing a popup. NetworkSpeedClickListener posts case 9 to the main looper with
 * a 500 ms delay. Many cases check isFinishing first because the screen may have closed while the
 * post was pending.
 */
package app.actions;

import android.view.View;

import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.NetworkUtils;

import iptvro.streambox.R;

import lantevik.streambox.activity.FilterActivity;
import lantevik.streambox.activity.FilterPlaylistActivity;
import lantevik.streambox.activity.LiveTvActivity;
import lantevik.streambox.activity.LocalStorageActivity;
import lantevik.streambox.activity.MovieActivity;
import lantevik.streambox.activity.MultipleScreenActivity;
import lantevik.streambox.activity.NetworkSpeedActivity;
import lantevik.streambox.activity.PlaylistActivity;
import lantevik.streambox.activity.RadioActivity;
import lantevik.streambox.activity.SeriesActivity;
import lantevik.streambox.activity.SettingAutomationActivity;
import lantevik.streambox.activity.SettingFormatActivity;
import lantevik.streambox.activity.SettingGeneralActivity;
import lantevik.streambox.activity.SettingMultiScreenActivity;
import lantevik.streambox.activity.SettingPlayerActivity;
import lantevik.streambox.activity.SettingTimeFormatActivity;
import lantevik.streambox.activity.SettingUIActivity;
import lantevik.streambox.activity.SingleStreamActivity;
import lantevik.streambox.activity.ui.BlackPantherActivity;
import lantevik.streambox.activity.ui.GlossyActivity;
import lantevik.streambox.activity.ui.HalloweenActivity;
import lantevik.streambox.activity.ui.OneUIActivity;
import lantevik.streambox.activity.ui.RamadanActivity;
import lantevik.streambox.activity.ui.SportsActivity;
import lantevik.streambox.activity.ui.VUIActivity;

import app.browse.RadioLoader;
import app.browse.ScrollPaginationListener;

import app.ui.listeners.DialogHelper;
import app.util.ApiUtils;

import app.events.Callback;
import app.task.SpeedTestTask;

/**
 * One Runnable serves many delayed jobs, and the action code fixes what target must be. Cases 0–2,
 * 4 and 12 take a ScrollPaginationListener, and 5–8 take a MultiPlayerListener. Case 17 takes a
 * Callback, and the rest take the activity itself. A mismatch
 * throws ClassCastException.
 */
public final class DeferredAction implements Runnable {

    /**
     * The target is held until run() executes, so the object it refers to stays reachable while
     * the post waits.
     */
    public final Object target;
    public final int action;

    public DeferredAction(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        // The switch has no default, so any code outside 0–28 does nothing.
        switch (action) {
            case 0 -> {
                // The listener's host must really be this activity type. A host of another type
                // throws ClassCastException.
                FilterActivity activity = (FilterActivity) ((ScrollPaginationListener) target).host;
                // The flag is set before the load call, so loadData sees it on this run. Case 1
                // follows the same order.
                activity.isScroll = true;
                activity.loadData();
            }
            case 1 -> {
                FilterPlaylistActivity activity = (FilterPlaylistActivity) ((ScrollPaginationListener) target).host;
                activity.isScroll = true;
                activity.loadData();
            }
            case 2 -> {
                LiveTvActivity activity = (LiveTvActivity) ((ScrollPaginationListener) target).host;
                // Live TV, like series in case 12, sets isFiltered rather than isScroll before
                // loading.
                activity.isFiltered = true;
                activity.loadStreams();
            }
            case 3 -> {
                LocalStorageActivity activity = (LocalStorageActivity) target;
                // The popup is skipped once the activity is finishing, since the delay may outlast
                // the screen.
                if (!activity.isFinishing()) {
                    DialogHelper.showPopup(activity);
                }
            }
            case 4 -> {
                MovieActivity activity = (MovieActivity) ((ScrollPaginationListener) target).host;
                // Like cases 0 and 1, this sets isScroll before loading; cases 2 and 12 set
                // isFiltered.
                activity.isScroll = true;
                activity.loadMovies();

            }
            case 5 -> {
                // Cases 5–8 each play one slot with that slot's field, read when the runnable runs
                // rather than when it was posted.
                MultipleScreenActivity activity = ((MultiPlayerListener) target).activity;
                if (!activity.isFinishing()) {
                    activity.playScreenOne(activity.screenOne);
                }
            }
            case 6 -> {
                MultipleScreenActivity activity = ((MultiPlayerListener) target).activity;
                if (!activity.isFinishing()) {
                    activity.playScreenTwo(activity.screenTwo);
                }
            }
            case 7 -> {
                MultipleScreenActivity activity = ((MultiPlayerListener) target).activity;
                if (!activity.isFinishing()) {
                    activity.playScreenThree(activity.screenThree);
                }
            }
            case 8 -> {
                MultipleScreenActivity activity = ((MultiPlayerListener) target).activity;
                if (!activity.isFinishing()) {
                    activity.playScreenFour(activity.screenFour);
                }
            }
            case 9 -> {
                NetworkSpeedActivity activity = (NetworkSpeedActivity) target;
                if (!activity.isFinishing()) {
                    // Connectivity is checked again at run time because it can drop during the
                    // delay after the click.
                    if (!NetworkUtils.isConnected(activity)) {
                        Toasty.makeText(activity, activity.getString(R.string.err_internet_not_connected), 0);
                    } else {
                        // The start view is hidden and both speed texts are shown before the test
                        // begins. SpeedUpdateTask later writes the download and total readings
                        // into those texts.
                        activity.startView.setVisibility(View.GONE);
                        activity.downloadSpeedText.setVisibility(View.VISIBLE);
                        activity.totalSpeedText.setVisibility(View.VISIBLE);

                        // A new SpeedTestTask is built for each run. Its activity, callback code
                        // 20, URL and round count are all set before start() is called.
                        SpeedTestTask speedTest = new SpeedTestTask();
                        speedTest.activity = activity;
                        speedTest.callback = new Callback(activity, 20);
                        speedTest.url = ApiUtils.speedTestUrl();
                        speedTest.rounds = 1;
                        speedTest.start();
                    }
                }
            }
            case 10 -> {
                PlaylistActivity activity = (PlaylistActivity) target;
                if (!activity.isFinishing()) {
                    DialogHelper.showPopup(activity);
                }
            }
            case 11 -> {
                RadioActivity activity = (RadioActivity) target;
                // Unlike the popup cases, radio loading has no isFinishing check.
                new RadioLoader(activity).execute();
            }
            case 12 -> {
                SeriesActivity activity = (SeriesActivity) ((ScrollPaginationListener) target).host;
                activity.isFiltered = true;
                activity.loadSeries();
            }
            case 13 -> {
                SettingAutomationActivity activity = (SettingAutomationActivity) target;
                // Cases 13–16 and 18–20 share one ending: the save label comes back, the save
                // progress bar hides, and a "Save Data" toast is shown.
                activity.findViewById(R.id.tv_save).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.pb_save).setVisibility(View.GONE);
                Toasty.makeText(activity, "Save Data", 1);
            }
            case 14 -> {
                SettingFormatActivity activity = (SettingFormatActivity) target;
                activity.findViewById(R.id.tv_save).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.pb_save).setVisibility(View.GONE);
                Toasty.makeText(activity, "Save Data", 1);
            }
            case 15 -> {
                SettingGeneralActivity activity = (SettingGeneralActivity) target;
                activity.findViewById(R.id.tv_save).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.pb_save).setVisibility(View.GONE);
                Toasty.makeText(activity, "Save Data", 1);
            }
            case 16 -> {
                SettingMultiScreenActivity activity = (SettingMultiScreenActivity) target;
                activity.findViewById(R.id.tv_save).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.pb_save).setVisibility(View.GONE);
                Toasty.makeText(activity, "Save Data", 1);
            }
            case 17 -> {
                // Here the target is a Callback, and its owner must be the multi-screen settings
                // activity.
                SettingMultiScreenActivity activity = (SettingMultiScreenActivity) ((Callback) target).owner;
                activity.findViewById(R.id.tv_select).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.pb_select).setVisibility(View.GONE);
                Toasty.makeText(activity, "Changed screen", 1);
                // The screen preview is updated after the select controls are restored.
                activity.updateScreenImage();
            }
            case 18 -> {
                SettingPlayerActivity activity = (SettingPlayerActivity) target;
                activity.findViewById(R.id.tv_save).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.pb_save).setVisibility(View.GONE);
                Toasty.makeText(activity, "Save Data", 1);
            }
            case 19 -> {
                SettingTimeFormatActivity activity = (SettingTimeFormatActivity) target;
                activity.findViewById(R.id.tv_save).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.pb_save).setVisibility(View.GONE);
                Toasty.makeText(activity, "Save Data", 1);
            }
            case 20 -> {
                SettingUIActivity activity = (SettingUIActivity) target;
                activity.findViewById(R.id.tv_save).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.pb_save).setVisibility(View.GONE);
                Toasty.makeText(activity, "Save Data", 1);
            }
            case 21 -> {
                SingleStreamActivity activity = (SingleStreamActivity) target;
                if (!activity.isFinishing()) {
                    DialogHelper.showPopup(activity);
                }
            }
            // Cases 21–28 differ only in the activity cast. Each shows the shared popup unless
            // that activity is finishing.
            case 22 -> {
                BlackPantherActivity activity = (BlackPantherActivity) target;
                if (!activity.isFinishing()) {
                    DialogHelper.showPopup(activity);
                }
            }
            case 23 -> {
                GlossyActivity activity = (GlossyActivity) target;
                if (!activity.isFinishing()) {
                    DialogHelper.showPopup(activity);
                }
            }
            case 24 -> {
                HalloweenActivity activity = (HalloweenActivity) target;
                if (!activity.isFinishing()) {
                    DialogHelper.showPopup(activity);
                }
            }
            case 25 -> {
                OneUIActivity activity = (OneUIActivity) target;
                if (!activity.isFinishing()) {
                    DialogHelper.showPopup(activity);
                }
            }
            case 26 -> {
                RamadanActivity activity = (RamadanActivity) target;
                if (!activity.isFinishing()) {
                    DialogHelper.showPopup(activity);
                }
            }
            case 27 -> {
                SportsActivity activity = (SportsActivity) target;
                if (!activity.isFinishing()) {
                    DialogHelper.showPopup(activity);
                }
            }
            case 28 -> {
                VUIActivity activity = (VUIActivity) target;
                if (!activity.isFinishing()) {
                    DialogHelper.showPopup(activity);
                }
            }
        }
    }
}
