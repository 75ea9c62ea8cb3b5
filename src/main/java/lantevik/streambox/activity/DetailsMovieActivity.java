/*
 * Shows one movie's details and lets the user favourite, play or download it. onCreate reads the
 * four extras that intentFor writes, fills the title, rating and poster, uses the icon as the
 * first backdrop and wires the buttons. refreshDetails then asks the panel for get_vod_info in the
 * background. The answer sets extension and categoryId, which movieUrl and getMovie read later. It
 * replaces the backdrop when the panel lists one, and it starts the TMDB cast load through
 * DataLoader when a tmdb_id is present. Play and download both build the stream address from the
 * stored credentials, the id and extension, so pressing them before the answer arrives uses "mp4".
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

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import org.json.JSONObject;

import app.actions.BlurImageCallback;
import app.browse.DataLoader;
import app.image.BitmapLoadCallback;
import app.model.MediaItem;
import app.util.ApiUtils;
import app.util.BaseTask;
import data.ApiClient;
import helper.CacheStore;
import iptvro.streambox.R;
import theme.ThemeHelper;

/**
 * A movie of the panel ("stream_id", "stream_name", "stream_icon", "stream_rating"): its poster
 * over a blurred backdrop, the panel's details, the TMDB cast, the favourite and play.
 */
public class DetailsMovieActivity extends BaseActivity {

    /**
     * Both names refer to the same ApiClient instance; onCreate assigns settings to spHelper.
     */
    public ApiClient settings, spHelper;
    public CacheStore cacheStore;
    public int placeholderResId = R.drawable.placeholder_horizontal;
    /**
     * extension stays "mp4" and categoryId stays empty until refreshDetails reads movie_data.
     */
    public String streamId, streamName, streamIcon, streamRating, categoryId = "", extension = "mp4";
    public ImageView favButton;
    /** Picasso keeps its targets weakly, so the backdrop's target is held here while it loads. */
    public Target backdropTarget;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_details_movie;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        settings = new ApiClient(this);
        spHelper = settings;
        cacheStore = new CacheStore(this);
        Intent intent = getIntent();
        streamId = intent.getStringExtra("stream_id");
        streamName = intent.getStringExtra("stream_name");
        streamIcon = intent.getStringExtra("stream_icon");
        streamRating = intent.getStringExtra("stream_rating");

