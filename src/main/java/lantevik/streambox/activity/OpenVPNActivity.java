/*
 * Collects VPN credentials and an OpenVPN configuration, and starts the tunnel through
 * OpenVpnService. onCreate binds the URL, user name and password inputs. It attaches
 * OpenVpnClickListener, with indices 0 to 3, to two radio options, the connect button and the
 * browse button. The activity-result launcher delivers picked-file results to ClickAdapter.
 * readUriContent turns a picked Uri into text, and startVpnConnection takes user, password and
 * config text and reports the outcome with a toast.
 */
package lantevik.streambox.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.view.ViewCompat;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.material.Toasty;

import app.actions.OpenVpnClickListener;
import app.actions.WindowInsetsMapper;

import ui.ActivityUtils;

import iptvro.streambox.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import app.listener.ClickAdapter;

import vpn.OpenVpnService;

public class OpenVPNActivity extends BaseActivity {

    public EditText urlInput, userNameInput, passwordInput;
    public TextView browseButton;
    public String configText = "";

    /**
     * Registered in a field initializer, which runs during construction, so registration happens
     * before the activity reaches STARTED, as the result API requires.
     */
    public final ActivityResultLauncher<Intent> filePickerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ClickAdapter(this, 23)
    );

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_open_vpn;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        EdgeToEdge.enable(this);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new WindowInsetsMapper(5));

        ActivityUtils.applyWindowSettings(this);

        userNameInput = findViewById(R.id.et_user_name);
        passwordInput = findViewById(R.id.et_login_password);
        urlInput = findViewById(R.id.et_url);

        findViewById(R.id.rd_1).setOnClickListener(new OpenVpnClickListener(this, 0));

        findViewById(R.id.rd_2).setOnClickListener(new OpenVpnClickListener(this, 1));

        findViewById(R.id.ll_btn_connected).setOnClickListener(new OpenVpnClickListener(this, 2));

        browseButton = findViewById(R.id.btn_browse);
        browseButton.setOnClickListener(new OpenVpnClickListener(this, 3));
    }

    /**
     * A null or empty value in any of the three arguments is rejected the same way: the
     * configuration-fetch error toast appears and the service is not called.
     */
    public final void startVpnConnection(String user, String pass, String config) {
        if (!TextUtils.isEmpty(user) && !TextUtils.isEmpty(pass) && !TextUtils.isEmpty(config)) {
            try {
                OpenVpnService.start(config, user, pass);
                // The success toast appears as soon as start returns without throwing; any
                // exception it raises leads to the failure toast instead.
                Toasty.makeText(this, getString(R.string.extras_vpn_connected), 1);
            } catch (Exception e) {
                Toasty.makeText(this, true, "Failed to start VPN", 0);
            }
        } else {
            Toasty.makeText(this, true, "Failed to fetch VPN configuration.", 0);
        }
    }

    /**
     * Each line is re-terminated with a single newline, so CRLF input becomes LF and a trailing
     * newline is always present; for example "a\r\nb" becomes "a\nb\n". Bytes are decoded with the
     * platform default charset.
     */
    public final String readUriContent(Uri uri) throws IOException {
        StringBuilder content = new StringBuilder();
        // Try-with-resources closes both the resolver's stream and the reader, also when reading
        // throws.
        try (InputStream inputStream = getContentResolver().openInputStream(uri);
             BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
            String line;
            while ((line = reader.readLine()) != null) {
                content.append(line).append("\n");
            }
        }
        return content.toString();
    }

    /**
     * Same line-by-line normalisation as readUriContent, but for a stream the caller supplies,
     * which is closed here when the reader closes.
     */
    public static String readStream(InputStream inputStream) throws IOException {
        StringBuilder content = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
            String line;
            while ((line = reader.readLine()) != null) {
                content.append(line).append("\n");
            }
        }
        return content.toString();
    }
}
