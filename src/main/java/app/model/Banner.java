package app.model;

/**
 * A banner of the panel: its poster image URL.
 */
public final class Banner {

    public final String posterImage;

    public Banner(String posterImage) {
        this.posterImage = posterImage;
    }
}
