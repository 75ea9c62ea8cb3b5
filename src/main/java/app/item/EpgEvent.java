package app.item;

import java.io.Serializable;

/**
 * A programme of the guide. The title is Base64 as the panel sends it; start and end are
 * "yyyy-MM-dd HH:mm:ss" times. In the catch-up guide status 1 marks a programme that can be played
 * from the archive.
 */
public final class EpgEvent implements Serializable {

    public final String title;
    public final String start;
    public final String end;
    public final int status;

    public EpgEvent(String title, String start, String end, int status) {
        this.title = title;
        this.start = start;
        this.end = end;
        this.status = status;
    }
}
