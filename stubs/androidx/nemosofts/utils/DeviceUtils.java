/*
 * Stand-in for the maker's library androidx.nemosofts (not served by any registry): DeviceUtils,
 * facts about the device: whether it is a TV box (television UI mode or the leanback feature),
 * the pixel width of one of n columns across the screen, whether an image is wider than tall,
 * and the device id (Settings.Secure.ANDROID_ID, "" when the system has none).
 */
package androidx.nemosofts.utils;

import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.provider.Settings;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static boolean isTvBox(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        if (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            return true;
        }
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
    }

    /**
     * The screen width less a spacing before, between and after the columns, divided by columns.
     */
    public static int getColumnWidth(Context context, int columns, int spacing) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        return (screenWidth - (columns + 1) * spacing) / columns;
    }

    public static boolean isLandscapeView(int width, int height) {
        return width > height;
    }

    public static String getDeviceID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
