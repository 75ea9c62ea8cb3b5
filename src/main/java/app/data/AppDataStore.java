/*
 * Wraps one SharedPreferences file. Every write goes through the single editor made in the
 * constructor and is applied at once with apply(). Lists are stored as JSON array strings and
 * parsed again on each read. A missing key reads as "[]" and a parse error ends the loop, so
 * readers return an empty list or the entries read before the error. They never return null.
 */
package app.data;

import android.content.Context;
import android.content.SharedPreferences;

import app.item.StreamCategory;
import app.model.MediaItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The downloaded lists of the panel (raw JSON under json_*, their sizes under *_size_all) and the
 * list options that go with them. A store of its own, so logging out can clear it and keep the
 * settings.
 */
public class AppDataStore {

    public final SharedPreferences sharedPreferences;
    public final SharedPreferences.Editor editor;

    /**
     * mode goes straight to getSharedPreferences, and the callers shown pass 0.
     */
    public AppDataStore(Context context, int mode) {
        sharedPreferences = context.getSharedPreferences("APPLICATION_ID_data_streambox5", mode);
        // One editor is reused by every put, and each put method applies its own change right
        // away.
        editor = sharedPreferences.edit();
    }

    public String getString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.apply();
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    public void setBoolean(String key, Boolean value) {
        editor.putBoolean(key, value);
        editor.apply();
    }

    public boolean isCategoryReverse() {
        return sharedPreferences.getBoolean("is_categories_order", false);
    }

    /**
     * The counts read 0 until a download has stored them.
     */
    public int getMovieCount() {
        return sharedPreferences.getInt("movie_size_all", 0);
    }

    public int getLiveCount() {
        return sharedPreferences.getInt("live_size_all", 0);
    }

    public int getSeriesCount() {
        return sharedPreferences.getInt("series_size_all", 0);
    }

    /**
     * Categories stored under key as [{"category_id", "category_name"}], the last first while the
     * category reverse setting is on.
     */
    public ArrayList<StreamCategory> getCategories(String key) {
        ArrayList<StreamCategory> list = new ArrayList<>();
        try {
            // A stored string that is not a JSON array throws here and yields an empty list.
            JSONArray array = new JSONArray(sharedPreferences.getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject category = array.getJSONObject(i);
                list.add(new StreamCategory(category.optString("category_id"), category.optString("category_name")));
            }
        } catch (JSONException ignored) {
        }
        // The reversal comes after parsing, so a stored [A, B, C] is returned as [C, B, A].
        if (isCategoryReverse()) Collections.reverse(list);
        return list;
    }

    public ArrayList<MediaItem> getMovies() {
        // Movies and series share one parser. Only the id and image fields differ:
        // stream_id/stream_icon here, series_id/cover for series.
        return getItems("json_movie", "stream_id", "stream_icon");
    }

    public ArrayList<MediaItem> getSeries() {
        return getItems("json_series", "series_id", "cover");
    }

    private ArrayList<MediaItem> getItems(String key, String idName, String imageName) {
        ArrayList<MediaItem> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(sharedPreferences.getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject row = array.getJSONObject(i);
                // optString turns missing fields into "", so a row is never dropped for a missing
                // field.
                list.add(new MediaItem(row.optString("name"), row.optString(idName),
                        row.optString(imageName), row.optString("rating"), row.optString("category_id")));
            }
        } catch (JSONException ignored) {
        }
        return list;
    }

    /** Adds id to the list kept under key (the hidden categories of a page type). */
    public void savePref(String key, String id) {
        ArrayList<String> ids = getPref(key);
        // Saving an id already present leaves a single entry.
        if (!ids.contains(id)) {
            ids.add(id);
        }
        putString(key, new JSONArray(ids).toString());
    }

    public void removePref(String key, String id) {
        ArrayList<String> ids = getPref(key);
        // remove(Object) drops the first match. An absent id leaves the list as it was, but the
        // list is still written back.
        ids.remove(id);
        putString(key, new JSONArray(ids).toString());
    }

    public ArrayList<String> getPref(String key) {
        ArrayList<String> ids = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(sharedPreferences.getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                ids.add(array.getString(i));
            }
        } catch (JSONException ignored) {
        }
        return ids;
    }

    public void clear() {
        // Clears every key of this file, including the lists kept by savePref.
        editor.clear();
        editor.apply();
    }
}
