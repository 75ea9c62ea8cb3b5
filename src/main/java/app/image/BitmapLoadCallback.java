package app.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Receives an image loaded as a bitmap, or the failure to load it.
 */
public interface BitmapLoadCallback {
    void onError();

    void onBitmapLoaded(Bitmap bitmap);

    /**
     * Loads url with Picasso and hands its bitmap, or the failure, to callback. Picasso keeps its
     * targets weakly, so the caller holds the target returned while the image loads.
     */
    static Target load(String url, BitmapLoadCallback callback) {
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                callback.onBitmapLoaded(bitmap);
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                callback.onError();
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        Picasso.get().load(url).into(target);
        return target;
    }
}
