package actions;

import androidx.nemosofts.material.Toasty;

import app.interfaces.ProgressHandler;

import iptvro.streambox.R;

import lantevik.streambox.activity.TrialAccountActivity;

/**
 * The backend's answer to get_trial for the device's trial user name: its message is shown, and
 * the button offers to log in to the trial account the backend has ("success" 1) or to create one.
 * With no answer only the error shows, and no button.
 */
public final class TrialCallback implements ProgressHandler {

    public final TrialAccountActivity activity;

    public TrialCallback(TrialAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.progressDialog.show();
    }

    @Override
    public void showServerMessage(String success, String showMsg, String message) {
        activity.progressDialog.dismiss();
        if (activity.isFinishing()) return;
        if (message.isEmpty()) {
            Toasty.makeText(activity, activity.getString(R.string.err_server_not_connected), 0);
            return;
        }
        activity.messageTextView.setText(message);
        TrialAccountActivity.setTrialButtonMode(activity, !"1".equals(success));
    }
}
