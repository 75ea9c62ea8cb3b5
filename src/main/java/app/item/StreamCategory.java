package app.item;

import java.io.Serializable;

/**
 * A stream category: id and name. Lists of movies, series and live streams group by it; the ids
 * "01" to "03" mark the favourite, recent and recently added pseudo-categories.
 */
public final class StreamCategory implements Serializable {

    public final String id;
    public final String name;
    /** Checked state in the filter-categories list. */
    public boolean selected;

    public StreamCategory(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    /**
     * The id the live list request takes outside playlist mode. A category carries one id, so it
     * is the same value as {@link #getId()}.
     */
    public String getIdMAG() {
        return id;
    }
}
