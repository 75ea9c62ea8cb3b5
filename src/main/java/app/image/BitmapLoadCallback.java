package app.image;

import android.graphics.Bitmap;

/**
 * Receives an image loaded as a bitmap, or the failure to load it.
 */
public interface BitmapLoadCallback {
    void onError();

    void onBitmapLoaded(Bitmap bitmap);
}
