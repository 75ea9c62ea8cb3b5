package lantevik.streambox.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.material.ProgressDialog;

import app.actions.AddPlaylistClickListener;
import app.actions.AddPlaylistResultListener;

import dispatch.RunnableTask;

import iptvro.streambox.R;

import theme.ThemeHelper;

import ui.ActivityUtils;

/**
 * Adds an M3U playlist under a name, from a URL or from a picked file; the list is loaded and the
 * playlist home opens (app.events.Callback 8).
 */
public class AddPlaylistActivity extends BaseActivity {

    /** The types the file picker offers: M3U lists as the providers label them. */
    public static final String[] MIME_TYPES = {"audio/x-mpegurl", "audio/mpegurl", "application/x-mpegurl",
            "application/vnd.apple.mpegurl", "application/octet-stream"};

    public EditText nameInput;
    public EditText urlInput;
    public TextView browseButton;
    public TextView fileNameText;
    public ProgressDialog progressDialog;
    /** true for a picked file, false for a URL. */
    public Boolean isFile = false;
    /** The picked file's content URI, "" until a valid file is picked. */
    public String fileUri = "";
    public final ActivityResultLauncher permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
            new AddPlaylistResultListener(this, 0));
    public final ActivityResultLauncher pickFileLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new AddPlaylistResultListener(this, 1));

    @Override
    public int getLayoutResId() {
        return R.layout.activity_signin_add_playlist;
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
        nameInput       = findViewById(R.id.et_any_name);
        urlInput        = findViewById(R.id.et_url);
        browseButton    = findViewById(R.id.btn_browse);
        fileNameText    = findViewById(R.id.tv_file_name);

        findViewById(R.id.tv_mode_file).setOnClickListener(new AddPlaylistClickListener(this, 0));
        findViewById(R.id.tv_mode_url).setOnClickListener(new AddPlaylistClickListener(this, 1));
        findViewById(R.id.ll_btn_add).setOnClickListener(new AddPlaylistClickListener(this, 2));
        findViewById(R.id.btn_list_users).setOnClickListener(new AddPlaylistClickListener(this, 3));
        browseButton.setOnClickListener(new AddPlaylistClickListener(this, 4));

        setFileMode(false);
    }

    /** Shows the file row (file true) or the URL field, and marks the chosen mode. */
    public void setFileMode(boolean file) {
        isFile = file;
        findViewById(R.id.ll_browse).setVisibility(file ? View.VISIBLE : View.GONE);
        urlInput.setVisibility(file ? View.GONE : View.VISIBLE);
        findViewById(R.id.tv_mode_file).setBackgroundResource(file ? R.drawable.focused_btn_success : R.drawable.selector_none);
        findViewById(R.id.tv_mode_url).setBackgroundResource(file ? R.drawable.selector_none : R.drawable.focused_btn_success);
    }

    /** A picked file that is no M3U list: the choice is cleared and the error shown. */
    public void onInvalidFile() {
        fileUri = "";
        fileNameText.setText("");
        browseButton.setBackgroundResource(R.drawable.focused_btn_primary);
        new RunnableTask(this, 23).run();
    }
}
