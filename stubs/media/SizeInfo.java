/*
 * Stand-in for the Google Cast SDK's (play-services-cast, served by no reachable registry) size type; only
 * the fields and bundle keys WindowInsetsMapper reads.
 */
package media;

public class SizeInfo {

    public static final String KEY_WIDTH = "width";
    public static final String KEY_HEIGHT = "height";
    public static final String KEY_DEPTH = "depth";

    public int width;
    public int height;
    public int depth;
}
