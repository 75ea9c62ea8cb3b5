package item;

/**
 * A TMDB image: {@code height}, {@code width}, and its file path ({@code filePath}).
 */
public final class ImageInfo {

    public final int height;
    public final int width;
    public final String filePath;

    public ImageInfo(int height, int width, String filePath) {
        this.height = height;
        this.width = width;
        this.filePath = filePath;
    }
}
