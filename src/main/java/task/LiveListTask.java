package task;

import android.app.Activity;

import app.callback.ListCallback;
import app.data.AppDataStore;
import app.model.Channel;
import app.util.ApiUtils;
import app.util.BaseTask;

import data.ApiClient;

import helper.CacheStore;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One page of live channels of the signed-in panel. categoryType 1 lists the user's favourites, 2
 * the recently watched, 3 the newest channels ("added"), as many as the setting live_limit keeps; 0 the
 * channels of categoryId.
 */
public final class LiveListTask extends BaseTask {

    public final Activity activity;
    public final int page;
    public final String categoryId;
    public final int categoryType;
    public final ListCallback callback;
    private final ArrayList<Channel> list = new ArrayList<>();

    public LiveListTask(Activity activity, int page, String categoryId, int categoryType, ListCallback callback) {
        this.activity = activity;
        this.page = page;
        this.categoryId = categoryId;
        this.categoryType = categoryType;
        this.callback = callback;
    }

    @Override
    public void onPreExecute() {
        callback.onStart();
    }

    @Override
    public Object doInBackground() {
        try {
            ArrayList<Channel> channels = new ArrayList<>();
            if (categoryType == 1 || categoryType == 2) {
                CacheStore cacheStore = new CacheStore(activity);
                channels.addAll(cacheStore.getLive(categoryType == 1 ? "fav_live" : "recent_live"));
                cacheStore.close();
            } else {
                ApiClient apiClient = new ApiClient(activity);
                String newestBy = categoryType == 3 ? "added" : null;
                // Once the home has downloaded the channels (date_tv), the lists read that copy, which the
                // launcher's refresh renews.
                for (JSONObject row : apiClient.getValue("date_tv").isEmpty()
                        ? ApiUtils.fetchRows(apiClient, "get_live_streams", categoryId, newestBy)
                        : ApiUtils.rows(new JSONArray(new AppDataStore(activity, 0).getString("json_live", "[]")),
                                categoryId, newestBy)) {
                    channels.add(ApiUtils.toChannel(row));
                }
                if (categoryType == 3) ApiUtils.limit(activity, "live_limit", channels);
            }
            list.addAll(ApiUtils.page(activity, "live_order", channels, page, categoryType == 0));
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
