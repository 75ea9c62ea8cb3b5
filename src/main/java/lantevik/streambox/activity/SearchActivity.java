/*
 * Landscape search screen that runs a background search chosen by the "page" intent extra and
 * shows results in a six-column grid or an empty-state message. onCreate must run first: it stores
 * pageType and binds the views that performSearch and showEmptyState use. Each search starts when
 * the search icon is tapped or the keyboard action reaches the EditorActionDispatcher, and its
 * results go to a ResultCallback built around this activity.
 */
package lantevik.streambox.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;
import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.actions.WindowInsetsMapper;
import app.actions.ResultCallback;

import app.browse.EditorActionDispatcher;

import app.task.EpgLoadTask;
import task.SearchTask;

import ui.ActivityUtils;

import theme.ThemeHelper;

import animation.ListItemAnimator;

import iptvro.streambox.R;

public class SearchActivity extends BaseActivity {

    public RecyclerView resultList;
    public EditText searchInput;
    public ProgressBar progressBar;
    public FrameLayout emptyContainer;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_search;
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is locked to landscape whatever the device rotation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        EdgeToEdge.enable(this);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new WindowInsetsMapper(9));
        ActivityUtils.setupWindow(this);
        ActivityUtils.setupScreen(this);
        ActivityUtils.setupDisplay(this);
        // The root background comes from ThemeHelper and is applied after the window setup calls.
        findViewById(R.id.theme_bg).setBackgroundResource(ThemeHelper.getBackgroundRes(SearchActivity.this));

        findViewById(R.id.iv_back_page).setOnClickListener(v -> finish());

        // On TV boxes the on-screen back arrow is hidden, so the remote's back key (see onKeyDown)
        // is the way out.
        if (DeviceUtils.isTvBox(SearchActivity.this)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }

        pageType = getIntent().getStringExtra("page");
        progressBar = findViewById(R.id.pb);
        emptyContainer = findViewById(R.id.fl_empty);
        findViewById(R.id.iv_search).setOnClickListener(view -> performSearch());

        // Initialize the search result list
        resultList = findViewById(R.id.rv);
        // The span count passed here is replaced by setSpanCount, so the grid ends up with six
        // columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        gridLayoutManager.setSpanCount(6);
        resultList.setLayoutManager(gridLayoutManager);
        resultList.setItemAnimator(new ListItemAnimator());
        searchInput = findViewById(R.id.edt_search);

        searchInput.setOnEditorActionListener(new EditorActionDispatcher(this, 9));

        // On TV boxes the input takes focus at once, so the remote can type without first moving
        // to the field.
        if (DeviceUtils.isTvBox(SearchActivity.this)) {
            searchInput.requestFocus();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only ACTION_DOWN events are handled; returning true consumes the key so the default
        // handling does not run as well.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_HOME) {
            ThemeHelper.handleHomeKey(SearchActivity.this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Set once in onCreate from the "page" extra and read by performSearch; it may be null if the
     * extra is absent.
     */
    public String pageType;

    /**
     * Reads the query text when the search runs, not when the screen opens.
     */
    public final void performSearch() {
        // pageType must be non-null, because a switch on a null String throws
        // NullPointerException; any value not listed here starts no task. The playlist cases pass
        // true and the plain Live and Movie cases pass false, "Movie" types add a byte argument,
        // and "Series" uses EpgLoadTask instead of SearchTask.
        switch (pageType) {
            case "LivePlaylist":
                new SearchTask(SearchActivity.this, true, searchInput.getText().toString(),
                        new ResultCallback(SearchActivity.this, 2)).execute();
                break;
            case "MoviePlaylist":
                new SearchTask(SearchActivity.this, true, searchInput.getText().toString(),
                        new ResultCallback(SearchActivity.this, 1), (byte) 0).execute();
                break;
            case "Series":
                new EpgLoadTask(SearchActivity.this, searchInput.getText().toString(),
                        new ResultCallback(SearchActivity.this, 0)).execute();
                break;
            case "Live":
                new SearchTask(SearchActivity.this, false, searchInput.getText().toString(),
                        new ResultCallback(SearchActivity.this, 2)).execute();
                break;
            case "Movie":
                new SearchTask(SearchActivity.this, false, searchInput.getText().toString(),
                        new ResultCallback(SearchActivity.this, 1), (byte) 0).execute();
                break;
        }
    }

    @SuppressLint("InflateParams")
    public final void showEmptyState(Boolean show) {
        // Only an explicit FALSE shows the list; both TRUE and null fall through to the empty
        // state.
        if (Boolean.FALSE.equals(show)) {
            resultList.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
        } else {
            resultList.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            // Clears the container first, so repeated calls keep a single empty row instead of
            // stacking copies.
            emptyContainer.removeAllViews();

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent and attached by addView below; the sub-message line is
            // hidden, leaving only the main message.
            View rootView = inflater.inflate(R.layout.row_empty, null);
            View v = rootView.findViewById(R.id.tv_empty_msg_sub);
            v.setVisibility(View.GONE);
            emptyContainer.addView(rootView);
        }
    }
}
