/*
 * Stand-in for the maker's library androidx.nemosofts (not served by any registry):
 * ProgressDialog, the app's loading dialog: an indeterminate spinner on a transparent window,
 * shown, dismissed and cancelled by the screens. The flag of the second constructor (SignInActivity
 * passes true) is taken as whether Back may cancel it; the one-argument form may not.
 */
package androidx.nemosofts.material;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

public class ProgressDialog extends Dialog {

    public ProgressDialog(Context context) {
        this(context, false);
    }

    public ProgressDialog(Context context, boolean cancelable) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
    }
}
