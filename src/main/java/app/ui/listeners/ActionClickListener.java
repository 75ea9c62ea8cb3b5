/*
 * Click listener that runs an Actionable and closes the shared dialog, in an order set by kind:
 * kind 0 performs first, and any other kind dismisses first.
 */
package app.ui.listeners;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final Actionable target;
    public final int kind;

    public ActionClickListener(Actionable target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public void onClick(View view) {
        
        switch (kind) {
            
            case 0:
            {
                target.perform();
                DialogHelper.dismissDialog();
                break;
            }
            default:
            {
                DialogHelper.dismissDialog();
                target.perform();
                break;
            }
        }
    }
}
