package lantevik.streambox.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.activity.EdgeToEdge;
import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.material.ProgressDialog;

import app.actions.AddSingleUrlClickListener;
import app.actions.AddSingleUrlRunnable;

import data.ApiClient;

import helper.CacheStore;

import iptvro.streambox.R;

import theme.ThemeHelper;

import ui.ActivityUtils;

/**
 * Adds one stream by name and URL to the single-stream list (DataLoader kind 2); the single-stream
 * home then opens.
 */
public class AddSingleURLActivity extends BaseActivity {

    public EditText nameInput;
    public EditText urlInput;
    public ProgressDialog progressDialog;
    public CacheStore dbHelper;
    /** settings and helper are the same ApiClient. */
    public ApiClient settings;
    public ApiClient helper;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_signin_add_single_url;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        EdgeToEdge.enable(this);

        ActivityUtils.setupLayoutDirection(this);
        ActivityUtils.setupScreenCapture(this);
        ActivityUtils.setupKeepScreen(this);

        findViewById(R.id.theme_bg).setBackgroundResource(ThemeHelper.getThemeBackground(this));

        progressDialog  = new ProgressDialog(this);
        dbHelper        = new CacheStore(this);
        settings        = new ApiClient(this);
        helper          = settings;

        nameInput       = findViewById(R.id.et_any_name);
        urlInput        = findViewById(R.id.et_url);

        findViewById(R.id.ll_btn_add).setOnClickListener(new AddSingleUrlClickListener(this, 0));
        findViewById(R.id.btn_list_single).setOnClickListener(new AddSingleUrlClickListener(this, 1));
    }

    /**
     * false locks the form while the stream is saved and shows the spinner in the add button;
     * true unlocks it, and the add icon comes back half a second later (AddSingleUrlRunnable 0).
     */
    public static void setFormEnabled(AddSingleURLActivity activity, boolean enabled) {
        activity.nameInput.setEnabled(enabled);
        activity.urlInput.setEnabled(enabled);
        activity.findViewById(R.id.ll_btn_add).setEnabled(enabled);
        if (enabled) {
            new Handler(Looper.getMainLooper()).postDelayed(new AddSingleUrlRunnable(activity, 0), 500);
        } else {
            activity.findViewById(R.id.iv_add).setVisibility(View.GONE);
            activity.findViewById(R.id.pb_add).setVisibility(View.VISIBLE);
        }
    }
}
