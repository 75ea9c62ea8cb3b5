/*
 * Stand-in for an internal of a listener set's message polling (no public class of a served library; it has
 * the shape of media3's ListenerSet internals): its session; only the fields ServiceMessageHandler reads:
 * the set of PendingRequests (a CopyOnWriteArraySet), the ResultListener and the MessageQueueHolder.
 */
package polling;

public class PollingSession {

    public Object requests;
    public Object listener;
    public Object queueHolder;
}
