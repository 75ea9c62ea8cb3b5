package app.logging;

import android.util.Log;

/**
 * Log of the in-app message display.
 */
public final class DisplayLog {

    private static final String TAG = "InAppDisplay";

    private DisplayLog() {
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }
}
