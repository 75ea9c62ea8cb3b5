package item;

import java.io.Serializable;

/**
 * A notification: {@code u} the title, {@code v} the subtitle and {@code x} the date text.
 */
public final class NotificationItem implements Serializable {

    public final String u;
    public final String v;
    public final String x;

    public NotificationItem(String title, String subtitle, String on) {
        this.u = title;
        this.v = subtitle;
        this.x = on;
    }
}
