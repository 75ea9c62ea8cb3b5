/*
 * Stand-in for a polling library's session that no registry serves; only the fields
 * ServiceMessageHandler reads: the set of PendingRequests (a CopyOnWriteArraySet), the
 * ResultListener and the MessageQueueHolder.
 */
package polling;

public class PollingSession {

    public Object requests;
    public Object listener;
    public Object queueHolder;
}
