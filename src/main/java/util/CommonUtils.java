/*
 * Static helpers for comparing a stored boolean preference and building a one-entry Bundle.
 */
package util;

import android.content.SharedPreferences;
import android.os.Bundle;

public final class CommonUtils {

    private CommonUtils() {
    }

    /** Whether the stored boolean (defValue when absent) equals expected. */
    public static boolean prefEquals(SharedPreferences prefs, String key, boolean defValue, Boolean expected) {
        // expected must not be null; with the key absent, defValue false and expected TRUE, this
        // gives false.
        return expected.equals(prefs.getBoolean(key, defValue));
    }

    public static Bundle bundleOf(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
