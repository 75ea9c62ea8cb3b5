package ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import java.util.Locale;

import theme.ThemeHelper;

/**
 * Window set-up that each screen runs in onCreate, right after edge-to-edge and its insets
 * listener. The screens call the same few steps under several names.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * The content draws behind the system bars; the insets listener pads the root instead.
     */
    public static void setDecorFitsSystemWindows(Activity activity) {
        WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false);
    }

    public static void setupEdgeToEdge(Activity activity) {
        setDecorFitsSystemWindows(activity);
    }

    public static void setupWindow(Activity activity) {
        setDecorFitsSystemWindows(activity);
    }

    public static void applyWindowSettings(Activity activity) {
        setDecorFitsSystemWindows(activity);
    }

    /**
     * The screens are dark, so the status bar keeps light icons.
     */
    public static void setStatusBarForeground(Activity activity) {
        Window window = activity.getWindow();
        new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(false);
    }

    public static void setupStatusBar(Activity activity) {
        setStatusBarForeground(activity);
    }

    /**
     * Lays the screen out right to left when the device language is written that way.
     */
    public static void setupLayoutDirection(Activity activity) {
        activity.getWindow().getDecorView().setLayoutDirection(TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()));
    }

    public static void setupDisplay(Activity activity) {
        setupLayoutDirection(activity);
    }

    public static void applyDisplaySettings(Activity activity) {
        setupLayoutDirection(activity);
    }

    /**
     * The screen stays on while a screen of the app is in front.
     */
    public static void setupKeepScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static void setupScreen(Activity activity) {
        setupKeepScreen(activity);
    }

    public static void applyScreenSettings(Activity activity) {
        setupKeepScreen(activity);
    }

    /**
     * The window content is kept out of screenshots and screen recordings.
     */
    public static void setupScreenCapture(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * The window background takes the theme background, so no other colour shows behind the
     * root while the screen opens.
     */
    public static void setBackgroundResources(Activity activity) {
        activity.getWindow().setBackgroundDrawableResource(ThemeHelper.getThemeBackground(activity));
    }

    public static void setBackgroundData(Activity activity) {
        setBackgroundResources(activity);
    }

    public static void setBlur(Activity activity) {
        setBackgroundResources(activity);
    }
}
