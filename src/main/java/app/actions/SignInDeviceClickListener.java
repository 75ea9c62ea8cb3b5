/*
 * Click handler for sign-in by device, with the same navigation as SignInCodeClickListener's
 * non-submit codes. Code 0 opens SelectPlayerActivity and any other code opens OpenVPNActivity.
 */
package app.actions;

import android.content.Intent;
import android.view.View;

import lantevik.streambox.activity.OpenVPNActivity;
import lantevik.streambox.activity.SelectPlayerActivity;
import lantevik.streambox.activity.SignInDeviceActivity;

public final class SignInDeviceClickListener implements View.OnClickListener {

    public final SignInDeviceActivity activity;
    public final int action;

    public SignInDeviceClickListener(SignInDeviceActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0 -> {
                Intent intent = new Intent(activity, SelectPlayerActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Both branches pass "from" as an empty string and set CLEAR_TOP. Any instance of
                // the target already on the stack has the activities above it removed.
                intent.putExtra("from", "");
                activity.startActivity(intent);
                // finish() comes after startActivity, so this screen leaves the back stack and
                // Back from the target does not return here.
                activity.finish();
            }
            default -> {
                Intent intent = new Intent(activity, OpenVPNActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("from", "");
                activity.startActivity(intent);
                activity.finish();
            }
        }
    }
}
