/*
 * Drives a home page's loading state around DownloadDataTask. onStart hides the download button
 * and shows progress. onListLoaded hides progress, then either builds the page or brings the
 * button back with an error toast. type 7 selects MovieFragment and any other value
 * SeriesFragment.
 */
package app.session;

import android.view.View;

import androidx.nemosofts.material.Toasty;

import app.browse.MovieFragment;
import app.browse.SeriesFragment;
import app.callback.ListCallback;

import iptvro.streambox.R;

import java.util.ArrayList;

/**
 * The first download of a home page's list (DownloadDataTask). Type 7 is MovieFragment, 8
 * SeriesFragment. Once the list is stored the page builds its sections from it; on failure the
 * download button comes back.
 */
public final class HomeDownloadCallback implements ListCallback {
    public final Object fragment;
    public final int type;

    public HomeDownloadCallback(Object fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onStart() {
        switch (type) {
            case 7 -> {
                MovieFragment movieFragment = (MovieFragment) fragment;
                movieFragment.downloadButton.setVisibility(View.GONE);
                MovieFragment.animateProgress(movieFragment, true);
            }
            // Every type but 7 lands here, so fragment must then be a SeriesFragment or the cast
            // throws ClassCastException.
            default -> {
                SeriesFragment seriesFragment = (SeriesFragment) fragment;
                seriesFragment.downloadButton.setVisibility(View.GONE);
                seriesFragment.loadingBar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onListLoaded(String success, ArrayList categories) {
        switch (type) {
            case 7 -> {
                MovieFragment movieFragment = (MovieFragment) fragment;
                // The download can end after the fragment has left its activity; getActivity() is
                // then null, and requireActivity() or view changes would fail, so the result is
                // dropped.
                if (movieFragment.getActivity() == null) return;
                MovieFragment.animateProgress(movieFragment, false);
                // success is the task's "1" or "0"; the categories list passed in is not read
                // here.
                if (success.equals("1")) {
                    movieFragment.loadMovies();
                } else {
                    // Showing the button again lets the user start the download over after a
                    // failure.
                    movieFragment.downloadButton.setVisibility(View.VISIBLE);
                    Toasty.makeText(movieFragment.requireActivity(), movieFragment.getString(R.string.err_server_not_connected), 0);
                }
            }
            default -> {
                SeriesFragment seriesFragment = (SeriesFragment) fragment;
                if (seriesFragment.getActivity() == null) return;
                seriesFragment.loadingBar.setVisibility(View.GONE);
                if (success.equals("1")) {
                    seriesFragment.loadSeries();
                } else {
                    seriesFragment.downloadButton.setVisibility(View.VISIBLE);
                    Toasty.makeText(seriesFragment.requireActivity(), seriesFragment.getString(R.string.err_server_not_connected), 0);
                }
            }
        }
    }
}
