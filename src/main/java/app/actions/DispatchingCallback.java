/*
 * Serves callbacks for several screens through one class and casts the stored target to the
 * activity type each method expects. onAction moves a VibeUIActivity to its first page and
 * recreates it. refresh ends any session and opens UsersListActivity. openItem signs in with the
 * profile at a list position and picks the LoginTask form from the profile type. The target must
 * be the right activity type for the method that is called, or the cast throws ClassCastException.
 */
package app.actions;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.NetworkUtils;

import data.ApiClient;
import app.data.AppDataStore;
import app.handlers.ProfileSignInListener;
import app.item.Profile;
import app.task.LoginTask;
import app.ui.listeners.ActionCallback;
import app.ui.listeners.Callback;
import app.ui.listeners.Refreshable;
import app.util.ApiUtils;

import iptvro.streambox.R;

import lantevik.streambox.activity.UsersListActivity;
import lantevik.streambox.activity.ui.VibeUIActivity;

public final class DispatchingCallback implements Callback, Refreshable {
    public final int mode;
    /**
     * Kept as Object because each method casts it to a different activity type.
     */
    public final Object target;

    public DispatchingCallback(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onAction() {
        switch (this.mode) {
            default:
                VibeUIActivity context = (VibeUIActivity) this.target;
                context.viewPager.setCurrentItem(0);
                context.recreate(); // Restart Activity
        }
    }

    @Override
    public void refresh() {
        final Activity activity = (Activity) this.target;
        final Intent intent = new Intent(activity, UsersListActivity.class);
        final ApiClient apiClient = new ApiClient(activity);
        // When a session exists, the AppDataStore built with 0 is cleared and the session ended
        // before leaving. NEW_TASK together with CLEAR_TASK then empties the back stack, so back
        // cannot reach the logged-in screens. With no session, the list screen opens on top of the
        // stack with from set to app.
        if (apiClient.isLoggedIn()) {
            new AppDataStore(activity, 0).clear();
            apiClient.clearSession();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("from", "");
            Toast.makeText(activity, activity.getString(R.string.logout_success), Toast.LENGTH_SHORT).show();
        } else {
            intent.putExtra("from", "app");
        }
        activity.startActivity(intent);
        activity.finish();
    }

    public void openItem(int position) {
        switch (this.mode) {
            default:
                UsersListActivity context = (UsersListActivity) this.target;
                // A position that is negative or not below the list size falls through to the
                // toast at the end instead of throwing. For example, position 5 in a 5-item list
                // shows "Position out of bounds: 5".
                if (position >= 0) {
                    if (position < context.userList.size()) {
                        String url = "";
                        String token = "";
                        Profile profile;
                        // xui and stream profiles log in with a request built from the stored
                        // username and password, while playlist profiles pass only their token. A
                        // profile of any other type does nothing and returns.
                        if (((Profile) context.userList.get(position)).type.equals("xui") || ((Profile) context.userList.get(position)).type.equals("stream")) {
                            profile = (Profile) context.userList.get(position);

                            // Connectivity is checked only once the type has matched. With no
                            // connection, a toast is shown and the method returns before any task
                            // starts.
                            if (!NetworkUtils.isConnected(context)) {
                                Toasty.makeText(context, context.getString(R.string.err_internet_not_connected), 0);
                                return;
                            }
                            ActionCallback actionCallback = new ActionCallback(context, profile.url);
                            // This listener gets mode 17 and the whole profile, whereas the
                            // playlist branch passes mode 16 and only the URL.
                            new LoginTask(new ProfileSignInListener(context, actionCallback, profile, 17), profile.token, ApiUtils.buildLoginRequest(profile.username, profile.password)).execute();
                        } else if (((Profile) context.userList.get(position)).type.equals("playlist")) {
                            url = ((Profile) context.userList.get(position)).url;
                            token = ((Profile) context.userList.get(position)).token;

                            if (!NetworkUtils.isConnected(context)) {
                                Toasty.makeText(context, context.getString(R.string.err_internet_not_connected), 0);
                                return;
                            }
                            ActionCallback actionCallback = new ActionCallback(context, url);
                            new LoginTask(context, Boolean.FALSE, token, new ProfileSignInListener(context, actionCallback, url, 16)).execute();
                        }
                        return;
                    }
                }
                Toasty.makeText(context, "Position out of bounds: " + position, 0);
        }
    }
}
