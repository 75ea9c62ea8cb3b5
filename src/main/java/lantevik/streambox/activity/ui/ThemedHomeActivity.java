/*
 * Holds the whole home screen for every theme subclass, which differ only in popupAction() and any
 * extras they add after onCreate. onCreate fills the background, date and user line, and routes
 * every entry id to the single onClick. It registers the back callback, builds the three-page
 * pager and schedules the subclass's popup. onClick either switches the pager page or starts
 * another screen. onResume recreates the home once when AppConfig.recreateRequired is set. The
 * BACK key opens the exit dialog.
 */
package lantevik.streambox.activity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import callback.BackPressCallback;
import androidx.nemosofts.BaseActivity;
import androidx.viewpager.widget.ViewPager;

import app.actions.DeferredAction;
import app.browse.LiveTvFragment;
import app.browse.MovieFragment;
import app.browse.SeriesFragment;
import app.ui.listeners.DialogHelper;

import config.AppConfig;

import data.ApiClient;

import iptvro.streambox.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import lantevik.streambox.activity.CatchUpActivity;
import lantevik.streambox.activity.CategoriesActivity;
import lantevik.streambox.activity.DownloadActivity;
import lantevik.streambox.activity.EPGOneActivity;
import lantevik.streambox.activity.EPGTwoActivity;
import lantevik.streambox.activity.GalleryActivity;
import lantevik.streambox.activity.LiveTvActivity;
import lantevik.streambox.activity.MovieActivity;
import lantevik.streambox.activity.MultipleScreenActivity;
import lantevik.streambox.activity.NotificationsActivity;
import lantevik.streambox.activity.ProfileActivity;
import lantevik.streambox.activity.RadioActivity;
import lantevik.streambox.activity.SearchActivity;
import lantevik.streambox.activity.SeriesActivity;
import lantevik.streambox.activity.SettingActivity;

import theme.ThemeHelper;

/**
 * The home of an Xtream or 1-stream login. The themes differ only by look, so they share this
 * screen: date and user name, an entry to each screen, and the Live TV, Movies and Series pages.
 */
public abstract class ThemedHomeActivity extends BaseActivity implements View.OnClickListener {

    /** The clickable entries and page tabs of activity_home. */
    private static final int[] ENTRIES = {R.id.home_live, R.id.home_movies, R.id.home_series,
            R.id.home_catch_up, R.id.home_epg, R.id.home_epg_now, R.id.home_radio, R.id.home_categories, R.id.home_gallery,
            R.id.home_search, R.id.home_settings, R.id.home_notifications, R.id.home_downloads,
            R.id.home_profile, R.id.home_multi_screen, R.id.home_tab_live, R.id.home_tab_movies,
            R.id.home_tab_series};

    /**
     * Page order is fixed at 0 Live TV, 1 Movies and 2 Series. onClick's tab mapping and the
     * search page name both rely on this order.
     */
    public ViewPager viewPager;

    /** This home's case of DeferredAction for the start-up popup, or -1 when it has none. */
    public abstract int popupAction();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.theme_bg).setBackgroundResource(ThemeHelper.getBackgroundResource(this));

        ((TextView) findViewById(R.id.iv_app_date)).setText(new SimpleDateFormat("EEE, d MMM yyyy").format(Calendar.getInstance().getTime()));
        ((TextView) findViewById(R.id.tv_user_name)).setText(getString(R.string.user_list_user_name) + " " + new ApiClient(this).getUserName());
        // Every id in ENTRIES must exist in activity_home, or findViewById returns null and this
        // line throws. An id that onClick does not match falls to its last branch and opens
        // MultipleScreenActivity.
        for (int id : ENTRIES) {
            findViewById(id).setOnClickListener(this);
        }
        // The system back asks before leaving, as the BACK key does.
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this, 16));

        viewPager = findViewById(R.id.vp_home);
        // The three pages stay built, so a page's lists are not built twice when it comes back.
        viewPager.setOffscreenPageLimit(2);
        // With this behaviour only the visible page is resumed; the others stay started. getItem
        // runs only for a page that has no fragment in the FragmentManager yet, so restored
        // fragments are reused.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 or 1 gives a Series page. getCount keeps positions to
                // 0, 1 and 2.
                return position == 0 ? new LiveTvFragment() : position == 1 ? new MovieFragment() : new SeriesFragment();
            }

            @Override
            public int getCount() {
                return 3;
            }
        });

        // Subclasses return a constant, so both calls agree, and -1 skips the popup. The action is
        // posted 600 ms later, so it runs after onCreate has returned.
        if (popupAction() >= 0) {
            new Handler(Looper.getMainLooper()).postDelayed(new DeferredAction(this, popupAction()), 600);
        }
    }

    @Override
    public void onResume() {
        // A theme change in the settings asks the home to draw itself again, once.
        if (Boolean.TRUE.equals(AppConfig.recreateRequired)) {
            // The flag is cleared before recreate(), or the new instance's onResume would see it
            // and recreate again without end. Boolean.TRUE.equals treats a null flag as false.
            AppConfig.recreateRequired = false;
            recreate();
        }
        // super.onResume() is still called after recreate(), because the Activity lifecycle
        // requires it on every path.
        super.onResume();
    }

    @Override
    public final int getLayoutResId() {
        // final, so every theme uses the one layout that ENTRIES and onClick depend on.
        return R.layout.activity_home;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.home_tab_live || id == R.id.home_tab_movies || id == R.id.home_tab_series) {
            // The tab ids map to pager positions: live is 0, movies is 1 and series is 2.
            viewPager.setCurrentItem(id == R.id.home_tab_live ? 0 : id == R.id.home_tab_movies ? 1 : 2);
            return;
        }
        Intent intent;
        if (id == R.id.home_live) {
            intent = new Intent(this, LiveTvActivity.class).putExtra("pageType", "online");
        } else if (id == R.id.home_movies) {
            intent = new Intent(this, MovieActivity.class).putExtra("pageType", "online");
        } else if (id == R.id.home_series) {
            intent = new Intent(this, SeriesActivity.class);
        } else if (id == R.id.home_catch_up) {
            intent = new Intent(this, CatchUpActivity.class);
        } else if (id == R.id.home_epg) {
            intent = new Intent(this, EPGOneActivity.class);
        } else if (id == R.id.home_epg_now) {
            intent = new Intent(this, EPGTwoActivity.class);
        } else if (id == R.id.home_radio) {
            intent = new Intent(this, RadioActivity.class);
        } else if (id == R.id.home_categories) {
            intent = new Intent(this, CategoriesActivity.class);
        } else if (id == R.id.home_gallery) {
            intent = new Intent(this, GalleryActivity.class);
        } else if (id == R.id.home_search) {
            // Searches what the current page lists.
            intent = new Intent(this, SearchActivity.class).putExtra("page", new String[]{"Live", "Movie", "Series"}[viewPager.getCurrentItem()]);
        } else if (id == R.id.home_settings) {
            intent = new Intent(this, SettingActivity.class);
        } else if (id == R.id.home_notifications) {
            intent = new Intent(this, NotificationsActivity.class);
        } else if (id == R.id.home_downloads) {
            intent = new Intent(this, DownloadActivity.class);
        } else if (id == R.id.home_profile) {
            intent = new Intent(this, ProfileActivity.class);
        } else {
            // Reached by home_multi_screen and by any other id handed to this listener.
            intent = new Intent(this, MultipleScreenActivity.class);
        }
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            // Returning true consumes the key, so the activity does not finish here. Only the
            // dialog decides whether the app exits.
            DialogHelper.showExitDialog(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
