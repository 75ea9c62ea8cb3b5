package app.adapter;

/**
 * Couples a SectionAdapter with one of its CategoryHolder rows; both are fixed at construction.
 */
public final class ItemPair {
    public final SectionAdapter adapter;
    public final CategoryHolder holder;

    public ItemPair(SectionAdapter adapter, CategoryHolder viewHolder) {
        this.adapter = adapter;
        this.holder = viewHolder;
    }
}
