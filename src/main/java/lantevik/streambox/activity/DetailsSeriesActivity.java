/*
 * Shows one series, its seasons and the episodes of the season chosen. onCreate reads the four
 * extras that intentFor writes and fills the header and backdrop. It wires favourite, trailer and
 * back through DetailsSeriesClickListener with indexes 0, 1 and 2, and the report through
 * ClickHandler 1. It then records the series as recent and calls loadDetails. That task fetches
 * get_series_info, and the answer sets trailerId, plot, the season tabs and seasonEpisodes,
 * selects the first season and calls loadEpisodes. loadEpisodes builds Episode rows from
 * seasonEpisodes under the key seasonId. One episodeCallback serves both the season tabs and the
 * episode list, and onResume redraws the episode rows.
 */
package lantevik.streambox.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.nemosofts.BaseActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import app.actions.BlurImageCallback;
import app.actions.DetailsSeriesClickListener;
import app.actions.DetailsSeriesEpisodeCallback;
import app.adapter.EpisodesAdapter;
import app.adapter.RowAdapter;
import app.clicks.ClickHandler;
import app.image.BitmapLoadCallback;
import app.item.Episode;
import app.model.Item;
import app.util.ApiUtils;
import app.util.BaseTask;
import data.ApiClient;
import helper.CacheStore;
import iptvro.streambox.R;
import model.TabItem;
import theme.ThemeHelper;

/**
 * A series of the panel ("series_id", "series_name", "series_cover", "series_rating"): its details
 * over a blurred backdrop, the favourite, the trailer, the report, its seasons and the episodes of
 * the season picked.
 */
public class DetailsSeriesActivity extends BaseActivity {

    public CacheStore dbHelper;
    public ApiClient spHelper;
    public int placeholderResId = R.drawable.placeholder_horizontal;
    /**
     * trailerId, seasonId and plot start empty. An empty seasonId finds no entry in
     * seasonEpisodes, so no episodes are listed until a season is set.
     */
    public String seriesId, seriesName, seriesCover, seriesRating, trailerId = "", seasonId = "", plot = "";
    public ImageView favButton;
    public ArrayList<TabItem> seasons = new ArrayList<>();
    public ArrayList<Episode> episodes = new ArrayList<>();
    /** The episodes of every season, as the panel's get_series_info lists them by season number. */
    public JSONObject seasonEpisodes = new JSONObject();
    public RecyclerView seasonRecycler, episodeRecycler;
    public EpisodesAdapter episodesAdapter;
    public DetailsSeriesEpisodeCallback episodeCallback;
    public Target backdropTarget;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_details_series;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        dbHelper = new CacheStore(this);
        // The ApiClient held inside the CacheStore; API addresses and credentials are read from
        // it.
        spHelper = dbHelper.spHelper;
        Intent intent = getIntent();
        seriesId = intent.getStringExtra("series_id");
        seriesName = intent.getStringExtra("series_name");
        seriesCover = intent.getStringExtra("series_cover");
        seriesRating = intent.getStringExtra("series_rating");
        // A single instance, handed to both the season RowAdapter and every EpisodesAdapter.
        episodeCallback = new DetailsSeriesEpisodeCallback(this);

        findViewById(R.id.theme_bg).setBackgroundResource(ThemeHelper.getBackgroundResource(this));
        ((TextView) findViewById(R.id.tv_details_title)).setText(seriesName);
        ((TextView) findViewById(R.id.tv_details_rating)).setText(seriesRating);
        ImageView poster = findViewById(R.id.iv_details_poster);
        if (seriesCover != null && !seriesCover.isEmpty()) {
            Picasso.get().load(seriesCover).placeholder(R.drawable.placeholder_vertical).error(R.drawable.placeholder_vertical).into(poster);
        }
        loadBackdrop(seriesCover);

        favButton = findViewById(R.id.iv_details_fav);
        favButton.setImageResource(dbHelper.isFavourite("fav_series", seriesId) ? R.drawable.ic_favorite : R.drawable.ic_favorite_border);
        favButton.setOnClickListener(new DetailsSeriesClickListener(this, 0));
        findViewById(R.id.ll_details_trailer).setOnClickListener(new DetailsSeriesClickListener(this, 1));
        findViewById(R.id.iv_back_page).setOnClickListener(new DetailsSeriesClickListener(this, 2));
        // The report receives the Item built here from the extras.
        findViewById(R.id.iv_details_report).setOnClickListener(new ClickHandler(1, this, getSeries()));

