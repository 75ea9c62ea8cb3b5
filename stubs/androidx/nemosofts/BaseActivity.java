/*
 * Stand-in for the maker's library androidx.nemosofts (not served by any registry): BaseActivity,
 * the base of the app's activities. Its onCreate sets the content view to the layout the subclass
 * returns. The subclasses declare that layout under three names (getLayoutResId, getLayoutId,
 * getLayoutResourceId), so all three are here, each 0 unless overridden, and the first non-zero
 * one is used. Subclasses call findViewById right after super.onCreate and never setContentView.
 */
package androidx.nemosofts;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layout = getLayoutResId();
        if (layout == 0) {
            layout = getLayoutId();
        }
        if (layout == 0) {
            layout = getLayoutResourceId();
        }
        if (layout != 0) {
            setContentView(layout);
        }
    }

    public int getLayoutResId() {
        return 0;
    }

    public int getLayoutId() {
        return 0;
    }

    public int getLayoutResourceId() {
        return 0;
    }
}
