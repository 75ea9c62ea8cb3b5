/*
 * Runs one of three background jobs, chosen by the constructor used: a backend call whose answer
 * becomes a server message, a name search over the panel's series, or a channel's guide.
 * onPreExecute, doInBackground and onPostExecute pick the job the same way, checking handler
 * first, then listCallback, else dataCallback. Results are collected into list or message on the
 * worker and handed to the one callback on completion.
 */
package app.task;

import android.app.Activity;
import android.content.Context;

import app.callback.DataCallback;
import app.callback.ListCallback;
import app.interfaces.ProgressHandler;
import app.item.EpgEvent;
import app.network.HttpRequest;
import app.util.ApiUtils;
import app.util.BaseTask;

import data.ApiClient;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Three jobs. A call of the app's backend whose answer is a message ({"success", "show_msg",
 * "MSG"}) for a ProgressHandler; a search of the panel's series by name for a ListCallback; and a
 * channel's programme guide for a DataCallback: the next programmes (get_short_epg), or with full
 * the whole guide with the archive flag as status (get_simple_data_table). Guide titles stay Base64,
 * as the panel sends them.
 */
public final class EpgLoadTask extends BaseTask {

    public final ProgressHandler handler;
    public final HttpRequest request;
    public final Context context;
    public final String query;
    public final ListCallback listCallback;
    public final String streamId;
    public final boolean full;
    public final DataCallback dataCallback;
    private final ArrayList<Object> list = new ArrayList<>();
    /**
     * Default message for the handler: a zero success, show_msg "0" and empty text, kept when the
     * backend answer has no success item or the call fails.
     */
    private String[] message = {"0", "0", ""};

    public EpgLoadTask(ProgressHandler handler, HttpRequest request) {
        this(handler, request, null, null, null, null, false, null);
    }

    public EpgLoadTask(Activity activity, String query, ListCallback callback) {
        this(null, null, activity, query, callback, null, false, null);
    }

    public EpgLoadTask(Context context, String streamId, boolean full, DataCallback callback) {
        this(null, null, context, null, null, streamId, full, callback);
    }

    /**
     * Only one of handler, listCallback and dataCallback is set by each public constructor; the
     * guide constructor leaves the first two null, so dataCallback must not be null there.
     */
    private EpgLoadTask(ProgressHandler handler, HttpRequest request, Context context, String query,
                        ListCallback listCallback, String streamId, boolean full, DataCallback dataCallback) {
        this.handler = handler;
        this.request = request;
        this.context = context;
        this.query = query;
        this.listCallback = listCallback;
        this.streamId = streamId;
        this.full = full;
        this.dataCallback = dataCallback;
    }

    @Override
    public void onPreExecute() {
        if (handler != null) handler.onStart();
        else if (listCallback != null) listCallback.onStart();
        else dataCallback.onStart();
    }

    @Override
    public Object doInBackground() {
        try {
            if (handler != null) {
                // The backend wraps its answer in a LANTEVIK_APP array; a missing key or a
                // non-JSON body throws and makes the result "0".
                JSONArray answer = new JSONObject(ApiUtils.fetch(ApiUtils.backendUrl(), request)).getJSONArray("LANTEVIK_APP");
                for (int i = 0; i < answer.length(); i++) {
                    JSONObject item = answer.getJSONObject(i);
                    // The first element that has a success key wins; later ones are ignored.
                    if (item.has("success")) {
                        // optString gives "" for a missing MSG, and show_msg falls back to "0".
                        message = new String[]{item.getString("success"), item.optString("show_msg", "0"), item.optString("MSG")};
                        break;
                    }
                }
            } else if (listCallback != null) {
                // Matching ignores case and surrounding spaces: " Lost " matches "Lost Girl". An
                // empty query matches every series, since contains("") is true.
                String wanted = query.trim().toLowerCase(Locale.ROOT);
                JSONArray series = ApiUtils.fetchList(new ApiClient(context), "get_series", "");
                for (int i = 0; i < series.length(); i++) {
                    JSONObject row = series.getJSONObject(i);
                    if (row.optString("name").toLowerCase(Locale.ROOT).contains(wanted)) list.add(ApiUtils.toSeries(row));
                }
            } else {
                ApiClient apiClient = new ApiClient(context);
                // full selects the whole table, whose has_archive becomes status; otherwise only
                // the short list of upcoming programmes is asked for.
                HttpRequest guide = ApiUtils.buildStreamsRequest(full ? "get_simple_data_table" : "get_short_epg",
                        apiClient.getUserName(), apiClient.getPassword()).add("stream_id", streamId);
                JSONArray listings = new JSONObject(ApiUtils.fetch(apiClient.getApiUrl("player_api.php"), guide))
                        .getJSONArray("epg_listings");
                for (int i = 0; i < listings.length(); i++) {
                    JSONObject event = listings.getJSONObject(i);
                    // A missing has_archive gives optInt 0, so such a programme is not marked as
                    // playable from the archive.
                    list.add(new EpgEvent(event.optString("title"), event.optString("start"), event.optString("end"),
                            event.optInt("has_archive")));
                }
            }
            // "1" is returned even when nothing matched or the guide is empty.
            return "1";
        } catch (Exception e) {
            // Rows added before the failure stay in list, and the list callbacks still receive
            // them.
            return "0";
        }
    }

    @Override
    public void onPostExecute(Object result) {
        // The handler gets only message, not the result; the guide callback gets only list, so a
        // failed load reaches it as an empty or partial guide.
        if (handler != null) handler.showServerMessage(message[0], message[1], message[2]);
        else if (listCallback != null) listCallback.onListLoaded((String) result, list);
        else dataCallback.onEnd(list);
    }
}
