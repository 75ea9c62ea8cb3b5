/*
 * Stand-in for a polling library's message-queue holder that no registry serves; only the handler
 * ServiceMessageHandler asks for waiting messages.
 */
package listeners;

import android.os.Handler;

public class MessageQueueHolder {

    public Handler handler;
}
