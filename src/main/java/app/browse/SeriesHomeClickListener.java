/*
 * Click handler for the two buttons of SeriesFragment, which passes action 0 to load more and 1 to
 * download.
 */
package app.browse;

import android.view.View;

public final class SeriesHomeClickListener implements View.OnClickListener {
    public final SeriesFragment fragment;
    public final int action;

    public SeriesHomeClickListener(SeriesFragment seriesFragment, int action) {
        this.action = action;
        this.fragment = seriesFragment;
    }

    @Override
    public final void onClick(View v) {
        // Action 0 starts SeriesLoadMoreTask. Any other value hides the download button and calls
        // loadSeries.
        switch (this.action) {
            default:
                SeriesFragment fragment = this.fragment;
                // The button is hidden before loadSeries runs, and loadSeries shows it again if
                // there is no network.
                fragment.downloadButton.setVisibility(View.GONE);
                fragment.loadSeries();
                return;
            case 0:
               new SeriesLoadMoreTask(this.fragment).execute();
        }
    }
}
