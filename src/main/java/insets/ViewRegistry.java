package insets;

import java.util.WeakHashMap;

/**
 * Per-view data of the insets helpers. The screens read a map before they set an insets listener,
 * which loads the helpers first; views is the same map as viewMap.
 */
public final class ViewRegistry {
    public static final WeakHashMap viewMap = new WeakHashMap();
    public static final WeakHashMap views = viewMap;

    private ViewRegistry() {
    }
}
