/*
 * Click handler for sign-in by activation code. Action 0 checks that the code field isn't empty,
 * then checks connectivity, then requests the code through DataLoader. Action 1 opens
 * SelectPlayerActivity, and any other action opens OpenVPNActivity. Both navigation cases clear
 * the activities above the target and finish this screen.
 */
package app.actions;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.nemosofts.utils.NetworkUtils;

import app.browse.DataLoader;

import iptvro.streambox.R;

import lantevik.streambox.activity.OpenVPNActivity;
import lantevik.streambox.activity.SelectPlayerActivity;
import lantevik.streambox.activity.SignInCodeActivity;

import app.events.Callback;

import app.util.ApiUtils;

public final class SignInCodeClickListener implements View.OnClickListener {

    public final SignInCodeActivity activity;
    public final int action;

    public SignInCodeClickListener(SignInCodeActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0 -> {
                boolean cancel = false;
                View focusView = null;

                // Reset errors.
                activity.activationCodeInput.setError(null);

                // Check for an activation code.
                if (TextUtils.isEmpty(activity.activationCodeInput.getText().toString())) {
                    activity.activationCodeInput.setError(ApiUtils.formatError(activity.getString(R.string.err_cannot_empty)));
                    focusView = activity.activationCodeInput;
                    cancel = true;
                }

                if (cancel) {
                    // There was an error; don't attempt login and focus the first form field with an error.
                    if (focusView != null) {
                        focusView.requestFocus();
                    }
                } else {
                    // Connectivity is tested only after the input passes, so an empty code is
                    // reported even when offline.
                    if (!NetworkUtils.isConnected(activity)) {
                        Toast.makeText(activity, activity.getString(R.string.err_internet_not_connected), Toast.LENGTH_SHORT).show();
                    } else {
                        // The request uses action "get_activation_code", three empty strings and
                        // the untrimmed code text. DataLoader's result is delivered to a Callback
                        // with code 22 on this activity.
                        new DataLoader(
                                new Callback(activity, 22),
                                activity.activationHelper.getApiRequest("get_activation_code"
                                        , ""
                                        , ""
                                        , ""
                                        , activity.activationCodeInput.getText().toString()
                                )
                        ).execute();
                    }
                }
            }
            case 1 -> {
                Intent intent = new Intent(activity, SelectPlayerActivity.class);
                // CLEAR_TOP together with finish() means Back from the player chooser does not
                // return to this sign-in screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("from", "");
                activity.startActivity(intent);
                activity.finish();
            }
            default -> {
                // This path matches action 1 but opens OpenVPNActivity.
                Intent intent = new Intent(activity, OpenVPNActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("from", "");
                activity.startActivity(intent);
                activity.finish();
            }
        }
    }
}
