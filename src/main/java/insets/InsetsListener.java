package insets;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * An insets listener written against WindowInsetsHolder. It is also an
 * OnApplyWindowInsetsListener, so ViewCompat.setOnApplyWindowInsetsListener takes it directly.
 */
public interface InsetsListener extends OnApplyWindowInsetsListener {

    WindowInsetsHolder onApplyInsets(View view, WindowInsetsHolder insets);

    @Override
    default WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return onApplyInsets(view, new WindowInsetsHolder(insets)).impl.insets;
    }
}
