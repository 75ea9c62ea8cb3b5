/*
 * Holds a compact card's views and sizes them when the holder is created. The image and its card
 * both get the caller's width and height, with the image center-cropped to fill that box. The
 * title, rating and star views are only looked up here and are filled by binding code.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.nemosofts.material.ImageHelperView;

import iptvro.streambox.R;

import androidx.recyclerview.widget.RecyclerView;

public final class CompactCardHolder extends RecyclerView.ViewHolder {
    public final View card;
    public final ImageHelperView image;
    public final TextView title, rating;
    public final LinearLayout starLayout;

    public CompactCardHolder(View v, int width, int height) {
        super(v);
        card = v.findViewById(R.id.fd_movie_card);
        image = v.findViewById(R.id.iv_movie);

        // One params object of exactly width by height, for example 300 by 450, is set on both the
        // image and the card, so the two start at the same size.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setLayoutParams(params);
        card.setLayoutParams(params);

        starLayout = v.findViewById(R.id.ll_card_star);
        rating = v.findViewById(R.id.tv_movie_rating);
        title = v.findViewById(R.id.tv_movie_title);
    }
}
