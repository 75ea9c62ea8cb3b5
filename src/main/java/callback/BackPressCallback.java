package callback;

import androidx.activity.OnBackPressedCallback;

import app.ui.listeners.DialogHelper;

import lantevik.streambox.activity.LocalStorageActivity;
import lantevik.streambox.activity.PlaylistActivity;
import lantevik.streambox.activity.SelectPlayerActivity;
import lantevik.streambox.activity.SignInActivity;
import lantevik.streambox.activity.SignInCodeActivity;
import lantevik.streambox.activity.SignInDeviceActivity;
import lantevik.streambox.activity.SingleStreamActivity;
import lantevik.streambox.activity.UsersListActivity;
import lantevik.streambox.activity.ui.ThemedHomeActivity;

/**
 * The app's back-press callback, always enabled. The kind fixes which activity target is and does
 * what that activity's BACK key does: the home screens open the exit dialog, the code and device
 * sign-in screens close.
 */
public final class BackPressCallback extends OnBackPressedCallback {
    public final Object target;
    public final int kind;

    public BackPressCallback(Object target, int kind) {
        super(true);
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        switch (kind) {
            case 7 -> DialogHelper.showExitDialog((LocalStorageActivity) target);
            case 8 -> DialogHelper.showExitDialog((PlaylistActivity) target);
            case 10 -> DialogHelper.showExitDialog((SelectPlayerActivity) target);
            case 11 -> DialogHelper.showExitDialog((SignInActivity) target);
            case 12 -> ((SignInCodeActivity) target).finish();
            case 13 -> ((SignInDeviceActivity) target).finish();
            case 14 -> DialogHelper.showExitDialog((SingleStreamActivity) target);
            case 15 -> DialogHelper.showExitDialog((UsersListActivity) target);
            case 16 -> DialogHelper.showExitDialog((ThemedHomeActivity) target);
            default -> {
            }
        }
    }
}
