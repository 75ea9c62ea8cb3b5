package app.model;

/**
 * A local-storage folder: its name and full path.
 */
public final class Category {

    public final String name;
    public final String path;

    public Category(String name, String path) {
        this.name = name;
        this.path = path;
    }
}
