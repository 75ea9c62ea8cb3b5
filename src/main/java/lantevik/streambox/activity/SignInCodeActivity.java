/*
 * Sets up the activation-code sign-in screen. onCreate applies the landscape, edge-to-edge, inset
 * and theme setup, then creates the helpers. It hands this activity to SignInCodeClickListener for
 * the add, users-list and VPN buttons, each with its own index. No request is sent from onCreate;
 * everything after setup happens through the button listeners.
 */
package lantevik.streambox.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.activity.EdgeToEdge;
import callback.BackPressCallback;
import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.material.ProgressDialog;
import androidx.nemosofts.utils.DeviceUtils;

import app.actions.SignInCodeClickListener;
import app.actions.WindowInsetsMapper;

import data.ApiClient;

import helper.ApiHelper;
import helper.CacheStore;

import insets.InsetsCompat;

import iptvro.streambox.R;

import theme.ThemeHelper;

import ui.ActivityUtils;

import util.CommonUtils;

public class SignInCodeActivity extends BaseActivity {

    public EditText activationCodeInput;
    public ApiHelper activationHelper;
    public ProgressDialog progressDialog;
    public ApiClient  prefsHelper;
    public CacheStore database;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_sign_in_code;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        EdgeToEdge.enable(this);

        // The insets listener is attached to the root theme_bg view before the edge-to-edge and
        // layout setup calls below.
        InsetsCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new WindowInsetsMapper(21));

        ActivityUtils.setupEdgeToEdge(this);
        ActivityUtils.setupLayoutDirection(this);
        ActivityUtils.setupScreenCapture(this);
        ActivityUtils.setupKeepScreen(this);

        findViewById(R.id.theme_bg).setBackgroundResource(ThemeHelper.getThemeBackground(this));

        progressDialog          = new ProgressDialog(this);
        activationHelper        = new ApiHelper(this);
        prefsHelper             = new ApiClient(this);
        database                = new CacheStore(this);

        activationCodeInput     = findViewById(R.id.et_activation_code);

        findViewById(R.id.ll_btn_add).setOnClickListener(new SignInCodeClickListener(this, 0));

        findViewById(R.id.btn_list_users).setOnClickListener(new SignInCodeClickListener(this, 1));

        findViewById(R.id.btn_vpn).setOnClickListener(new SignInCodeClickListener(this, 2));

        // The VPN button is shown only when CommonUtils.prefEquals returns true for the "is_oven"
        // key; otherwise it is removed from layout with GONE.
        findViewById(R.id.btn_vpn).setVisibility(CommonUtils.prefEquals(prefsHelper.preferences, "is_oven", false, Boolean.TRUE) ? View.VISIBLE : View.GONE);

        // On TV boxes the code field takes focus at start, so remote navigation lands on it first.
        if (DeviceUtils.isTvBox(this)) activationCodeInput.requestFocus();

        // Back handling goes through a BackPressCallback registered against this activity's
        // lifecycle.
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this,12));
    }

}
