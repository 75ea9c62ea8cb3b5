/*
 * Holds the views of one download row: the card, its image, the title and the rating text. They
 * are looked up once in the constructor, and LongClickListener passes this holder on to its dialog
 * callback.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.nemosofts.material.ImageHelperView;

import iptvro.streambox.R;

import androidx.recyclerview.widget.RecyclerView;

public final class DownloadHolder extends RecyclerView.ViewHolder {
    public final View card;
    public final ImageHelperView image;
    public final TextView title, rating;

    public DownloadHolder(View v) {
        super(v);
        card = v.findViewById(R.id.fd_movie_card);
        image = v.findViewById(R.id.iv_movie);
        rating = v.findViewById(R.id.tv_movie_rating);
        title = v.findViewById(R.id.tv_movie_title);
    }
}
