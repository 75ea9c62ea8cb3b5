/*
 * Lists each regular file of the downloads folder as a grid entry titled by its name without the
 * extension, rebuilding the list on every resume. onCreate sets up the shared list screen and a
 * grid layout; onResume then fills items, attaches a fresh adapter and toggles the empty state.
 */
package lantevik.streambox.activity;

import android.os.Bundle;

import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.DownloadAdapter;
import app.events.Callback;

import app.browse.ClickDispatcher;

import iptvro.streambox.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import model.DownloadTask;

/**
 * The downloaded videos: the files of DownloadService's folder, by name. A click plays one
 * (ClickHandler 15), a long press deletes it.
 */
public class DownloadActivity extends BaseActivity {

    public final ArrayList<DownloadTask> items = new ArrayList<>();
    public RecyclerView recyclerView;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_extras_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CatchUpActivity.setUpList(this, R.string.extras_downloads, new ClickDispatcher(this, 18), -1);
        recyclerView = findViewById(R.id.rv);
        // Six columns on a TV box, five elsewhere.
        recyclerView.setLayoutManager(new GridLayoutManager(this, DeviceUtils.isTvBox(this) ? 6 : 5));
    }

    /** Lists the folder again on every return, so a video downloaded meanwhile shows up. */
    @Override
    public void onResume() {
        super.onResume();
        // Cleared first so a resume does not append a second copy of every file.
        items.clear();
        // The filter skips subfolders; listFiles gives null when the folder cannot be read, which
        // leaves the list empty.
        File[] files = DownloadService.getDownloadDir(this).listFiles(File::isFile);
        if (files != null) {
            // File compares by pathname, and all files share one folder, so this orders them by
            // file name.
            Arrays.sort(files);
            for (File file : files) {
                String name = file.getName();
                // The title drops only the last extension: "news.mp4" gives "news", "a.b.mkv"
                // gives "a.b"; a name with no dot stays whole.
                items.add(new DownloadTask(name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name,
                        file.getAbsolutePath()));
            }
        }
        // A new adapter each resume, over the same items list.
        recyclerView.setAdapter(new DownloadAdapter(this, items, new Callback(this, 15)));
        CatchUpActivity.showEmptyState(this, items.isEmpty());
    }
}
