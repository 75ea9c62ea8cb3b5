package app.ui.listeners;

import android.app.Activity;

import androidx.nemosofts.material.Toasty;

import iptvro.streambox.R;

/**
 * Tells that a saved profile could not sign in: onAction shows the error with the profile's
 * address, and the user list stays.
 */
public final class ActionCallback implements Callback {

    public final Activity activity;
    public final String url;

    public ActionCallback(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onAction() {
        Toasty.makeText(activity, activity.getString(R.string.err_login_not_incorrect) + "\n" + url, 0);
    }
}
