/*
 * Stand-in for a polling library's result builder that no registry serves; only the constructor and
 * build() that ServiceMessageHandler uses.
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
