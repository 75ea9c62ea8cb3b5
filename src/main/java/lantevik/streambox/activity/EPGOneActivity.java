/*
 * Loads all live channels of the panel in the background into the left list, then shows the guide
 * of the channel at selectedPosition. The static helpers for set-up, guide display and channel
 * loading are shared with the second guide screen. The guide request waits for the channel load,
 * so the index it reads always refers to a loaded list; an empty or failed load falls through to
 * the empty placeholder.
 */
package lantevik.streambox.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.activity.EdgeToEdge;
import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.HomeAdapter;
import app.adapter.RowAdapter;
import app.browse.ClickDispatcher;
import app.callback.DataCallback;
import app.listener.ClickAdapter;
import app.model.Channel;
import app.task.EpgLoadTask;
import app.util.ApiUtils;
import app.util.BaseTask;

import data.ApiClient;

import iptvro.streambox.R;

import java.util.ArrayList;

import org.json.JSONArray;

import theme.ThemeHelper;

/**
 * TV guide: the panel's channels on the left; a click (ClickHandler 12, owner code 18) shows the
 * next programmes of that channel.
 */
public class EPGOneActivity extends BaseActivity {

    public final ArrayList<Channel> channelList = new ArrayList<>();
    /**
     * Index into channelList of the channel whose guide is shown; the first channel until changed.
     */
    public int selectedPosition = 0;
    public RowAdapter rowAdapter;
    public ApiClient prefs;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public FrameLayout emptyView;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_epg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back arrow gets ClickDispatcher 19.
        setUpGuide(this, new ClickDispatcher(this, 19));
        prefs = new ApiClient(this);
        recyclerView = findViewById(R.id.rv);
        progressBar = findViewById(R.id.pb);
        emptyView = findViewById(R.id.fl_empty);
        // The adapter holds channelList itself, so channels added later appear after
        // notifyDataSetChanged.
        rowAdapter = new RowAdapter(this, channelList, new ClickAdapter(this, 18));
        ((RecyclerView) findViewById(R.id.rv_channels)).setAdapter(rowAdapter);
        // Runs only once channels are in, and only if the activity is not finishing.
        loadChannels(this, channelList, () -> {
            rowAdapter.notifyDataSetChanged();
            loadEpg();
        });
    }

    /** Shows the guide of the channel at selectedPosition. */
    public void loadEpg() {
        // Also covers an empty channel list, showing the placeholder instead of throwing.
        if (selectedPosition < 0 || selectedPosition >= channelList.size()) {
            showGuide(this, null);
            return;
        }
        new EpgLoadTask(this, channelList.get(selectedPosition).streamId, false, new DataCallback() {
            @Override
            public void onStart() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEnd(ArrayList list) {
                // A result that arrives after the activity is closing is dropped.
                if (!isFinishing()) {
                    progressBar.setVisibility(View.GONE);
                    // An empty result is passed as null so the placeholder shows.
                    showGuide(EPGOneActivity.this, list.isEmpty() ? null : list);
                }
            }
        }).execute();
    }

    /** The set-up both guides share: landscape, background, back, the two vertical lists. */
    static void setUpGuide(BaseActivity activity, View.OnClickListener back) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        EdgeToEdge.enable(activity);
        activity.findViewById(R.id.theme_bg).setBackgroundResource(ThemeHelper.getBackgroundResource(activity));
        activity.findViewById(R.id.iv_back_page).setOnClickListener(back);
        // On a TV box the back arrow is hidden.
        if (DeviceUtils.isTvBox(activity)) {
            activity.findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }
        ((RecyclerView) activity.findViewById(R.id.rv_channels)).setLayoutManager(new LinearLayoutManager(activity));
        ((RecyclerView) activity.findViewById(R.id.rv)).setLayoutManager(new LinearLayoutManager(activity));
    }

    /** Lists the programmes, or with null the empty placeholder. */
    static void showGuide(BaseActivity activity, ArrayList list) {
        // With null the programme list keeps whatever adapter it had; only the empty state
        // changes.
        if (list != null) {
            ((RecyclerView) activity.findViewById(R.id.rv)).setAdapter(new HomeAdapter(new ApiClient(activity).getTimeFormat(), list));
        }
        CatchUpActivity.showEmptyState(activity, list == null);
    }

    /** Loads all live channels of the panel into channels, then runs done on the main thread. */
    static void loadChannels(BaseActivity activity, ArrayList<Channel> channels, Runnable done) {
        ApiClient apiClient = new ApiClient(activity);
        new BaseTask() {
            // Filled on the background thread and handed to the caller's list only in
            // onPostExecute.
            private final ArrayList<Channel> found = new ArrayList<>();

            @Override
            public Object doInBackground() {
                try {
                    // Any exception, even on one bad entry partway through, clears found, so a
                    // partial list is never shown and the screen gets zero channels.
                    JSONArray streams = ApiUtils.fetchList(apiClient, "get_live_streams", "");
                    for (int i = 0; i < streams.length(); i++) {
                        found.add(ApiUtils.toChannel(streams.getJSONObject(i)));
                    }
                } catch (Exception e) {
                    found.clear();
                }
                // The result is unused; the channels travel in found.
                return null;
            }

            @Override
            public void onPostExecute(Object result) {
                if (!activity.isFinishing()) {
                    // Appends to the caller's list, which its adapter already holds, before done
                    // refreshes it.
                    channels.addAll(found);
                    done.run();
                }
            }
        }.execute();
    }
}
