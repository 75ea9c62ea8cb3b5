package app.signin;

import android.app.Activity;

import androidx.nemosofts.material.Toasty;

import app.item.Profile;
import app.model.DeviceItem;
import app.task.DialogLoginListener;

import iptvro.streambox.R;

import org.json.JSONObject;

import work.SignInFormListener;

/**
 * Hears the panel login of an account that the backend named (by activation code, device id or
 * trial): accepted, it is kept as a saved user of its type and the home opens; refused, the error
 * is shown and the screen stays.
 */
public class SignInCallback extends DialogLoginListener {

    public final DeviceItem account;
    public final int kind;

    public SignInCallback(Activity activity, DeviceItem account, int kind) {
        super(activity);
        this.account = account;
        this.kind = kind;
    }

    @Override
    public void onAccepted(JSONObject info) {
        SignInFormListener.signIn(activity, new Profile(account.userType, account.userName, account.userPassword,
                account.dnsBase, account.dnsBase), account.userName, info);
    }

    @Override
    public void onRefused() {
        Toasty.makeText(activity, activity.getString(R.string.err_login_not_incorrect), 0);
    }
}
