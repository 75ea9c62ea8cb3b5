/*
 * Lets a playlist login pick a channel: onCreate loads the playlist's live groups (StreamListTask
 * kind 4) and, once they arrive, wires the search box and selects the first group. selectCategory
 * cancels any page load still running and posts FilterPlaylistRunnable 0 for the group;
 * refreshState then redraws and calls loadData, which fetches one page per call and appends it,
 * advancing page. endReached/isLoading and reloadPending/searching are two names for the same
 * state and are set together. A tapped channel runs FilterPlaylistRunnable 1, and openPlaylist
 * sends its streamId back as "stream_id".
 */
package lantevik.streambox.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.actions.FilterPlaylistRunnable;
import app.adapter.CategoryAdapter;
import app.adapter.ListAdapter;
import app.browse.EditorActionDispatcher;
import app.browse.ScrollPaginationListener;
import app.callback.ListCallback;
import app.item.StreamCategory;
import app.model.Channel;
import app.task.StreamListTask;
import app.util.SearchTextWatcher;

import iptvro.streambox.R;

import java.util.ArrayList;

/**
 * The channel picker of the multiple screen for a playlist login: the playlist's live groups and
 * a page-by-page list of the channels of the one picked (FilterPlaylistRunnable 0; a locked group
 * asks for the password first). A channel returns its address as "stream_id" with RESULT_OK
 * (FilterPlaylistRunnable 1).
 */
public class FilterPlaylistActivity extends BaseActivity {

    public final ArrayList<StreamCategory> categories = new ArrayList<>();
    public CategoryAdapter categoryAdapter;
    public String dialogTitle;
    /**
     * Index into categories that loadData reads for the group id; selectCategory changes it only
     * after a bounds check.
     */
    public int selectedIndex = 0;
    public final ArrayList<Channel> listItems = new ArrayList<>();
    public ListAdapter listAdapter;
    public RecyclerView listRecycler;
    public ProgressBar progressBar;
    /**
     * The page loadData requests next; it goes up by one after each page that brings channels.
     */
    public int page = 1;
    /** The paging flags as FilterPlaylistRunnable names them: no more pages, append, loading. */
    public Boolean endReached = false, adapterReady = false, isLoading = false;
    /** The same flags as ScrollPaginationListener 2 and DeferredAction 1 name them. */
    public Boolean reloadPending = false, isScroll = false, searching = false;
    /**
     * Kept so that choosing another group can cancel a load still running for the previous one.
     */
    public StreamListTask task;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CatchUpActivity.setUpPage(this, R.string.live_tv_home, v -> finish());
        findViewById(R.id.iv_search).setVisibility(View.GONE);
        findViewById(R.id.btn_filter).setVisibility(View.GONE);
        findViewById(R.id.btn_cat_filter).setVisibility(View.GONE);
        dialogTitle = getString(R.string.dialog_lock_title);
        progressBar = findViewById(R.id.pb);

        RecyclerView categoryRecycler = findViewById(R.id.rv_cat);
        categoryRecycler.setLayoutManager(new LinearLayoutManager(this));
        // A click on a group comes back through selectCategory with the adapter position.
        categoryAdapter = new CategoryAdapter(this, categories, this::selectCategory);
        categoryRecycler.setAdapter(categoryAdapter);
        listRecycler = findViewById(R.id.rv);
        GridLayoutManager grid = new GridLayoutManager(this, DeviceUtils.isTvBox(this) ? 6 : 5);
        listRecycler.setLayoutManager(grid);
        // Mode 2 of the shared pagination listener, the one tied to this activity's flags.
        listRecycler.addOnScrollListener(new ScrollPaginationListener(this, grid, 2));
        // A tapped channel goes to FilterPlaylistRunnable 1 with its position, run at once rather
        // than posted.
        listAdapter = new ListAdapter(this, listItems, position -> new FilterPlaylistRunnable(this, position, 1).run());
        listRecycler.setAdapter(listAdapter);

        new StreamListTask(this, 4, new ListCallback() {
            @Override
            public void onStart() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onListLoaded(String status, ArrayList list) {
                if (isFinishing()) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                // An empty group list counts as a failure, so a playlist without live groups shows
                // the empty state and the search box is never wired.
                if (status.equals("1") && !list.isEmpty()) {
                    categories.addAll(list);
                    EditText search = findViewById(R.id.edt_search);
                    search.setOnEditorActionListener(new EditorActionDispatcher(FilterPlaylistActivity.this, 5));
                    // Typing filters the group list through the category adapter.
                    search.addTextChangedListener(new SearchTextWatcher(categoryAdapter, 0));
                    // The picker opens on the first group's channels without a click.
                    selectCategory(0);
                } else {
                    CatchUpActivity.showEmptyState(FilterPlaylistActivity.this, true);
                }
            }
        }).execute();
    }

    public void selectCategory(int position) {
        if (position < 0 || position >= categories.size()) {
            return;
        }
        selectedIndex = position;
        categoryAdapter.setSelectedPosition(position);
        if (task != null) {
            task.cancel();
        }
        // Posted rather than run, so the group switch happens after the current click or callback
        // has returned.
        new Handler(Looper.getMainLooper()).post(new FilterPlaylistRunnable(this, position, 0));
    }

    /** Lists the selected group again from the first page (after FilterPlaylistRunnable 0). */
    public void refreshState() {
        listAdapter.notifyDataSetChanged();
        // The second set of names is brought level with the first before the next page is
        // requested.
        reloadPending = endReached;
        searching = isLoading;
        loadData();
    }

    /** Loads the next page of the selected group. */
    public void loadData() {
        // Marked as loading under both names before the request starts.
        isLoading = searching = true;
        (task = new StreamListTask(this, page, categories.get(selectedIndex).id, new ListCallback() {
            @Override
            public void onStart() {
                // The spinner shows only for the first page; later pages load below the channels
                // already on screen.
                if (listItems.isEmpty()) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onListLoaded(String status, ArrayList list) {
                if (isFinishing()) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                if (status.equals("1") && !list.isEmpty()) {
                    // start is the old size, so only the new rows are announced: with 40 channels
                    // and a page of 20, positions 40 to 59 are inserted.
                    int start = listItems.size();
                    listItems.addAll(list);
                    page++;
                    listAdapter.notifyItemRangeInserted(start, list.size());
                } else {
                    // A failed or empty page is taken as the end of the group, recorded under both
                    // names.
                    endReached = reloadPending = true;
                }
                // Both loading names are cleared whatever the outcome, success or end.
                isLoading = searching = false;
                // The placeholder shows only while not a single channel has arrived.
                CatchUpActivity.showEmptyState(FilterPlaylistActivity.this, listItems.isEmpty());
            }
        })).execute();
    }

    /** Returns the address of the channel at position to the multiple screen. */
    public void openPlaylist(int position) {
        // position indexes listItems, the list the adapter shows; for a playlist the streamId
        // field holds the channel's address.
        setResult(Activity.RESULT_OK, new Intent().putExtra("stream_id", listItems.get(position).streamId));
        finish();
    }
}
