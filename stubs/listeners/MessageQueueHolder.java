/*
 * Stand-in for an internal of a listener set's message polling (no public class of a served library; it has
 * the shape of media3's ListenerSet internals): its message-queue holder; only the handler
 * ServiceMessageHandler asks for waiting messages.
 */
package listeners;

import android.os.Handler;

public class MessageQueueHolder {

    public Handler handler;
}
