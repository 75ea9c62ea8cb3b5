/*
 * Looks up the same five views by the same ids as MovieHolder: card, poster, star row, rating and
 * title. MovieAdapter uses it for mode 1 Item rows and sizes the card and poster on each bind,
 * because this holder sets no sizes itself.
 */
package app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.nemosofts.material.ImageHelperView;
import androidx.recyclerview.widget.RecyclerView;

import iptvro.streambox.R;

public final class PosterHolder extends RecyclerView.ViewHolder {
    public final View cardView;
    public final ImageHelperView posterView;
    public final TextView titleView;
    public final TextView ratingView;
    public final LinearLayout starLayout;

    public PosterHolder(@NonNull View itemView) {
        super(itemView);
        cardView = itemView.findViewById(R.id.fd_movie_card);
        posterView = itemView.findViewById(R.id.iv_movie);
        starLayout = itemView.findViewById(R.id.ll_card_star);
        ratingView = itemView.findViewById(R.id.tv_movie_rating);
        titleView = itemView.findViewById(R.id.tv_movie_title);
    }
}
