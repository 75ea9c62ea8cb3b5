package app.ui.listeners;

/**
 * Told that the sort order of a list was saved, so the list can be shown again in that order.
 */
public interface OrderCallback {
    void onOrderChanged();
}
