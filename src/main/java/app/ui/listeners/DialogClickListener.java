/*
 * Click listener that closes the shared dialog and then calls onDialogAction on the DialogActivity
 * that owns the given ClickAdapter. Both kinds run the same steps.
 */
package app.ui.listeners;

import android.view.View;

import app.listener.ClickAdapter;

import lantevik.streambox.activity.DialogActivity;

public final class DialogClickListener implements View.OnClickListener {

    public final ClickAdapter holder;
    public final int kind;

    public DialogClickListener(ClickAdapter holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    public void onClick(View view) {
        
        switch (kind) {
            
            case 0:
            {
                DialogHelper.dismissDialog();

                // holder.owner must be a DialogActivity, or this cast throws ClassCastException.
                DialogActivity dialogActivity = (DialogActivity) holder.owner;

                dialogActivity.onDialogAction();

                break;
            }
            default:
            {
                DialogHelper.dismissDialog();

                // The cast requirement described for kind 0 applies here as well.
                DialogActivity dialogActivity = (DialogActivity) holder.owner;

                dialogActivity.onDialogAction();

                break;
            }
        }
    }
}
