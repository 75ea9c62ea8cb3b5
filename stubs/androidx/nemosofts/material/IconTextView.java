/*
 * Stand-in for the maker's library androidx.nemosofts (not served by any registry): IconTextView,
 * a text button of the layouts (MovieFragment's load-more and download buttons). The app uses only
 * what TextView has.
 */
package androidx.nemosofts.material;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class IconTextView extends TextView {

    public IconTextView(Context context) {
        super(context);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
