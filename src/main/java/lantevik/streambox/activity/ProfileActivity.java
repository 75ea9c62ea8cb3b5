/*
 * Shows account details read from the SharedPreferences held by ApiClient: profile and user name,
 * active versus maximum connections, expiry date, a message and a status. All values are read once
 * in onCreate, so stored changes appear only when the screen is created again. Back finishes the
 * screen and Home goes through ThemeHelper.openHome.
 */
package lantevik.streambox.activity;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;
import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.nemosofts.utils.FormatUtils;

import app.actions.WindowInsetsMapper;
import app.browse.ClickDispatcher;

import ui.ActivityUtils;

import theme.ThemeHelper;

import data.ApiClient;

import iptvro.streambox.R;

public class ProfileActivity extends BaseActivity {

    public ApiClient userDataManager;
    public TextView profileNameView, activeConnectionsView,  cardNameView, cardExpiryView,profileNoteView,
            statusActiveView, statusNoneView;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        EdgeToEdge.enable(this);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new WindowInsetsMapper(7));

        ActivityUtils.applyWindowSettings(this);
        ActivityUtils.applyDisplaySettings(this);
        ActivityUtils.applyScreenSettings(this);

        userDataManager = new ApiClient(this);

        findViewById(R.id.theme_bg).setBackgroundResource(ThemeHelper.getBackgroundResource(this));

        findViewById(R.id.iv_back_page).setOnClickListener(new ClickDispatcher(this, 24));
        // On TV boxes the on-screen back arrow is hidden, leaving the remote's back key, handled
        // in onKeyDown.
        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }

        profileNameView = findViewById(R.id.tv_profile_name);
        activeConnectionsView = findViewById(R.id.tv_active_connections);
        cardExpiryView = findViewById(R.id.tv_card_expiry);
        cardNameView = findViewById(R.id.card_any_name);
        profileNoteView = findViewById(R.id.tv_profile_note);
        statusActiveView = findViewById(R.id.tv_active);
        statusNoneView = findViewById(R.id.tv_active_none);


        profileNameView.setText(userDataManager.getProfileName());

        // Both counts are stored as strings and joined with " / ", so "1" and "3" give "1 / 3". A
        // missing key leaves that side empty, as in " / 3".
        String mMaxCons = userDataManager.sharedPreferences.getString("active_cons", "") + " / "
                + userDataManager.sharedPreferences.getString("max_connections", "");
        activeConnectionsView.setText(mMaxCons);

        // The stored exp_date string, "0" when absent, goes through FormatUtils.convertIntToDate
        // with a pattern of full month name, two-digit day and four-digit year.
        String mExpDate = FormatUtils.convertIntToDate(((SharedPreferences) userDataManager.sharedPreferences).getString("exp_date", "0"), "MMMM dd, yyyy");
        cardExpiryView.setText(mExpDate);

        String mCardName = userDataManager.getUserName();
        cardNameView.setText(mCardName);

        profileNoteView.setText(userDataManager.sharedPreferences.getString("message", ""));

        String userStatus = userDataManager.sharedPreferences.getString("status", "");
        // The comparison is exact and case-sensitive. Only "Active" shows the active badge; any
        // other value, including lower-case "active", shows the other view with that raw text.
        if (userStatus.equals("Active")) {
            statusActiveView.setVisibility(View.VISIBLE);
            statusNoneView.setVisibility(View.GONE);
        } else {
            statusActiveView.setVisibility(View.GONE);
            statusNoneView.setVisibility(View.VISIBLE);
            // The status is read from preferences again here instead of reusing userStatus; both
            // reads give the stored value.
            statusNoneView.setText(userDataManager.sharedPreferences.getString("status", ""));
        }

    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_profile;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both branches act only on key-down and return true, so those keys skip the BaseActivity
        // handling; all other keys go to super.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            finish();
            return true;
        }
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_HOME)) {
            ThemeHelper.openHome(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
