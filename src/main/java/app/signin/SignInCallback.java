package app.signin;

import android.app.Activity;

import androidx.nemosofts.material.ProgressDialog;
import androidx.nemosofts.material.Toasty;

import app.item.Profile;
import app.model.DeviceItem;
import app.task.LoginListener;

import iptvro.streambox.R;

import org.json.JSONObject;

import work.ActivityWorker;

/**
 * Hears the panel login of an account that the backend named (by activation code, device id or
 * trial): accepted, it is kept as a saved user of its type and the home opens; refused, the error
 * is shown and the screen stays.
 */
public class SignInCallback implements LoginListener {

    public final Activity activity;
    public final DeviceItem account;
    public final int kind;
    public final ProgressDialog progressDialog;

    public SignInCallback(Activity activity, DeviceItem account, int kind) {
        this.activity = activity;
        this.account = account;
        this.kind = kind;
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
            ActivityWorker.signIn(activity, new Profile(account.userType, account.userName, account.userPassword,
                    account.dnsBase, account.dnsBase), account.userName, info);
        } else {
            Toasty.makeText(activity, activity.getString(R.string.err_login_not_incorrect), 0);
        }
    }
}
