package app.ui.listeners;

/**
 * PlaylistClickListener calls this after the shared dialog closes.
 */
public interface Dismissable {
    void dismiss();
}
