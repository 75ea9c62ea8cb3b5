package app.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Small helpers shared by the adapters and the download progress relay.
 */
public final class SharedHelpers {

    private SharedHelpers() {
    }

    /**
     * Inflates layout with the context of parent, into root when attach is true.
     */
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    /**
     * Writes prefix and then the number into builder, e.g. (42, "", builder) gives "42".
     */
    public static String appendNumber(int number, String prefix, StringBuilder builder) {
        builder.append(prefix);
        builder.append(number);
        return builder.toString();
    }
}
