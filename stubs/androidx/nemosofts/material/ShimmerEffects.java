/*
 * Stand-in for the maker's library androidx.nemosofts (not served by any registry):
 * ShimmerEffects, the loading placeholder container of the layouts, shown and hidden with
 * setVisibility. The app uses only what FrameLayout has.
 */
package androidx.nemosofts.material;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShimmerEffects extends FrameLayout {

    public ShimmerEffects(Context context) {
        super(context);
    }

    public ShimmerEffects(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
