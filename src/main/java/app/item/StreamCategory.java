package app.item;

import java.io.Serializable;

/**
 * A stream category: id and name. Lists of movies, series and live streams group by it; the ids
 * "01" to "03" mark the favourite, recent and recently added pseudo-categories. Some screens read
 * the id and name under the short names {@code u} and {@code v}, which hold the same values.
 */
public final class StreamCategory implements Serializable {

    public final String id;
    public final String name;
    public final String u;
    public final String v;
    /** Checked state in the filter-categories list. */
    public boolean selected;

    public StreamCategory(String id, String name) {
        this.id = id;
        this.name = name;
        this.u = id;
        this.v = name;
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
