package app.browse;

/**
 * Main-looper task for LiveTvFragment. Type 0 refreshes data, and any other type restarts paging.
 */
public final class DelayedTask implements Runnable {
    public final int type;
    public final LiveTvFragment host;

    public DelayedTask(LiveTvFragment fragment, int type) {
        this.type = type;
        this.host = fragment;
    }

    @Override
    public final void run() {
        LiveTvFragment fragment = this.host;
        switch (this.type) {
            case 0: {
                fragment.refreshData();
                return;
            }
            default: {
                // Reset the paging state and load from the first page
                // Both flags must be FALSE again, or the scroll listener will not request further
                // pages.
                fragment.reloadPending = Boolean.FALSE;
                fragment.isOver = Boolean.FALSE;
                fragment.searching = Boolean.FALSE;
                fragment.page = 1;
                fragment.loadData();
                return;
            }

        }
    }
}
