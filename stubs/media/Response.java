/*
 * Stand-in for a polling library's result type that no registry serves (ServiceMessageHandler's
 * default case hands one to a ResultListener). It carries the code its ResultBuilder was made with.
 */
package media;

public class Response {

    public final int code;

    public Response(int code) {
        this.code = code;
    }
}
