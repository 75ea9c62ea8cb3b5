/*
 * Caches the views of a poster banner row once per holder, so MenuAdapter's banner modes can
 * resize the card and poster, set the title and rating, and load images into both image views
 * without repeated lookups.
 */
package app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.nemosofts.material.ImageHelperView;

import androidx.recyclerview.widget.RecyclerView;
import iptvro.streambox.R;

public final class BannerHolder extends RecyclerView.ViewHolder {

    public final View cardView;
    public final ImageHelperView posterImage;
    /**
     * Receives the same image URL as the poster image, loaded through a separate request.
     */
    public final ImageHelperView backdropImage;
    public final LinearLayout starLayout;
    public final TextView titleText;
    public final TextView ratingText;

    public BannerHolder(View view) {
        super(view);
        cardView = view.findViewById(R.id.fd_movie_card);
        posterImage = view.findViewById(R.id.iv_movie);
        backdropImage = view.findViewById(R.id.iv_home_post);
        titleText = view.findViewById(R.id.tv_movie_title);
        starLayout = view.findViewById(R.id.ll_card_star);
        ratingText = view.findViewById(R.id.tv_movie_rating);
    }
}
