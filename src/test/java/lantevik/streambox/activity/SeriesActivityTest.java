package lantevik.streambox.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import app.adapter.MovieAdapter;
import app.adapter.CompactCardHolder;
import app.browse.SeriesFragment;
import app.model.Item;
import app.player.PlaybackQueue;

import helper.CacheStore;

import iptvro.streambox.R;

import lantevik.streambox.activity.ui.OneUIActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Series by category, and a series' details: favourite, seasons, episodes to the player, trailer. */
@RunWith(RobolectricTestRunner.class)
public class SeriesActivityTest extends BrowseTestBase {

    @Test
    public void crimeListsItsSeriesAndASeriesOpensItsDetails() throws Exception {
        SeriesActivity activity = Robolectric.buildActivity(SeriesActivity.class).setup().get();
        // The first category lists two series, with Harbour Lights first.
        assertTrue(waitFor(() -> activity.seriesList.size() == 2));
        assertEquals("Harbour Lights", ((Item) activity.seriesList.get(0)).title);

        // Row 1 is series 502.
        clickRow(activity.gridView, 1, R.id.fd_movie_card);
        Intent details = nextStarted(activity);
        assertEquals(DetailsSeriesActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("502", details.getStringExtra("series_id"));
    }

    @Test
    public void aCardReusedFromAnUnratedSeriesShowsTheNextOnesRating() throws Exception {
        SeriesActivity activity = Robolectric.buildActivity(SeriesActivity.class).setup().get();
        assertTrue(waitFor(() -> activity.seriesList.size() == 2));
        // Recently added lists all three series; Our Street is unrated ("0").
        clickRow(activity.categoryRecyclerView, 2, R.id.tv_cat_mob);
        assertTrue(waitFor(() -> activity.seriesList.size() == 3));
        int unrated = -1;
        // Looks up the unrated series' position instead of assuming it, since the order is not
        // fixed here.
        for (int i = 0; i < 3; i++) if (((Item) activity.seriesList.get(i)).rating.equals("0")) unrated = i;
        MovieAdapter adapter = activity.seriesAdapter;
        // The holder is created and bound by hand, so the same card can be bound twice the way the
        // list does when it recycles a card.
        CompactCardHolder card = (CompactCardHolder) adapter.createViewHolder(activity.gridView, adapter.getItemViewType(unrated));
        adapter.bindViewHolder(card, unrated);
        assertEquals(View.GONE, card.starLayout.getVisibility());
        // The list reuses the card for a rated series.
        adapter.bindViewHolder(card, (unrated + 1) % 3);
        assertEquals(View.VISIBLE, card.starLayout.getVisibility());
    }

    @Test
    public void seriesPageOfTheHomeShowsItsSectionsAfterTheDownload() throws Exception {
        OneUIActivity home = Robolectric.buildActivity(OneUIActivity.class).setup().get();
        home.findViewById(R.id.home_tab_series).performClick();
        // After the series tab is clicked, the page is taken as the third fragment in the manager.
        SeriesFragment page = (SeriesFragment) home.getSupportFragmentManager().getFragments().get(2);
        page.downloadButton.performClick();
        // The page's adapter exists only once the download has finished.
        assertTrue(waitFor(() -> page.adapter != null));
        // The slider and a category section bind their series, and each opens the series' details.
        page.seriesList.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        page.seriesList.layout(0, 0, 1280, 2000);
        for (int position = 0; position < 2; position++) {
            View row = page.seriesList.findViewHolderForAdapterPosition(position).itemView;
            // Position 0 is the slider, whose list is rv_home_cat; position 1 is a category
            // section, whose list is rv_home_section.
            clickRow(row.findViewById(position == 0 ? R.id.rv_home_cat : R.id.rv_home_section), 0, R.id.fd_movie_card);
            assertEquals(DetailsSeriesActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        }
    }

    @Test
    public void detailsListSeasonsAndEpisodesAndPlayAnEpisode() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsSeriesActivity.class)
                .putExtra("series_id", "501").putExtra("series_name", "Harbour Lights")
                .putExtra("series_cover", "").putExtra("series_rating", "8");
        DetailsSeriesActivity activity = Robolectric.buildActivity(DetailsSeriesActivity.class, intent).setup().get();
        // The trailer progress bar hides once the details have loaded, so seasons and episodes can
        // be counted after this wait.
        assertTrue(waitFor(() -> activity.findViewById(R.id.pb_trailer).getVisibility() == View.GONE));
        assertEquals(2, activity.seasons.size());
        assertEquals(2, activity.episodes.size());

        // The second season has one episode.
        clickRow(activity.seasonRecycler, 1, R.id.rl_season);
        // Season "2" shows its one episode, 50201.
        assertEquals("2", activity.seasonId);
        assertEquals("50201", activity.episodes.get(0).id);

        clickRow(activity.episodeRecycler, 0, R.id.rl_episodes);
        Intent player = nextStarted(activity);
        assertEquals(ExoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("episodes", player.getStringExtra("player_type"));
        // The player intent carries only the type; which episode plays is read from the queue's
        // current position.
        assertEquals("50201", PlaybackQueue.episodeList.get(PlaybackQueue.episodePosition).id);
    }

    @Test
    public void favouriteToggles() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsSeriesActivity.class)
                .putExtra("series_id", "503").putExtra("series_name", "Our Street")
                .putExtra("series_cover", "").putExtra("series_rating", "7");
        DetailsSeriesActivity activity = Robolectric.buildActivity(DetailsSeriesActivity.class, intent).setup().get();
        CacheStore store = new CacheStore(activity);
        // The first click adds 503 to fav_series and the second removes it, both checked through
        // the separate store.
        activity.favButton.performClick();
        assertTrue(store.isFavourite("fav_series", "503"));
        activity.favButton.performClick();
        assertFalse(store.isFavourite("fav_series", "503"));
    }
}
