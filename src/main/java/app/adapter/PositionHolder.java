package app.adapter;

/**
 * Pairs a DeviceAdapter with a position fixed at construction; it does not follow rows that move.
 */
public final class PositionHolder {
    public final DeviceAdapter adapter;
    public final int position;

    public PositionHolder(DeviceAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
