/*
 * Stand-in for a polling library's result callback that no registry serves; only the method
 * ServiceMessageHandler calls.
 */
package listeners;

import media.Response;

public interface ResultListener {

    void onResult(Object target, Response response);
}
