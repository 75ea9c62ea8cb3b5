package app.list;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.media3.common.Player;

/**
 * The player's control surface that owns the settings list (MultiTypeAdapter type 0). features is
 * the player whose available commands decide which settings rows show; null hides them all.
 */
public class SurfaceHolder extends FrameLayout {

    public Player features;

    public SurfaceHolder(Context context) {
        super(context);
    }
}
