package app.callback;

import java.util.ArrayList;

/**
 * Receives a programme guide loaded in the background: onStart before the request, then the
 * events (empty when none were found).
 */
public interface DataCallback {
    void onStart();

    void onEnd(ArrayList list);
}
