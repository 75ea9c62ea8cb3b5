package item;

/**
 * A login option: {@code icon} is the icon resource, {@code title} the text, and
 * {@code more} whether the row shows the "more" arrow.
 */
public final class LoginItem {

    public final int icon;
    public final String title;
    public final Boolean more;

    public LoginItem(int icon, String title, boolean more) {
        this.icon = icon;
        this.title = title;
        this.more = more;
    }
}
