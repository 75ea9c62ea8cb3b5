/*
 * Looks up the views of a full program-guide row once: a title, a date, two further text views and
 * the row's container layout.
 */
package app.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import iptvro.streambox.R;

public final class EpgFullHolder extends RecyclerView.ViewHolder {

    public final RelativeLayout tabLayout;
    public final TextView epgTitle;
    public final TextView epgDate;
    public final TextView activeText;
    public final TextView noneText;

    /**
     * Every field is final and set here, so a layout missing one of these five ids leaves that
     * field null.
     */
    public EpgFullHolder(View view) {
        super(view);
        epgTitle = view.findViewById(R.id.tv_epg_title);
        epgDate = view.findViewById(R.id.tv_epg_date);
        activeText = view.findViewById(R.id.tv_active);
        noneText = view.findViewById(R.id.tv_none);
        tabLayout = view.findViewById(R.id.rl_tab_epg_full);
    }
}
