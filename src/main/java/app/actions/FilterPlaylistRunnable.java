/*
 * Runs a category-selection step for FilterPlaylistActivity. Mode 0 resets the paging state for
 * the category at the given position and then shows the lock dialog or refreshes. Any other mode
 * opens the playlist at that position.
 */
package app.actions;

import app.ui.listeners.DialogHelper;
import app.util.ApiUtils;
import lantevik.streambox.activity.FilterPlaylistActivity;

public final class FilterPlaylistRunnable implements Runnable {
    public final int mode;
    public final FilterPlaylistActivity activity;
    public final int position;

    public FilterPlaylistRunnable(FilterPlaylistActivity activity, int position, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        FilterPlaylistActivity context = this.activity;
        switch (this.mode) {
            case 0:
                if (!context.listItems.isEmpty()) {
                    context.listItems.clear();
                }
                // The paging flags and the page counter go back to their starting values, so
                // loading starts again from page 1 for the newly chosen category.
                context.endReached = Boolean.FALSE;
                context.adapterReady = Boolean.FALSE;
                context.isLoading = Boolean.FALSE;
                context.page = 1;

                // Only a restricted (adult) category name goes through the dialog first. Any other
                // name only refreshes the state.
                if (ApiUtils.isRestricted(context.categories.get(position).name)) {
                    // For a restricted name, refreshState is not called here. What happens next
                    // depends on the FilterPlaylistCallback given to the dialog.
                    DialogHelper.showTitledLockDialog(context, context.dialogTitle, new FilterPlaylistCallback(context, 0));
                } else {
                    context.refreshState();
                }
                return;
            default:
                context.openPlaylist(position);
        }
    }
}
