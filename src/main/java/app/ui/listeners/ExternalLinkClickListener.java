/*
 * Click listener for a DialogActivity. Kind 0 closes the shared dialog and, when a URL is
 * configured, opens it with an ACTION_VIEW intent while leaving the activity running. Kinds 1 to 5
 * and any other value close the dialog and finish the activity.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import config.AppConfig;

import lantevik.streambox.activity.DialogActivity;

public final class ExternalLinkClickListener implements View.OnClickListener {
    public final DialogActivity dialog;
    public final int kind;

    public ExternalLinkClickListener(DialogActivity dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    public void onClick(View view){
        
        switch (kind) {
            
            case 0:
            {
                DialogHelper.dismissDialog();

                // An empty externalUrl only closes the dialog, while a null value would throw
                // here.
                if (!AppConfig.externalUrl.isEmpty())
                    dialog.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.externalUrl)));
                break;
            }
            case 1:
            {
                DialogHelper.dismissDialog();

                // The activity is finished only after the dialog has been dismissed.
                dialog.finish();
                break;
            }
            case 2:
            {
                DialogHelper.dismissDialog();

                dialog.finish();
                break;
            }
            case 3:
            {
                DialogHelper.dismissDialog();

                dialog.finish();
                break;
            }
            case 4:
            {
                DialogHelper.dismissDialog();

                dialog.finish();
                break;
            }
            case 5:
            {
                DialogHelper.dismissDialog();

                dialog.finish();
                break;
            }
            default:
            {
                DialogHelper.dismissDialog();

                dialog.finish();
                break;
            }
        }
    }
}
