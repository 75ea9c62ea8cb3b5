/*
 * Searches live channels, or movies, whose name contains the query, either among the stored
 * playlist's entries or in the panel's full stream list. onPreExecute signals the start to the
 * callback, doInBackground fills list and returns "1", or "0" when anything throws, and
 * onPostExecute hands that status with list to the callback.
 */
package task;

import android.app.Activity;

import app.callback.ListCallback;
import app.task.StreamListTask;
import app.util.ApiUtils;
import app.util.BaseTask;

import data.ApiClient;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Finds live channels (or, with the byte marker, movies) whose name contains the query, in the
 * stored playlist or on the signed-in panel. Case is ignored.
 */
public final class SearchTask extends BaseTask {

    public final Activity activity;
    public final boolean isPlaylist;
    public final String query;
    public final ListCallback callback;
    /**
     * true searches the playlist's "movie" entries or get_vod_streams, false the "live" entries or
     * get_live_streams.
     */
    public final boolean movies;
    /**
     * Holds channels or movie items depending on movies, hence Object; filled in doInBackground
     * and read in onPostExecute.
     */
    private final ArrayList<Object> list = new ArrayList<>();

    public SearchTask(Activity activity, boolean isPlaylist, String query, ListCallback callback) {
        this(activity, isPlaylist, query, callback, false);
    }

    /**
     * Any byte selects the movie search; only the overload matters, not the byte's value.
     */
    public SearchTask(Activity activity, boolean isPlaylist, String query, ListCallback callback, byte marker) {
        this(activity, isPlaylist, query, callback, true);
    }

    private SearchTask(Activity activity, boolean isPlaylist, String query, ListCallback callback, boolean movies) {
        this.activity = activity;
        this.isPlaylist = isPlaylist;
        this.query = query;
        this.callback = callback;
        this.movies = movies;
    }

    @Override
    public void onPreExecute() {
        callback.onStart();
    }

    @Override
    public Object doInBackground() {
        try {
            // Trimmed and lowercased with Locale.ROOT, so " News " matches "World News 24"; a
            // blank query becomes "", which every name contains.
            String wanted = query.trim().toLowerCase(Locale.ROOT);
            if (isPlaylist) {
                for (JSONObject entry : StreamListTask.playlist(activity, movies ? "movie" : "live")) {
                    // getString throws on an entry without a name, which ends the whole search
                    // with "0".
                    if (!entry.getString("name").toLowerCase(Locale.ROOT).contains(wanted)) continue;
                    list.add(StreamListTask.toItem(entry, movies));
                }
            } else {
                JSONArray streams = ApiUtils.fetchList(new ApiClient(activity), movies ? "get_vod_streams" : "get_live_streams", "");
                for (int i = 0; i < streams.length(); i++) {
                    JSONObject stream = streams.getJSONObject(i);
                    // optString turns a missing name into "", which only a blank query matches.
                    if (!stream.optString("name").toLowerCase(Locale.ROOT).contains(wanted)) continue;
                    list.add(movies ? ApiUtils.toMovie(stream) : ApiUtils.toChannel(stream));
                }
            }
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
