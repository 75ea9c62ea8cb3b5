/*
 * Holds one saved login as five final strings; being Serializable, a whole Profile can be written
 * out, for example as an Intent extra.
 */
package app.item;

import java.io.Serializable;

/**
 * A saved login. type is "xui", "playlist" or "stream".
 */
public final class Profile implements Serializable {

    public final String type;
    public final String username;
    public final String password;
    public final String url;
    /**
     * SignInCallback fills this with the same server base it puts in url.
     */
    public final String token;

    public Profile(String type, String username, String password, String url, String token) {
        this.type = type;
        this.username = username;
        this.password = password;
        this.url = url;
        this.token = token;
    }
}
