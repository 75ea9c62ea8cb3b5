/*
 * Click listener that closes the shared dialog and then refreshes the Refreshable target; both
 * kinds behave the same.
 */
package app.ui.listeners;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final Refreshable target;
    public final int kind;

    public DismissClickListener(Refreshable target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public void onClick(View view) {
        
        switch (kind) {
            
            case 0:
            {
                DialogHelper.dismissDialog();
                // The refresh runs only after dismissDialog returns, so an exception thrown there
                // skips it.
                target.refresh();
                break;
            }
            default:
            {
                DialogHelper.dismissDialog();
                target.refresh();
                break;
            }
        }
    }
}
