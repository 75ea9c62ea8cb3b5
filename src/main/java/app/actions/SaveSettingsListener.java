/*
 * Writes the general settings form to storage. The agent name, autoplay flag, splash audio, auto
 * start and both limits go through appPreferences' editor; the category order goes through
 * dataStore. The limits are read from activity.liveLimit and activity.movieLimit, where
 * LimitChangeListener puts them, not from views.
 */
package app.actions;

import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import iptvro.streambox.R;

import lantevik.streambox.activity.SettingGeneralActivity;

/**
 * Saves every general setting from the form in one click, then shows the progress indicator and
 * runs DeferredAction mode 15 after 500 ms.
 */
public final class SaveSettingsListener implements View.OnClickListener {

    public final SettingGeneralActivity activity;
    public final EditText agentInput;
    public final CheckBox autoPlayBox;
    public final CheckBox categoriesBox;
    public final CheckBox splashBox;
    public final CheckBox autoStartBox;

    public SaveSettingsListener(SettingGeneralActivity activity, EditText agentInput,
                                CheckBox autoPlayBox, CheckBox categoriesBox,
                                CheckBox splashBox, CheckBox autoStartBox) {
        this.activity = activity;
        this.agentInput = agentInput;
        this.autoPlayBox = autoPlayBox;
        this.categoriesBox = categoriesBox;
        this.splashBox = splashBox;
        this.autoStartBox = autoStartBox;
    }

    @Override
    public void onClick(View v) {
        String agent = agentInput.getText().toString();
        // Each put and apply pair reuses the shared editor; apply queues the write without
        // blocking the click.
        SharedPreferences.Editor editor = activity.appPreferences.editor;
        editor.putString("agent_name", agent);
        editor.apply();
        // Playlist logins skip the autoplay EPG flag, leaving any stored value unchanged.
        if (!activity.appPreferences.getLoginType().equals("playlist")) {
            editor = activity.appPreferences.editor;
            editor.putBoolean("is_autoplay_epg", autoPlayBox.isChecked());
            editor.apply();
        }
        // The category order is stored through dataStore, not appPreferences.
        activity.dataStore.setBoolean("is_categories_order", categoriesBox.isChecked());
        editor = activity.appPreferences.editor;
        editor.putBoolean("splash_audio", splashBox.isChecked());
        editor.apply();
        editor = activity.appPreferences.editor;
        editor.putBoolean("auto_start", autoStartBox.isChecked());
        editor.apply();
        editor = activity.appPreferences.editor;
        editor.putInt("live_limit", activity.liveLimit);
        editor.putInt("movie_limit", activity.movieLimit);
        editor.apply();

        // The save label is swapped for a progress bar, which covers the 500 ms wait before
        // DeferredAction runs.
        activity.findViewById(R.id.tv_save).setVisibility(View.GONE);
        activity.findViewById(R.id.pb_save).setVisibility(View.VISIBLE);

        // new Handler() binds to the current thread's looper, which for a click callback is the
        // main thread.
        new Handler().postDelayed(
                new DeferredAction(activity, 15),
                500
        );
    }
}