        seasonRecycler = findViewById(R.id.rv_seasons);
        seasonRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        episodeRecycler = findViewById(R.id.rv_episodes);
        episodeRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // The series is recorded as recent on each open, before its details arrive.
        dbHelper.addRecent("recent_series", getSeries());
        loadDetails();
    }

    public Item getSeries() {
        // The category id is left empty.
        return new Item(seriesName, seriesId, seriesCover, seriesRating, "");
    }

    /** The intent that opens the details of series, with the extras onCreate reads. */
    public static Intent intentFor(Context context, Item series) {
        Intent intent = new Intent(context, DetailsSeriesActivity.class);
        intent.putExtra("series_id", series.seriesId);
        intent.putExtra("series_name", series.title);
        intent.putExtra("series_cover", series.image);
        intent.putExtra("series_rating", series.rating);
        return intent;
    }

    /** The backdrop: the image blurred by BlurImageCallback, or the placeholder when it fails. */
    public void loadBackdrop(String url) {
        ImageView backdrop = findViewById(R.id.iv_details_backdrop);
        if (url == null || url.isEmpty()) {
            backdrop.setImageResource(placeholderResId);
            return;
        }
        backdropTarget = BitmapLoadCallback.load(url, new BlurImageCallback(this, backdrop, 1));
    }

    /**
     * Loads the series from the panel (get_series_info): its details, trailer id, seasons and
     * episodes; the first season's episodes are then listed. The trailer answers once it is done.
     */
    public void loadDetails() {
        // The loader under the trailer shows only when the UI setting asks for it.
        findViewById(R.id.pb_trailer).setVisibility(spHelper.isShimmeringDetails() ? View.VISIBLE : View.GONE);
        new BaseTask() {
            @Override
            public Object doInBackground() {
                return ApiUtils.fetch(spHelper.getApiUrl("player_api.php"), ApiUtils.buildStreamsRequest("get_series_info",
                        spHelper.getUserName(), spHelper.getPassword()).add("series_id", seriesId));
            }

            @Override
            public void onPostExecute(Object result) {
                if (isFinishing()) {
                    return;
                }
                findViewById(R.id.pb_trailer).setVisibility(View.GONE);
                try {
                    JSONObject answer = new JSONObject((String) result);
                    JSONObject info = answer.getJSONObject("info");
                    // This is kept for the trailer button; it is empty when the panel gives no
                    // youtube_trailer.
                    trailerId = info.optString("youtube_trailer");
                    plot = info.optString("plot");
                    ((TextView) findViewById(R.id.tv_details_info)).setText(info.optString("genre") + "  " + info.optString("releaseDate"));
                    ((TextView) findViewById(R.id.tv_details_plot)).setText(plot);
                    if (info.optJSONArray("backdrop_path") != null && info.optJSONArray("backdrop_path").length() > 0) {
                        loadBackdrop(info.getJSONArray("backdrop_path").getString(0));
                    }
                    // An answer with no "episodes" object gets an empty one, so loadEpisodes finds
                    // nothing rather than failing.
                    seasonEpisodes = answer.optJSONObject("episodes") != null ? answer.getJSONObject("episodes") : new JSONObject();
                    seasons.clear();
                    JSONArray list = answer.optJSONArray("seasons");
                    // For example, seasons [{"season_number":1,"name":"Season
                    // 1"},{"season_number":2,...}] give tabs with ids "1" and "2". optString turns
                    // the number into the string key that seasonEpisodes is read with.
                    for (int i = 0; list != null && i < list.length(); i++) {
                        JSONObject season = list.getJSONObject(i);
                        seasons.add(new TabItem(season.optString("season_number"), season.optString("name")));
                    }
                } catch (Exception e) {
                    // A failure empties the tabs. loadEpisodes still runs with whatever
                    // seasonEpisodes and seasonId hold at that point.
                    seasons.clear();
                }
                // A new adapter is built on each answer, over the seasons list it just filled.
                RowAdapter seasonAdapter = new RowAdapter(DetailsSeriesActivity.this, seasons, episodeCallback);
                seasonRecycler.setAdapter(seasonAdapter);
                if (!seasons.isEmpty()) {
                    // The first tab is marked as picked, and its id becomes the season whose
                    // episodes are listed.
                    seasonAdapter.selectedPosition = 0;
                    seasonId = seasons.get(0).id;
                }
                // This runs even with no seasons, so the empty message can show.
                loadEpisodes();
            }
        }.execute();
    }

    /** Lists the episodes of the season seasonId. */
    public void loadEpisodes() {
        // The list is cleared first, so switching seasons replaces the rows instead of adding to
        // them.
        episodes.clear();
        JSONArray list = seasonEpisodes.optJSONArray(seasonId);
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject episode = list.optJSONObject(i);
            // An episode with no "info" gets an empty object, so its image, rating, duration and
            // plot come through as "".
            JSONObject info = episode.optJSONObject("info") != null ? episode.optJSONObject("info") : new JSONObject();
            // A missing container_extension falls back to "mp4".
            episodes.add(new Episode(episode.optString("id"), episode.optString("title"), info.optString("movie_image"),
                    info.optString("rating"), info.optString("duration"), info.optString("plot"),
                    episode.optString("container_extension", "mp4")));
        }
        // A new adapter is built for each season; it also receives the series id and the series
        // plot.
        episodesAdapter = new EpisodesAdapter(this, episodes, seriesId, plot, episodeCallback);
        episodeRecycler.setAdapter(episodesAdapter);
        // The empty message shows when the chosen season has no episodes, or when the answer gave
        // none.
        findViewById(R.id.tv_details_empty).setVisibility(episodes.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The episodes show how far each was watched, which the player has just saved.
        if (episodesAdapter != null) {
            episodesAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled on the key-down event only and closes the screen.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
