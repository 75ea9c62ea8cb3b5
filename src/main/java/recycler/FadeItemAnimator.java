package recycler;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * RecyclerView's default item animations (added rows fade in, removed rows fade out).
 */
public class FadeItemAnimator extends DefaultItemAnimator {
}
