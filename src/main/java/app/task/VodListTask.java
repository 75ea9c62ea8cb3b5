/*
 * Builds one page of movies or series for a list screen and hands it to callback. onPreExecute
 * signals the start, doInBackground fills list from the local cache tables (types 1 and 2) or from
 * the panel (other types), and onPostExecute passes "1" with that page or "0" with an empty list.
 * Only a category list (type 0) is split into pages; other types arrive whole as page 1 and empty
 * on any later page.
 */
package app.task;

import android.app.Activity;

import app.callback.ListCallback;
import app.util.ApiUtils;
import app.util.BaseTask;

import data.ApiClient;

import helper.CacheStore;

import java.util.ArrayList;

import lantevik.streambox.activity.MovieActivity;
import lantevik.streambox.activity.SeriesActivity;

import org.json.JSONObject;

/**
 * One page of movies (from the movie screen) or series (from the series screen) of the signed-in
 * panel. type 1 lists the user's favourites, 2 the recently watched, 3 all newest first ("added",
 * for series "last_modified"; movies as many as the setting movie_limit keeps); 0 the category categoryId.
 */
public final class VodListTask extends BaseTask {

    public final Activity activity;
    public final int page;
    public final String categoryId;
    public final int type;
    public final boolean series;
    public final ListCallback callback;
    private final ArrayList<Object> list = new ArrayList<>();

    public VodListTask(MovieActivity activity, int page, String categoryId, int filterType, ListCallback callback) {
        this(activity, page, categoryId, filterType, false, callback);
    }

    public VodListTask(SeriesActivity activity, int page, String categoryId, int seriesType, ListCallback callback) {
        this(activity, page, categoryId, seriesType, true, callback);
    }

    /**
     * The public constructors set series from the screen type they accept, so it matches the
     * activity.
     */
    private VodListTask(Activity activity, int page, String categoryId, int type, boolean series, ListCallback callback) {
        this.activity = activity;
        this.page = page;
        this.categoryId = categoryId;
        this.type = type;
        this.series = series;
        this.callback = callback;
    }

    @Override
    public void onPreExecute() {
        callback.onStart();
    }

    @Override
    public Object doInBackground() {
        try {
            ArrayList<Object> items = new ArrayList<>();
            if (type == 1 || type == 2) {
                CacheStore cacheStore = new CacheStore(activity);
                // For example, type 1 on the series screen reads "fav_series" and type 2 on the
                // movie screen reads "recent_movie".
                String table = (type == 1 ? "fav_" : "recent_") + (series ? "series" : "movie");
                items.addAll(series ? cacheStore.getSeries(table) : cacheStore.getMovies(table));
                cacheStore.close();
            } else {
                // With a date field, fetchRows asks for every row, ignoring categoryId, and sorts
                // newest first; null keeps the category's rows in panel order.
                String newestBy = type != 3 ? null : series ? "last_modified" : "added";
                for (JSONObject row : ApiUtils.fetchRows(new ApiClient(activity), series ? "get_series" : "get_vod_streams",
                        categoryId, newestBy)) {
                    items.add(series ? ApiUtils.toSeries(row) : ApiUtils.toMovie(row));
                }
                // Only newest movies are capped, to movie_limit or 20 when unset.
                if (type == 3 && !series) ApiUtils.limit(activity, "movie_limit", items);
            }
            // With 25 category items, page 2 gives items 11 to 20, taken after the order setting
            // has reversed them.
            list.addAll(ApiUtils.page(activity, series ? "series_order" : "movie_order", items, page, type == 0));
            return "1";
        } catch (Exception e) {
            return "0";
        }
    }

    @Override
    public void onPostExecute(Object result) {
        callback.onListLoaded((String) result, list);
    }
}
