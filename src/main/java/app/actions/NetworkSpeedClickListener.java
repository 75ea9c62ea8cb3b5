/*
 * Click handler for the speed screen. Action 0 closes it. Any other action swaps the speed label
 * for a progress bar and, 500 ms later on the main thread, runs DeferredAction case 9, which
 * starts the test.
 */
package app.actions;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import iptvro.streambox.R;

import lantevik.streambox.activity.NetworkSpeedActivity;

public final class NetworkSpeedClickListener implements View.OnClickListener {

    public final NetworkSpeedActivity activity;
    public final int action;

    public NetworkSpeedClickListener(NetworkSpeedActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0 -> {
                activity.finish();
            }
            default -> {
                activity.findViewById(R.id.tv_speed).setVisibility(View.GONE);
                activity.findViewById(R.id.pb_speed).setVisibility(View.VISIBLE);
                // Case 9 does nothing if the activity is finishing by the time the delay ends.
                new Handler(Looper.getMainLooper()).postDelayed(new DeferredAction(activity, 9), 500);
            }
        }
    }
}
