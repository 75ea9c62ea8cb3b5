package app.adapter;

/**
 * Couples a DeviceAdapter with one of its CategoryHolder rows; both are fixed at construction.
 */
public final class ItemPair {
    public final DeviceAdapter adapter;
    public final CategoryHolder holder;

    public ItemPair(DeviceAdapter adapter, CategoryHolder viewHolder) {
        this.adapter = adapter;
        this.holder = viewHolder;
    }
}
