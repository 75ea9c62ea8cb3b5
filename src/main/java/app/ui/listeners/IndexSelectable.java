/*
 * Receives a numbered slot choice, as sent by SelectionClickListener and MultiClickListener.
 */
package app.ui.listeners;

public interface IndexSelectable {
    void select(int slot);
}
