/*
 * Holds a container layout and an image view for an image row; the constructor sets neither, so
 * both stay null until they are assigned after construction.
 */
package app.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.nemosofts.material.ImageHelperView;
import androidx.recyclerview.widget.RecyclerView;

public final class ImageHolder extends RecyclerView.ViewHolder {
    public RelativeLayout container;
    public ImageHelperView imageView;

    public ImageHolder(@NonNull View itemView) {
        super(itemView);
    }
}
