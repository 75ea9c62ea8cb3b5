package app.listener;

/**
 * Asked to play the channel at a position of the current list.
 */
public interface ChannelListener {
    void openPlayer(int position);
}
