package app.model;

/**
 * A single stream saved by URL: its row id in table "single", name and URL.
 */
public final class StreamItem {

    public final String id;
    public final String name;
    public final String url;

    public StreamItem(String id, String name, String url) {
        this.id = id;
        this.name = name;
        this.url = url;
    }
}
