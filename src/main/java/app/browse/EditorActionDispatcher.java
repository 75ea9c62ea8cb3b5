/*
 * Serves editor actions for several search fields, with type choosing which screen the target is
 * cast to. Each case takes the InputMethodManager from that screen and hides the keyboard for the
 * focused view's window with HIDE_NOT_ALWAYS. Most cases skip hiding when nothing is focused.
 * Types 4, 5 and 9 act only on IME_ACTION_SEARCH and throw if nothing is focused, and 9 then calls
 * performSearch. Types 3 and 7 move focus to the screen's focusView afterwards. Every case returns
 * true, so the action counts as handled whatever the actionId.
 */
package app.browse;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import java.util.Objects;

import lantevik.streambox.activity.CatchUpActivity;
import lantevik.streambox.activity.CatchUpLiveActivity;
import lantevik.streambox.activity.CategoriesActivity;
import lantevik.streambox.activity.FilterActivity;
import lantevik.streambox.activity.FilterPlaylistActivity;
import lantevik.streambox.activity.LiveTvActivity;
import lantevik.streambox.activity.LocalStorageActivity;
import lantevik.streambox.activity.MovieActivity;
import lantevik.streambox.activity.SearchActivity;
import lantevik.streambox.activity.SeriesActivity;

// Hides the soft keyboard when the editor action fires.
public final class EditorActionDispatcher implements TextView.OnEditorActionListener {
    /**
     * Selects the case in onEditorAction; 0 to 9 have their own case, and any other value goes to
     * the SeriesActivity default.
     */
    public final int type;
    public final Object target;

    /**
     * The target must match the class cast in the case for type, or the first editor action throws
     * ClassCastException.
     */
    public EditorActionDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        switch (this.type) {
            case 0: {
                final LiveTvFragment host = (LiveTvFragment) this.target;
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached to an activity.
                final InputMethodManager inputManager = (InputMethodManager) host.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                final View currentFocus = host.requireActivity().getCurrentFocus();
                // With nothing focused, the keyboard is left as it is, yet the action is still
                // reported as handled.
                if (currentFocus != null) {
                    // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
                    inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // Returning true consumes the action, so the field's default handling, such as
                // moving focus on, does not run.
                return true;
            }
            case 1: {
                final CatchUpActivity activity = (CatchUpActivity) this.target;
                // An activity is itself a Context, so getSystemService is called on it directly
                // rather than through requireActivity as in the fragment case.
                final InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                final View currentFocus = activity.getCurrentFocus();
                if (currentFocus != null) {
                    inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return true;
            }
            case 2: {
                final CatchUpLiveActivity activity = (CatchUpLiveActivity) this.target;
                final InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                final View currentFocus = activity.getCurrentFocus();
                if (currentFocus != null) {
                    inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return true;
            }
            case 3: {
                final CategoriesActivity activity = (CategoriesActivity) this.target;
                final InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                final View currentFocus = activity.getCurrentFocus();
                if (currentFocus != null) {
                    inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Focus goes to focusView only when a view had focus, taking it off the text
                    // field after the keyboard closes.
                    activity.focusView.requestFocus();
                }
                return true;
            }
            case 4: {
                final FilterActivity activity = (FilterActivity) this.target;
                // Only the search action is handled. Others still return true without hiding the
                // keyboard.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    final InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    final View currentFocus = activity.getCurrentFocus();
                    // Here a missing focus throws NullPointerException instead of being skipped as
                    // in the other cases.
                    Objects.requireNonNull(currentFocus);
                    inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return true;
            }
            case 5: {
                final FilterPlaylistActivity activity = (FilterPlaylistActivity) this.target;
                // Same rule as type 4: other action ids return true and leave the keyboard shown.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    final InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    final View currentFocus = activity.getCurrentFocus();
                    Objects.requireNonNull(currentFocus);
                    inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return true;
            }
            case 6: {
                final LiveTvActivity activity = (LiveTvActivity) this.target;
                final InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                final View currentFocus = activity.getCurrentFocus();
                if (currentFocus != null) {
                    inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return true;
            }
            case 7: {
                final LocalStorageActivity activity = (LocalStorageActivity) this.target;
                final InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                final View currentFocus = activity.getCurrentFocus();
                if (currentFocus != null) {
                    inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // As in type 3, focusView is focused only after a focused view's keyboard was
                    // hidden.
                    activity.focusView.requestFocus();
                }
                return true;
            }
            case 8: {
                final MovieActivity activity = (MovieActivity) this.target;
                final InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                final View currentFocus = activity.getCurrentFocus();
                if (currentFocus != null) {
                    inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return true;
            }
            case 9: {
                final SearchActivity activity = (SearchActivity) this.target;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    final InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    final View currentFocus = activity.getCurrentFocus();
                    // A missing focus throws here, so performSearch is not reached in that case.
                    Objects.requireNonNull(currentFocus);
                    inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // The search runs only after the keyboard is hidden, and only for that action.
                    activity.performSearch();
                }
                return true;
            }
            // Type 10 and every value without its own case land here, cast to SeriesActivity.
            default: {
                final SeriesActivity activity = (SeriesActivity) this.target;
                final InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                final View currentFocus = activity.getCurrentFocus();
                if (currentFocus != null) {
                    inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return true;
            }
        }
    }
}
