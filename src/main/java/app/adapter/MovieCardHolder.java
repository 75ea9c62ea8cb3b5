/*
 * Prepares a movie card whose poster and card are sized once, when the holder is built, to the
 * column width and item height given by the creating adapter, unlike BannerHolder, which
 * MenuAdapter resizes on every bind.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.nemosofts.material.ImageHelperView;

import androidx.recyclerview.widget.RecyclerView;
import iptvro.streambox.R;

public final class MovieCardHolder extends RecyclerView.ViewHolder {

    public final LinearLayout starLayout;
    public final View cardView;
    public final ImageHelperView posterImage;
    public final TextView ratingText;
    public final TextView titleText;

    public MovieCardHolder(View view, int columnWidth, int itemHeight) {
        super(view);

        starLayout = view.findViewById(R.id.ll_card_star);
        cardView = view.findViewById(R.id.fd_movie_card);
        posterImage = view.findViewById(R.id.iv_movie);
        // One LayoutParams object is shared by the poster and the card, so both get exactly
        // columnWidth by itemHeight.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(columnWidth, itemHeight);
        posterImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        posterImage.setLayoutParams(param);
        cardView.setLayoutParams(param);
        ratingText = view.findViewById(R.id.tv_movie_rating);
        titleText = view.findViewById(R.id.tv_movie_title);
    }
}
