package app.adapter;

/**
 * Callback that receives a selected position as an int.
 */
public interface OnSelectionListener {
    void onPositionSelected(int position);
}
