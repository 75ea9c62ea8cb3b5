package app.model;

import java.io.Serializable;

/**
 * A live channel: its name, logo URL and stream id.
 */
public final class Channel implements Serializable {

    public final String name;
    public final String streamId;
    public final String logo;

    public Channel(String name, String streamId, String logo) {
        this.name = name;
        this.streamId = streamId;
        this.logo = logo;
    }
}
