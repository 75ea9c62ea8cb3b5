package lantevik.streambox.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.nemosofts.BaseActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.actions.EpgClickListener;
import app.actions.EpgDataCallback;
import app.adapter.RowAdapter;
import app.listener.ClickAdapter;
import app.model.Channel;
import app.task.EpgLoadTask;

import data.ApiClient;

import iptvro.streambox.R;

import java.util.ArrayList;

/**
 * TV guide with playback: the channels on the left; for the one picked (ClickHandler 12) the
 * programme now on (EpgDataCallback 1) and its whole guide (EpgDataCallback 0). Play opens the
 * live player on that channel (EpgClickListener 1).
 */
public class EPGTwoActivity extends BaseActivity {

    public final ArrayList<Channel> channelList = new ArrayList<>();
    public int selectedPosition = 0;
    public RowAdapter rowAdapter;
    public ApiClient prefs;
    public ProgressBar progressBar;
    public TextView tvTitle, tvTime;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_epg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EPGOneActivity.setUpGuide(this, new EpgClickListener(this, 0));
        prefs = new ApiClient(this);
        progressBar = findViewById(R.id.pb);
        tvTitle = findViewById(R.id.tv_epg_now_title);
        tvTime = findViewById(R.id.tv_epg_now_time);
        findViewById(R.id.ll_epg_now).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_epg_play).setOnClickListener(new EpgClickListener(this, 1));
        rowAdapter = new RowAdapter(this, channelList, new ClickAdapter(this, 19));
        ((RecyclerView) findViewById(R.id.rv_channels)).setAdapter(rowAdapter);
        EPGOneActivity.loadChannels(this, channelList, () -> {
            rowAdapter.notifyDataSetChanged();
            loadEpg(selectedPosition);
        });
    }

    /** Loads the programme now on and the guide of the channel at position. */
    public void loadEpg(int position) {
        if (position < 0 || position >= channelList.size()) {
            showEpg(this, null);
            return;
        }
        String streamId = channelList.get(position).streamId;
        new EpgLoadTask(this, streamId, false, new EpgDataCallback(this, 1)).execute();
        new EpgLoadTask(this, streamId, true, new EpgDataCallback(this, 0)).execute();
    }

    /** Lists the programmes, or with null the empty placeholder. */
    public static void showEpg(EPGTwoActivity activity, ArrayList list) {
        EPGOneActivity.showGuide(activity, list);
    }
}
