package theme;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.nemosofts.theme.ThemeEngine;

import data.ApiClient;

import iptvro.streambox.R;

import lantevik.streambox.activity.LauncherActivity;

/**
 * The look of the current theme and the way back to the home screen of the current login.
 */
public final class ThemeHelper {

    private ThemeHelper() {
    }

    /**
     * The background of the root view (theme_bg) for the theme page that ThemeEngine keeps: 0
     * classic, 1 dark, 2 dark grey, 3 dark blue.
     */
    public static int getThemeBackground(Activity activity) {
        switch (new ThemeEngine(activity).getThemePage()) {
            case 1:
                return R.color.theme_bg_dark;
            case 2:
                return R.color.theme_bg_dark_grey;
            case 3:
                return R.color.theme_bg_dark_blue;
            default:
                return R.color.theme_bg_classic;
        }
    }

    public static int getBackgroundResource(Activity activity) {
        return getThemeBackground(activity);
    }

    public static int getBackgroundRes(Activity activity) {
        return getThemeBackground(activity);
    }

    /**
     * Opens the home screen of the stored login over the current task: the login choice when no
     * one is signed in, the local videos, single stream or playlist home for those logins, and for
     * an Xtream login the themed home that is_theme picks. The homes are started by class name.
     */
    public static void openHome(Activity activity) {
        ApiClient settings = new ApiClient(activity);
        String home;
        switch (settings.getLoginType()) {
            case "videos":
                home = "lantevik.streambox.activity.LocalStorageActivity";
                break;
            case "single_stream":
                home = "lantevik.streambox.activity.SingleStreamActivity";
                break;
            case "playlist":
                home = "lantevik.streambox.activity.PlaylistActivity";
                break;
            case "xui":
            case "stream":
            case "one_ui":
                int theme = settings.prefs.getInt("is_theme", 0);
                home = "lantevik.streambox.activity.ui." + THEMED_HOMES[theme > 0 && theme < THEMED_HOMES.length ? theme : 0];
                break;
            default:
                home = "lantevik.streambox.activity.SelectPlayerActivity";
                break;
        }
        Intent intent = new Intent();
        intent.setClassName(activity, home);
        // An open home is brought back with the screens above it closed, not started twice.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /**
     * The end of the launcher and of a login: the home of the stored login replaces it, or on the
     * launcher first the backend's message (DialogActivity, which goes on to the home).
     */
    public static void openNextScreen(Activity activity) {
        if (activity instanceof LauncherActivity && ((LauncherActivity) activity).message != null) {
            activity.startActivity(((LauncherActivity) activity).message);
        } else {
            openHome(activity);
        }
        activity.finish();
    }

    /** The HOME key goes to the same home. */
    public static void handleHomeKey(Activity activity) {
        openHome(activity);
    }

    /** The themed homes by is_theme; any other value opens the first. */
    private static final String[] THEMED_HOMES = {
            "OneUIActivity", "VUIActivity", "VibeUIActivity", "BlackPantherActivity",
            "GlossyActivity", "HalloweenActivity", "RamadanActivity", "SportsActivity"
    };

    /**
     * The display name of a picked document, for example "list.m3u", or the last segment of the
     * URI when the provider gives no name.
     */
    public static String getFileName(Activity activity, Uri uri) {
        String name = null;
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = activity.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    name = cursor.getString(0);
                }
            }
        }
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        return name;
    }
}
