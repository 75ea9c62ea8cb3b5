/*
 * Single-method hook that DismissClickListener runs after the shared dialog closes.
 */
package app.ui.listeners;

public interface Refreshable {
    void refresh();
}
