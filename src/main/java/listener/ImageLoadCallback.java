package listener;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.nemosofts.material.BlurImage;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import app.adapter.BannerHolder;

import data.ApiClient;

/**
 * Receives the small copy of a banner's poster and shows it blurred as the banner's backdrop, with
 * the blur radius of the user's settings. Kind 1 is a movie banner, kind 2 a series banner; both
 * are drawn the same way.
 */
public final class ImageLoadCallback implements Target {

    public final BannerHolder holder;
    public final int kind;

    public ImageLoadCallback(BannerHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        int radius = new ApiClient(holder.itemView.getContext()).getBlurAmount();
        holder.backdropImage.setImageBitmap(BlurImage.fastBlur(bitmap, 1f, radius));
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
