package viewsupport;

import java.util.WeakHashMap;

/**
 * Per-view data of the insets helpers. The screens read the map before they set an insets
 * listener, which loads the helpers first.
 */
public final class ViewSupport {
    public static final WeakHashMap viewMap = new WeakHashMap();

    private ViewSupport() {
    }
}
