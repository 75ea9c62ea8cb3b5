package work;

import android.app.Activity;

import app.item.Profile;
import app.task.LoginListener;

import data.ApiClient;

import helper.CacheStore;

import lantevik.streambox.activity.SignInActivity;

import org.json.JSONObject;

import theme.ThemeHelper;

/**
 * Hears the panel login of the sign-in form (SignInActivity.attemptLogin). An accepted login is
 * kept and opens its home. A refusal, or no answer, moves serverIndex on to the next server of the
 * list and tries again; past the last one attemptLogin shows the error, the form is idle again and
 * the next try starts from the first server.
 */
public final class SignInFormListener implements LoginListener {

    public final SignInActivity activity;
    /** The server as listed; its profile keeps it as url, and without spaces as token. */
    public final String server;
    public final int kind;
    /** true shows the progress dialog while the login runs, false the spinner of the add button. */
    public final boolean useDialog;

    public SignInFormListener(SignInActivity activity, String server, int kind, boolean useDialog) {
        this.activity = activity;
        this.server = server;
        this.kind = kind;
        this.useDialog = useDialog;
    }

    @Override
    public void onStart() {
        if (useDialog) activity.progressDialog.show();
        else SignInActivity.setAddProgressVisible(activity, false);
    }

    @Override
    public void onEnd(String success, JSONObject info) {
        if (activity.isFinishing()) return;
        if ("1".equals(success)) {
            if (activity.progressDialog.isShowing()) activity.progressDialog.dismiss();
            String loginType = Boolean.TRUE.equals(activity.isXuiMode) ? "xui" : "stream";
            Profile profile = new Profile(loginType, activity.userNameInput.getText().toString(),
                    activity.passwordInput.getText().toString(), server, server.replace(" ", ""));
            signIn(activity, profile, activity.anyNameInput.getText().toString(), info);
            return;
        }
        activity.serverIndex++;
        boolean last = activity.serverIndex >= activity.serverList.size();
        activity.attemptLogin();
        if (last) {
            activity.serverIndex = 0;
            SignInActivity.setAddProgressVisible(activity, true);
        }
    }

    /**
     * Keeps an accepted login: the user among the saved users, the session under that row's id
     * (server = profile.token), and the account facts of the panel's user_info that the profile
     * screen shows. Then the home of the login replaces the screen. A panel login of type xui is
     * kept under the login type one_ui, the one the settings screens check.
     */
    public static void signIn(Activity activity, Profile profile, String anyName, JSONObject info) {
        String userId = new CacheStore(activity).addUser(profile);
        ApiClient apiClient = new ApiClient(activity);
        apiClient.editor.putString("active_cons", info.optString("active_cons", "0"));
        apiClient.editor.putString("max_connections", info.optString("max_connections", "0"));
        apiClient.editor.putString("exp_date", info.optString("exp_date", "0"));
        apiClient.editor.putString("message", info.optString("message"));
        apiClient.editor.putString("status", info.optString("status"));
        // setLoginDetails applies the editor, the facts above with it.
        String loginType = profile.type.equals("xui") ? "one_ui" : profile.type;
        apiClient.setLoginDetails(userId, anyName, profile.token, profile.username, profile.password, "", loginType);
        ThemeHelper.openNextScreen(activity);
    }
}
