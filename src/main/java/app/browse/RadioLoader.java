/*
 * Runs as a BaseTask. onPreExecute shows the spinner, doInBackground fetches every live stream and
 * copies the radio ones into the private found list, and onPostExecute moves them into
 * activity.channels and sets a new adapter. found is filled in the background and copied into the
 * activity's list only in onPostExecute, so the visible list changes in one step.
 */
package app.browse;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.RadioAdapter;
import app.listener.ClickAdapter;
import app.model.Channel;
import app.util.ApiUtils;
import app.util.BaseTask;

import data.ApiClient;

import iptvro.streambox.R;

import java.util.ArrayList;

import lantevik.streambox.activity.CatchUpActivity;
import lantevik.streambox.activity.RadioActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the radio stations of the panel (the live streams whose stream_type is "radio_streams")
 * into RadioActivity's channels and lists them (RadioAdapter; a click plays through ClickHandler
 * 23).
 */
public final class RadioLoader extends BaseTask {

    public final RadioActivity activity;
    private final ApiClient apiClient;
    private final ArrayList<Channel> found = new ArrayList<>();

    public RadioLoader(RadioActivity activity) {
        this.activity = activity;
        this.apiClient = new ApiClient(activity);
    }

    @Override
    public void onPreExecute() {
        activity.findViewById(R.id.pb).setVisibility(View.VISIBLE);
    }

    @Override
    public Object doInBackground() {
        try {
            JSONArray streams = ApiUtils.fetchList(apiClient, "get_live_streams", "");
            for (int i = 0; i < streams.length(); i++) {
                JSONObject stream = streams.getJSONObject(i);
                // optString gives "" for a stream with no stream_type, so such streams are skipped
                // and do not fail the load.
                if (stream.optString("stream_type").equals("radio_streams")) {
                    found.add(ApiUtils.toChannel(stream));
                }
            }
            return "1";
        } catch (Exception e) {
            // A JSON error partway through keeps the stations already added, and onPostExecute
            // shows whatever found holds in either case.
            return "0";
        }
    }

    @Override
    public void onPostExecute(Object result) {
        // The activity is closing, so its views are left alone.
        if (activity.isFinishing()) {
            return;
        }
        activity.findViewById(R.id.pb).setVisibility(View.GONE);
        // The list is cleared first, so a second load replaces the stations instead of appending
        // them.
        activity.channels.clear();
        activity.channels.addAll(found);
        ((RecyclerView) activity.findViewById(R.id.rv)).setAdapter(new RadioAdapter(activity.channels, new ClickAdapter(activity, 25)));
        // The empty state also shows when the request failed before any station was found.
        CatchUpActivity.showEmptyState(activity, activity.channels.isEmpty());
    }
}
