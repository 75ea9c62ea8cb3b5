/*
 * Callback that receives a list index; CategorySelectListener passes -1 when the tapped id is not
 * found.
 */
package app.adapter;

public interface PositionCallback {
    void onPositionSelected(int position);
}
