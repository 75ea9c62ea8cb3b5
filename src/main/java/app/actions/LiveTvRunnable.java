/*
 * Runs one of three LiveTvActivity steps, chosen by mode. Mode 0 loads streams. Mode 1 fetches the
 * category list with a StreamListTask and sends the result to LiveTvDataCallback mode 0. Any other
 * mode resets the paging state and calls checkLockAndPlay.
 */
package app.actions;

import lantevik.streambox.activity.LiveTvActivity;
import app.task.StreamListTask;

public final class LiveTvRunnable implements Runnable {
    public final int mode;
    public final LiveTvActivity liveTvActivity;

    public LiveTvRunnable(LiveTvActivity liveTvActivity, int mode) {
        this.mode = mode;
        this.liveTvActivity = liveTvActivity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0 -> liveTvActivity.loadStreams();
            // The task uses type 4 on playlist pages and type 1 on all others.
            case 1 -> new StreamListTask(liveTvActivity, liveTvActivity.pageType.equals("playlist") ? 4 : 1, new LiveTvDataCallback(liveTvActivity, 0)).execute();
            // Page 1 and cleared filter and search flags make loadStreams start a fresh list.
            default -> {
                liveTvActivity.reloadNeeded = Boolean.FALSE;
                liveTvActivity.isFiltered = Boolean.FALSE;
                liveTvActivity.isSearching = Boolean.FALSE;
                liveTvActivity.page = 1;
                liveTvActivity.checkLockAndPlay();
            }
        }
    }
}
