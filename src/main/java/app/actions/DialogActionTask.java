/*
 * Runs one of two dialog outcomes on the given DialogActivity, chosen by index: 0 opens
 * SingleStreamActivity and closes the dialog, and any other value hands off to
 * DialogActivity.handleDialogAction.
 */
package app.actions;

import android.content.Intent;

import lantevik.streambox.activity.DialogActivity;
import lantevik.streambox.activity.SingleStreamActivity;

public final class DialogActionTask implements Runnable {

    public final int index;
    public final DialogActivity activity;

    public DialogActionTask(DialogActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (index) {
            case 0:
                Intent intent = new Intent(activity, SingleStreamActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP brings back an existing SingleStreamActivity in the task
                // and removes the activities above it, instead of stacking a second copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
                return;
            default:
                DialogActivity.handleDialogAction(activity);
                return;
        }
    }
}
