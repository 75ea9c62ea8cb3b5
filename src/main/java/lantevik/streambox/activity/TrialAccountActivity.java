/*
 * Runs the trial-account screen. onCreate builds a trial user name from the device ID and shows
 * it. When online, it sends a "get_trial" request for that name through EpgLoadTask, and
 * TrialCallback receives this activity. setTrialButtonMode is the static step that picks the
 * button caption and reveals the add button with its click listener. It needs the views that
 * onCreate looks up.
 */
package lantevik.streambox.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.material.ProgressDialog;
import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.nemosofts.utils.NetworkUtils;

import actions.TrialCallback;
import actions.TrialClickListener;
import app.actions.WindowInsetsMapper;

import data.ApiClient;

import helper.ApiHelper;
import helper.CacheStore;

import insets.InsetsCompat;

import iptvro.streambox.R;

import app.task.EpgLoadTask;

import theme.ThemeHelper;

import ui.ActivityUtils;

public class TrialAccountActivity extends BaseActivity {

    public ApiHelper apiHelper;
    public ApiClient prefsHelper;
    public ProgressDialog progressDialog;
    public CacheStore database;
    public LinearLayout addButtonLayout;
    public TextView noteTextView, messageTextView, loginTextView;
    /**
     * Passed as the last argument to the Toasty call.
     */
    public final static int defaultValue        = 0;
    /**
     * Holds "N/A" until onCreate replaces it with the generated name.
     */
    public String trialUserName                 = "N/A";

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_sign_in_trial;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        EdgeToEdge.enable(this);
        InsetsCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new WindowInsetsMapper(24));

        ActivityUtils.setupEdgeToEdge(this);
        ActivityUtils.setupLayoutDirection(this);
        ActivityUtils.setupScreenCapture(this);
        ActivityUtils.setupKeepScreen(this);

        findViewById(R.id.theme_bg).setBackgroundResource(ThemeHelper.getThemeBackground(this));

        progressDialog      = new ProgressDialog(this);
        apiHelper           = new ApiHelper(this);
        prefsHelper         = new ApiClient(this);
        database            = new CacheStore(this);

        findViewById(R.id.btn_list_users).setOnClickListener(new TrialClickListener(this, 0));

        // Example: a device ID "ab12" gives "WIXOSAB12". The same name is shown on screen and sent
        // in the trial request.
        trialUserName       = "WIXOS" + DeviceUtils.getDeviceID(this).toUpperCase();
        ((TextView) findViewById(R.id.tv_user_name)).setText(trialUserName);

        // These views are found before the network check, so they are set even when onCreate
        // returns early.
        messageTextView     = findViewById(R.id.tv_msg);
        loginTextView       = findViewById(R.id.tv_login_text);
        addButtonLayout     = findViewById(R.id.ll_btn_add);
        noteTextView        = findViewById(R.id.tv_msg_note);

        // Offline, a toast shows and onCreate returns before any request, leaving the add button
        // as the layout defines it.
        if (!NetworkUtils.isConnected(this)) {
            Toasty.makeText(this,getString(R.string.err_internet_not_connected), defaultValue);
            return;
        }

        EpgLoadTask jsonRequest = new EpgLoadTask(new TrialCallback(this), apiHelper.getApiRequest("get_trial",trialUserName,"","",""));
        jsonRequest.execute();
    }

    /**
     * true sets the create-trial caption and false the login-trial caption. Either way the add
     * button becomes visible and gets a TrialClickListener with index 1, which replaces any
     * earlier listener on repeated calls.
     */
    public static void setTrialButtonMode(TrialAccountActivity activity, boolean mode) {
        if (mode) activity.loginTextView.setText(activity.getString(R.string.create_trial_account));
        else activity.loginTextView.setText(activity.getString(R.string.login_trial_account));

        activity.addButtonLayout.setVisibility(View.VISIBLE);
        activity.addButtonLayout.setOnClickListener(new TrialClickListener(activity, 1));
    }

}
