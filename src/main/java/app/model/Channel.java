package app.model;

import java.io.Serializable;

/**
 * A live channel: its name, logo URL and stream id. Rows read the name and logo also under the
 * short names {@code u} and {@code w}, which hold the same values.
 */
public final class Channel implements Serializable {

    public final String name;
    public final String u;
    public final String streamId;
    public final String logo;
    public final String w;

    public Channel(String name, String streamId, String logo) {
        this.name = name;
        this.u = name;
        this.streamId = streamId;
        this.logo = logo;
        this.w = logo;
    }
}
