package data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Settings and the signed-in session, kept in the preference file "APPLICATION_ID_sp_streambox5".
 * The file is also read directly by some screens, so prefs, preferences and sharedPreferences are
 * the same SharedPreferences, and editor is its one editor.
 */
public class ApiClient {

    public final SharedPreferences sharedPreferences;
    public final SharedPreferences prefs;
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    public ApiClient(Context context) {
        sharedPreferences = context.getSharedPreferences("APPLICATION_ID_sp_streambox5", Context.MODE_PRIVATE);
        prefs = sharedPreferences;
        preferences = sharedPreferences;
        editor = sharedPreferences.edit();
    }

    /**
     * Stores the account just signed in to. userId is the row id of the saved user, which scopes
     * favourites and recents; serverUrl is the panel base that getApiUrl builds on.
     */
    public void setLoginDetails(String userId, String anyName, String serverUrl, String userName,
                                String password, String authKey, String loginType) {
        editor.putString("user_id", userId);
        editor.putString("any_name", anyName);
        editor.putString("server_url", serverUrl);
        editor.putString("user_name", userName);
        editor.putString("user_pass", password);
        editor.putString("auth_key", authKey);
        editor.putString("login_type", loginType);
        editor.putBoolean("is_logged", true);
        editor.apply();
    }

    public boolean isLoggedIn() {
        return sharedPreferences.getBoolean("is_logged", false);
    }

    /**
     * Forgets the account and the dates of its downloaded lists; the settings stay. The next
     * start goes to the login choice.
     */
    public void clearSession() {
        String[] keys = {"user_id", "any_name", "server_url", "user_name", "user_pass", "auth_key",
                "is_logged", "date_movies", "date_tv", "date_series", "active_cons",
                "max_connections", "exp_date", "message", "status"};
        for (String key : keys) {
            editor.remove(key);
        }
        editor.putString("login_type", "none");
        editor.apply();
    }

    /** Never null: "none" until a login type is stored. */
    public String getLoginType() {
        return sharedPreferences.getString("login_type", "none");
    }

    /** Sets the login type, e.g. "single_stream" once a single URL is added. */
    public void setPageType(String loginType) {
        editor.putString("login_type", loginType);
        editor.apply();
    }

    public void setMode(String loginType) {
        setPageType(loginType);
    }

    public String getValue(String key) {
        return sharedPreferences.getString(key, "");
    }

    public void setValue(String key, String value) {
        editor.putString(key, value);
        editor.apply();
    }

    public void resetValue(String key) {
        setValue(key, "");
    }

    /** The stored server URL joined with path, e.g. "http://host:8080/player_api.php". */
    public String getApiUrl(String path) {
        String url = sharedPreferences.getString("server_url", "");
        return url.endsWith("/") ? url + path : url + "/" + path;
    }

    /**
     * The address of a live channel: a playlist entry keeps its own address as its id; a panel channel is
     * live/user/password/id with the extension of the "live_format" setting.
     */
    public String getLiveUrl(String streamId) {
        if (getLoginType().equals("playlist")) {
            return streamId;
        }
        int format = sharedPreferences.getInt("live_format", 0);
        String extension = format == 1 ? ".ts" : format == 2 ? ".m3u8" : "";
        return getApiUrl("live/" + getUserName() + "/" + getPassword() + "/" + streamId + extension);
    }

    public String getUserId() {
        return sharedPreferences.getString("user_id", "");
    }

    public String getProfileName() {
        return sharedPreferences.getString("any_name", "");
    }

    public String getUserName() {
        return sharedPreferences.getString("user_name", "");
    }

    public String getPassword() {
        return sharedPreferences.getString("user_pass", "");
    }

    /** The password of the parental lock: the one that parental control set, else the account password. */
    public String getLockPassword() {
        String lock = sharedPreferences.getString("lock_password", "");
        return lock.isEmpty() ? getPassword() : lock;
    }

    public String getAuthKey() {
        return sharedPreferences.getString("auth_key", "");
    }

    public String getUserAgent() {
        return sharedPreferences.getString("agent_name", "");
    }

    public boolean isShimmeringHome() {
        return sharedPreferences.getBoolean("ui_shimmering_home", true);
    }

    public boolean isShimmeringDetails() {
        return sharedPreferences.getBoolean("ui_shimmering_details", true);
    }

    /** The home shimmer, as the playlist home asks for it. */
    public Boolean isShimmerEnabled() {
        return isShimmeringHome();
    }

    /** Whether downloads are offered at all, as the backend's settings say. */
    public boolean isDownloadEnabled() {
        return sharedPreferences.getBoolean("is_download", true);
    }

    public int getBlurRadius() {
        return sharedPreferences.getInt("blur_radius", 25);
    }

    public int getBlurAmount() {
        return getBlurRadius();
    }

    public boolean is24HourFormat() {
        return sharedPreferences.getBoolean("time_format", false);
    }

    public Boolean getTimeFormat() {
        return is24HourFormat();
    }

    public void saveFormat(int format) {
        editor.putInt("live_format", format);
        editor.apply();
    }

    /** The app's own storage encoding of saved values (Base64 of the UTF-8 text). */
    public String encode(String value) {
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public String decode(String value) {
        return new String(Base64.decode(value, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
