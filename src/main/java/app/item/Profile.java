package app.item;

import java.io.Serializable;

/**
 * A saved login. type is "xui", "playlist" or "stream"; the profile list reads the type and
 * username under the short names {@code z} and {@code v}, which hold the same values.
 */
public final class Profile implements Serializable {

    public final String type;
    public final String z;
    public final String username;
    public final String v;
    public final String password;
    public final String url;
    public final String token;

    public Profile(String type, String username, String password, String url, String token) {
        this.type = type;
        this.z = type;
        this.username = username;
        this.v = username;
        this.password = password;
        this.url = url;
        this.token = token;
    }
}
