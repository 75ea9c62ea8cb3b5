package app.item;

import java.io.Serializable;

/**
 * An episode of a series.
 */
public final class Episode implements Serializable {

    public final String id;
    public final String title;
    public final String image;
    public final String rating;
    public final String duration;
    public final String plot;
    /** The file type the panel serves the episode as (get_series_info's container_extension). */
    public final String containerExtension;

    public Episode(String id, String title, String image, String rating, String duration, String plot,
                   String containerExtension) {
        this.id = id;
        this.title = title;
        this.image = image;
        this.rating = rating;
        this.duration = duration;
        this.plot = plot;
        this.containerExtension = containerExtension;
    }
}
