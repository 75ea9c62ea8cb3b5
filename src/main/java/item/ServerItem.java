package item;

/**
 * A server the sign-in screen can pick: its URL.
 */
public final class ServerItem {

    public final String url;

    public ServerItem(String url) {
        this.url = url;
    }
}
