/*
 * Lists the live channels of one category that have the archive flag set, and opens the catch-up
 * guide of the channel picked. onCreate sets up the shared list screen, builds the adapter over
 * channels and calls loadChannels with the "cat_id" extra. The background task fetches the
 * category's live streams, keeps those whose tv_archive is 1 and stores each kept channel's
 * tv_archive_duration in archiveDays under its stream_id. The kept channels are added to channels
 * on the main thread, and a click later reads archiveDays to pass "archive_days" on to
 * CatchUpEpgActivity.
 */
package lantevik.streambox.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.nemosofts.BaseActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CatchUpAdapter;
import app.adapter.ListFilter;
import app.item.StreamCategory;
import app.util.ApiUtils;
import app.util.BaseTask;

import data.ApiClient;

import app.browse.ClickDispatcher;

import iptvro.streambox.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The channels of one category ("cat_id") that keep an archive, searchable by name; a channel
 * opens its catch-up guide (CatchUpEpgActivity).
 */
public class CatchUpLiveActivity extends BaseActivity {

    /**
     * The list handed to the adapter; it stays empty until the load's onPostExecute adds the
     * channels found.
     */
    public final ArrayList<StreamCategory> channels = new ArrayList<>();
    /** The days of archive of each channel, by stream id. */
    public final HashMap<String, Integer> archiveDays = new HashMap<>();
    public CatchUpAdapter adapter;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_extras_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CatchUpActivity.setUpList(this, R.string.extras_catch_up_channels, new ClickDispatcher(this, 16), 2);
        if (getIntent().hasExtra("cat_name")) {
            ((TextView) findViewById(R.id.tv_page_title)).setText(getIntent().getStringExtra("cat_name"));
        }
        recyclerView = findViewById(R.id.rv);
        progressBar = findViewById(R.id.pb);
        // The position is looked up in adapter.items rather than in channels. archiveDays was
        // filled under the same stream_id string that the channel was built from.
        adapter = new CatchUpAdapter(false, channels, pos -> {
            StreamCategory channel = (StreamCategory) adapter.items.get(pos);
            startActivity(new Intent(this, CatchUpEpgActivity.class).putExtra("stream_id", channel.id)
                    .putExtra("stream_name", channel.name).putExtra("archive_days", (int) archiveDays.get(channel.id)));
        });
        adapter.selectedItem = new ListFilter(adapter, 0);
        recyclerView.setAdapter(adapter);
        loadChannels(getIntent().getStringExtra("cat_id"));
    }

    /**
     * Shows the progress bar, builds the channel list off the main thread in found, and adds it to
     * channels only in onPostExecute.
     */
    public void loadChannels(String categoryId) {
        ApiClient apiClient = new ApiClient(this);
        progressBar.setVisibility(View.VISIBLE);
        new BaseTask() {
            private final ArrayList<StreamCategory> found = new ArrayList<>();

            @Override
            public Object doInBackground() {
                // A failure while fetching or parsing empties found, so a partial list is never
                // added and the screen shows its empty state.
                try {
                    JSONArray streams = ApiUtils.fetchList(apiClient, "get_live_streams", categoryId);
                    for (int i = 0; i < streams.length(); i++) {
                        JSONObject stream = streams.getJSONObject(i);
                        // For example, a stream with "tv_archive":1 and "tv_archive_duration":7 is
                        // kept with 7 days. A stream with 0, or with no tv_archive at all, is
                        // skipped, because optInt returns 0 when the key is missing.
                        if (stream.optInt("tv_archive") == 1) {
                            found.add(new StreamCategory(stream.optString("stream_id"), stream.optString("name")));
                            // A missing duration is stored as 0; CatchUpEpgActivity raises
                            // anything below 1 to one day.
                            archiveDays.put(stream.optString("stream_id"), stream.optInt("tv_archive_duration"));
                        }
                    }
                } catch (Exception e) {
                    found.clear();
                }
                return null;
            }

            @Override
            public void onPostExecute(Object result) {
                // The activity may have closed while the fetch ran; in that case the views are
                // left alone.
                if (!isFinishing()) {
                    progressBar.setVisibility(View.GONE);
                    channels.addAll(found);
                    adapter.notifyDataSetChanged();
                    CatchUpActivity.showEmptyState(CatchUpLiveActivity.this, channels.isEmpty());
                }
            }
        }.execute();
    }
}
