/*
 * Single-method interface whose implementers supply reload.
 */
package app.ui.listeners;

public interface Reloadable {
    void reload();
}
