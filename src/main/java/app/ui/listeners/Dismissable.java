package app.ui.listeners;

/**
 * UnlockClickListener calls this after the shared dialog closes.
 */
public interface Dismissable {
    void dismiss();
}
