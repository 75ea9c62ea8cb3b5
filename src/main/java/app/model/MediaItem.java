package app.model;

import java.io.Serializable;

/**
 * A movie. In playlist mode streamId holds the stream URL. {@code categoryId} is the id of the movie's
 * category.
 */
public final class MediaItem implements Serializable {

    public final String title;
    public final String streamId;
    public final String image;
    public final String rating;
    public final String categoryId;

    public MediaItem(String title, String streamId, String image, String rating, String categoryId) {
        this.title = title;
        this.streamId = streamId;
        this.image = image;
        this.rating = rating;
        this.categoryId = categoryId;
    }
}
