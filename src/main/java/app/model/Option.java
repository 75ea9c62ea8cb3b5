package app.model;

/**
 * A choice in a radio-button list: its id and the name shown.
 */
public final class Option {

    public final int id;
    public final String name;

    public Option(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
