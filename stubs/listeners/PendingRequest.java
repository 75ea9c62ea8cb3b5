/*
 * Stand-in for an internal of a listener set's message polling (no public class of a served library; it has
 * the shape of media3's ListenerSet internals): its pending-request record; only the fields
 * ServiceMessageHandler reads and writes.
 */
package listeners;

import builders.ResultBuilder;

public class PendingRequest {

    public Object target;
    public ResultBuilder builder;
    public boolean released;
    public boolean pending;
}
