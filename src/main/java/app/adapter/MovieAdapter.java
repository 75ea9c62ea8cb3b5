/*
 * Binds poster cards for movie-style items in one of four modes fixed by the constructor. The mode
 * decides whether rows hold MediaItem or Item, which holder type is created and which ClickHandler
 * code is attached. Every constructor reads from shared preferences whether to show card titles,
 * then derives a column width and a card height from it. Modes 0 and 1 size each poster on every
 * bind, while modes 2 and 3 pass the size to CompactCardHolder once, when the holder is created.
 * Posters load through Picasso, resized to the card and center-cropped, with a vertical
 * placeholder while loading and on error.
 */
package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import iptvro.streambox.R;

import app.clicks.ClickHandler;
import app.layout.RowInflater;
import app.model.Item;
import app.model.MediaItem;
import data.ApiClient;

import java.util.ArrayList;
import java.util.List;

public final class MovieAdapter extends RecyclerView.Adapter {

    public final List items;
    /**
     * Its type depends on the constructor used: ItemPair in modes 0 and 1, OnSelectionListener in
     * mode 2, PositionCallback in mode 3.
     */
    public final Object listener;

    // 0 and 2 bind MediaItem, 1 and 3 bind Item; 2 and 3 use the compact card holders
    public final int mode;
    /**
     * Read once from the ui_card_title preference, with true as the default; later preference
     * changes do not reach an adapter that already exists.
     */
    public final Boolean showTitles;
    public final int columnWidth;
    /**
     * Derived from columnWidth: 1.5 times it in modes 0 and 1 and 1.15 times it in modes 2 and 3,
     * truncated to an int.
     */
    public final int cardHeight;

    /**
     * Mode 0 binds MediaItem rows, always uses 8 columns whatever the device, and makes tall
     * cards; a column width of 101 gives a height of (int) 151.5 = 151.
     */
    public MovieAdapter(Context context, ArrayList items, ItemPair listenerPair) {
        super();
        mode = 0;
        this.items = items;
        this.listener = listenerPair;
        new ApiClient(context);
        SharedPreferences sharedPreferences = context.getSharedPreferences("APPLICATION_ID_sp_streambox5", Context.MODE_PRIVATE);
        sharedPreferences.edit();
        this.showTitles = sharedPreferences.getBoolean("ui_card_title", true);
        this.columnWidth = DeviceUtils.getColumnWidth(context, 8, 0);
        this.cardHeight = (int) (columnWidth * 1.5);
        setHasStableIds(true);
    }

    /**
     * Mode 2 uses 8 columns on a TV box and 7 elsewhere, with shorter cards; a column width of 100
     * gives a height of 115.
     */
    public MovieAdapter(Context context, ArrayList items, OnSelectionListener listenerSelect) {
        super();
        this.mode = 2;
        this.items = items;
        this.listener = listenerSelect;
        boolean isLandTv = DeviceUtils.isTvBox(context);
        new ApiClient(context);
        SharedPreferences sharedPreferences = context.getSharedPreferences("APPLICATION_ID_sp_streambox5", Context.MODE_PRIVATE);
        sharedPreferences.edit();
        this.showTitles = sharedPreferences.getBoolean("ui_card_title", true);
        this.columnWidth = DeviceUtils.getColumnWidth(context, isLandTv ? 8 : 7, 0);
        this.cardHeight = (int) (columnWidth * 1.15);
        setHasStableIds(true);
    }

    /**
     * Mode 3 computes sizes the same way as mode 2 but binds Item rows and takes a
     * PositionCallback.
     */
    public MovieAdapter(Context context, ArrayList items, PositionCallback listenerPos) {
        super();
        this.mode = 3;
        this.items = items;
        this.listener = listenerPos;
        boolean isLandTv = DeviceUtils.isTvBox(context);
        new ApiClient(context);
        SharedPreferences sharedPreferences = context.getSharedPreferences("APPLICATION_ID_sp_streambox5", Context.MODE_PRIVATE);
        sharedPreferences.edit();
        this.showTitles = sharedPreferences.getBoolean("ui_card_title", true);
        this.columnWidth = DeviceUtils.getColumnWidth(context, isLandTv ? 8 : 7, 0);
        this.cardHeight = (int) (columnWidth * 1.15);
        setHasStableIds(true);
    }

