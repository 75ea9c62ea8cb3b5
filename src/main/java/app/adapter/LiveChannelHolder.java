/*
 * Caches the logo, name, EPG layout and live indicator views of one live channel row, each looked
 * up once by id when the holder is built.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import iptvro.streambox.R;

public final class LiveChannelHolder extends RecyclerView.ViewHolder {
    public final ImageView logoView;
    public final TextView nameView;
    public final RelativeLayout epgLayout;
    public final View liveView;

    public LiveChannelHolder(@NonNull View itemView) {
        super(itemView);
        logoView = itemView.findViewById(R.id.iv_live_logo);
        nameView = itemView.findViewById(R.id.tv_live_name);
        epgLayout = itemView.findViewById(R.id.rl_epg_live);
        liveView = itemView.findViewById(R.id.vw_live);
    }
}
