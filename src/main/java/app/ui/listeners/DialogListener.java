package app.ui.listeners;

/**
 * Receives the position picked in a selection dialog.
 */
public interface DialogListener {
    void onSelect(int position);
}
