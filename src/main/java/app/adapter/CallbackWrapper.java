package app.adapter;

import android.app.Activity;
import android.content.ClipDescription;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.StatFs;
import android.view.View;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.nemosofts.material.ProgressDialog;

import com.google.android.material.behavior.SwipeDismissBehavior;

import iptvro.streambox.R;

import java.io.File;
import java.io.IOException;
import java.util.ConcurrentModificationException;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.dialog.FeedbackSender;
import app.interfaces.ProgressHandler;
import app.runnable.ItemTask;

/**
 * Routes each callback interface to the one `target` object; the constructor used must match the
 * callbacks invoked, since each one casts `target` to its own type.
 */
public final class CallbackWrapper implements
        xe.g_2,
        t0.q_2,
        s0.j,
        pf.b_2,
        ProgressHandler,
        y2.j {
    /**
     * Type depends on the constructor; a callback whose cast does not match throws
     * ClassCastException.
     */
    public final Object target;

    public CallbackWrapper(int maxSize) {
        target = new xe.n_2(maxSize);
    }

    public CallbackWrapper(Context context) {
        long l1 = 5 * 1024 * 1024;
        long l2 = 50 * 1024 * 1024;
        StringBuilder stringBuilder = xe.l0_2.a;
        String str = "picasso-cache";
        context = context.getApplicationContext();
        File file = new File(context.getCacheDir(), str);
        // The result of mkdirs is ignored; if the directory is missing, StatFs throws
        // IllegalArgumentException and the 5 MB default is kept.
        if (!file.exists()) {
            file.mkdirs();
        }
        try {
            StatFs statFs = new StatFs(file.getAbsolutePath());
            long l = statFs.getBlockCountLong();
            long blockSize = statFs.getBlockSizeLong();
            // Example: 1,000,000 blocks of 4096 bytes is about 4.1 GB, /50 is about 82 MB, which
            // the clamp below cuts to 50 MB.
            l1 = l * blockSize / 50L;
        } catch (IllegalArgumentException illegalArgumentException) {
        }
        // Disk cache takes 2% of the cache partition, kept between 5 MB and 50 MB
        l1 = Math.max(Math.min(l1, l2), 5 * 1024 * 1024);
        ji.w_2 clientBuilder = new ji.w_2();
        ji.g_2 diskCache = new ji.g_2(file, l1);
        clientBuilder.l = diskCache;
        target = new ji.x_2(clientBuilder);
    }

    public CallbackWrapper(Uri inputContentUri, ClipDescription description, Uri linkUri) {
        // Chooses the implementation by SDK level; 25 and above take the first branch.
        if (Build.VERSION.SDK_INT >= 25) {
            target = new x0.f_2(inputContentUri, description, linkUri);
        } else {
            target = new k6.j(inputContentUri, description, linkUri, 21);
        }
    }

    public CallbackWrapper(Object target) {
        this.target = target;
    }

    /**
     * The first argument is not kept; only obj becomes the target.
     */
    public CallbackWrapper(yf.d_2 mThreadSourceObserver, pf.b_2 obj) {
        this.target = obj;
    }

    public CallbackWrapper() {
        target = new CopyOnWriteArrayList<>();
    }

    @Override
    public void b() {
        ((ItemTask) target).run();
    }

    @Override
    public boolean c(View view) {
        SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) target;
        boolean r = swipeDismissBehavior.r(view);
        int l = 0;
        if (r) {
            boolean isRtl = false;
            // Layout direction 1 is right-to-left.
            if (view.getLayoutDirection() == 1) {
                isRtl = true;
            }
            // Push the view out of sight on the side it would be swiped towards
            int k = swipeDismissBehavior.d;
            if (k == 0 && isRtl || k == 1 && !isRtl) {
                l = -view.getWidth();
            } else {
                l = view.getWidth();
            }
            WeakHashMap weakHashMap = s0.x0_2.a;
            view.offsetLeftAndRight(l);
            view.setAlpha(0f);
            return true;
        }
        return false;
    }

    /**
     * Both success and showMsg must be non-null. A success message is shown only when showMsg is
     * "1", and failures always show the generic server error. The progress dialog is dismissed
     * either way.
     */
    @Override
    public void showServerMessage(String success, String showMsg, String message) {
        FeedbackSender feedbackSender = (FeedbackSender) target;
        if (success.equals("1")) {
            if (showMsg.equals("1")) {
                Toast.makeText((Activity) feedbackSender.activity, message, Toast.LENGTH_SHORT).show();
            }
        } else {
            Activity mActivity = (Activity) feedbackSender.activity;
            Toast.makeText(mActivity, mActivity.getString(R.string.err_server_not_connected), Toast.LENGTH_SHORT).show();
        }
        feedbackSender.dismissProgress();
    }

    @Override
    public boolean e(float amount) {
        // A zero amount scrolls nothing and reports false.
        if (amount == 0) return false;

        // g() runs first, so its animation is stopped before the new scroll. The amount is
        // truncated: 2.9 scrolls 2.
        g();
        NestedScrollView scrollView = (NestedScrollView) target;
        scrollView.j((int) amount);
        return true;
    }

    @Override
    public float f() {
        NestedScrollView scrollView = (NestedScrollView) target;
        return -scrollView.getVerticalScrollFactorCompat();
    }

    @Override
    public void g() {
        NestedScrollView scrollView = (NestedScrollView) target;
        scrollView.x.abortAnimation();
    }

    /**
     * Every load error goes to the same handler and gets the same fixed result, whatever the code
     * or duration.
     */
    @Override
    public k4.d_2 j(
            y2.l_2 request,
            long duration,
            long currentMillis,
            IOException exception,
            int errorCode
    ) {
        h2.d_2 dataLoader = (h2.d_2) target;
        dataLoader.v.B(exception);
        return y2.o_2.y;
    }

    @Override
    public void y(y2.l_2 request, long duration, long currentMillis, boolean attempt) {
    }

    @Override
    public void k(y2.l_2 request, long duration, long currentMillis, int errorCode) {
    }

    @Override
    public void l(y2.l_2 request, long duration, long currentMillis) {
        h2.d_2 dataLoader = (h2.d_2) target;
        boolean finished;
        // The flag is read under the same lock that guards it, so the latest value is seen.
        synchronized (z2.b_2.b) {
            finished = z2.b_2.c;
        }
        if (finished) {
            dataLoader.a();
            return;
        }
        // When the flag is not set, the completed load is reported as a failure.
        IOException exception = new IOException(new ConcurrentModificationException());
        dataLoader.v.B(exception);
    }

    @Override
    public void onComplete() {
        ((pf.b_2) target).onComplete();
    }

    @Override
    public void onError(Throwable e) {
        ((pf.b_2) target).onComplete();
    }

    @Override
    public void onSuccess() {

    }

    /**
     * Shows the dialog that showServerMessage dismisses later.
     */
    @Override
    public void onStart() {
        FeedbackSender feedbackSender = (FeedbackSender) target;
        ProgressDialog progressDialog = (ProgressDialog) feedbackSender.progressDialog;
        progressDialog.show();
    }

    @Override
    public void a(rf.b_2 disposable) {
        ((pf.b_2) target).a(disposable);
    }
}
