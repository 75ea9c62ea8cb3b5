/*
 * Binds Episode objects into row_list_episodes rows. Each row gets a Picasso thumbnail, a title,
 * saved playback progress from CacheStore, a rating scaled to stars, a duration and a plot. Each
 * field is set inside its own try block, so one bad value falls back for that field alone without
 * stopping the rest of the bind. Fallbacks are a hidden progress bar, zero stars or a "0"
 * duration. Row clicks go through ClickHandler with this adapter and the holder.
 */
package app.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.nemosofts.utils.FormatUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import iptvro.streambox.R;

import java.util.ArrayList;
import java.util.List;

import lantevik.streambox.activity.DetailsSeriesActivity;

import app.actions.DetailsSeriesEpisodeCallback;
import app.clicks.ClickHandler;
import helper.CacheStore;
import app.item.Episode;
import app.runnable.ItemTask;

public final class EpisodesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final List<Episode> episodes;
    public final String seriesId, plotFallback;
    public final DetailsSeriesEpisodeCallback episodeListener;
    /**
     * Created from the activity and queried on every bind under the "epi_seek" key.
     */
    public final CacheStore seekHelper;

    public EpisodesAdapter(
            DetailsSeriesActivity activity,
            ArrayList<Episode> episodes,
            String seriesId,
            String plotFallback,
            DetailsSeriesEpisodeCallback episodeListener
    ) {
        this.episodes = episodes;
        this.episodeListener = episodeListener;
        this.seriesId = seriesId;
        this.plotFallback = plotFallback;
        seekHelper = new CacheStore(activity);
    }

    @Override
    public int getItemCount() {
        return episodes.size();
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so ids shift whenever episodes are inserted or removed.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        EpisodeViewHolder episodeHolder = (EpisodeViewHolder) holder;
        Episode item = episodes.get(position);

        try {
            String image =  item.image;
            // One task serves two cases: it runs at once when the image URL is empty or null, and
            // Picasso runs it through CallbackWrapper.onError when the load fails.
            ItemTask task = new ItemTask(18, this, episodeHolder);
            if (TextUtils.isEmpty(image)) {
                task.run();
            } else {
                RequestCreator request = Picasso.get().load(image);
                // 450x300 followed by centerCrop fills a 3:2 box and trims any overflow.
                request.resize(450, 300);
                request.centerCrop();
                request.placeholder(R.drawable.placeholder_horizontal);
                request.error(R.drawable.placeholder_horizontal);
                request.into(episodeHolder.ivImage, new CallbackWrapper(task));
            }
        } catch (Exception e) {
        }

        episodeHolder.tvNumber.setText(item.title);
        try {
            // The saved position is looked up by both episode id and title.
            long pos = seekHelper.getSeek("epi_seek", item.id, item.title);
            if (pos <= 0) {
                episodeHolder.progressBar.setVisibility(View.GONE);
            } else {
                episodeHolder.progressBar.setVisibility(View.VISIBLE);
                // A stored value beyond int range changes under the cast, e.g. 3000000000 becomes
                // negative. The mismatch then throws, and the catch below hides the bar.
                int progress = (int) pos;
                if (pos != progress) {
                    throw new ArithmeticException();
                }
                episodeHolder.progressBar.setProgress(progress);
            }
        } catch (Exception e) {
            episodeHolder.progressBar.setVisibility(View.GONE);
        }

        float stars;
        try {
            String value = item.rating;
            if (value.isEmpty()) {
                value = "0";
            }
            // Maps a 1-10 score onto the 1-5 star bar
            double rating = Double.parseDouble(value.isEmpty() ? "0" : value);
            // Worked values: 10 gives 5 stars, 1 gives 1, 5.5 gives 3. An empty string parses as 0
            // and gives about 0.56 stars. A null or non-numeric rating throws and ends at 0.
            stars = (float) ((((rating - 1) * 4) / 9) + 1);
        } catch (Exception e) {
            stars = 0.0f;
        }
        episodeHolder.ratingBar.setRating(stars);

        try {
            episodeHolder.tvTime.setText(FormatUtils.formatTimeDuration(item.duration));
        } catch (Exception e) {
            // Any formatting failure, such as a bad duration value, shows a bare "0".
            episodeHolder.tvTime.setText("0");
        }

        String plot = item.plot;
        // Runs outside any try block, so a null plot throws here; only an empty plot falls back to
        // plotFallback.
        episodeHolder.tvPlot.setText(plot.isEmpty() ? plotFallback : plot);

        episodeHolder.llEpisodes.setOnClickListener(new ClickHandler(16, this, episodeHolder));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EpisodeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_list_episodes, parent, false));
    }

}
