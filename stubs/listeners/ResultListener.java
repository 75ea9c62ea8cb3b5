/*
 * Stand-in for an internal of a listener set's message polling (no public class of a served library; it has
 * the shape of media3's ListenerSet internals): its result callback; only the method ServiceMessageHandler
 * calls.
 */
package listeners;

import media.Response;

public interface ResultListener {

    void onResult(Object target, Response response);
}
