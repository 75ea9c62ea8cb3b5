package lantevik.streambox.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import app.model.MediaItem;
import app.ui.listeners.DialogHelper;

import iptvro.streambox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Movies by category, a movie to its details, and the sort order of the list. */
@RunWith(RobolectricTestRunner.class)
public class MovieActivityTest extends BrowseTestBase {

    private MovieActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieActivity.class).putExtra("pageType", "online");
        MovieActivity activity = Robolectric.buildActivity(MovieActivity.class, intent).setup().get();
        // Exactly three, so a list that loaded twice or only partly fails here.
        assertTrue(waitFor(() -> activity.movies.size() == 3));
        return activity;
    }

    @Test
    public void dramaListsItsMoviesAndAMovieOpensItsDetails() throws Exception {
        MovieActivity activity = open();
        assertEquals("10", activity.selectedCategoryId);
        assertEquals("The Long Road", ((MediaItem) activity.movies.get(0)).title);

        // Row 1 is Quiet Harbour, and the details intent carries its stream id and name as extras.
        clickRow(activity.moviesRecycler, 1, R.id.fd_movie_card);
        Intent details = nextStarted(activity);
        assertEquals(DetailsMovieActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1002", details.getStringExtra("stream_id"));
        assertEquals("Quiet Harbour", details.getStringExtra("stream_name"));
    }

    @Test
    public void reverseSortListsTheLastMovieFirstFromNowOn() throws Exception {
        MovieActivity activity = open();
        activity.findViewById(R.id.btn_filter).performClick();
        DialogHelper.dialog.findViewById(R.id.dialog_order_reverse).performClick();
        DialogHelper.dialog.findViewById(R.id.dialog_positive).performClick();
        // The wait covers the whole reorder, with three movies and Paper Crowns first, so a
        // half-rebuilt list does not pass.
        assertTrue(waitFor(() -> activity.movies.size() == 3 && ((MediaItem) activity.movies.get(0)).title.equals("Paper Crowns")));
        // A fresh activity lists in reverse too, so the choice is stored rather than held by the
        // screen that made it.
        assertEquals("Paper Crowns", ((MediaItem) open().movies.get(0)).title);
    }

    @Test
    public void lockedCategoryLoadsNothingUntilUnlocked() throws Exception {
        MovieActivity activity = open();
        clickRow(activity.categoryRecycler, 5, R.id.tv_cat_mob);
        // "XXX Adults" asks for the password: the list stays empty behind the lock.
        assertTrue(waitFor(() -> DialogHelper.dialog != null && DialogHelper.dialog.isShowing()));
        settle();
        // The selection moves to the locked row even though that row's list stays empty.
        assertEquals(5, activity.selectedIndex);
        assertTrue(activity.movies.isEmpty());

        ((EditText) DialogHelper.dialog.findViewById(R.id.dialog_input)).setText("demo123");
        DialogHelper.dialog.findViewById(R.id.dialog_positive).performClick();
        assertTrue(waitFor(() -> activity.movies.size() == 1));
        assertEquals("After Dark", ((MediaItem) activity.movies.get(0)).title);
    }
}