        findViewById(R.id.theme_bg).setBackgroundResource(ThemeHelper.getBackgroundResource(this));
        findViewById(R.id.iv_back_page).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_details_title)).setText(streamName);
        ((TextView) findViewById(R.id.tv_details_rating)).setText(streamRating);
        ImageView poster = findViewById(R.id.iv_details_poster);
        // With no icon, the poster keeps whatever the layout gives it.
        if (streamIcon != null && !streamIcon.isEmpty()) {
            Picasso.get().load(streamIcon).placeholder(R.drawable.placeholder_vertical).error(R.drawable.placeholder_vertical).into(poster);
        }
        // The icon serves as the backdrop until the panel's answer names a backdrop_path.
        loadBackdrop(streamIcon);

        favButton = findViewById(R.id.iv_details_fav);
        // The heart shows the stored state at the moment the screen opens; toggleFavourite keeps
        // it in step afterwards.
        favButton.setImageResource(cacheStore.isFavourite("fav_movie", streamId) ? R.drawable.ic_favorite : R.drawable.ic_favorite_border);
        favButton.setOnClickListener(v -> toggleFavourite());
        findViewById(R.id.ll_details_play).setOnClickListener(v -> play());
        // Offered while downloads are on and the UI setting shows the button.
        View downloadButton = findViewById(R.id.ll_details_download);
        downloadButton.setVisibility(settings.isDownloadEnabled() && settings.prefs.getBoolean("ui_download", true) ? View.VISIBLE : View.GONE);
        downloadButton.setOnClickListener(v -> download());

        refreshDetails();
    }

    /** The backdrop: the image blurred by BlurImageCallback, or the placeholder when it fails. */
    public void loadBackdrop(String url) {
        ImageView backdrop = findViewById(R.id.iv_details_backdrop);
        if (url == null || url.isEmpty()) {
            backdrop.setImageResource(placeholderResId);
            return;
        }
        // Each call replaces the held target, so a backdrop from refreshDetails takes over from
        // the one loaded from the icon.
        backdropTarget = BitmapLoadCallback.load(url, new BlurImageCallback(this, backdrop, 0));
    }

    /** Loads the panel's details of the movie (get_vod_info) and, with its TMDB id, the cast. */
    public void refreshDetails() {
        // The loading shimmer shows as the UI setting asks.
        findViewById(R.id.pb_details).setVisibility(settings.isShimmeringDetails() ? View.VISIBLE : View.GONE);
        new BaseTask() {
            @Override
            public Object doInBackground() {
                // The shared streams request, with the movie's id added as vod_id. Its result
                // reaches onPostExecute as the raw answer.
                return ApiUtils.fetch(settings.getApiUrl("player_api.php"), ApiUtils.buildStreamsRequest("get_vod_info",
                        settings.getUserName(), settings.getPassword()).add("vod_id", streamId));
            }

            @Override
            public void onPostExecute(Object result) {
                if (isFinishing()) {
                    return;
                }
                findViewById(R.id.pb_details).setVisibility(View.GONE);
                try {
                    // If the answer is null, is not JSON or has no "info", this throws. The catch
                    // then hides the cast heading, and the texts keep their layout values.
                    JSONObject answer = new JSONObject((String) result);
                    JSONObject info = answer.getJSONObject("info");
                    JSONObject data = answer.optJSONObject("movie_data");
                    if (data != null) {
                        // The fallback keeps the current "mp4" when the container_extension key is
                        // missing.
                        extension = data.optString("container_extension", extension);
                        categoryId = data.optString("category_id");
                    }
                    ((TextView) findViewById(R.id.tv_details_info)).setText(info.optString("genre") + "  "
                            + info.optString("releasedate") + "  " + info.optString("duration"));
                    ((TextView) findViewById(R.id.tv_details_plot)).setText(info.optString("plot"));
                    // Only the first backdrop in the array is used; an empty or missing array
                    // keeps the icon as the backdrop.
                    if (info.optJSONArray("backdrop_path") != null && info.optJSONArray("backdrop_path").length() > 0) {
                        loadBackdrop(info.getJSONArray("backdrop_path").getString(0));
                    }
                    // This is empty when the panel gives no tmdb_id, and then the cast heading is
                    // hidden.
                    String tmdbId = info.optString("tmdb_id");
                    // The cast shows as the UI setting ui_cast asks.
                    if (!tmdbId.isEmpty() && settings.prefs.getBoolean("ui_cast", true)) {
                        new DataLoader(DetailsMovieActivity.this, tmdbId).execute();
                    } else {
                        findViewById(R.id.tv_top_cast).setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    findViewById(R.id.tv_top_cast).setVisibility(View.GONE);
                }
            }
        }.execute();
    }

    /** The intent that opens the details of movie, with the extras onCreate reads. */
    public static Intent intentFor(Context context, MediaItem movie) {
        Intent intent = new Intent(context, DetailsMovieActivity.class);
        intent.putExtra("stream_id", movie.streamId);
        intent.putExtra("stream_name", movie.title);
        intent.putExtra("stream_icon", movie.image);
        intent.putExtra("stream_rating", movie.rating);
        return intent;
    }

    public MediaItem getMovie() {
        return new MediaItem(streamName, streamId, streamIcon, streamRating, categoryId);
    }

    public void toggleFavourite() {
        if (cacheStore.isFavourite("fav_movie", streamId)) {
            // Removal goes straight to the favourites table and matches both the stream id and the
            // current user's id, so another user's favourite of the same movie stays.
            cacheStore.db.delete("fav_movie", "stream_id=? AND user_id=?", new String[]{streamId, cacheStore.spHelper.getUserId()});
            favButton.setImageResource(R.drawable.ic_favorite_border);
        } else {
            // getMovie carries categoryId as it stands, which is still empty if the details have
            // not arrived.
            cacheStore.addFavourite("fav_movie", getMovie(), 0);
            favButton.setImageResource(R.drawable.ic_favorite);
        }
    }

    /** Plays the movie and records it as recently watched. */
    public void play() {
        // The movie is recorded as recent before the player starts.
        cacheStore.addRecent("recent_movie", getMovie());
        Intent intent = new Intent(this, ExoPlayerActivity.class);
        intent.putExtra("player_type", "single");
        intent.putExtra("video_name", streamName);
        intent.putExtra("video_url", movieUrl());
        startActivity(intent);
    }

    /** The movie's stream address: movie/user/password/id.extension on the panel. */
    public String movieUrl() {
        // For example, user "u", password "p", id "42" and extension "mkv" pass "movie/u/p/42.mkv"
        // to getApiUrl.
        return settings.getApiUrl("movie/" + settings.getUserName() + "/" + settings.getPassword() + "/" + streamId + "." + extension);
    }

    /** Queues the movie in DownloadService, which saves it to the downloads list. */
    public void download() {
        startService(new Intent(this, DownloadService.class).putExtra("video_url", movieUrl()).putExtra("video_name", streamName));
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
