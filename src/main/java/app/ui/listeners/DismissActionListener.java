/*
 * Click listener that closes the shared dialog and then runs the Callback; both kinds behave the
 * same.
 */
package app.ui.listeners;

import android.view.View;

public final class DismissActionListener implements View.OnClickListener {
    public final Callback target;
    public final int kind;

    public DismissActionListener(Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public void onClick(View view) {
        
        switch (kind) {
            
            case 0:
            {
                DialogHelper.dismissDialog();
                // The callback runs only after dismissDialog returns, so an exception thrown there
                // skips it.
                target.onAction();
                break;
            }
            default:
            {
                DialogHelper.dismissDialog();
                target.onAction();
                break;
            }
        }
    }
}
