/*
 * Adds onPositionSelected(int) to PositionCallback for receivers of a row position.
 */
package app.adapter;

public interface OnSelectionListener extends PositionCallback {
    void onPositionSelected(int position);
}
