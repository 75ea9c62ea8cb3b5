/*
 * Holds references to the form's checkboxes rather than their values, so each click saves whatever
 * they show at that moment. Every box is written under its own fixed key, and all the keys are
 * committed together in one apply(). Only after that does the click switch the save button into
 * its busy state and hand the follow-up to a delayed task on the same thread's looper.
 */
package actions;

import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;

import app.actions.DeferredAction;

import config.AppConfig;

import iptvro.streambox.R;

import lantevik.streambox.activity.SettingUIActivity;

/**
 * Saves the UI settings from the form in one click, with the blur radius from the activity's
 * field, marks the shimmer as changed for the homes, then shows the progress indicator and runs
 * DeferredAction mode 20 after 500 ms.
 */
public final class UISaveListener implements View.OnClickListener {

    /**
     * Supplies the preferences editor, the blur radius picked in the dialog, and the save views
     * swapped during a save.
     */
    public final SettingUIActivity activity;
    public final CheckBox cardTitleBox;
    public final CheckBox downloadBox;
    public final CheckBox castBox;
    public final CheckBox shimmerHomeBox;
    public final CheckBox shimmerDetailsBox;
    public final CheckBox subtitleBox;
    public final CheckBox vrBox;
    public final CheckBox snowBox;

    /**
     * The argument order matters: each box is written under a fixed key, so swapping two arguments
     * would save one setting under the other's key.
     */
    public UISaveListener(SettingUIActivity activity, CheckBox cardTitleBox, CheckBox downloadBox,
                          CheckBox castBox, CheckBox shimmerHomeBox, CheckBox shimmerDetailsBox,
                          CheckBox subtitleBox, CheckBox vrBox, CheckBox snowBox) {
        this.activity = activity;
        this.cardTitleBox = cardTitleBox;
        this.downloadBox = downloadBox;
        this.castBox = castBox;
        this.shimmerHomeBox = shimmerHomeBox;
        this.shimmerDetailsBox = shimmerDetailsBox;
        this.subtitleBox = subtitleBox;
        this.vrBox = vrBox;
        this.snowBox = snowBox;
    }

    @Override
    public void onClick(View v) {
        // apply() makes the new values readable at once and writes them to disk in the background,
        // so nothing here waits on storage.
        SharedPreferences.Editor editor = activity.appPreferences.editor;
        editor.putBoolean("ui_card_title", cardTitleBox.isChecked());
        editor.putBoolean("ui_download", downloadBox.isChecked());
        editor.putBoolean("ui_cast", castBox.isChecked());
        editor.putBoolean("ui_shimmering_home", shimmerHomeBox.isChecked());
        editor.putBoolean("ui_shimmering_details", shimmerDetailsBox.isChecked());
        editor.putBoolean("ui_player_subtitle", subtitleBox.isChecked());
        editor.putBoolean("ui_player_vr", vrBox.isChecked());
        editor.putBoolean("switch_snow_fall", snowBox.isChecked());
        // The radius comes from the activity field rather than a view, because
        // UIClickListener.select stores the dialog's pick there.
        editor.putInt("blur_radius", activity.blurRadius);
        editor.apply();
        // The playlist home applies the shimmer setting on its next resume.
        AppConfig.shimmerChanged = true;

        // The save label is hidden and the spinner shown for the half second before the deferred
        // action runs.
        activity.findViewById(R.id.tv_save).setVisibility(View.GONE);
        activity.findViewById(R.id.pb_save).setVisibility(View.VISIBLE);
        // A Handler built with no arguments uses the current thread's looper; since this runs in a
        // click, DeferredAction 20 runs on the main thread 500 ms later.
        new Handler().postDelayed(new DeferredAction(activity, 20), 500);
    }
}
