package app.model;

import java.io.Serializable;

/**
 * A series, the counterpart of {@link MediaItem}. {@code categoryId} is the id of the series' category.
 */
public final class Item implements Serializable {

    public final String title;
    public final String seriesId;
    public final String image;
    public final String rating;
    public final String categoryId;

    public Item(String title, String seriesId, String image, String rating, String categoryId) {
        this.title = title;
        this.seriesId = seriesId;
        this.image = image;
        this.rating = rating;
        this.categoryId = categoryId;
    }
}
