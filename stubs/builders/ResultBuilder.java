/*
 * Stand-in for an internal of a listener set's message polling (no public class of a served library; it has
 * the shape of media3's ListenerSet internals): its result builder; only the constructor and build() that
 * ServiceMessageHandler uses.
 */
package builders;

import media.Response;

public class ResultBuilder {

    public final int code;

    public ResultBuilder(int code) {
        this.code = code;
    }

    public Response build() {
        return new Response(code);
    }
}
