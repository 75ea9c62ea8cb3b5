/*
 * Click listener that closes the shared dialog and then calls dismiss on the target; both kinds
 * behave the same.
 */
package app.ui.listeners;

import android.view.View;

public final class UnlockClickListener implements View.OnClickListener {
    public final Dismissable target;
    public final int kind;

    public UnlockClickListener(Dismissable target, String pass, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public void onClick(View view) {
        
        switch (kind) {
            
            case 0:
            {
                DialogHelper.dismissDialog();
                // The target is dismissed only after dismissDialog returns, so an exception thrown
                // there skips it.
                target.dismiss();
                break;
            }
            default:
            {
                DialogHelper.dismissDialog();
                target.dismiss();
                break;
            }
        }
    }
}
