package app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.nemosofts.material.ImageHelperView;

/**
 * Nothing is looked up in this constructor, so every field starts as null.
 */
public final class ImageItemViewHolder extends e5.c1_2 {

    public TextView tvName, tvUrl;
    public LinearLayout llSingleList;
    public ImageHelperView ivColorBg;

    public ImageItemViewHolder(final View view) {
        super(view);

    }
}
