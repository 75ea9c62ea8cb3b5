package animation;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives each list its own item animator.
 */
public final class ItemAnimators {

    private ItemAnimators() {
    }

    public static RecyclerView.ItemAnimator create() {
        return new ListItemAnimator();
    }
}
