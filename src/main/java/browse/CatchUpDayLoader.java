package browse;

import android.view.View;

import app.callback.DataCallback;
import app.item.EpgEvent;
import app.task.EpgLoadTask;

import iptvro.streambox.R;

import java.util.ArrayList;

import lantevik.streambox.activity.CatchUpActivity;
import lantevik.streambox.activity.CatchUpEpgActivity;

import model.TabItem;

/**
 * Shows one day of a channel's catch-up guide: loads the channel's whole guide (EpgLoadTask, the
 * archive flag as status) and keeps, in the screen's events, the programmes that start on the
 * day of the tab (its id, "yyyy-MM-dd").
 */
public final class CatchUpDayLoader implements DataCallback {

    public final CatchUpEpgActivity activity;
    public final TabItem day;

    public CatchUpDayLoader(CatchUpEpgActivity activity, TabItem day) {
        this.activity = activity;
        this.day = day;
    }

    public void execute() {
        new EpgLoadTask(activity, activity.streamId, true, this).execute();
    }

    @Override
    public void onStart() {
        activity.findViewById(R.id.pb).setVisibility(View.VISIBLE);
    }

    @Override
    public void onEnd(ArrayList list) {
        if (activity.isFinishing()) {
            return;
        }
        activity.findViewById(R.id.pb).setVisibility(View.GONE);
        activity.events.clear();
        for (Object item : list) {
            if (((EpgEvent) item).start.startsWith(day.id)) {
                activity.events.add((EpgEvent) item);
            }
        }
        activity.epgAdapter.notifyDataSetChanged();
        CatchUpActivity.showEmptyState(activity, activity.events.isEmpty());
    }
}
