package app.callback;

import java.util.ArrayList;

/**
 * Receives a list loaded in the background: onStart before the request, then the status ("1" on
 * success) and the list.
 */
public interface ListCallback {
    void onStart();

    void onListLoaded(String status, ArrayList list);
}
