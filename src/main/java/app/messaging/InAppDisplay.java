package app.messaging;

import android.app.Activity;
import android.app.AlertDialog;

import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks;
import com.google.firebase.inappmessaging.model.InAppMessage;

/**
 * Shows one in-app message at a time (InAppMessageHandler sets the active message and its
 * callbacks, then asks for it to be shown). When the message is closed the display is free again.
 */
public final class InAppDisplay {

    public InAppMessage activeMessage;
    public FirebaseInAppMessagingDisplayCallbacks activeCallbacks;

    public void showActiveMessage(Activity activity) {
        new AlertDialog.Builder(activity)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dialog -> {
                    activeMessage = null;
                    activeCallbacks = null;
                })
                .show();
    }
}
