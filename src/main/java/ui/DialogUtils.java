package ui;

import android.app.Dialog;
import android.view.Window;

/**
 * Small helpers for the app's dialogs.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    /**
     * Sets the dialog window's background from a colour or drawable resource, for example
     * android.R.color.transparent so only the layout's own card shows.
     */
    public static void setWindowBackground(Dialog dialog, int resId) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(resId);
        }
    }
}