    /**
     * The byte argument is never read; it only separates this mode 1 constructor from the ItemPair
     * one above. Unlike the other constructors, it does not enable stable ids.
     */
    public MovieAdapter(Context context, ArrayList items, ItemPair listenerPair, byte notUsed) {
        super();
        this.mode = 1;
        this.items = items;
        this.listener = listenerPair;
        new ApiClient(context);
        SharedPreferences sharedPreferences = context.getSharedPreferences("APPLICATION_ID_sp_streambox5", Context.MODE_PRIVATE);
        sharedPreferences.edit();
        this.showTitles = sharedPreferences.getBoolean("ui_card_title", true);
        this.columnWidth = DeviceUtils.getColumnWidth(context, 8, 0);
        this.cardHeight =(int) (columnWidth * 1.5);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so with stable ids enabled, an item's id changes when the item moves
        // within the list.
        return position;
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list; the mode does not change it.
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        switch (mode) {
            case 0:
                MovieHolder viewHolder = (MovieHolder) holder;
                MediaItem item = (MediaItem) items.get(position);

                // MovieHolder does not size itself, so width and height are applied to poster and
                // card on every bind.
                viewHolder.posterView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                viewHolder.posterView.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth,cardHeight));
                viewHolder.cardView.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth,cardHeight));

                // With titles turned off, the title view is GONE and takes no space under the
                // poster.
                viewHolder.titleView.setVisibility(Boolean.TRUE.equals(showTitles) ? View.VISIBLE : View.GONE);

                String movieTitle = item.title;
                String movieRating = item.rating;

                viewHolder.titleView.setText(movieTitle);
                // The star row is hidden only when the rating is exactly "0"; any other value,
                // including an empty string, keeps it visible, so "7.5" and "" both show the star.
                if (movieRating.isEmpty() || !movieRating.equals("0")) {
                    viewHolder.ratingView.setText(movieRating);
                    viewHolder.starLayout.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.starLayout.setVisibility(View.GONE);
                }
                try {
                    if (item.image == null || item.image.isEmpty()) {
                        viewHolder.posterView.setImageResource(R.drawable.placeholder_vertical);
                    } else {
                        // Picasso decodes the image at the card's size and center-crops it to fill
                        // the card.
                        RequestCreator request = Picasso.get().load(item.image);
                        request.resize(columnWidth, cardHeight);
                        request.centerCrop();
                        request.placeholder(R.drawable.placeholder_vertical);
                        request.error(R.drawable.placeholder_vertical);
                        request.into(viewHolder.posterView, null);
                    }
                } catch (Exception e) {
                }

                // Each mode passes its own code to ClickHandler together with this adapter and the
                // holder: 18 here, then 19, 20 and 27 in the other modes.
                viewHolder.cardView.setOnClickListener(new ClickHandler(18, this, viewHolder));

                break;
            // Same steps as mode 0, but for Item rows in a PosterHolder.
            case 1:
                PosterHolder viewHolder1 = (PosterHolder) holder;
                Item item1 = (Item) items.get(position);

                viewHolder1.posterView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                viewHolder1.posterView.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth,cardHeight));
                viewHolder1.cardView.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth,cardHeight));

                viewHolder1.titleView.setVisibility(Boolean.TRUE.equals(showTitles) ? View.VISIBLE : View.GONE);
                String movieTitle1 = item1.title;
                String movieRating1 = item1.rating;

                viewHolder1.titleView.setText(movieTitle1);
                if (movieRating1.isEmpty() || !movieRating1.equals("0")) {
                    viewHolder1.ratingView.setText(movieRating1);
                    viewHolder1.starLayout.setVisibility(View.VISIBLE);
                } else {
                    viewHolder1.starLayout.setVisibility(View.GONE);
                }

                try {
                    if (item1.image == null || item1.image.isEmpty()) {
                        viewHolder1.posterView.setImageResource(R.drawable.placeholder_vertical);
                    } else {
                        RequestCreator request = Picasso.get().load(item1.image);
                        request.resize(columnWidth, cardHeight);
                        request.centerCrop();
                        request.placeholder(R.drawable.placeholder_vertical);
                        request.error(R.drawable.placeholder_vertical);
                        request.into(viewHolder1.posterView, null);
                    }
                } catch (Exception e) {
                }

                viewHolder1.cardView.setOnClickListener(new ClickHandler(19, this, viewHolder1));

                break;
            case 2:
                // CompactCardHolder received its size when it was created, so this branch sets no
                // layout params.
                CompactCardHolder viewHolder2 = (CompactCardHolder) holder;
                MediaItem item2 = (MediaItem) items.get(position);

                viewHolder2.title.setVisibility(Boolean.TRUE.equals(showTitles) ? View.VISIBLE : View.GONE);

                String movieTitle2 = item2.title;
                String movieRating2 = item2.rating;

                viewHolder2.title.setText(movieTitle2);
                if (movieRating2.isEmpty() || !movieRating2.equals("0")) {
                    viewHolder2.rating.setText(movieRating2);
                    viewHolder2.starLayout.setVisibility(View.VISIBLE);
                } else {
                    viewHolder2.starLayout.setVisibility(View.GONE);
                }

                try {
                    if (item2.image == null || item2.image.isEmpty()) {
                        viewHolder2.image.setImageResource(R.drawable.placeholder_vertical);
                    } else {
                        RequestCreator request = Picasso.get().load(item2.image);
                        request.resize(columnWidth, cardHeight);
                        request.centerCrop();
                        request.placeholder(R.drawable.placeholder_vertical);
                        request.error(R.drawable.placeholder_vertical);
                        request.into(viewHolder2.image, null);
                    }
                } catch (Exception e) {
                    // An exception while starting the load shows the placeholder instead.
                    viewHolder2.image.setImageResource(R.drawable.placeholder_vertical);
                }

                viewHolder2.card.setOnClickListener(new ClickHandler(20, this, viewHolder2));

                break;
            default:
                // Covers mode 3, which binds Item into CompactCardHolder.
                CompactCardHolder viewHolder3 = (CompactCardHolder) holder;
                Item item3 = (Item) items.get(position);

                viewHolder3.title.setVisibility(Boolean.TRUE.equals(showTitles) ? View.VISIBLE : View.GONE);

                String movieTitle3 = item3.title;
                String movieRating3 = item3.rating;

                viewHolder3.title.setText(movieTitle3);
                if (movieRating3.isEmpty() || !movieRating3.equals("0")) {
                    viewHolder3.rating.setText(movieRating3);
                    viewHolder3.starLayout.setVisibility(View.VISIBLE);
                } else {
                    viewHolder3.starLayout.setVisibility(View.GONE);
                }

                try {
                    if (item3.image == null || item3.image.isEmpty()) {
                        viewHolder3.image.setImageResource(R.drawable.placeholder_vertical);
                    } else {
                        RequestCreator request = Picasso.get().load(item3.image);
                        request.resize(columnWidth, cardHeight);
                        request.centerCrop();
                        request.placeholder(R.drawable.placeholder_vertical);
                        request.error(R.drawable.placeholder_vertical);
                        request.into(viewHolder3.image, null);
                    }
                } catch (Exception e) {
                    viewHolder3.image.setImageResource(R.drawable.placeholder_vertical);
                }

                viewHolder3.card.setOnClickListener(new ClickHandler(27, this, viewHolder3));

                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every mode inflates the same row layout; only the holder wrapped around it differs.
        View view;
        switch (mode) {
            case 0:
                view = RowInflater.inflate(parent, R.layout.row_list_movie, parent, false);
                return new MovieHolder(view);
            case 1:
                view = RowInflater.inflate(parent, R.layout.row_list_movie, parent, false);
                return new PosterHolder(view);
            case 2:
                view = RowInflater.inflate(parent, R.layout.row_list_movie, parent, false);
                // Width and height are passed here because binding in modes 2 and 3 never resizes
                // the card.
                return new CompactCardHolder(view, columnWidth, cardHeight);
            default:
                view = RowInflater.inflate(parent, R.layout.row_list_movie, parent, false);
                return new CompactCardHolder(view, columnWidth, cardHeight);
        }
    }

}
