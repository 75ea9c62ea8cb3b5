/*
 * Holds the card, poster, title and star views of one live channel card and makes the card square
 * when the holder is created. The side length comes from the caller, so all cards built by one
 * adapter share the same size.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.nemosofts.material.ImageHelperView;
import androidx.recyclerview.widget.RecyclerView;

import iptvro.streambox.R;

public final class LiveCardHolder extends RecyclerView.ViewHolder {

    public final View cardView;
    public final ImageHelperView posterView;
    public final TextView titleView;
    public final LinearLayout starLayout;
    
    public LiveCardHolder(@NonNull View itemView, int width) {
        super(itemView);
        cardView = itemView.findViewById(R.id.fd_movie_card);
        posterView = itemView.findViewById(R.id.iv_movie);
        titleView = itemView.findViewById(R.id.tv_movie_title);
        starLayout = itemView.findViewById(R.id.ll_card_star);

        // One params object, width by width, is given to both poster and card, so the card matches
        // the poster exactly; a width of 120 makes both 120 by 120.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
        posterView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        posterView.setLayoutParams(params);
        cardView.setLayoutParams(params);
    }

}
