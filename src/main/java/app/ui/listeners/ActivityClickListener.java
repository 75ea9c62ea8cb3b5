/*
 * Click listener tied to an activity. Kind 1 opens the configured link, either through an external
 * ACTION_VIEW intent or inside WebActivity. Every other kind closes the shared dialog and finishes
 * the activity.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.ContextCompat;

import config.AppConfig;

import lantevik.streambox.activity.WebActivity;

public final class ActivityClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int kind;

    public ActivityClickListener(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    public void onClick(View view) {
        
        switch (kind) {
            
            case 0:
            {
                // The dialog is dismissed before the activity finishes.
                DialogHelper.dismissDialog();
                activity.finish();
                break;
            }
            case 1:
            {
                // Only the exact value "external" selects the external viewer, and anything else
                // opens WebActivity; a null linkMode makes equals throw.
                if (AppConfig.linkMode.equals("external")) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.linkUrl)));
                    break;
                }

                Intent intent = new Intent(activity, WebActivity.class);
                intent.putExtra("web_url", AppConfig.linkUrl);
                intent.putExtra("page_title", AppConfig.linkTitle);

                // Started through ContextCompat with no options bundle.
                ContextCompat.startActivity(activity, intent, null);
                break;
            }
            default:
            {
                DialogHelper.dismissDialog();
                activity.finish();
                break;
            }
        }
    }
}
