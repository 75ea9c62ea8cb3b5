/*
 * Click listener that reports a fixed slot to an IndexSelectable and then closes the shared
 * dialog. The slot is kind plus one for kinds 0 to 3. Every other kind, including negative ones,
 * reports 5.
 */
package app.ui.listeners;

import android.view.View;


public final class SelectionClickListener implements View.OnClickListener {
    public final int kind;
    public final IndexSelectable host;

    public SelectionClickListener(IndexSelectable host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    public void onClick(View view) {
        
        switch (kind) {
            
            case 0:
            {
                // The host is told the slot before dismissDialog runs.
                host.select(1);
                DialogHelper.dismissDialog();
                break;
            }
            case 1:
            {
                host.select(2);
                DialogHelper.dismissDialog();
                break;
            }
            case 2:
            {
                host.select(3);
                DialogHelper.dismissDialog();
                break;
            }
            case 3:
            {
                host.select(4);
                DialogHelper.dismissDialog();
                break;
            }
            default:
            {
                // Example: kind 7 reports slot 5, the same as kind 4.
                host.select(5);
                DialogHelper.dismissDialog();
                break;
            }
        }
    }
}
