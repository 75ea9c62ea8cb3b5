package app.network;

import java.util.LinkedHashMap;

/**
 * The parameters of one server call, in order. Every call of the app is sent the same plain way: an
 * HTTP POST whose body is these parameters as an HTML form (application/x-www-form-urlencoded).
 */
public final class HttpRequest {

    public final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    public HttpRequest add(String name, String value) {
        params.put(name, value == null ? "" : value);
        return this;
    }
}
