/*
 * Opens the search screen for the Movie page, types "harbour" and fires the keyboard's search
 * action. It waits until the result adapter exists and the progress bar is hidden, then counts the
 * results and opens the one found.
 */
package lantevik.streambox.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import iptvro.streambox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Search: the keyboard's search key finds movies by name, and a result opens its details. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends BrowseTestBase {

    @Test
    public void searchFindsMoviesAndOpensOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("page", "Movie");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        EditText input = activity.findViewById(R.id.edt_search);
        input.requestFocus();
        // The shadow's current focus is set as well, so the activity sees the field as focused
        // when the action fires.
        Shadows.shadowOf(activity).setCurrentFocus(input);
        input.setText("harbour");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waiting on both the adapter and the hidden progress bar makes the count below read the
        // finished search.
        assertTrue(waitFor(() -> activity.resultList.getAdapter() != null && activity.progressBar.getVisibility() == View.GONE));
        // Lower-case "harbour" finds Quiet Harbour, so the match ignores case, and only one of the
        // movies matches.
        assertEquals(1, activity.resultList.getAdapter().getItemCount());

        clickRow(activity.resultList, 0, R.id.fd_movie_card);
        Intent details = nextStarted(activity);
        assertEquals(DetailsMovieActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1002", details.getStringExtra("stream_id"));
    }
}
