/*
 * Runs the username-and-password sign-in screen. onCreate reads the "from" extra to choose which
 * stored server list to load, then wires the buttons and the password toggle. attemptLogin later
 * takes the server at serverIndex and starts a LoginTask with the typed credentials. The fields
 * are public, and this activity is passed to each listener. setAddProgressVisible swaps the add
 * button between its icon and a progress bar.
 */
package lantevik.streambox.activity;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.activity.EdgeToEdge;
import callback.BackPressCallback;
import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.material.ProgressDialog;
import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.nemosofts.utils.NetworkUtils;

import app.actions.SignInClickListener;

import app.util.ApiUtils;

import app.clicks.ClickHandler;

import data.ApiClient;

import app.ui.listeners.DialogHelper;

import helper.CacheStore;

import item.ServerItem;

import iptvro.streambox.R;

import java.util.ArrayList;

import app.task.LoginTask;

import theme.ThemeHelper;

import ui.ActivityUtils;

import util.CommonUtils;

import work.SignInFormListener;

public class SignInActivity extends BaseActivity {

    public ArrayList  serverList;
    public EditText anyNameInput;
    public EditText userNameInput;
    public EditText passwordInput;
    public Boolean passwordVisible          = false;
    public ProgressDialog progressDialog;
    public CacheStore database;
    public ApiClient prefsHelper;
    /**
     * Defaults to true. onCreate sets it false only when the "from" extra is exactly "stream", so
     * a missing extra or any other text keeps XUI mode.
     */
    public Boolean isXuiMode                = true;
    /**
     * Passed as the last argument of every Toasty call in this class.
     */
    private final static int defaultValue   = 0;
    /**
     * Index into serverList used by attemptLogin. 0 picks the first server, and an index at or
     * past the list size gives the incorrect-login message.
     */
    public int serverIndex                  = 0;
    public boolean isEnabled                = true;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_sign_in;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        ActivityUtils.setupLayoutDirection(this);
        ActivityUtils.setupScreenCapture(this);
        ActivityUtils.setupStatusBar(this);
        ActivityUtils.setupKeepScreen(this);

        findViewById(R.id.theme_bg).setBackgroundResource(ThemeHelper.getThemeBackground(this));

        String from = getIntent().getStringExtra("from");
        if (from != null){
            if (from.equals("stream")){
                isXuiMode = false;
            } else {
                isXuiMode = true;
            }
        }

        progressDialog      = new ProgressDialog(this, true);
        prefsHelper         = new ApiClient(this);
        database            = new CacheStore(this);

        anyNameInput        = findViewById(R.id.et_any_name);
        userNameInput       = findViewById(R.id.et_user_name);
        passwordInput       = findViewById(R.id.et_login_password);

        // Picks the "tbl_dns_xui" table in XUI mode and "tbl_dns_stream" otherwise, and copies the
        // rows into a new list.
        if (Boolean.TRUE.equals(isXuiMode)) serverList = new ArrayList(database.getDnsList("tbl_dns_xui"));
        else serverList = new ArrayList(database.getDnsList("tbl_dns_stream"));

        ImageView visibilityImageView = findViewById(R.id.iv_visibility);
        // passwordVisible starts false, so the toggle first shows the visibility-off icon.
        visibilityImageView.setImageResource(passwordVisible ? R.drawable.ic_login_visibility : R.drawable.ic_login_visibility_off);
        visibilityImageView.setOnClickListener(new ClickHandler(6, this, visibilityImageView));

        findViewById(R.id.ll_btn_add).setOnClickListener(new SignInClickListener(this, 0));

        findViewById(R.id.rl_list_users).setOnClickListener(new SignInClickListener(this, 1));

        findViewById(R.id.rl_vpn).setOnClickListener(new SignInClickListener(this, 2));

        // The VPN row is shown only when CommonUtils.prefEquals returns true for the "is_oven"
        // key; otherwise it is GONE.
        findViewById(R.id.rl_vpn).setVisibility(CommonUtils.prefEquals(prefsHelper.preferences, "is_oven", false, Boolean.TRUE) ? View.VISIBLE : View.GONE);

        // The lines row is hidden in stream mode or when the "is_trial" check returns true. The
        // click listener below is attached in either case.
        if (Boolean.FALSE.equals(isXuiMode) || CommonUtils.prefEquals((SharedPreferences) prefsHelper.preferences, "is_trial", true, Boolean.FALSE)) {
            findViewById(R.id.rl_lines).setVisibility(View.GONE);
        }

        findViewById(R.id.rl_lines).setOnClickListener(new SignInClickListener(this, 3));

        if (DeviceUtils.isTvBox(this)) anyNameInput.requestFocus();

        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this,11));
    }

    /**
     * Needs a server at serverIndex and a connection before any request starts. Example: with two
     * servers and serverIndex 1, the second URL is used. With a null or empty list, the progress
     * dialog is dismissed if it is showing and an error toast appears.
     */
    public void attemptLogin() {
        if (serverList != null && !serverList.isEmpty() && serverList.size() > serverIndex) {
            final String server = ((ServerItem) serverList.get(serverIndex)).url;
            // Offline, the method only shows a toast and returns; no request is started.
            if (!NetworkUtils.isConnected(this)) {
                Toasty.makeText(this, true, getString(R.string.err_internet_not_connected), defaultValue);
                return;
            }

            // Spaces are removed from the URL sent with the request, so "my host" becomes
            // "myhost", while SignInFormListener gets the URL as stored. The request body comes
            // from the current username and password text.
            LoginTask jsonRequest = new LoginTask(new SignInFormListener(this, server, 16, false), server.replace(" ", ""), ApiUtils.buildLoginRequest(userNameInput.getText().toString(),passwordInput.getText().toString()));
            jsonRequest.execute();

        } else {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Toasty.makeText(this, getString(R.string.err_login_not_incorrect),defaultValue);
        }
    }

    /**
     * true shows the add icon, hides the progress bar and, on TV boxes, refocuses the add button.
     * false shows the progress bar in place of the icon.
     */
    public static void setAddProgressVisible(SignInActivity activity, boolean isVisible) {
        if (isVisible) {
            activity.findViewById(R.id.iv_add).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.pb_add).setVisibility(View.GONE);
            if (DeviceUtils.isTvBox(activity)) activity.findViewById(R.id.ll_btn_add).requestFocus();
        } else {
            activity.findViewById(R.id.iv_add).setVisibility(View.GONE);
            activity.findViewById(R.id.pb_add).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of Back is caught. It opens the exit dialog and returns true, so the
        // event is not passed to the default handler.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            DialogHelper.showExitDialog(SignInActivity.this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
