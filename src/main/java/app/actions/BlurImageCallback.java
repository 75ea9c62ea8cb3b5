package app.actions;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.material.BlurImage;

import app.image.BitmapLoadCallback;
import lantevik.streambox.activity.DetailsMovieActivity;
import lantevik.streambox.activity.DetailsSeriesActivity;

/**
 * Mode 0 expects a DetailsMovieActivity and any other mode a DetailsSeriesActivity. A mismatch
 * fails at the cast.
 */
public final class BlurImageCallback implements BitmapLoadCallback {
    public final int mode;
    public final BaseActivity activity;
    public final ImageView imageView;

    public BlurImageCallback(BaseActivity activity, ImageView imageView, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public final void onError() {
        switch (mode) {
            case 0 -> {
                DetailsMovieActivity detailsMovieActivity = (DetailsMovieActivity) activity;
                // A finishing activity is skipped so views of a closing screen are not updated.
                if (!detailsMovieActivity.isFinishing()) {
                    imageView.setImageResource(detailsMovieActivity.placeholderResId);
                }
            }
            default -> {
                DetailsSeriesActivity detailsSeriesActivity = (DetailsSeriesActivity) activity;
                if (!detailsSeriesActivity.isFinishing()) {
                    imageView.setImageResource(detailsSeriesActivity.placeholderResId);
                }
            }
        }
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        switch (mode) {
            case 0 -> {
                DetailsMovieActivity detailsMovieActivity = (DetailsMovieActivity) activity;
                // A null bitmap leaves the image view as it was.
                if (!detailsMovieActivity.isFinishing() && bitmap != null) {
                    // Blur errors are swallowed, so the placeholder or previous image stays
                    // visible.
                    try {
                        imageView.setImageBitmap(BlurImage.fastBlur(bitmap, 1f, detailsMovieActivity.spHelper.getBlurAmount()));
                    } catch (Exception ignored) {
                    }
                }
            } default -> {
                DetailsSeriesActivity detailsSeriesActivity = (DetailsSeriesActivity) activity;
                if (!detailsSeriesActivity.isFinishing() && bitmap != null) {
                    try {
                        imageView.setImageBitmap(BlurImage.fastBlur(bitmap, 1f, detailsSeriesActivity.spHelper.getBlurAmount()));
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }
}
