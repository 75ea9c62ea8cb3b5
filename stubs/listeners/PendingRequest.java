/*
 * Stand-in for a polling library's pending-request record that no registry serves; only the fields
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
