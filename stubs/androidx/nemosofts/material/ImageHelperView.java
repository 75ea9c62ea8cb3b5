/*
 * Stand-in for the maker's library androidx.nemosofts (not served by any registry):
 * ImageHelperView, the image view of the layouts' posters, logos and backdrops. The app uses only
 * what ImageView has.
 */
package androidx.nemosofts.material;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageHelperView extends ImageView {

    public ImageHelperView(Context context) {
        super(context);
    }

    public ImageHelperView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
