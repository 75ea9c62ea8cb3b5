/*
 * Handles the sign-in screen's buttons by action code. Code 0 validates the form and either
 * focuses a field in error or calls the activity's login, 1 and 2 move to the users list and VPN
 * screens, and any other code opens the trial account screen. Validation reads the three text
 * fields once and sets error messages on the ones that fail. The login request itself is left to
 * the activity.
 */
package app.actions;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import iptvro.streambox.R;
import app.util.ApiUtils;

import lantevik.streambox.activity.OpenVPNActivity;
import lantevik.streambox.activity.SignInActivity;
import lantevik.streambox.activity.TrialAccountActivity;
import lantevik.streambox.activity.UsersListActivity;

public final class SignInClickListener implements View.OnClickListener {

    public final int action;
    public final SignInActivity activity;

    public SignInClickListener(SignInActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                // Reset errors.
                activity.userNameInput.setError(null);
                activity.passwordInput.setError(null);
                activity.anyNameInput.setError(null);

                // Store values at the time of the login attempt.
                String anyNameStr = activity.anyNameInput.getText().toString();
                String userNameStr = activity.userNameInput.getText().toString();
                String passwordStr = activity.passwordInput.getText().toString();

                boolean cancel = false;
                View focusView = null;

                // Check for a valid password.
                if (TextUtils.isEmpty(passwordStr)) {
                    cancel = true;
                    activity.passwordInput.setError(ApiUtils.formatError(activity.getString(R.string.err_cannot_empty)));
                } else if (passwordStr.endsWith(" ")) {
                    cancel = true;
                    activity.passwordInput.setError(ApiUtils.formatError(activity.getString(R.string.err_pass_end_space)));
                }

                // Check for a valid username.
                if (TextUtils.isEmpty(userNameStr)) {
                    cancel = true;
                    activity.userNameInput.setError(ApiUtils.formatError(activity.getString(R.string.err_cannot_empty)));
                } else {
                    // With a valid username and an empty name field, the name field is filled with
                    // the username.
                    if (TextUtils.isEmpty(anyNameStr)) {
                        activity.anyNameInput.setText(userNameStr);
                    }
                }

                if (cancel) {
                    // There was an error; focus the first form field with an error.
                    if (activity.passwordInput.getError() != null) {
                        focusView = activity.passwordInput;
                    } else if (activity.userNameInput.getError() != null) {
                        focusView = activity.userNameInput;
                    }
                }
                // Login is attempted only when every check passed, or when no field ended up with
                // an error to focus.
                if (cancel && focusView != null) {
                    focusView.requestFocus();
                } else {
                    activity.attemptLogin();
                }
                break;
            case 1:
                Intent intent = new Intent(activity, UsersListActivity.class);
                // CLEAR_TOP clears any activities above an existing copy of the target in the
                // task, and finish() takes this screen off the back stack; cases 2 and the default
                // do the same for their screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
                break;
            case 2:
                Intent intentOpenVPN = new Intent(activity, OpenVPNActivity.class);
                intentOpenVPN.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intentOpenVPN);
                activity.finish();
                break;
            // Any code other than 0, 1 or 2 opens the trial account screen.
            default:
                Intent intentTrial = new Intent(activity, TrialAccountActivity.class);
                intentTrial.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intentTrial);
                activity.finish();
        }
    }
}
