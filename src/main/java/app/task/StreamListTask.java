package app.task;

import android.app.Activity;
import android.content.Context;

import app.callback.ListCallback;
import app.data.AppDataStore;
import app.item.StreamCategory;
import app.model.Channel;
import app.model.MediaItem;
import app.util.ApiUtils;
import app.util.BaseTask;

import data.ApiClient;

import java.util.ArrayList;
import java.util.Collections;

import lantevik.streambox.activity.FilterCategoriesActivity;
import lantevik.streambox.activity.MovieActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads a category list, or one page of a playlist category. Kinds: 1 live, 2 movie and 3 series
 * categories of the panel; 4 live and 5 movie groups of the playlist (keyed by name). The page form
 * lists a playlist group's movies on the movie screen and its channels elsewhere; a playlist entry's
 * stream id is its URL.
 */
public final class StreamListTask extends BaseTask {

    public final Activity activity;
    public final int kind;
    public final int page;
    public final String categoryKey;
    public final ListCallback callback;
    private final ArrayList<Object> list = new ArrayList<>();

    public StreamListTask(Activity activity, int kind, ListCallback callback) {
        this.activity = activity;
        this.kind = kind;
        this.page = 0;
        this.categoryKey = null;
        this.callback = callback;
    }

    public StreamListTask(Activity activity, int page, String categoryKey, ListCallback callback) {
        this.activity = activity;
        this.kind = 0;
        this.page = page;
        this.categoryKey = categoryKey;
        this.callback = callback;
    }

    @Override
    public void onPreExecute() {
        callback.onStart();
    }

    @Override
    public Object doInBackground() {
        try {
            switch (kind) {
                case 1, 2, 3 -> {
                    String action = kind == 1 ? "get_live_categories" : kind == 2 ? "get_vod_categories" : "get_series_categories";
                    JSONArray categories = ApiUtils.fetchList(new ApiClient(activity), action, "");
                    // Categories hidden on the filter screen stay out of the lists, not out of that screen.
                    ArrayList<String> hidden = activity instanceof FilterCategoriesActivity ? new ArrayList<>()
                            : new AppDataStore(activity, 0).getPref(kind == 1 ? "filter_live" : kind == 2 ? "filter_movie" : "filter_series");
                    for (int i = 0; i < categories.length(); i++) {
                        JSONObject category = categories.getJSONObject(i);
                        if (hidden.contains(category.optString("category_id"))) continue;
                        list.add(new StreamCategory(category.optString("category_id"), category.optString("category_name")));
                    }
                }
                case 4, 5 -> {
                    ArrayList<String> groups = new ArrayList<>();
                    for (JSONObject entry : playlist(activity, kind == 4 ? "live" : "movie")) {
                        if (!groups.contains(entry.getString("group"))) groups.add(entry.getString("group"));
                    }
                    for (String group : groups) list.add(new StreamCategory(group, group));
                }
                default -> {
                    boolean movies = activity instanceof MovieActivity;
                    ArrayList<Object> items = new ArrayList<>();
                    for (JSONObject entry : playlist(activity, movies ? "movie" : "live")) {
                        if (!entry.getString("group").equals(categoryKey)) continue;
                        items.add(toItem(entry, movies));
                    }
                    list.addAll(ApiUtils.page(activity, movies ? "movie_order" : "live_order", items, page, true));
                }
            }
            // The general setting "category reverse" lists the categories last first.
            if (kind != 0 && new AppDataStore(activity, 0).isCategoryReverse()) Collections.reverse(list);
            return "1";
        } catch (Exception e) {
            return "0";
        }
    }

    @Override
    public void onPostExecute(Object result) {
        callback.onListLoaded((String) result, list);
    }

    /** The stored playlist's entries of one type ("live" or "movie"), in list order. */
    public static ArrayList<JSONObject> playlist(Context context, String type) throws Exception {
        ArrayList<JSONObject> entries = new ArrayList<>();
        JSONArray all = new JSONArray(new AppDataStore(context, 0).getString("json_playlist", "[]"));
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("type").equals(type)) entries.add(all.getJSONObject(i));
        }
        return entries;
    }

    /** A playlist entry as a movie (of its group) or as a channel. */
    public static Object toItem(JSONObject entry, boolean movie) throws Exception {
        return movie
                ? new MediaItem(entry.getString("name"), entry.getString("url"), entry.getString("logo"), "", entry.getString("group"))
                : new Channel(entry.getString("name"), entry.getString("url"), entry.getString("logo"));
    }
}
