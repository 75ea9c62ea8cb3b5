/*
 * Lists the panel's live categories for catch up, filtered by a search field. onCreate builds the
 * page through the static helpers and fills categories from a StreamListTask of kind 1. A tapped
 * row opens CatchUpLiveActivity with cat_id and cat_name. setUpPage, setUpList and showEmptyState
 * work on any BaseActivity whose layout has the ids theme_bg, tv_page_title, iv_back_page, rv,
 * edt_search and fl_empty. They must run after that layout is inflated, because they look their
 * views up by id.
 */
package lantevik.streambox.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CatchUpAdapter;
import app.adapter.ListFilter;
import app.browse.ClickDispatcher;
import app.browse.EditorActionDispatcher;
import app.callback.ListCallback;
import app.item.StreamCategory;
import app.task.StreamListTask;

import iptvro.streambox.R;

import java.util.ArrayList;

import theme.ThemeHelper;

/**
 * Catch up: the live categories of the panel, searchable by name; a category opens its channels
 * that keep an archive (CatchUpLiveActivity).
 */
public class CatchUpActivity extends BaseActivity {

    /**
     * Handed to the adapter. The task's result is appended here, and notifyDataSetChanged then
     * refreshes the rows.
     */
    public final ArrayList<StreamCategory> categories = new ArrayList<>();
    public CatchUpAdapter adapter;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public FrameLayout emptyView;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_extras_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ClickDispatcher 14 is the back action, and editor code 1 turns on the search field.
        setUpList(this, R.string.extras_catch_up, new ClickDispatcher(this, 14), 1);
        recyclerView = findViewById(R.id.rv);
        progressBar = findViewById(R.id.pb);
        emptyView = findViewById(R.id.fl_empty);
        // The tapped position indexes adapter.items, whose entries are cast back to
        // StreamCategory. The category's id and name travel to the next screen as extras.
        adapter = new CatchUpAdapter(true, categories, pos -> {
            StreamCategory category = (StreamCategory) adapter.items.get(pos);
            startActivity(new Intent(this, CatchUpLiveActivity.class)
                    .putExtra("cat_id", category.id).putExtra("cat_name", category.name));
        });
        // This is the filter that the search watcher calls. It may be set after setUpList, because
        // the watcher looks up list.getAdapter() on every text change.
        adapter.selectedItem = new ListFilter(adapter, 0);
        recyclerView.setAdapter(adapter);
        new StreamListTask(this, 1, new ListCallback() {
            @Override
            public void onStart() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onListLoaded(String status, ArrayList list) {
                // A result that arrives once the activity is finishing is dropped, so views of a
                // closing screen are never touched.
                if (!isFinishing()) {
                    progressBar.setVisibility(View.GONE);
                    // Any status other than "1" adds nothing. categories then stays empty, and
                    // showEmptyState puts up the placeholder.
                    if (status.equals("1")) {
                        categories.addAll(list);
                    }
                    adapter.notifyDataSetChanged();
                    showEmptyState(CatchUpActivity.this, categories.isEmpty());
                }
            }
        }).execute();
    }

    /**
     * A list page's head: landscape, the theme's background, the title, and back (back), which a
     * TV box hides.
     */
    public static void setUpPage(BaseActivity activity, int title, View.OnClickListener back) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        EdgeToEdge.enable(activity);
        activity.findViewById(R.id.theme_bg).setBackgroundResource(ThemeHelper.getBackgroundResource(activity));
        ((TextView) activity.findViewById(R.id.tv_page_title)).setText(title);
        activity.findViewById(R.id.iv_back_page).setOnClickListener(back);
        // On a TV box the back arrow is hidden. The click listener stays set, but nothing can
        // reach it.
        if (DeviceUtils.isTvBox(activity)) {
            activity.findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }
    }

    /**
     * The set-up the catch-up screens share: the page's head (setUpPage), a vertical list, and the
     * search field, which filters the list's CatchUpAdapter and hides the keyboard
     * (EditorActionDispatcher editorCode).
     */
    public static void setUpList(BaseActivity activity, int title, View.OnClickListener back, int editorCode) {
        setUpPage(activity, title, back);
        RecyclerView list = activity.findViewById(R.id.rv);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // A negative editorCode stops after the list set-up, so the search field keeps the
        // visibility its layout gives it.
        if (editorCode < 0) {
            return;
        }
        EditText search = activity.findViewById(R.id.edt_search);
        search.setVisibility(View.VISIBLE);
        search.setOnEditorActionListener(new EditorActionDispatcher(activity, editorCode));
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any other adapter type ignores the typed text. For example, typing "ne" passes
                // "ne" to the CatchUpAdapter's filter.
                if (list.getAdapter() instanceof CatchUpAdapter) {
                    ((CatchUpAdapter) list.getAdapter()).selectedItem.filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /** Shows the list, or in its place the row_empty placeholder. */
    @SuppressLint("InflateParams")
    public static void showEmptyState(BaseActivity activity, boolean empty) {
        FrameLayout emptyView = activity.findViewById(R.id.fl_empty);
        activity.findViewById(R.id.rv).setVisibility(empty ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        // Clearing first keeps repeated calls from stacking several placeholders. It also removes
        // the old placeholder once the list has items.
        emptyView.removeAllViews();
        if (empty) {
            // The row is inflated with no parent, so the layout params in its XML are dropped, and
            // the FrameLayout's default params apply instead.
            emptyView.addView(((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_empty, null));
        }
    }
}
