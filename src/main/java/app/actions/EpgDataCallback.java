/*
 * Receives EPG program lists for EPGTwoActivity. In mode 0, onStart shows the progress bar and
 * onEnd hides it, then passes the list (or null when it is empty) to EPGTwoActivity.showEpg. Other
 * modes fill the title and time labels from the first event only, and their onStart does nothing.
 */
package app.actions;

import android.view.View;

import androidx.nemosofts.utils.EncrypterUtils;
import androidx.nemosofts.utils.FormatUtils;

import app.callback.DataCallback;
import app.item.EpgEvent;

import iptvro.streambox.R;

import java.util.ArrayList;

import lantevik.streambox.activity.EPGTwoActivity;

public final class EpgDataCallback implements DataCallback {

    public final int mode;
    public final EPGTwoActivity activity;

    public EpgDataCallback(EPGTwoActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onStart() {
        switch (mode) {
            case 0:
                activity.progressBar.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onEnd(ArrayList program) {
        switch (mode) {
            case 0: {
                // Skipped once the activity is finishing, so views of a closing screen are not
                // touched.
                if (!activity.isFinishing()) {
                    activity.progressBar.setVisibility(View.GONE);
                    if (!program.isEmpty())
                        EPGTwoActivity.showEpg(activity, program);
                    else
                        EPGTwoActivity.showEpg(activity, null);
                }
                break;
            }
            default: {
                if (!activity.isFinishing()) {
                    if (!program.isEmpty()) {
                        // The title is stored Base64-encoded and decoded for display. The time
                        // shows as "start - end", each part formatted with the user's time-format
                        // preference.
                        activity.tvTitle.setText(EncrypterUtils.decodeBase64(((EpgEvent) program.get(0)).title));
                        activity.tvTime.setText(FormatUtils.getTimestamp(((EpgEvent) program.get(0)).start,
                                activity.prefs.getTimeFormat()) + " - " + FormatUtils.getTimestamp(
                                ((EpgEvent) program.get(0)).end, activity.prefs.getTimeFormat()));
                    } else {
                        // An empty list shows the no-data string with a dash for the time.
                        activity.tvTitle.setText(R.string.err_no_data_found);
                        activity.tvTime.setText("-");
                    }
                }
                break;
            }
        }
    }
}
