/*
 * Performs the action behind one settings entry, chosen by the index given at construction, using
 * the SettingActivity as context. Most indices open an in-app settings screen; 0 and the default
 * case show a web page in WebActivity, 4 and 11 open system settings, 6 starts parental control
 * and 14 sends feedback. Index values must match whatever the caller assigns to each entry; an
 * unmatched one, such as 17 or -1, falls to the privacy policy page.
 */
package app.actions;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import app.dialog.FeedbackSender;
import iptvro.streambox.R;

import lantevik.streambox.activity.AboutUsActivity;
import lantevik.streambox.activity.NetworkSpeedActivity;
import lantevik.streambox.activity.NotificationsActivity;
import lantevik.streambox.activity.ProfileActivity;
import lantevik.streambox.activity.SettingActivity;
import lantevik.streambox.activity.SettingAutomationActivity;
import lantevik.streambox.activity.SettingClearDataActivity;
import lantevik.streambox.activity.SettingFormatActivity;
import lantevik.streambox.activity.SettingGeneralActivity;
import lantevik.streambox.activity.SettingMultiScreenActivity;
import lantevik.streambox.activity.SettingPlayerActivity;
import lantevik.streambox.activity.SettingTimeFormatActivity;
import lantevik.streambox.activity.SettingUIActivity;
import lantevik.streambox.activity.WebActivity;
import ui.ParentalControlAction;

public final class SettingActionTask implements Runnable {

    public final int index;
    public final SettingActivity activity;

    public SettingActionTask(SettingActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (index) {
            case 0:
                // The page address goes in the web_url extra and the localized terms title in
                // page_title; passing null options makes this a plain activity start.
                ContextCompat.startActivity(activity, new Intent(activity, WebActivity.class)
                        .putExtra("web_url", "https://app.provider.example/terms")
                        .putExtra("page_title", activity.getResources().getString(R.string.terms_and_conditions)),
                        null
                );
                return;
            case 1:
                activity.startActivity(new Intent(activity, AboutUsActivity.class));
                return;
            case 2:
                activity.startActivity(new Intent(activity, SettingFormatActivity.class));
                return;
            case 3:
                activity.startActivity(new Intent(activity, NotificationsActivity.class));
                return;
            case 4:
                try {
                    Intent intent = new Intent();
                    // App notification settings, with the package given as an extra, exist from
                    // API 26 (O); older releases get the app details page addressed by a package:
                    // URI instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                        intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
                    } else {
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    }
                    // Any failure here, such as no activity handling the action, is swallowed, so
                    // the tap simply does nothing.
                    activity.startActivity(intent);
                } catch (Exception ignored) {
                }
                return;
            case 5:
                activity.startActivity(new Intent(activity, SettingClearDataActivity.class));
                return;
            case 6:
                // The ParentalControlAction instance is not kept; its constructor alone must carry
                // out the action.
                new ParentalControlAction(activity);
                return;
            case 7:
                activity.startActivity(new Intent(activity, ProfileActivity.class));
                return;
            case 8:
                activity.startActivity(new Intent(activity, NetworkSpeedActivity.class));
                return;
            case 9:
                activity.startActivity(new Intent(activity, SettingMultiScreenActivity.class));
                return;
            case 10:
                activity.startActivity(new Intent(activity, SettingAutomationActivity.class));
                return;
            case 11:
                // This implicit intent sits outside any try, so a device without a Wi-Fi settings
                // screen throws ActivityNotFoundException from here.
                activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                return;
            case 12:
                activity.startActivity(new Intent(activity, SettingTimeFormatActivity.class));
                return;
            case 13:
                activity.startActivity(new Intent(activity, SettingPlayerActivity.class));
                return;
            case 14:
                // A new FeedbackSender is built per tap from this activity and receives the
                // localized feedback string.
                new FeedbackSender(activity).send(activity.getString(R.string.feedback));
                return;
            case 15:
                activity.startActivity(new Intent(activity, SettingGeneralActivity.class));
                return;
            case 16:
                activity.startActivity(new Intent(activity, SettingUIActivity.class));
                return;
            // Every index not listed above lands here and opens the privacy policy page with the
            // same two extras as case 0.
            default:
                ContextCompat.startActivity(activity, new Intent(activity, WebActivity.class)
                        .putExtra("web_url", "https://app.provider.example/privacy-policy")
                        .putExtra("page_title", activity.getResources().getString(R.string.privacy_policy)),
                        null
                );
                return;
        }
    }
}
