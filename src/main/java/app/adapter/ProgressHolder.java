/*
 * Wraps a progress-bar row that binds no data and keeps no view references.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ProgressHolder extends RecyclerView.ViewHolder {

    public ProgressHolder(View view) {
        super(view);
    }
}
