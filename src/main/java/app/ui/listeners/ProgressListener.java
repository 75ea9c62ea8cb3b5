package app.ui.listeners;

import android.view.View;
import android.widget.ProgressBar;

/**
 * Both callbacks hide the bar. Only b() with kind 1 also dismisses the shared dialog.
 */
public final class ProgressListener implements xe.g_2 {

    public final int kind;
    public final ProgressBar bar;

    public ProgressListener(ProgressBar bar, int kind) {
        this.kind = kind;
        this.bar = bar;
    }

    public void b() {
        
        switch (kind) {
            
            case 0:
            {
                bar.setVisibility(View.GONE);
                break;
            }
            default:
            {
                bar.setVisibility(View.GONE);
                // For kind 1 the dialog closes here, while onSuccess leaves it open.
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
