package item;

import java.io.Serializable;

/**
 * A notification: {@code title}, {@code subtitle} and {@code date}, the date text.
 */
public final class NotificationItem implements Serializable {

    public final String title;
    public final String subtitle;
    public final String date;

    public NotificationItem(String title, String subtitle, String date) {
        this.title = title;
        this.subtitle = subtitle;
        this.date = date;
    }
}
