/*
 * Stand-in for the maker's library androidx.nemosofts (not served by any registry): b_2, the
 * activity base under its shortened name. BlurImageCallback holds the details activities as a b_2
 * and casts them back, so it is the supertype of BaseActivity and of every activity built on it.
 */
package androidx.nemosofts;

import androidx.fragment.app.FragmentActivity;

public abstract class b_2 extends FragmentActivity {
}
