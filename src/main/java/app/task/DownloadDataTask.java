package app.task;

import android.app.Activity;

import app.callback.ListCallback;
import app.data.AppDataStore;
import app.item.StreamCategory;
import app.util.ApiUtils;
import app.util.BaseTask;

import data.ApiClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;

/**
 * Downloads one whole list of the signed-in panel into the cache the home screens read: kind 1
 * movies, 2 series, 3 live. It stores the categories (json_*_cat), the list (json_*), its size
 * (*_size_all) and the download date (date_movies, date_series, date_tv), which turns on the
 * launcher's refresh. The callback gets "1" and the categories, or "0" with nothing stored.
 */
public final class DownloadDataTask extends BaseTask {

    public final Activity activity;
    public final ListCallback callback;
    public final int kind;
    private final ArrayList<StreamCategory> categories = new ArrayList<>();

    public DownloadDataTask(Activity activity, ListCallback callback, int kind) {
        this.activity = activity;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onPreExecute() {
        callback.onStart();
    }

    @Override
    public Object doInBackground() {
        String name = kind == 1 ? "movie" : kind == 2 ? "series" : "live";
        try {
            ApiClient apiClient = new ApiClient(activity);
            JSONArray categoryList = ApiUtils.fetchList(apiClient,
                    kind == 1 ? "get_vod_categories" : kind == 2 ? "get_series_categories" : "get_live_categories", "");
            JSONArray streams = ApiUtils.fetchList(apiClient,
                    kind == 1 ? "get_vod_streams" : kind == 2 ? "get_series" : "get_live_streams", "");
            if (streams.length() == 0) return "0";
            AppDataStore appDataStore = new AppDataStore(activity, 0);
            appDataStore.putString("json_" + name + "_cat", categoryList.toString());
            appDataStore.putString("json_" + name, streams.toString());
            appDataStore.putInt(name + "_size_all", streams.length());
            apiClient.setValue(kind == 1 ? "date_movies" : kind == 2 ? "date_series" : "date_tv",
                    new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US).format(Calendar.getInstance().getTime()));
            categories.addAll(appDataStore.getCategories("json_" + name + "_cat"));
            return "1";
        } catch (Exception e) {
            return "0";
        }
    }

    @Override
    public void onPostExecute(Object result) {
        callback.onListLoaded((String) result, categories);
    }
}
