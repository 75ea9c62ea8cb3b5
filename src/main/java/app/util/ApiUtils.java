package app.util;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import app.data.AppDataStore;
import app.model.Channel;
import app.model.Item;
import app.model.MediaItem;
import app.network.HttpRequest;

import data.ApiClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Server calls and the small rules around them. Calls block, so they run on a task's background
 * thread; each gives the reply body, or "" when the server cannot be reached or refuses.
 */
public final class ApiUtils {

    public static final Random random = new Random();

    /** Rows a list page holds; page 1 is the first. */
    public static final int PAGE_SIZE = 10;

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    private ApiUtils() {
    }

    /*
     * The fixed server addresses of the app. Each is read here only, from a system property whose
     * default is the shipped address, so a run or a test can point it at a server on this machine.
     */

    /** The app's own backend; property "streambox.backend". */
    public static String backendUrl() {
        return System.getProperty("streambox.backend", "https://service.example/api");
    }

    /** The speed-test file; property "streambox.speedtest". */
    public static String speedTestUrl() {
        return System.getProperty("streambox.speedtest", "https://speedtest.example/uploads/1Mo.dat");
    }

    /** TMDB's image base, before the size ("w300", "original"); property "streambox.tmdb.image". */
    public static String tmdbImageUrl() {
        return System.getProperty("streambox.tmdb.image", "https://image.tmdb.org/t/p/");
    }

    /** POSTs request to url as a form. */
    public static String fetch(String url, HttpRequest request) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : request.params.entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        try {
            return call(new Request.Builder().url(url).post(form.build()).build());
        } catch (Exception e) {
            return "";
        }
    }

    /** GETs a TMDB address with its api_key. */
    public static String fetchWithKey(String url, String apiKey) {
        try {
            HttpUrl httpUrl = HttpUrl.get(url).newBuilder().addQueryParameter("api_key", apiKey).build();
            return call(new Request.Builder().url(httpUrl).build());
        } catch (Exception e) {
            return "";
        }
    }

    /** GETs a text file (an M3U list, an OpenVPN profile). */
    public static String fetchText(String url) {
        try {
            return call(new Request.Builder().url(url).build());
        } catch (Exception e) {
            return "";
        }
    }

    private static String call(Request request) throws Exception {
        try (Response response = client.newCall(request).execute()) {
            return response.isSuccessful() && response.body() != null ? response.body().string() : "";
        }
    }

    /** The panel's login: player_api.php with the user's name and password. */
    public static HttpRequest buildLoginRequest(String userName, String password) {
        return new HttpRequest().add("username", userName).add("password", password);
    }

    /** A panel list call, e.g. action "get_vod_streams". */
    public static HttpRequest buildStreamsRequest(String action, String userName, String password) {
        return buildLoginRequest(userName, password).add("action", action);
    }

    /**
     * A panel list of the signed-in account, of one category when categoryId is not empty. Throws
     * when the reply is not a list (no answer, or the panel's refusal).
     */
    public static JSONArray fetchList(ApiClient apiClient, String action, String categoryId) throws Exception {
        HttpRequest request = buildStreamsRequest(action, apiClient.getUserName(), apiClient.getPassword());
        if (categoryId != null && !categoryId.isEmpty()) {
            request.add("category_id", categoryId);
        }
        return new JSONArray(fetch(apiClient.getApiUrl("player_api.php"), request));
    }

    /**
     * The rows of a panel list (fetchList): those of categoryId or, with newestBy (the row's date
     * field, "added" or "last_modified"), all of them, the newest first.
     */
    public static ArrayList<JSONObject> fetchRows(ApiClient apiClient, String action, String categoryId, String newestBy)
            throws Exception {
        return rows(fetchList(apiClient, action, newestBy == null ? categoryId : ""), "", newestBy);
    }

    /** The rows of a list: those of categoryId (all when it is empty) or, with newestBy, all, the newest first. */
    public static ArrayList<JSONObject> rows(JSONArray streams, String categoryId, String newestBy) throws JSONException {
        ArrayList<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < streams.length(); i++) {
            JSONObject row = streams.getJSONObject(i);
            if (newestBy != null || categoryId == null || categoryId.isEmpty()
                    || categoryId.equals(row.optString("category_id"))) rows.add(row);
        }
        if (newestBy != null) {
            rows.sort(Comparator.comparingLong((JSONObject row) -> row.optLong(newestBy)).reversed());
        }
        return rows;
    }

    public static Channel toChannel(JSONObject stream) {
        return new Channel(stream.optString("name"), stream.optString("stream_id"), stream.optString("stream_icon"));
    }

    public static MediaItem toMovie(JSONObject stream) {
        return new MediaItem(stream.optString("name"), stream.optString("stream_id"), stream.optString("stream_icon"),
                stream.optString("rating"), stream.optString("category_id"));
    }

    public static Item toSeries(JSONObject series) {
        return new Item(series.optString("name"), series.optString("series_id"), series.optString("cover"),
                series.optString("rating"), series.optString("category_id"));
    }

    /** Cuts list to the number of items that the general setting limitKey ("live_limit", "movie_limit") keeps. */
    public static <T> void limit(Context context, String limitKey, List<T> list) {
        int limit = new ApiClient(context).prefs.getInt(limitKey, 20);
        if (list.size() > limit) list.subList(limit, list.size()).clear();
    }

    /** Page number page (from 1) of list; empty past the end. */
    public static <T> ArrayList<T> page(List<T> list, int page) {
        int from = Math.max(0, (page - 1) * PAGE_SIZE);
        return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + PAGE_SIZE, list.size())));
    }

    /**
     * Page number page of list in the list's sort order: the order setting orderKey ("live_order",
     * "movie_order", "series_order") on reverses it, the last entries first. A list that is not paged
     * (favourites, recents, recently added: ScrollPaginationListener pages a category only) comes
     * whole as page 1.
     */
    public static <T> ArrayList<T> page(Context context, String orderKey, List<T> list, int page, boolean paged) {
        if (new AppDataStore(context, 0).getBoolean(orderKey, false)) Collections.reverse(list);
        return paged ? page(list, page) : new ArrayList<>(page == 1 ? list : List.of());
    }

    /** A field error in white, readable on the app's dark forms. */
    public static CharSequence formatError(String text) {
        SpannableString error = new SpannableString(text);
        error.setSpan(new ForegroundColorSpan(Color.WHITE), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return error;
    }

    /** Whether a category (by its name) is for adults, so the parental lock asks first. */
    public static boolean isRestricted(String name) {
        if (name == null) return false;
        String lower = name.toLowerCase(Locale.ROOT);
        return lower.contains("adult") || lower.contains("xxx") || lower.contains("18+") || lower.contains("porn");
    }
}
