package model;

import java.io.Serializable;

/**
 * A titled tab: a season of a series or a day of the catch-up guide. The id "0" marks a row that
 * ignores clicks; {@code title} is the title shown.
 */
public final class TabItem implements Serializable {

    public final String id;
    public final String title;

    public TabItem(String id, String title) {
        this.id = id;
        this.title = title;
    }
}
