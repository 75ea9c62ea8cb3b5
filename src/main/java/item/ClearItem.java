package item;

/**
 * A settings or clear-data row: title and icon resource.
 */
public final class ClearItem {

    public final String title;
    public final int icon;

    public ClearItem(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }
}
