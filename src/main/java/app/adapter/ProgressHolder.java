package app.adapter;

import android.view.View;

import recycler.ItemViewHolder;

/**
 * A progress bar row with no fields. HomeAdapter binds nothing to it.
 */
public final class ProgressHolder extends ItemViewHolder {

    public ProgressHolder(View view) {
        super(view);
    }
}
