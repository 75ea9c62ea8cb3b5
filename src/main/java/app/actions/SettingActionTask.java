package app.actions;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import app.dialog.FeedbackSender;
import iptvro.streambox.R;

import java.util.Random;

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
import app.util.ApiUtils;

/**
 * One Runnable per settings entry, with the action fixed by the index given at construction.
 * Indexes 0 to 16 each have their own case. Any other value, including a negative one, opens the
 * privacy policy page.
 */
public final class SettingActionTask implements Runnable {

    public final int index;
    public final SettingActivity activity;

    public SettingActionTask(SettingActivity activity, int i) {
        this.index = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int i = index;
        SettingActivity activity = this.activity;
        // Each case starts at most one screen and returns, so one run never triggers two actions.
        switch (i) {
            case 0:
                int i11 = SettingActivity.DEFAULT_VALUE;
                activity.getClass();
                // The page title is read from resources when the task runs, so it follows the
                // current locale rather than the locale at construction.
                ContextCompat.startActivity(activity, new Intent(activity, WebActivity.class)
                        .putExtra("web_url", "https://app.provider.example/terms")
                        .putExtra("page_title", activity.getResources().getString(R.string.terms_and_conditions)),
                        null
                );
                return;
            case 1:
                int i10 = SettingActivity.DEFAULT_VALUE;
                activity.getClass();
                activity.startActivity(new Intent(activity, AboutUsActivity.class));
                return;
            case 2:
                int i9 = SettingActivity.DEFAULT_VALUE;
                activity.getClass();
                activity.startActivity(new Intent(activity, SettingFormatActivity.class));
                return;
            case 3:
                int i8 = SettingActivity.DEFAULT_VALUE;
                activity.getClass();
                activity.startActivity(new Intent(activity, NotificationsActivity.class));
                return;
            case 4:
                int i7 = SettingActivity.DEFAULT_VALUE;
                activity.getClass();
                try {
                    Intent intent = new Intent();
                    // Android 8.0 (API 26) added a per-app notification settings screen, keyed by
                    // the package extra. Older releases fall back to the app details screen, which
                    // is addressed by a "package:" data URI instead.
                    if (Build.VERSION.SDK_INT >= 26) {
                        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                        intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
                    } else {
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    }
                    // If starting either system screen throws, the exception is caught below, so
                    // the tap does nothing instead of ending the activity.
                    activity.startActivity(intent);
                } catch (Exception e) {
                    Random random = ApiUtils.random;
                }
                return;
            case 5:
                int i6 = SettingActivity.DEFAULT_VALUE;
                activity.getClass();
                activity.startActivity(new Intent(activity, SettingClearDataActivity.class));
                return;
            case 6:
                int i5 = SettingActivity.DEFAULT_VALUE;
                // This case only constructs the object and does not keep it, so anything it does
                // must happen inside its constructor.
                new ParentalControlAction(activity);
                return;
            case 7:
                int i4 = SettingActivity.DEFAULT_VALUE;
                activity.getClass();
                activity.startActivity(new Intent(activity, ProfileActivity.class));
                return;
            case 8:
                int i3 = SettingActivity.DEFAULT_VALUE;
                activity.getClass();
                activity.startActivity(new Intent(activity, NetworkSpeedActivity.class));
                return;
            case 9:
                int i2 = SettingActivity.DEFAULT_VALUE;
                activity.getClass();
                activity.startActivity(new Intent(activity, SettingMultiScreenActivity.class));
                return;
            case 10:
                int i1 = SettingActivity.DEFAULT_VALUE;
                activity.getClass();
                activity.startActivity(new Intent(activity, SettingAutomationActivity.class));
                return;
            case 11:
                int i12 = SettingActivity.DEFAULT_VALUE;
                activity.getClass();
                // This is an implicit intent with no component. The platform picks whichever
                // activity handles the Wi-Fi settings action.
                activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                return;
            case 12:
                int i13 = SettingActivity.DEFAULT_VALUE;
                activity.getClass();
                activity.startActivity(new Intent(activity, SettingTimeFormatActivity.class));
                return;
            case 13:
                int i14 = SettingActivity.DEFAULT_VALUE;
                activity.getClass();
                activity.startActivity(new Intent(activity, SettingPlayerActivity.class));
                return;
            case 14:
                int i15 = SettingActivity.DEFAULT_VALUE;
                activity.getClass();
                // The feedback text comes from a string resource, so it follows the current
                // locale.
                new FeedbackSender(activity).send(activity.getString(R.string.feedback));
                return;
            case 15:
                int i16 = SettingActivity.DEFAULT_VALUE;
                activity.getClass();
                activity.startActivity(new Intent(activity, SettingGeneralActivity.class));
                return;
            case 16:
                int i17 = SettingActivity.DEFAULT_VALUE;
                activity.getClass();
                activity.startActivity(new Intent(activity, SettingUIActivity.class));
                return;
            // This branch also receives every index outside 0 to 16, not just one specific value.
            default:
                int i18 = SettingActivity.DEFAULT_VALUE;
                activity.getClass();
                ContextCompat.startActivity(activity, new Intent(activity, WebActivity.class)
                        .putExtra("web_url", "https://app.provider.example/privacy-policy")
                        .putExtra("page_title", activity.getResources().getString(R.string.privacy_policy)),
                        null
                );
                return;
        }
    }
}
