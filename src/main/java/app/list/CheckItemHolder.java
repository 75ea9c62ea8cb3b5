/*
 * Holds the label text view and check-mark view of one list row, found once by id when the holder
 * is built so that binding code can reuse them.
 */
package app.list;

import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import iptvro.streambox.R;

public final class CheckItemHolder extends RecyclerView.ViewHolder {
    public final TextView text;
    public final View check;
    
    public CheckItemHolder(View view) {
        super(view);
        // Below API 26 the row is made focusable here; on newer versions its focusability is left
        // as the layout sets it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) view.setFocusable(true);
        text = view.findViewById(R.id.exo_text);
        check = view.findViewById(R.id.exo_check);
    }
}
