/*
 * Lazily builds one shared wrapper around Picasso.get(), and turns each URL into an ImageRequest
 * builder around Picasso's request.
 */
package image;

import com.squareup.picasso.Picasso;

/**
 * Loads images through the app's shared Picasso instance.
 */
public final class ImageLoader {

    private static ImageLoader instance;

    public final Picasso picasso;

    private ImageLoader(Picasso picasso) {
        this.picasso = picasso;
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader(Picasso.get());
        }
        return instance;
    }

    public ImageRequest load(String url) {
        return new ImageRequest(picasso.load(url));
    }
}
