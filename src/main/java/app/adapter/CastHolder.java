/*
 * Holds the views of one cast row: the photo, the name and the clickable layout. They are found
 * once when the row is inflated, so SecondaryRowAdapter's cast mode can fill them on every bind.
 */
package app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.nemosofts.material.ImageHelperView;

import iptvro.streambox.R;

import androidx.recyclerview.widget.RecyclerView;

public final class CastHolder extends RecyclerView.ViewHolder {
    public final ImageHelperView castImage;
    public final TextView castName;
    public final LinearLayout castLayout;

    public CastHolder(View v) {
        super(v);
        castImage = v.findViewById(R.id.iv_cast);
        castName = v.findViewById(R.id.tv_cast);
        castLayout = v.findViewById(R.id.ll_cast);
    }
}
