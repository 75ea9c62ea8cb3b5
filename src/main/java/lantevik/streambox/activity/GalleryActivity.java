/*
 * Shows a grid of wallpaper images: onCreate sets up the grid and calls loadImages, which fetches
 * one TMDB trending page on a background BaseTask. The background step collects backdrop and
 * poster paths into a private list; only onPostExecute moves them into itemList and refreshes the
 * adapter. Any failure while fetching or parsing empties the collected list, so the screen ends
 * with the empty state rather than a partial set. Clicks on an image go to ClickAdapter 21.
 */
package lantevik.streambox.activity;

import android.os.Bundle;
import android.view.View;

import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SecondaryRowAdapter;
import app.browse.ClickDispatcher;
import app.listener.ClickAdapter;
import app.util.ApiUtils;
import app.util.BaseTask;

import data.ApiClient;

import iptvro.streambox.R;

import item.ImageInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Wallpapers: the backdrops and posters of the week's trending movies on TMDB (with the key
 * "tmdb_key"). A click opens the image full size (MultiClickListener 1, the wallpaper dialog).
 */
public class GalleryActivity extends BaseActivity {

    /**
     * Changed only in onPostExecute, never from doInBackground.
     */
    public final ArrayList<ImageInfo> itemList = new ArrayList<>();
    public SecondaryRowAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_extras_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CatchUpActivity.setUpList(this, R.string.extras_gallery, new ClickDispatcher(this, 21), -1);
        RecyclerView recyclerView = findViewById(R.id.rv);
        // Six columns on a TV box, five on other devices.
        recyclerView.setLayoutManager(new GridLayoutManager(this, DeviceUtils.isTvBox(this) ? 6 : 5));
        adapter = new SecondaryRowAdapter(itemList, new ClickAdapter(this, 21), 4);
        recyclerView.setAdapter(adapter);
        loadImages();
    }

    public void loadImages() {
        // The tmdb.api.base system property can replace the base address; without it the built-in
        // TMDB v3 base is used.
        String url = System.getProperty("tmdb.api.base", "https://api.themoviedb.org/3") + "/trending/movie/week";
        String key = new ApiClient(this).getValue("tmdb_key");
        findViewById(R.id.pb).setVisibility(View.VISIBLE);
        new BaseTask() {
            // Filled in the background and handed over in one step in onPostExecute.
            private final ArrayList<ImageInfo> found = new ArrayList<>();

            @Override
            public Object doInBackground() {
                try {
                    JSONArray results = new JSONObject(ApiUtils.fetchWithKey(url, key)).getJSONArray("results");
                    for (int i = 0; i < results.length(); i++) {
                        JSONObject movie = results.getJSONObject(i);
                        // TMDB's backdrops are 16:9 and its posters 2:3; only that shape is kept.
                        if (!movie.optString("backdrop_path").isEmpty() && !movie.isNull("backdrop_path")) {
                            // Each movie adds at most two images, its backdrop first and then its
                            // poster.
                            found.add(new ImageInfo(9, 16, movie.getString("backdrop_path")));
                        }
                        if (!movie.optString("poster_path").isEmpty() && !movie.isNull("poster_path")) {
                            found.add(new ImageInfo(3, 2, movie.getString("poster_path")));
                        }
                    }
                } catch (Exception e) {
                    // One bad entry or a failed request throws away everything collected so far.
                    found.clear();
                }
                return null;
            }

            @Override
            public void onPostExecute(Object result) {
                // Results that arrive after the screen began closing are dropped.
                if (!isFinishing()) {
                    findViewById(R.id.pb).setVisibility(View.GONE);
                    itemList.addAll(found);
                    adapter.notifyDataSetChanged();
                    CatchUpActivity.showEmptyState(GalleryActivity.this, itemList.isEmpty());
                }
            }
        }.execute();
    }
}
