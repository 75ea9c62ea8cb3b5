package event;

import android.content.Intent;
import android.view.View;

import app.actions.InAppMessageHandler;
import app.actions.SettingActionTask;
import app.adapter.MenuAdapter;
import app.adapter.OnItemClickCallback;

import iptvro.streambox.R;

import item.ClearItem;

import lantevik.streambox.activity.OpenVPNActivity;
import lantevik.streambox.activity.SettingActivity;

/**
 * Click on a menu tile. Kind 2 reports the position to the adapter's listener. Kind 3 is the
 * settings menu: the tile's title picks the SettingActionTask entry to run, except the VPN tile,
 * which opens the VPN screen.
 */
public final class RowClickListener implements View.OnClickListener {

    public final MenuAdapter adapter;
    public final ClearItem item;
    public final int position;
    public final int kind;

    public RowClickListener(MenuAdapter adapter, ClearItem item, int position, int kind) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 2:
                ((OnItemClickCallback) adapter.listener).onItemSelected(position);
                break;
            default: {
                SettingActivity activity = (SettingActivity) ((InAppMessageHandler) adapter.listener).owner;
                if (item.title.equals(activity.getString(R.string.vpn))) {
                    activity.startActivity(new Intent(activity, OpenVPNActivity.class));
                    break;
                }
                int[] titles = {
                        R.string.terms_and_conditions, R.string.about, R.string.stream_format,
                        R.string.notifications, R.string.post_notification, R.string.clear_data,
                        R.string.parental_control, R.string.profile, R.string.speed_test,
                        R.string.multiple_screen, R.string.automation, R.string.wifi_setting,
                        R.string.time_format, R.string.player_setting, R.string.feedback,
                        R.string.general_setting, R.string.ui
                };
                // The index of the matching title is the SettingActionTask entry; any other title
                // (the privacy policy) takes its default entry.
                int index = titles.length;
                for (int i = 0; i < titles.length; i++) {
                    if (item.title.equals(activity.getString(titles[i]))) {
                        index = i;
                        break;
                    }
                }
                new SettingActionTask(activity, index).run();
                break;
            }
        }
    }
}
