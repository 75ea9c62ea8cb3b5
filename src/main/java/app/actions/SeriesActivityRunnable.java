/*
 * Runs one SeriesActivity step, chosen by mode. Mode 0 clears the reload, filter and search flags,
 * sets page to 1 and calls playSeries. Mode 1 calls loadSeries. Any other mode fetches series
 * categories with task type 3 and sends the result to SeriesDataCallback mode 0.
 */
package app.actions;

import lantevik.streambox.activity.SeriesActivity;
import app.task.StreamListTask;

public final class SeriesActivityRunnable implements Runnable {
    public final int mode;
    public final SeriesActivity seriesActivity;

    public SeriesActivityRunnable(SeriesActivity seriesActivity, int mode) {
        this.mode = mode;
        this.seriesActivity = seriesActivity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0 -> {
                seriesActivity.reloadNeeded = Boolean.FALSE;
                seriesActivity.isFiltered = Boolean.FALSE;
                seriesActivity.isSearching = Boolean.FALSE;
                seriesActivity.page = 1;
                seriesActivity.playSeries();
            }
            case 1 -> seriesActivity.loadSeries();
            default -> new StreamListTask(seriesActivity, 3, new SeriesDataCallback(seriesActivity, 0)).execute();
        }
    }
}
