/*
 * Shows a toast on the OpenVPN screen chosen by mode. Mode 0 reports a successful add using the
 * flag 1. Any other mode reports an invalid file using the flag 0. Being a Runnable lets either
 * message be handed to code that runs it later.
 */
package app.actions;

import androidx.nemosofts.material.Toasty;

import iptvro.streambox.R;

import lantevik.streambox.activity.OpenVPNActivity;

public final class OpenVpnToastRunnable implements Runnable {
    public final int mode;
    public final OpenVPNActivity activity;

    public OpenVpnToastRunnable(OpenVPNActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        OpenVPNActivity context = this.activity;
        switch (this.mode) {
            case 0:
                Toasty.makeText(context, context.getString(R.string.added_success), 1);
                return;
            default:
                Toasty.makeText(context, context.getString(R.string.err_file_invalid), 0);
        }
    }
}
