/*
 * Single-method hook that DismissActionListener runs after closing the shared dialog.
 */
package app.ui.listeners;

public interface Callback {
    void onAction();
}
