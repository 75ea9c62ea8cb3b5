package actions;

import android.content.Intent;
import android.view.View;

import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.NetworkUtils;

import app.browse.DataLoader;
import app.events.Callback;

import iptvro.streambox.R;

import lantevik.streambox.activity.TrialAccountActivity;
import lantevik.streambox.activity.UsersListActivity;

/**
 * Action 0 opens the user list and closes the trial screen. Action 1 asks the backend for the
 * device's trial account (create_trial: it makes the account on the first call and hands the same
 * one back later) and logs in to the panel it names.
 */
public final class TrialClickListener implements View.OnClickListener {

    public final TrialAccountActivity activity;
    public final int action;

    public TrialClickListener(TrialAccountActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action == 0) {
            Intent intent = new Intent(activity, UsersListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("from", "");
            activity.startActivity(intent);
            activity.finish();
            return;
        }
        if (!NetworkUtils.isConnected(activity)) {
            Toasty.makeText(activity, activity.getString(R.string.err_internet_not_connected), 0);
            return;
        }
        // The answer names the trial account as the activation code's does; Callback 24 signs in to it.
        new DataLoader(new Callback(activity, 24), activity.apiHelper.getApiRequest("create_trial", activity.trialUserName, "", "", "")).execute();
    }
}
