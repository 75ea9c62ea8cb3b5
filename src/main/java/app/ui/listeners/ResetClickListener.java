/*
 * Click listener driven only by kind, used mostly to close the shared dialog. Kind 0 also clears
 * the stored link title and URL, and kind 7 does nothing. Kinds 9 and 10 only set
 * DialogHelper.selectedOrder to true or false and close nothing. All other kinds, including values
 * above 25, just dismiss the dialog.
 */
package app.ui.listeners;

import android.view.View;

import config.AppConfig;

public final class ResetClickListener implements View.OnClickListener {
    public final int kind;

    public ResetClickListener(int kind) {
        this.kind = kind;
    }

    public void onClick(View view) {
        switch (kind) {
            
            case 0:
            {
                DialogHelper.dismissDialog();

                // After this, ActivityClickListener kind 1 would open its link with an empty URL
                // and title.
                AppConfig.linkTitle = "";
                AppConfig.linkUrl = "";
                break;
            }
            case 1:
            {

                DialogHelper.dismissDialog();

                break;
            }
            case 2:
            {
                DialogHelper.dismissDialog();

                break;
            }
            case 3:
            {
                DialogHelper.dismissDialog();

                break;
            }
            case 4:
            {
                DialogHelper.dismissDialog();

                break;
            }
            case 5:
            {
                DialogHelper.dismissDialog();

                break;
            }
            case 6:
            {
                DialogHelper.dismissDialog();

                break;
            }
            case 7:
            {
                
                // Kind 7 leaves the dialog open and changes nothing.
                break;
            }
            case 8:
            {
                DialogHelper.dismissDialog();

                break;
            }
            case 9:
            {
                // The dialog stays open, so a later OrderClickListener click of a kind other than
                // 0 can save this choice.
                DialogHelper.selectedOrder = Boolean.TRUE;
                break;
            }
            case 10:
            {
                // Example: pressing kind 10 and then an OrderClickListener of kind 1 at position 1
                // stores false under live_order.
                DialogHelper.selectedOrder = Boolean.FALSE;
                break;
            }
            case 11:
            {
                DialogHelper.dismissDialog();

                break;
            }
            case 12:
            {
                DialogHelper.dismissDialog();

                break;
            }
            case 13:
            {
                DialogHelper.dismissDialog();

                break;
            }
            case 14:
            {
                DialogHelper.dismissDialog();

                break;
            }
            case 15:
            {
                DialogHelper.dismissDialog();

                break;
            }
            case 16:
            {
                DialogHelper.dismissDialog();

                break;
            }
            case 17:
            {
                DialogHelper.dismissDialog();

                break;
            }
            case 18:
            {
                DialogHelper.dismissDialog();

                break;
            }
            case 19:
            {
                DialogHelper.dismissDialog();

                break;
            }
            case 20:
            {
                DialogHelper.dismissDialog();

                break;
            }
            case 21:
            {
                DialogHelper.dismissDialog();

                break;
            }
            case 22:
            {
                // MultiClickListener attaches kinds 22 and 23 to the image dialog's back button
                // and root layout.
                DialogHelper.dismissDialog();

                break;
            }
            case 23:
            {
                DialogHelper.dismissDialog();

                break;
            }
            case 24:
            {
                DialogHelper.dismissDialog();

                break;
            }
            case 25:
            {
                DialogHelper.dismissDialog();

                break;
            }
            default:
            {
                // Any kind above 25 or below 0 lands here and only dismisses the dialog.
                DialogHelper.dismissDialog();
                break;
            }
        }
    }
}
