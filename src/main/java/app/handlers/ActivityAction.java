package app.handlers;

import android.app.Activity;

import androidx.nemosofts.material.ProgressDialog;

import app.item.Profile;
import app.task.LoginListener;
import app.ui.listeners.ActionCallback;

import helper.CacheStore;

import org.json.JSONObject;

import work.ActivityWorker;

/**
 * Hears the sign-in of a saved profile from the user list. Kind 17 is a panel login of the profile
 * itself (xui or stream); kind 16 the reload of a playlist, account being the url of its saved
 * profile. Accepted, the profile becomes the session and its home opens; refused, failure tells.
 */
public final class ActivityAction implements LoginListener {

    public final Activity activity;
    public final ActionCallback failure;
    public final Object account;
    public final int kind;
    public final ProgressDialog progressDialog;

    public ActivityAction(Activity activity, ActionCallback failure, Object account, int kind) {
        this.activity = activity;
        this.failure = failure;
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
        if (!"1".equals(success)) {
            failure.onAction();
            return;
        }
        Profile profile;
        if (kind == 16) {
            profile = new Profile("playlist", (String) account, "", (String) account, (String) account);
            for (Profile saved : new CacheStore(activity).getUsers()) {
                if (saved.type.equals("playlist") && saved.url.equals(account)) profile = saved;
            }
        } else {
            profile = (Profile) account;
        }
        ActivityWorker.signIn(activity, profile, profile.username, info);
    }
}
