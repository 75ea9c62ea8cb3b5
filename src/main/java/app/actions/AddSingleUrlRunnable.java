/*
 * Runs UI work for the add-single-URL screen by mode. Mode 0 shows the add icon again in place of
 * its progress bar. Any other mode goes to SingleStreamActivity the same way
 * AddSingleUrlClickListener does.
 */
package app.actions;

import android.content.Intent;
import android.view.View;

import androidx.nemosofts.utils.DeviceUtils;

import iptvro.streambox.R;

import lantevik.streambox.activity.AddSingleURLActivity;
import lantevik.streambox.activity.SingleStreamActivity;

public final class AddSingleUrlRunnable implements Runnable {
    public final int mode;
    public final AddSingleURLActivity activity;

    public AddSingleUrlRunnable(AddSingleURLActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        AddSingleURLActivity context = this.activity;
        switch (this.mode) {
            case 0:
                // The views are left alone when the activity is finishing, so a runnable that runs
                // late does not touch a screen that is closing.
                if (!context.isFinishing()) {
                    context.findViewById(R.id.iv_add).setVisibility(View.VISIBLE);
                    context.findViewById(R.id.pb_add).setVisibility(View.GONE);

                    // On a TV box, focus goes back to the add button row so the remote can press
                    // it again straight away.
                    if (DeviceUtils.isTvBox(context)) {
                        context.findViewById(R.id.ll_btn_add).requestFocus();
                    }
                }
                return;
            default:
                context.helper.setPageType("single_stream");
                context.startActivity(new Intent(context, SingleStreamActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                context.finish();
        }
    }
}
