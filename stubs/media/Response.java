/*
 * Stand-in for an internal of a listener set's message polling (no public class of a served library; it has
 * the shape of media3's ListenerSet internals): its result type (ServiceMessageHandler's default case hands
 * one to a ResultListener). It carries the code its ResultBuilder was made with.
 */
package media;

public class Response {

    public final int code;

    public Response(int code) {
        this.code = code;
    }
}
