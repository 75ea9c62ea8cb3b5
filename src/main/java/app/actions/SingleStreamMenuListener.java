/*
 * Handles menu clicks on the single-stream screen. Modes 0 to 2 open settings, notifications and
 * downloads. Any other mode leaves single-stream use by writing login_type none to the
 * APPLICATION_ID_sp_streambox5 preferences and then opening SelectPlayerActivity.
 */
package app.actions;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import data.ApiClient;

import lantevik.streambox.activity.DownloadActivity;
import lantevik.streambox.activity.NotificationsActivity;
import lantevik.streambox.activity.SelectPlayerActivity;
import lantevik.streambox.activity.SettingActivity;
import lantevik.streambox.activity.SingleStreamActivity;

public final class SingleStreamMenuListener implements View.OnClickListener {
    public final int mode;
    public final SingleStreamActivity activity;

    public SingleStreamMenuListener(SingleStreamActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SingleStreamActivity context = this.activity;
        switch (this.mode) {
            case 0:
                context.startActivity(new Intent(context, SettingActivity.class));
                return;
            case 1:
                context.startActivity(new Intent(context, NotificationsActivity.class));
                return;
            case 2:
                context.startActivity(new Intent(context, DownloadActivity.class));
                return;
            default:
                ApiClient loginSession = new ApiClient(context);
                SharedPreferences.Editor editor = context.getSharedPreferences("APPLICATION_ID_sp_streambox5", Context.MODE_PRIVATE).edit();
                editor.putString("login_type", "none");
                // apply updates the in-memory preferences right away and writes to disk in the
                // background, so the next screen already sees login_type as none.
                editor.apply();

                Intent intent;
                intent=new Intent(context, SelectPlayerActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("from","");
                context.startActivity(intent);
                // The single-stream screen is finished so that back does not return to it after
                // login_type has been reset.
                context.finish();
        }
    }
}
