package app.tasks;

import app.browse.LiveTvFragment;
import app.browse.ScrollPaginationListener;

/**
 * A paging job posted by ScrollPaginationListener. Case 4 is the home's Live TV page: the next
 * page of the chosen category, while one remains.
 */
public final class PendingAction implements Runnable {
    public final Object target;
    public final int action;

    public PendingAction(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
            case 4 -> {
                LiveTvFragment host = (LiveTvFragment) ((ScrollPaginationListener) target).host;
                if (Boolean.TRUE.equals(host.isOver)) {
                    host.searching = false;
                } else {
                    host.loadData();
                }
            }
        }
    }
}
