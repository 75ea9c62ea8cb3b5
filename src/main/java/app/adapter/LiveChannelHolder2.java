package app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.nemosofts.material.ImageHelperView;

import e5.c1_2;

/**
 * The view fields are assigned by RowAdapter.onCreateViewHolder after construction.
 */
public final class LiveChannelHolder2 extends c1_2 {
    public ImageHelperView logo;
    public TextView number, name;
    public LinearLayout channelsList;

    public LiveChannelHolder2(View v) {
        super(v);
    }
}
