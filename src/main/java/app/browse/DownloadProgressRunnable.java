package app.browse;

import android.view.View;

/**
 * The movie page's download bar (MovieFragment.animateProgress). Type 0 moves it one step every
 * 20 ms while the download runs, up to 90; any other type fills it and hides it.
 */
public final class DownloadProgressRunnable implements Runnable {
    public final MovieFragment fragment;
    public final int type;

    public DownloadProgressRunnable(MovieFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void run() {
        if (type == 0) {
            if (fragment.progress < 90 && fragment.downloadProgress.getVisibility() == View.VISIBLE) {
                fragment.progress++;
                fragment.downloadProgress.setProgress(fragment.progress);
                fragment.handler.postDelayed(this, 20);
            }
        } else {
            fragment.handler.removeCallbacksAndMessages(null);
            fragment.progress = 100;
            fragment.downloadProgress.setProgress(100);
            fragment.downloadProgress.setVisibility(View.GONE);
        }
    }
}
