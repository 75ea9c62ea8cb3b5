package app.browse;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.nemosofts.material.IconTextView;
import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.nemosofts.utils.NetworkUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.item.StreamCategory;
import app.model.Item;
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
 * Series browse page of the homes, the twin of MovieFragment over the series cache. allItems holds
 * every built section, items those shown so far, five per page, and page starts at 1.
 */
public class SeriesFragment extends Fragment {

    public IconTextView loadMoreButton;
    public IconTextView downloadButton;
    public RecyclerView seriesList;
    public AppDataStore prefs;
    public ApiClient serverConfig;
    public ProgressBar loadingBar, loadMoreProgress;
    public SectionAdapter adapter;
    public final ArrayList<Section> items = new ArrayList<>();
    public final ArrayList<Section> allItems = new ArrayList<>();
    public int page = 1;
    public boolean isDataLoaded = false;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_series, container, false);
        Context context = requireContext();

        prefs = new AppDataStore(context, 0);
        serverConfig = new ApiClient(context);

        loadMoreButton = root.findViewById(R.id.btn_load_more);
        loadMoreProgress = root.findViewById(R.id.pb_load_more);
        loadingBar = root.findViewById(R.id.pb);
        seriesList = root.findViewById(R.id.rv);
        downloadButton = root.findViewById(R.id.btn_download);

        loadMoreButton.setOnClickListener(new SeriesHomeClickListener(this, 0));
        downloadButton.setOnClickListener(new SeriesHomeClickListener(this, 1));

        seriesList.setLayoutManager(new LinearLayoutManager(getActivity()));
        seriesList.setItemAnimator(new ListItemAnimator());

        // With no series date stored only the download button shows, as on the movie page.
        if (serverConfig.getValue("date_series").isEmpty()) {
            downloadButton.setVisibility(View.VISIBLE);
            if (DeviceUtils.isTvBox(context)) {
                downloadButton.requestFocus();
            }
        } else {
            loadSeries();
        }
        return root;
    }

    /**
     * Builds the sections from the cache, or first downloads the series list when none is stored.
     */
    public final void loadSeries() {
        if (getActivity() == null) return;

        if (!serverConfig.getValue("date_series").isEmpty()) {
            new DataLoader(this).execute();
        } else if (!NetworkUtils.isConnected(requireContext())) {
            downloadButton.setVisibility(View.VISIBLE);
            Toasty.makeText(requireActivity(), getString(R.string.err_internet_not_connected), 0);
        } else {
            new DownloadDataTask(requireActivity(), new HomeDownloadCallback(this, 8), 2).execute();
        }
    }

    /** Shows the first page of sections; the load-more button stays while more are built. */
    public final void refreshList() {
        adapter = new SectionAdapter(getActivity(), items, "date_series", 2);
        seriesList.setAdapter(adapter);
        loadingBar.setVisibility(View.GONE);
        loadMoreButton.setVisibility(allItems.size() > items.size() ? View.VISIBLE : View.GONE);
    }

    /** One section per category, with at most seven of its series in list order. */
    public static void buildSections(ArrayList<StreamCategory> categories, ArrayList<Section> sections, ArrayList<MediaItem> series) {
        for (StreamCategory category : categories) {
            Section section = new Section(category.id, category.name, "data");
            for (MediaItem item : series) {
                if (section.items.size() == 7) break;
                if (item.categoryId.equals(category.id)) section.items.add(asSeries(item));
            }
            sections.add(section);
        }
    }

    /** The slider section "0" with the first two series. */
    public final void addSlider(ArrayList<Section> sections, ArrayList<MediaItem> series) {
        Section sliderSection = new Section("0", "slider", "slider");
        for (MediaItem item : series.subList(0, Math.min(2, series.size()))) sliderSection.items.add(asSeries(item));
        sections.add(sliderSection);
    }

    /** The series rows take Items: a series of the cache (its id in streamId) as one. */
    private static Item asSeries(MediaItem item) {
        return new Item(item.title, item.streamId, item.image, item.rating, item.categoryId);
    }
}
