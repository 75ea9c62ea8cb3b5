/*
 * Handles clicks on the OpenVPN screen by mode. Modes 0 and 1 switch between the file-browse
 * section and the URL section. Mode 2 validates the credentials and starts a connection. Any other
 * mode opens the system file picker for a configuration file. For mode 2, the configuration is
 * fetched from the URL on a background thread when the URL section is visible, and otherwise taken
 * from the activity's configText.
 */
package app.actions;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.nemosofts.material.Toasty;

import app.util.ApiUtils;
import app.vpn.VpnConfigFetcher;
import iptvro.streambox.R;

import lantevik.streambox.activity.OpenVPNActivity;

public final class OpenVpnClickListener implements View.OnClickListener {
    public final int mode;
    public final OpenVPNActivity activity;

    public OpenVpnClickListener(OpenVPNActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        OpenVPNActivity context = this.activity;
        switch (this.mode) {
            case 0:
                context.findViewById(R.id.ll_browse).setVisibility(View.VISIBLE);
                context.findViewById(R.id.ll_url).setVisibility(View.GONE);
                return;
            case 1:
                context.findViewById(R.id.ll_browse).setVisibility(View.GONE);
                context.findViewById(R.id.ll_url).setVisibility(View.VISIBLE);
                return;
            case 2:
                context.userNameInput.setError(null);
                context.passwordInput.setError(null);
                // The values are not trimmed, unlike on the single-URL form, so a trailing space
                // in the password is still there for its own check below.
                String username = context.userNameInput.getText().toString();
                String password = context.passwordInput.getText().toString();
                String ovpnUrl = context.urlInput.getText().toString();
                boolean cancel = false;
                View focusView = null;

                // The password must not be empty or end with a space.
                if (TextUtils.isEmpty(password)) {
                    context.passwordInput.setError(ApiUtils.formatError(context.getString(R.string.err_cannot_empty)));
                    cancel = true;
                } else if (password.endsWith(" ")) {
                    context.passwordInput.setError(ApiUtils.formatError(context.getString(R.string.err_pass_end_space)));
                    cancel = true;
                }

                // The username must not be empty.
                if (TextUtils.isEmpty(username)) {
                    context.userNameInput.setError(ApiUtils.formatError(context.getString(R.string.err_cannot_empty)));
                    cancel = true;
                }
                // Focus goes to the first field that has an error, password before username. For
                // example, when both fields are empty, the password field gets focus.
                if (cancel) {
                    if (context.passwordInput.getError() != null) {
                        focusView = context.passwordInput;
                    } else if (context.userNameInput.getError() != null) {
                        focusView = context.userNameInput;
                    }
                }

                // The ovpn url must not be empty while its field is shown.
                if (context.urlInput.isShown() && TextUtils.isEmpty(ovpnUrl)) {
                    context.urlInput.setError(ApiUtils.formatError(context.getString(R.string.err_cannot_empty)));
                    cancel = true;
                    // The URL field takes focus only if neither credential field has already taken
                    // it.
                    if (focusView == null) {
                        focusView = context.urlInput;
                    }
                }

                if (cancel && focusView != null) {
                    focusView.requestFocus();
                } else {
                    // While the URL section is visible, the configuration is downloaded on a new
                    // thread so the network call stays off the UI thread. VpnConfigFetcher is
                    // given the credentials along with the URL.
                    if (context.urlInput.isShown()) {
                        new Thread(new VpnConfigFetcher(context, ovpnUrl, username, password, 8)).start();
                    } else if (!context.configText.isEmpty()) {
                        context.startVpnConnection(username, password, context.configText);
                    } else {
                        Toasty.makeText(context, Boolean.TRUE, "Failed to fetch VPN configuration.", 0);
                    }
                }
                return;
            default:
                // The browse button is given its focused background before the picker opens.
                context.browseButton.setBackgroundResource(R.drawable.focused_btn_primary);
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/x-openvpn-profile", "text/plain"});
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // The chosen file comes back through the activity's filePickerLauncher, not
                // through this listener.
                context.filePickerLauncher.launch(Intent.createChooser(intent, "Select VPN Configuration File"));
        }
    }
}
