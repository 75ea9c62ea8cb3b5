/*
 * Picasso load callback that hides a progress bar when an image load ends, whether it succeeds or
 * fails.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.ProgressBar;

import com.squareup.picasso.Callback;

/**
 * Both callbacks hide the bar. Only onError() with kind 1 also dismisses the shared dialog.
 */
public final class ProgressListener implements Callback {

    public final int kind;
    public final ProgressBar bar;

    public ProgressListener(ProgressBar bar, int kind) {
        this.kind = kind;
        this.bar = bar;
    }

    public void onError(Exception e) {
        
        switch (kind) {
            
            case 0:
            {
                bar.setVisibility(View.GONE);
                break;
            }
            default:
            {
                bar.setVisibility(View.GONE);
                // MultiClickListener passes kind 1, so a failed image load closes the dialog that
                // listener just opened.
                DialogHelper.dismissDialog();
                break;
            }
        }
    }

    public void onSuccess() {
        
        switch (kind) {
            
            case 0:
            {
                bar.setVisibility(View.GONE);
                break;
            }
            default:
            {
                bar.setVisibility(View.GONE);
                break;
            }
        }
    }
}
