/*
 * Shows movies as a vertical list of sections, five sections per page, built by DataLoader from
 * cached movie data. onCreateView sets up the views and either offers a download, when no movie
 * date is stored, or calls loadMovies, which reads the cache with DataLoader or, when online,
 * starts DownloadDataTask. DataLoader uses addSlider and buildSections to fill allItems, copies
 * the current page into items, and then calls refreshList, which creates the adapter while
 * firstLoad is false and otherwise notifies an insertion.
 */
package app.browse;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.nemosofts.material.IconTextView;
import androidx.nemosofts.material.ProgressDialog;
import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.nemosofts.utils.NetworkUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.item.StreamCategory;
import app.model.MediaItem;
import app.model.Section;

import iptvro.streambox.R;

import java.util.ArrayList;

import app.adapter.SectionAdapter;
import app.task.DownloadDataTask;
import data.ApiClient;
import animation.ListItemAnimator;
import app.data.AppDataStore;
import app.session.HomeDownloadCallback;

/**
 * items is the list the adapter shows, and allItems holds every built section; DataLoader appends
 * to both of these shared lists.
 */
public class MovieFragment extends Fragment {

    public IconTextView loadMoreButton;
    public IconTextView downloadButton;
    public RecyclerView moviesList;
    public AppDataStore prefs;
    public ApiClient serverConfig;
    public ProgressDialog progressDialog;
    public ProgressBar loadingBar, loadMoreProgress, downloadProgress;
    public SectionAdapter adapter;
    public final ArrayList<Section> items = new ArrayList<>();
    public final ArrayList<Section> allItems = new ArrayList<>();
    /**
     * This page number starts at 1; DataLoader copies at most five sections, starting at index
     * (page - 1) * 5, into items.
     */
    public int page = 1;
    /**
     * While this is false, refreshList builds a new adapter instead of notifying an insertion.
     */
    public Boolean firstLoad = false;
    /**
     * Main-looper handler that animateProgress uses to post progress steps.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * animateProgress resets this to 0 when a download starts.
     */
    public int progress = 0;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_movie, container, false);
        Context context = requireContext();

        prefs = new AppDataStore(context, 0);
        serverConfig = new ApiClient(context);
        progressDialog = new ProgressDialog(context);

        // Initialize UI components
        loadMoreButton = root.findViewById(R.id.btn_load_more);
        loadMoreProgress = root.findViewById(R.id.pb_load_more);
        loadingBar = root.findViewById(R.id.pb);
        moviesList = root.findViewById(R.id.rv);
        downloadButton = root.findViewById(R.id.btn_download);
        downloadProgress = root.findViewById(R.id.pb_download);

        // Set up listeners
        loadMoreButton.setOnClickListener(new MovieHomeClickListener(this, 0));
        downloadButton.setOnClickListener(new MovieHomeClickListener(this, 1));

        // Set up RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        moviesList.setLayoutManager(layoutManager);
        moviesList.setItemAnimator(new ListItemAnimator());

        if (getActivity() != null) {
            // An empty movie date means nothing is cached yet, so the user must start the
            // download; on TV boxes the button takes focus for the remote.
            if (serverConfig.getValue("date_movies").isEmpty()) {
                downloadButton.setVisibility(View.VISIBLE);
                if (DeviceUtils.isTvBox(requireContext())){
                    downloadButton.requestFocus();
                }
            } else {
                loadMovies();
            }
        }
        return root;
    }

    /**
     * Load movie data based on availability.
     */
    public final void loadMovies() {
        if (getActivity() == null) return;

        // A stored movie date means the cache can be read. Without one, an offline device only
        // dismisses the dialog and shows a toast, while an online one starts DownloadDataTask with
        // callback code 7 and argument 1.
        if (!serverConfig.getValue("date_movies").isEmpty()) {
            new DataLoader(this).execute();
        } else if (!NetworkUtils.isConnected(requireContext())) {
            progressDialog.dismiss();
            Toasty.makeText(requireActivity(), getString(R.string.err_internet_not_connected), 0);
        } else {
            new DownloadDataTask(requireActivity(), new HomeDownloadCallback(this, 7), 1).execute();
        }
    }

    /**
     * Refresh the RecyclerView with new data.
     */
    public final void refreshList() {
        if (Boolean.FALSE.equals(firstLoad)) {
            adapter = new SectionAdapter(getActivity(), items, "date_movies", 2);
            moviesList.setAdapter(adapter);
            loadingBar.setVisibility(View.GONE);
            loadMoreButton.setVisibility(View.VISIBLE);
        } else {
            adapter.notifyItemInserted(items.size() - 1);
        }
    }

    /**
     * Animate download progress bar.
     */
    public static void animateProgress(MovieFragment fragment, boolean isLoading) {
        Handler handler = fragment.handler;

        // Starting resets the bar to 0 and posts DownloadProgressRunnable with argument 0 after 20
        // ms; stopping posts it with argument 1 after 10 ms.
        if (isLoading) {
            fragment.downloadProgress.setVisibility(View.VISIBLE);
            fragment.progress = 0;
            fragment.downloadProgress.setProgress(0);

            handler.postDelayed(new DownloadProgressRunnable(fragment, 0), 20);
        } else {
            handler.postDelayed(new DownloadProgressRunnable(fragment, 1), 10);
        }
    }

    /**
     * Build sections for movies and categorize them.
     */
    public static void buildSections(ArrayList<StreamCategory> categories, ArrayList<Section> sections, ArrayList<MediaItem> movies) {
        // A null category list adds nothing; otherwise each category adds one section, even when
        // no movie matches it.
        if (categories == null) return;

        for (int i = 0; i < categories.size(); i++) {
            StreamCategory category = categories.get(i);
            String categoryId = category.id;
            Section section = new Section(categoryId, category.name, "data");

            // A failure while filtering leaves that section empty, but the section is still added.
            try {
                ArrayList<MediaItem> allMoviesTemp = new ArrayList<>();
                ArrayList<MediaItem> filteredMovies = filterMoviesByCategory(movies, categoryId);

                if (!filteredMovies.isEmpty()) {
                    // Each section holds at most seven movies in their given order, so a category
                    // with 12 matches keeps the first 7.
                    int limit = Math.min(7, filteredMovies.size());
                    for (int j = 0; j < limit; j++) {
                        allMoviesTemp.add(filteredMovies.get(j));
                    }
                }
                section.items.addAll(allMoviesTemp);
            } catch (Exception ignored) {
            }
            sections.add(section);
        }
    }

    /**
     * Filter movies by category ID.
     */
    private static ArrayList<MediaItem> filterMoviesByCategory(ArrayList<MediaItem> movies, String categoryId) {
        ArrayList<MediaItem> filteredMovies = new ArrayList<>();
        for (MediaItem movie : movies) {
            // The comparison calls equals on the movie's category id, so a movie with a null
            // categoryId throws, and buildSections catches that.
            if (movie.categoryId.equals(categoryId)) {
                filteredMovies.add(movie);
            }
        }
        return filteredMovies;
    }

    /**
     * Add slider section for featured movies.
     */
    public final void addSlider(ArrayList<Section> sections, ArrayList<MediaItem> movies) {
        try {
            // The slider uses id "0" and type "slider" and holds the first two movies, or fewer
            // when the list is shorter; it is added even when empty.
            Section sliderSection = new Section("0", "slider", "slider");
            ArrayList<MediaItem> sliderMovies = new ArrayList<>();

            int limit = Math.min(2, movies.size());
            for (int i = 0; i < limit; i++) {
                sliderMovies.add(movies.get(i));
            }

            sliderSection.items.addAll(sliderMovies);
            sections.add(sliderSection);
        } catch (Exception ignored) {
        }
    }
}
