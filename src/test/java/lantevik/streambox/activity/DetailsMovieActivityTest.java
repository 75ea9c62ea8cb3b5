/*
 * Opens the movie details screen for stream 1001 with the extras it reads, then waits for the cast
 * list to show. It checks the cast and the plot, then presses play and checks the player's address
 * and the recent-movies store.
 */
package lantevik.streambox.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import helper.CacheStore;

import iptvro.streambox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Movie details: the panel's plot, the TMDB cast, and play, which records the movie as recent. */
@RunWith(RobolectricTestRunner.class)
public class DetailsMovieActivityTest extends BrowseTestBase {

    @Test
    public void detailsShowTheCastAndPlayTheMovie() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsMovieActivity.class)
                .putExtra("stream_id", "1001").putExtra("stream_name", "The Long Road")
                .putExtra("stream_icon", "").putExtra("stream_rating", "7.5");
        // The setup() call runs create, start and resume. The cast and plot still load in the
        // background, so the test waits on the cast list becoming visible.
        DetailsMovieActivity activity = Robolectric.buildActivity(DetailsMovieActivity.class, intent).setup().get();
        RecyclerView cast = activity.findViewById(R.id.rv_cast);
        assertTrue(waitFor(() -> cast.getVisibility() == View.VISIBLE));
        // The test backend returns three cast members for this movie.
        assertEquals(3, cast.getAdapter().getItemCount());
        assertTrue(((TextView) activity.findViewById(R.id.tv_details_plot)).getText().length() > 0);

        activity.findViewById(R.id.ll_details_play).performClick();
        Intent player = nextStarted(activity);
        assertEquals(ExoPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The play address is the base URL plus movie/, the username, the password and the stream
        // id with .mp4.
        assertEquals(server.baseUrl() + "movie/demo/demo123/1001.mp4", player.getStringExtra("video_url"));
        // Pressing play stores the movie under the recent_movie key before the player starts, and
        // entry 0 must carry its title.
        assertEquals("The Long Road", new CacheStore(activity).getMovies("recent_movie").get(0).title);
    }
}
