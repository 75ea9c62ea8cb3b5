package app.ui.listeners;

/**
 * Asked to load the current category again, for example after a failed request.
 */
public interface RetryListener {
    void onRetry();
}
