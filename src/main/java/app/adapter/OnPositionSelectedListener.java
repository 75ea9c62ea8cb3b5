package app.adapter;

/**
 * Receives the adapter position of the item the user selected.
 */
public interface OnPositionSelectedListener {
    void onPositionSelected(int position);
}
