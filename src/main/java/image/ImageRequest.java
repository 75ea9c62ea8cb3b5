package image;

import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

/**
 * One image request. data is Picasso's request, for the options not repeated here (resize).
 */
public final class ImageRequest {

    public final RequestCreator data;

    ImageRequest(RequestCreator data) {
        this.data = data;
    }

    public ImageRequest placeholder(int resId) {
        data.placeholder(resId);
        return this;
    }

    public ImageRequest error(int resId) {
        data.error(resId);
        return this;
    }

    /** The image is neither read from nor kept in the memory cache. */
    public ImageRequest disableCache() {
        data.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
        return this;
    }

    public void into(ImageView view, Callback callback) {
        data.into(view, callback);
    }

    /** Delivers the bitmap to target instead of a view. */
    public void callback(Target target) {
        data.into(target);
    }
}
