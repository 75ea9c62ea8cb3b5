package app.task;

import android.app.Activity;

import androidx.nemosofts.material.ProgressDialog;

import org.json.JSONObject;

/**
 * A LoginListener that shows a progress dialog while the login runs. Once it ends, unless the
 * screen is closing, an accepted login goes to onAccepted and any other answer to onRefused.
 */
public abstract class DialogLoginListener implements LoginListener {

    public final Activity activity;
    public final ProgressDialog progressDialog;

    protected DialogLoginListener(Activity activity) {
        this.activity = activity;
        this.progressDialog = new ProgressDialog(activity);
    }

    @Override
    public void onStart() {
        progressDialog.show();
    }

    @Override
    public void onEnd(String success, JSONObject info) {
        progressDialog.dismiss();
        if (activity.isFinishing()) return;
        if ("1".equals(success)) {
            onAccepted(info);
        } else {
            onRefused();
        }
    }

    /** info is the panel's user_info. */
    public abstract void onAccepted(JSONObject info);

    public abstract void onRefused();
}
