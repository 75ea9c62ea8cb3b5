package app.callback;

/**
 * Asked to load the list of the current category.
 */
public interface LoadListener {
    void onLoad();
}
