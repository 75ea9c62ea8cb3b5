/*
 * Stand-in for the maker's library androidx.nemosofts (not served by any registry): Toasty, the
 * app's styled toast. makeText shows a short android.widget.Toast with the message on a coloured
 * box: type 0 is an error (red), 1 a success (green), any other an info (blue). The flag of the
 * four-argument form is passed by three callers (always true) with no sign of its meaning, so it
 * changes nothing.
 */
package androidx.nemosofts.material;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;
import android.widget.Toast;

public final class Toasty {

    private static final int ERROR = 0;
    private static final int SUCCESS = 1;

    private Toasty() {
    }

    public static void makeText(Context context, boolean flag, String message, int type) {
        makeText(context, message, type);
    }

    public static void makeText(Context context, String message, int type) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(24f);
        background.setColor(type == ERROR ? 0xFFD32F2F : type == SUCCESS ? 0xFF388E3C : 0xFF1976D2);
        TextView view = new TextView(context);
        view.setText(message);
        view.setTextColor(Color.WHITE);
        view.setPadding(32, 16, 32, 16);
        view.setBackground(background);
        toast.setView(view);
        toast.show();
    }
}
