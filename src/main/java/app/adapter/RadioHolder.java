package app.adapter;

import android.view.View;

import androidx.nemosofts.material.ImageHelperView;

import iptvro.streambox.R;

import e5.c1_2;

/**
 * Radio card holder; its views are looked up once, at construction.
 */
public final class RadioHolder extends c1_2 {
    public final View card;
    public final ImageHelperView image;

    public RadioHolder(View v) {
        super(v);
        image = v.findViewById(R.id.iv_radio_list);
        card = v.findViewById(R.id.fd_radio_card);
    }
}
