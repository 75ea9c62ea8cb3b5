package model;

import java.io.Serializable;

/**
 * A titled tab: a season of a series or a day of the catch-up guide. The id "0" marks a row that
 * ignores clicks; {@code u} is the title shown.
 */
public final class Category3 implements Serializable {

    public final String id;
    public final String u;

    public Category3(String id, String title) {
        this.id = id;
        this.u = title;
    }
}
