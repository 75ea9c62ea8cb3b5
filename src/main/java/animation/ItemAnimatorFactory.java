package animation;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives each list its own item animator.
 */
public final class ItemAnimatorFactory {

    private ItemAnimatorFactory() {
    }

    public static RecyclerView.ItemAnimator create() {
        return new ListItemAnimator();
    }
}
