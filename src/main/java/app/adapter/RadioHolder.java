/*
 * Holds a radio list row's card and image views, found once by id in the constructor so that
 * binding code can set them directly.
 */
package app.adapter;

import android.view.View;

import androidx.nemosofts.material.ImageHelperView;

import iptvro.streambox.R;

import androidx.recyclerview.widget.RecyclerView;

public final class RadioHolder extends RecyclerView.ViewHolder {
    public final View card;
    public final ImageHelperView image;

    public RadioHolder(View v) {
        super(v);
        image = v.findViewById(R.id.iv_radio_list);
        card = v.findViewById(R.id.fd_radio_card);
    }
}
