package lantevik.streambox.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.nemosofts.BaseActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.actions.TabEpgListener;
import app.adapter.EpgAdapter;
import app.adapter.RowAdapter;
import app.item.EpgEvent;

import browse.CatchUpDayLoader;

import helper.ApiHelper;

import app.browse.ClickDispatcher;

import iptvro.streambox.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import model.TabItem;

/**
 * The catch-up guide of one channel ("stream_id"): a tab for each day of its archive
 * ("archive_days") up to today, and the programmes of the day picked (CatchUpDayLoader). A recorded
 * programme plays through the panel's timeshift address (ClickHandler 9).
 */
public class CatchUpEpgActivity extends BaseActivity {

    public final ArrayList<EpgEvent> events = new ArrayList<>();
    /** The day tabs, the oldest first; each id is the day as "yyyy-MM-dd". */
    public final ArrayList<TabItem> items = new ArrayList<>();
    public ApiHelper apiHelper;
    public String streamId;
    public EpgAdapter epgAdapter;
    public RecyclerView recyclerView;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_extras_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CatchUpActivity.setUpList(this, R.string.extras_catch_up, new ClickDispatcher(this, 15), -1);
        apiHelper = new ApiHelper(this);
        streamId = getIntent().getStringExtra("stream_id");
        if (getIntent().hasExtra("stream_name")) {
            ((TextView) findViewById(R.id.tv_page_title)).setText(getIntent().getStringExtra("stream_name"));
        }

        SimpleDateFormat dayId = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        SimpleDateFormat dayTitle = new SimpleDateFormat("EEE dd MMM", Locale.getDefault());
        int days = Math.max(1, getIntent().getIntExtra("archive_days", 1));
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -days);
        for (int i = 0; i <= days; i++) {
            items.add(new TabItem(dayId.format(day.getTime()), dayTitle.format(day.getTime())));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        TabEpgListener listener = new TabEpgListener(this);
        RecyclerView tabs = findViewById(R.id.rv_tab);
        tabs.setVisibility(View.VISIBLE);
        tabs.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tabs.setAdapter(new RowAdapter(this, items, listener));
        tabs.scrollToPosition(items.size() - 1);

        recyclerView = findViewById(R.id.rv);
        epgAdapter = new EpgAdapter(events, listener);
        recyclerView.setAdapter(epgAdapter);
        // The tabs start on today, the last one.
        new CatchUpDayLoader(this, items.get(items.size() - 1)).execute();
    }
}
