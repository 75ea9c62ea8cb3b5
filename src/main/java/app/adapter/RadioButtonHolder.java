package app.adapter;

import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of a one-choice list; the row view is the radio button itself.
 */
public final class RadioButtonHolder extends RecyclerView.ViewHolder {

    public final RadioButton button;

    public RadioButtonHolder(View view) {
        super(view);
        button = (RadioButton) view;
    }
}
