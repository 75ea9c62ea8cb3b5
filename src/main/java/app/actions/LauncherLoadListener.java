package app.actions;

import android.content.Intent;
import android.content.SharedPreferences;

import app.network.HttpRequest;
import app.util.ApiUtils;

import config.AppConfig;

import data.ApiClient;

import helper.ApiHelper;

import item.NotificationItem;

import java.util.ArrayList;

import lantevik.streambox.activity.DialogActivity;
import lantevik.streambox.activity.LauncherActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher's side of DataLoader kind 4: the activity whose progress bar shows while the app's
 * settings load and the cached lists refresh, and which then opens the next screen.
 */
public final class LauncherLoadListener {
    public final LauncherActivity activity;

    /** The backend's switches of the login methods and features, stored under their own names. */
    private static final String[] FLAGS = {"is_oven", "is_trial", "select_xui", "select_stream", "select_playlist",
            "select_device_id", "select_activation_code", "select_single", "is_local_storage", "is_download"};

    public LauncherLoadListener(LauncherActivity activity) {
        this.activity = activity;
    }

    /**
     * Asks the app's backend for the app's settings (method get_app_settings) and stores them where
     * the screens read them: the theme, the switches and the TMDB key in the settings, the popup
     * link, the dialog's link and the notifications in AppConfig, and the dialog's message for the
     * launcher to show. Runs off the main thread; when the backend can't be reached or answers
     * with a message, what is stored stays.
     */
    public void loadSettings() {
        HttpRequest request = new ApiHelper(activity).getApiRequest("get_app_settings", "", "", "", "");
        try {
            JSONObject app = new JSONObject(ApiUtils.fetch(ApiUtils.backendUrl(), request))
                    .getJSONArray("LANTEVIK_APP").getJSONObject(0);
            if (app.has("success")) {
                return;
            }
            SharedPreferences.Editor editor = new ApiClient(activity).editor;
            editor.putInt("is_theme", app.getInt("is_theme")).putString("tmdb_key", app.getString("tmdb_key"));
            for (String flag : FLAGS) {
                editor.putBoolean(flag, app.getBoolean(flag));
            }
            JSONArray notifications = app.getJSONArray("notifications");
            ArrayList<NotificationItem> list = new ArrayList<>();
            for (int i = 0; i < notifications.length(); i++) {
                JSONObject item = notifications.getJSONObject(i);
                list.add(new NotificationItem(item.getString("title"), item.getString("message"), item.getString("date")));
            }
            String message = app.getString("dialog_message");
            Intent dialog = message.isEmpty() ? null : new Intent(activity, DialogActivity.class)
                    .putExtra("page_title", app.getString("dialog_title")).putExtra("message", message);
            AppConfig.linkUrl = app.getString("link_url");
            AppConfig.linkTitle = app.getString("link_title");
            AppConfig.linkMode = app.getString("link_mode");
            AppConfig.externalUrl = app.getString("external_url");
            AppConfig.notificationList = list;
            editor.apply();
            activity.message = dialog;
        } catch (JSONException e) {
            // Not reached or not understood: the stored settings stay.
        }
    }
}
