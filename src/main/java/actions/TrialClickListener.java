package actions;

import android.content.Intent;
import android.view.View;

import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.NetworkUtils;

import app.model.DeviceItem;
import app.network.HttpRequest;
import app.signin.SignInCallback;
import app.task.DeviceSignInTask;
import app.util.ApiUtils;
import app.util.BaseTask;

import iptvro.streambox.R;

import lantevik.streambox.activity.TrialAccountActivity;
import lantevik.streambox.activity.UsersListActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Action 0 opens the user list and closes the trial screen. Action 1 asks the backend for the
 * device's trial account (create_trial: it makes the account on the first call and hands the same
 * one back later) and logs in to the panel it names; a refusal shows the backend's message.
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
        HttpRequest request = activity.apiHelper.getApiRequest("create_trial", activity.trialUserName, "", "", "");
        new BaseTask() {
            private DeviceItem account;
            private String message = "";

            @Override
            public void onPreExecute() {
                activity.progressDialog.show();
            }

            @Override
            public Object doInBackground() {
                try {
                    JSONArray answer = new JSONObject(ApiUtils.fetch(ApiUtils.backendUrl(), request)).getJSONArray("LANTEVIK_APP");
                    JSONObject row = answer.getJSONObject(0);
                    if (row.has("success")) {
                        message = row.optString("MSG");
                    } else {
                        account = new DeviceItem(row.getString("user_type"), row.getString("user_name"),
                                row.getString("user_password"), row.getString("dns_base"));
                    }
                } catch (Exception ignored) {
                }
                return account == null ? "0" : "1";
            }

            @Override
            public void onPostExecute(Object result) {
                activity.progressDialog.dismiss();
                if (activity.isFinishing()) return;
                if (account == null) {
                    Toasty.makeText(activity, message.isEmpty() ? activity.getString(R.string.err_server_not_connected) : message, 0);
                    return;
                }
                new DeviceSignInTask(new SignInCallback(activity, account, 17), account.dnsBase,
                        ApiUtils.buildLoginRequest(account.userName, account.userPassword)).execute();
            }
        }.execute();
    }
}
