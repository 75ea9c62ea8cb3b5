/*
 * Stand-in for the app's in-app update check, which asks the app store's update service for a
 * newer version (that service is not served by any reachable registry). Here the store never has
 * an update, so the check finds none and does nothing.
 */
package update;

import android.app.Activity;

public final class InAppUpdate {

    public final Activity activity;

    public InAppUpdate(Activity activity) {
        this.activity = activity;
    }

    public void checkForUpdate() {
    }
}
