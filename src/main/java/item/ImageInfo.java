package item;

/**
 * A TMDB image: {@code u} its height, {@code v} its width, and its file path ({@code w}, also
 * {@code filePath}).
 */
public final class ImageInfo {

    public final int u;
    public final int v;
    public final String w;
    public final String filePath;

    public ImageInfo(int height, int width, String filePath) {
        this.u = height;
        this.v = width;
        this.w = filePath;
        this.filePath = filePath;
    }
}
