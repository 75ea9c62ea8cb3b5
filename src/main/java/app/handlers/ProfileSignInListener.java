package app.handlers;

import android.app.Activity;

import app.item.Profile;
import app.task.DialogLoginListener;
import app.ui.listeners.ActionCallback;

import helper.CacheStore;

import org.json.JSONObject;

import work.SignInFormListener;

/**
 * Hears the sign-in of a saved profile from the user list. Kind 17 is a panel login of the profile
 * itself (xui or stream); kind 16 the reload of a playlist, account being the url of its saved
 * profile. Accepted, the profile becomes the session and its home opens; refused, failure tells.
 */
public final class ProfileSignInListener extends DialogLoginListener {

    public final ActionCallback failure;
    public final Object account;
    public final int kind;

    public ProfileSignInListener(Activity activity, ActionCallback failure, Object account, int kind) {
        super(activity);
        this.failure = failure;
        this.account = account;
        this.kind = kind;
    }

    @Override
    public void onAccepted(JSONObject info) {
        Profile profile;
        if (kind == 16) {
            profile = new Profile("playlist", (String) account, "", (String) account, (String) account);
            for (Profile saved : new CacheStore(activity).getUsers()) {
                if (saved.type.equals("playlist") && saved.url.equals(account)) profile = saved;
            }
        } else {
            profile = (Profile) account;
        }
        SignInFormListener.signIn(activity, profile, profile.username, info);
    }

    @Override
    public void onRefused() {
        failure.onAction();
    }
}
