/*
 * Stand-in for the maker's library androidx.nemosofts (not served by any registry): ThemeEngine,
 * which keeps the chosen theme in the preferences file "theme_engine": the mode (dark or not,
 * key "theme_dark") and the page (0 classic, 1 dark, 2 dark grey, 3 dark blue; key "theme_page",
 * 0 when never set).
 */
package androidx.nemosofts.theme;

import android.content.Context;
import android.content.SharedPreferences;

public class ThemeEngine {

    private final SharedPreferences prefs;

    public ThemeEngine(Context context) {
        prefs = context.getSharedPreferences("theme_engine", Context.MODE_PRIVATE);
    }

    public void setThemeMode(Boolean isDark) {
        prefs.edit().putBoolean("theme_dark", Boolean.TRUE.equals(isDark)).apply();
    }

    public void setThemePage(int page) {
        prefs.edit().putInt("theme_page", page).apply();
    }

    public int getThemePage() {
        return prefs.getInt("theme_page", 0);
    }
}
