package app.adapter;

/**
 * Pairs a SectionAdapter with a position fixed at construction; it does not follow rows that move.
 */
public final class PositionHolder {
    public final SectionAdapter adapter;
    public final int position;

    public PositionHolder(SectionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
