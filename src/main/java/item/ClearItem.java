package item;

/**
 * A settings or clear-data row: title and icon resource. Some rows read them under the short
 * names {@code u} and {@code v}, which hold the same values.
 */
public final class ClearItem {

    public final String title;
    public final String u;
    public final int icon;
    public final int v;

    public ClearItem(String title, int icon) {
        this.title = title;
        this.u = title;
        this.icon = icon;
        this.v = icon;
    }
}
