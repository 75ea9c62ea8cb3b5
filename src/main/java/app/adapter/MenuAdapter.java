/*
 * Drives four grid layouts from one adapter, with the mode fixed by which constructor is used.
 * Modes 0 and 1 show poster banners for MediaItem and Item entries: each card is sized, given its
 * title and rating, and has its image loaded into the poster and backdrop views. Modes 2 and 3
 * show ClearItem tiles with a title and an icon resource. Tile sizes come from a column width
 * computed once at construction, so every row of one adapter shares them, and clicks go to
 * ClickHandler or RowClickListener along with this adapter, whose public field holds the
 * constructor's listener.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.nemosofts.material.ImageHelperView;
import androidx.nemosofts.utils.DeviceUtils;

import app.actions.InAppMessageHandler;
import app.clicks.ClickHandler;
import event.RowClickListener;
import listener.ImageLoadCallback;

import app.layout.RowInflater;
import item.ClearItem;
import app.model.Item;
import app.model.MediaItem;
import androidx.recyclerview.widget.RecyclerView;
import iptvro.streambox.R;
import image.ImageLoader;
import image.ImageRequest;

import java.util.ArrayList;
import java.util.List;

import lantevik.streambox.activity.SettingActivity;

public final class MenuAdapter extends RecyclerView.Adapter {

    /**
     * 0 and 1 are banner modes, 2 is menu tiles and 3 is setting tiles; items must hold the
     * matching model type for each, or the casts in onBindViewHolder throw.
     */
    public final int mode;
    public final int columnWidth;
    public final int itemHeight;
    public final List items;
    /**
     * Typed as Object because it holds a PositionHolder, an OnItemClickCallback or an
     * InAppMessageHandler, depending on the constructor.
     */
    public final Object listener;

    public MenuAdapter(Context context, ArrayList items, PositionHolder listener) {
        this.mode = 0;
        this.items = items;
        this.listener = listener;
        // With two columns, itemHeight is a third of the width: a width of 540 gives a height of
        // 180, and banner cards are later drawn at 1.1 times that, 198.
        columnWidth = DeviceUtils.getColumnWidth(context, 2, 0);
        itemHeight = columnWidth / 3;
        // Stable IDs pair with getItemId returning the position for modes 0 and 1.
        setHasStableIds(true);
    }

    // The byte parameter only tells this constructor apart from the one above
    public MenuAdapter(Context context, ArrayList items, PositionHolder listener, byte b) {
        this.mode = 1;
        this.items = items;
        this.listener = listener;
        columnWidth = DeviceUtils.getColumnWidth(context, 2, 0);
        itemHeight = columnWidth / 3;
        setHasStableIds(true);
    }

    /**
     * Menu tiles use four columns and no stable IDs; a column width of 300 gives tiles 300 by 100.
     */
    public MenuAdapter(Context context, ArrayList items, OnItemClickCallback listener) {
        this.mode = 2;
        this.items = items;
        this.listener = listener;
        columnWidth = DeviceUtils.getColumnWidth(context, 4, 0);
        itemHeight = columnWidth / 3;
    }

    public MenuAdapter(SettingActivity context, ArrayList items, InAppMessageHandler listener) {
        this.mode = 3;
        this.items = items;
        this.listener = listener;
        columnWidth = DeviceUtils.getColumnWidth(context, 4, 0);
        // Setting tiles are taller, at 0.6 of the width truncated to int: 300 gives 180 and 250
        // gives 150.
        itemHeight = (int) (columnWidth * 0.6);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (mode) {
            case 0: {
                View itemView = RowInflater.inflate(parent, R.layout.row_list_movie_banner, parent, false);
                return new BannerHolder(itemView);
            }
            case 1: {
                // Mode 1 inflates the same layout as mode 0 and wraps it in the same holder.
                View itemView = RowInflater.inflate(parent, R.layout.row_list_movie_banner, parent, false);
                return new BannerHolder(itemView);
            }
            case 2: {
                View view = RowInflater.inflate(parent, R.layout.row_list_menu, parent, false);
                MenuRowHolder menuHolder = new MenuRowHolder(view);
                menuHolder.layout = view.findViewById(R.id.rl_setting);
                menuHolder.titleView = view.findViewById(R.id.tv_setting);
                menuHolder.logoView = view.findViewById(R.id.iv_setting);
                return menuHolder;
            }
            // Reached only by mode 3, the setting tiles; the holder's views are assigned after
            // construction.
            default: {
                View view = RowInflater.inflate(parent, R.layout.row_list_setting, parent, false);
                SettingRowHolder settingHolder = new SettingRowHolder(view);
                settingHolder.container = view.findViewById(R.id.rl_setting);
                settingHolder.nameText = view.findViewById(R.id.tv_setting);
                settingHolder.logoImage = view.findViewById(R.id.iv_setting);
                return settingHolder;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (mode) {
            case 0: {
                BannerHolder posterHolder = (BannerHolder) holder;
                MediaItem moviePostersBanner = (MediaItem) items.get(position);
                ImageHelperView movieImage = posterHolder.posterImage;
                ImageHelperView movieImageBg = posterHolder.backdropImage;
                movieImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The poster and card are resized on every bind, to columnWidth by itemHeight
                // times 1.1, truncated to int.
                movieImage.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, (int) (itemHeight * 1.1)));
                View cardView = posterHolder.cardView;
                cardView.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, (int) (itemHeight * 1.1)));
                posterHolder.titleText.setText(moviePostersBanner.title);
                String rating = moviePostersBanner.rating;
                // Only the exact rating "0" hides the star row; an empty or any other rating shows
                // the row with that text, so a recycled holder never shows a stale rating.
                if (!rating.isEmpty() && rating.equals("0")){
                    posterHolder.starLayout.setVisibility(View.GONE);
                }else {
                    posterHolder.ratingText.setText(rating);
                    posterHolder.starLayout.setVisibility(View.VISIBLE);
                }
                // Any exception while loading images is swallowed, so binding still reaches the
                // click listener below.
                try {
                    String imageUrl = moviePostersBanner.image;
                    // With no URL, both image views show the vertical placeholder directly and no
                    // request is made.
                    if (imageUrl == null || imageUrl.isEmpty()) {
                        movieImage.setImageResource(R.drawable.placeholder_vertical);
                        movieImageBg.setImageResource(R.drawable.placeholder_vertical);
                    } else {
                        // The poster and backdrop get separate requests for the same URL, each
                        // showing the placeholder while loading and on error.
                        ImageRequest posterRequest = ImageLoader.getInstance().load(imageUrl);
                        posterRequest.placeholder(R.drawable.placeholder_vertical);
                        posterRequest.error(R.drawable.placeholder_vertical);
                        posterRequest.into(movieImage, null);

                        ImageRequest backdropRequest = ImageLoader.getInstance().load(imageUrl);
                        backdropRequest.placeholder(R.drawable.placeholder_vertical);
                        backdropRequest.error(R.drawable.placeholder_vertical);
                        backdropRequest.into(movieImageBg, null);

                        // A third request, uncached and resized to 100 by 100 pixels, registers an
                        // ImageLoadCallback built with this holder and code 1; mode 1 passes code
                        // 2.
                        ImageRequest thumbRequest = ImageLoader.getInstance().load(imageUrl);
                        thumbRequest.disableCache();
                        thumbRequest.data.resize(100, 100);
                        thumbRequest.callback(new ImageLoadCallback(posterHolder, 1));

                    }
                } catch (Exception e) {
                }
                // ClickHandler receives code 7 with this adapter and holder; mode 1 uses code 8,
                // the only other difference between the two banner modes besides the item type and
                // the callback code.
                cardView.setOnClickListener(new ClickHandler(7, this, posterHolder));
                break;
            }
            case 1: {
                BannerHolder posterHolder = (BannerHolder) holder;
                // Same flow as mode 0, but reading Item entries; the comments there apply.
                Item moviePostersBanner = (Item) items.get(position);
                ImageHelperView movieImage = posterHolder.posterImage;
                ImageHelperView imageHome = posterHolder.backdropImage;
                movieImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                movieImage.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, (int) (itemHeight * 1.1)));
                View cardView = posterHolder.cardView;
                cardView.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, (int) (itemHeight * 1.1)));
                posterHolder.titleText.setText(moviePostersBanner.title);
                String rating = moviePostersBanner.rating;
                if (!rating.isEmpty() && rating.equals("0")){
                    posterHolder.starLayout.setVisibility(View.GONE);
                }else {
                    posterHolder.ratingText.setText(rating);
                    posterHolder.starLayout.setVisibility(View.VISIBLE);
                }
                try {
                    String imageUrl = moviePostersBanner.image;
                    if (imageUrl == null || imageUrl.isEmpty()) {
                        movieImage.setImageResource(R.drawable.placeholder_vertical);
                        imageHome.setImageResource(R.drawable.placeholder_vertical);
                    } else {
                        ImageRequest posterRequest = ImageLoader.getInstance().load(imageUrl);
                        posterRequest.placeholder(R.drawable.placeholder_vertical);
                        posterRequest.error(R.drawable.placeholder_vertical);
                        posterRequest.into(movieImage, null);

                        ImageRequest backdropRequest = ImageLoader.getInstance().load(imageUrl);
                        backdropRequest.placeholder(R.drawable.placeholder_vertical);
                        backdropRequest.error(R.drawable.placeholder_vertical);
                        backdropRequest.into(imageHome, null);

                        ImageRequest thumbRequest = ImageLoader.getInstance().load(imageUrl);
                        thumbRequest.disableCache();
                        thumbRequest.data.resize(100, 100);
                        thumbRequest.callback(new ImageLoadCallback(posterHolder, 2));

                    }
                } catch (Exception e) {
                }
                cardView.setOnClickListener(new ClickHandler(8, this, posterHolder));
                break;
            }
            case 2: {
                MenuRowHolder menuHolder = (MenuRowHolder) holder;
                ClearItem menuItem = (ClearItem) items.get(position);
                menuHolder.titleView.setText(menuItem.title);
                View view = menuHolder.layout;
                // Each menu tile is sized on bind to the width and height computed at
                // construction.
                view.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, itemHeight));
                // An exception from setting the icon is caught, so the title and click listener
                // are still applied.
                try {
                    menuHolder.logoView.setImageResource(menuItem.icon);
                } catch (Exception e) {
                }
                // RowClickListener gets the item, its bind-time position and code 2; setting tiles
                // pass code 3.
                view.setOnClickListener(new RowClickListener(this, menuItem, position, 2));
                break;
            }
            default: {
                SettingRowHolder settingHolder = (SettingRowHolder) holder;
                ClearItem settingItem = (ClearItem) items.get(position);
                settingHolder.nameText.setText(settingItem.title);
                View view = settingHolder.container;
                view.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, itemHeight));
                try {
                    settingHolder.logoImage.setImageResource(settingItem.icon);
                } catch (Exception e) {
                }
                view.setOnClickListener(new RowClickListener(this, settingItem, position, 3));
                break;
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Modes 0 and 1 return the position to match setHasStableIds(true); modes 2 and 3 use the
        // base adapter's default, RecyclerView.NO_ID.
        switch (mode) {
            case 0:
            case 1:
                return position;
            default:
                return super.getItemId(position);
        }
    }

    @Override
    public int getItemCount() {
        // Every mode returns the list size; an empty list yields no rows.
        switch (mode) {
            case 0:
                return items.size();
            case 1:
                return items.size();
            case 2:
                return items.size();
            default:
                return items.size();
        }
    }
}
