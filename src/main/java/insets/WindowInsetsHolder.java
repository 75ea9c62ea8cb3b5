package insets;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import graphics.InsetValues;

/**
 * The window insets handed to an InsetsListener. impl.getInsets(typeMask) reads one kind of
 * inset, with the masks of WindowInsetsCompat.Type (7 is the system bars).
 */
public final class WindowInsetsHolder {
    public final Impl impl;

    public WindowInsetsHolder(WindowInsetsCompat insets) {
        this.impl = new Impl(insets);
    }

    public static final class Impl {
        public final WindowInsetsCompat insets;

        Impl(WindowInsetsCompat insets) {
            this.insets = insets;
        }

        public InsetValues getInsets(int typeMask) {
            Insets values = insets.getInsets(typeMask);
            return new InsetValues(values.left, values.top, values.right, values.bottom);
        }
    }
}
