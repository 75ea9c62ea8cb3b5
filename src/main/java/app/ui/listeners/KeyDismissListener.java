package app.ui.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import iptvro.streambox.R;

import lantevik.streambox.activity.SettingMultiScreenActivity;

import app.events.Callback;

/**
 * Handles the Back key on a dialog. On key-down it dismisses the dialog and consumes the event.
 * For callback types other than 19, it first restores the screen-selection controls of the owning
 * SettingMultiScreenActivity.
 */
public final class KeyDismissListener implements DialogInterface.OnKeyListener {
    public final Callback target;

    public KeyDismissListener(Callback target) {
        this.target = target;
    }

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Key-up events and all other keys return false and are left unhandled here.
        if (event.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }

        switch (target.type) {
            
            // Type 19 only dismisses the dialog.
            case 19:
                break;
            default:
            {
                // For every other type, the owner must be a SettingMultiScreenActivity or this
                // cast throws.
                SettingMultiScreenActivity activity = (SettingMultiScreenActivity) target.owner;

                // Shows the selection text again and hides its progress bar before the screen
                // image is refreshed.
                activity.findViewById(R.id.tv_select).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.pb_select).setVisibility(View.GONE);

                activity.updateScreenImage();
                break;
            }
        }

        dialog.dismiss();

        return true;
    }
}
