/*
 * Stand-in for the maker's library androidx.nemosofts (not served by any registry): ColorUtils,
 * the text colours of the theme buttons: white for the selected one, the theme's primary text
 * colour (android:textColorPrimary) for the others.
 */
package androidx.nemosofts.theme;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

public final class ColorUtils {

    private ColorUtils() {
    }

    public static int colorWhite(Context context) {
        return Color.WHITE;
    }

    public static int colorTitle(Context context) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(android.R.attr.textColorPrimary, value, true)) {
            return Color.WHITE;
        }
        if (value.resourceId != 0) {
            return context.getColorStateList(value.resourceId).getDefaultColor();
        }
        return value.data;
    }
}
