/*
 * Stand-in for the Google Cast SDK's (play-services-cast, served by no reachable registry) media-info type;
 * only the fields and bundle keys WindowInsetsMapper reads.
 */
package media;

import android.os.Parcelable;

public class MediaInfo {

    public static final String KEY_SOURCE = "source";
    public static final String KEY_CONTENT_URL = "contentUrl";
    public static final String KEY_CONTENT_ID = "contentId";
    public static final String KEY_STREAM_TYPE = "streamType";
    public static final String KEY_CONTENT_TYPE = "contentType";
    public static final String KEY_METADATA = "metadata";
    public static final String KEY_THUMBNAIL = "thumbnail";

    public Parcelable source;
    public String contentUrl;
    public String contentId;
    public int streamType;
    public int contentType;
    public String metadata;
    public String thumbnail;
}
