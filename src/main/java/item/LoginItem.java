package item;

/**
 * A login option: {@code v} is the icon resource, {@code title} (also {@code u}) the text, and
 * {@code w} whether the row shows the "more" arrow.
 */
public final class LoginItem {

    public final int v;
    public final String title;
    public final String u;
    public final Boolean w;

    public LoginItem(int icon, String title, boolean more) {
        this.v = icon;
        this.title = title;
        this.u = title;
        this.w = more;
    }
}
