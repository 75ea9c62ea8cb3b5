package app.browse;

/**
 * Main-looper task for LiveTvFragment. Type 0 refreshes data, and any other type restarts paging.
 */
public final class DelayedTask implements Runnable {
    public final int type;
    public final LiveTvFragment host;

    public DelayedTask(LiveTvFragment delayedTaskHelper, int i) {
        this.type = i;
        this.host = delayedTaskHelper;
    }

    @Override
    public final void run() {
        LiveTvFragment delayedTaskHelper = this.host;
        switch (this.type) {
            case 0: {
                delayedTaskHelper.refreshData();
                return;
            }
            default: {
                // Reset the paging state and load from the first page
                Boolean bool = Boolean.FALSE;
                // Both flags must be FALSE again, or the scroll listener will not request further
                // pages.
                delayedTaskHelper.reloadPending = bool;
                delayedTaskHelper.isOver = bool;
                delayedTaskHelper.searching = bool;
                delayedTaskHelper.page = 1;
                delayedTaskHelper.loadData();
                return;
            }

        }
    }
}
