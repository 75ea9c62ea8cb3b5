/*
 * Drives a RecyclerView in one of four fixed modes chosen by the constructor: settings rows,
 * channel rows with logos, stream entries or folder paths. Each constructor stores its arguments
 * in four untyped fields whose meaning depends on viewType. getItemCount, onCreateViewHolder and
 * onBindViewHolder each switch on that same value and cast the fields back. Because the mode is
 * fixed for the whole adapter, every row gets the same holder class, and each cast in
 * onBindViewHolder holds only because onCreateViewHolder built that class for the same mode. Click
 * and long-click listeners are attached at bind time.
 */
package app.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.actions.DispatchingCallback;
import app.adapter.OnItemClickCallback;
import app.actions.LocalStoragePermissionCallback;
import app.adapter.CatchUpHolder;
import app.adapter.ItemClickListener;
import app.adapter.LinearImageViewHolder;
import app.adapter.LongClickHandler;
import app.adapter.SingleListViewHolder;

import androidx.media3.common.Player;
import androidx.recyclerview.widget.RecyclerView;

import helper.CacheStore;

import app.model.Category;
import app.model.Channel;
import app.model.StreamItem;


import com.squareup.picasso.Picasso;

import app.layout.RowInflater;

import iptvro.streambox.R;

import java.util.ArrayList;
import java.util.List;

public final class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Fixed for the adapter's life and read by every switch below: 0 is settings, 1 channels, 2
     * streams, and any other value is treated as folders.
     */
    public final int viewType;
    /**
     * The four untyped fields change role per mode; for example, source is the label array in mode
     * 0, the channel list in mode 1, the Context in mode 2 and the callback in mode 3.
     */
    public Object source;
    public Object items;
    public Object extras;
    public Object helper;

    // === Type 0: Settings ===
    public MultiTypeAdapter(SurfaceHolder surface, String[] labels, Drawable[] icons) {
        this.viewType = 0;
        this.helper = surface;
        this.source = labels;
        // Descriptions start as an all-null array the same length as the labels, so every
        // description line stays hidden until an entry is set; icons are indexed by the same
        // position and must be at least as long as the labels.
        this.items = new String[labels.length];
        this.extras = icons;
    }

    // === Type 1: Category List ===
    public MultiTypeAdapter(ArrayList<Channel> cats, OnItemClickCallback handler) {
        this.viewType = 1;
        this.source = cats;
        // source and items are the same list; counting and binding read it through source.
        this.items = cats;
        this.helper = handler;
    }

    // === Type 2: Single List ===
    public MultiTypeAdapter(Context context, ArrayList<StreamItem> items, DispatchingCallback callback) {
        this.viewType = 2;
        this.items = items;
        this.extras = callback;
        this.source = context;
        this.helper = new CacheStore(context);
    }

    // === Type 3: Local Path List ===
    public MultiTypeAdapter(ArrayList<Category> items, LocalStoragePermissionCallback callback) {
        this.viewType = 3;
        this.items = items;
        // items and extras are the same list; counting and binding read it through items.
        this.extras = items;
        this.source = callback;
    }

    @Override
    public final int getItemCount() {
        // Mode 0 counts the labels, mode 1 counts source, and modes 2 and 3 count items.
        switch (viewType) {
            case 0: return ((String[]) source).length;
            case 1: return ((List<?>) source).size();
            case 2: return ((List<?>) items).size();
            default: return ((List<?>) items).size();
        }
    }

    @Override
    public long getItemId(int position) {
        switch (viewType) {
            // Only settings rows get stable ids, equal to their position; the other modes fall
            // back to the base adapter's default, which is RecyclerView.NO_ID.
            case 0: return position;
            case 1: return super.getItemId(position);
            case 2: return super.getItemId(position);
            default: return super.getItemId(position);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemViewType) {
        // The itemViewType argument is ignored; the holder class comes from the adapter-wide mode,
        // and modes 2 and 3 inflate the same row layout but wrap it in different holders.
        switch (viewType) {
            case 0:
               
				SurfaceHolder surface = (SurfaceHolder) helper;
				View view = LayoutInflater.from(surface.getContext()).inflate(R.layout.exo_styled_settings_list_item, parent, false);
				return new SettingsItemHolder(surface, view);
				
            case 1:
                var catchUpRow = RowInflater.inflate(parent, R.layout.row_cat_catch_up, parent, false);
                return new CatchUpHolder(catchUpRow);
            case 2:
                var urlRow  = RowInflater.inflate(parent, R.layout.row_url_list, parent, false);
                return new SingleListViewHolder(urlRow);
            default:
                var pathRow  = RowInflater.inflate(parent, R.layout.row_url_list, parent, false);
                return new LinearImageViewHolder(pathRow);
        }
    }

    /**
     * Returns false for every row, not just rows 0 and 1, when the surface has no features object;
     * with features present, any row past 1 is always enabled.
     */
    public boolean isEnabledAt(int position) {
		SurfaceHolder surface = (SurfaceHolder) helper;
		if (surface.features == null) return false;
		// Rows 0 and 1 are shown only when the required commands are available
		switch (position) {
			case 0: return surface.features.isCommandAvailable(Player.COMMAND_SET_SPEED_AND_PITCH);
			case 1: return surface.features.isCommandAvailable(Player.COMMAND_GET_TRACKS) && surface.features.isCommandAvailable(Player.COMMAND_SET_TRACK_SELECTION_PARAMETERS);
			default: return true;
		}
	}
	
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (viewType) {
            case 0:
                SettingsItemHolder settingsHolder = (SettingsItemHolder) holder;
                // Toggle visibility based on enabled state
				if (isEnabledAt(position)) {
					// A disabled row is collapsed to zero size instead of being removed, so
					// positions keep matching the label, description and icon arrays.
					settingsHolder.container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				} else {
					settingsHolder.container.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
				}
                TextView nameView = settingsHolder.nameText, descView = settingsHolder.subText;
                ImageView iconView = settingsHolder.iconView;
                
                String label = ((String[]) source)[position];
                String desc = ((String[]) items)[position];
                Drawable icon = ((Drawable[]) extras)[position];
                
                
                // Bind Label
                nameView.setText(label);
                
                // Bind Desc
                descView.setVisibility(View.VISIBLE);
                // Visibility is first reset to VISIBLE because a recycled holder may still carry
                // GONE from an earlier row; a null description then hides the line.
                if (desc == null) descView.setVisibility(View.GONE);
                else descView.setText(desc);

                // Bind Icon
                iconView.setVisibility(View.VISIBLE);
                // Same reset-then-hide pattern for the icon, where a null Drawable hides the image
                // view.
                if (icon == null) iconView.setVisibility(View.GONE);
                else iconView.setImageDrawable(icon);
                break;
                
            case 1:
                var catchUpHolder = (CatchUpHolder) holder;
                Channel channel = ((List<Channel>) source).get(position);
                var titleView = catchUpHolder.catTitle;
                var logoView = catchUpHolder.catchUpIcon;
                
                titleView.setText(channel.name);
                try {
                    // A null or empty logo URL shows the loading drawable directly; otherwise
                    // Picasso loads the URL asynchronously, with that drawable as both placeholder
                    // and error image.
                    if (channel.logo == null || channel.logo.isEmpty()) {
                        logoView.setImageResource(R.drawable.bg_card_item_load);
                    } else {
                        var request = Picasso.get().load(channel.logo);
                        request.placeholder(R.drawable.bg_card_item_load);
                        request.error(R.drawable.bg_card_item_load);
                        request.into(logoView, null);
                    }
                } catch (Exception e) {
                    // Failure to load the logo is ignored
                }
                
                // The listener takes the position as it was at bind time, with tag 1.
                catchUpHolder.catLayout.setOnClickListener(new IndexClickListener(this, position, 1));
                break;
                
            case 2:
                var streamHolder = (SingleListViewHolder) holder;
                StreamItem stream = ((List<StreamItem>) items).get(position);
                    
                // BIND DATA
                String name = stream.name;
                // The URL line is the user_list_url string, a single space, then the stream's URL.
                String url = ((Context) source).getString(R.string.user_list_url) + " " + stream.url;
                streamHolder.nameText.setText(name);
                streamHolder.urlText.setText(url);
					
                streamHolder.container.setOnClickListener(new ItemClickListener(this, streamHolder, position, 0));
				
				int[] colorRing = new int[]{
					(R.color.color_setting_1),
					(R.color.color_setting_2),
					(R.color.color_setting_3),
					(R.color.color_setting_4),
					(R.color.color_setting_5),
					(R.color.color_setting_6),
					(R.color.color_setting_7)
				};
				// Colors cycle through the seven resources by position; for example, position 9
				// gives index 2, which is color_setting_3.
				var ringColor = colorRing[position % 7];
				streamHolder.colorBg.setImageResource(ringColor);
				
				// The long-click listener receives the holder rather than a position, with tag 2.
				streamHolder.container.setOnLongClickListener(new LongClickHandler(this, streamHolder, 2));
                break;
                
            default:
                var folderHolder = (LinearImageViewHolder) holder;
                Category folder = ((List<Category>) items).get(position);
                var path = folder.path;
                var folderName = folder.name;
                // Every occurrence of the storage prefix is removed, not only a leading one, so
                // /storage/emulated/0/Movies shows as Movies; other paths are shown unchanged.
                if (path.contains("/storage/emulated/0/")) {
                    folderHolder.urlText.setText(path.replace("/storage/emulated/0/",""));
                } else {
                    folderHolder.urlText.setText(folder.path);
                }
                folderHolder.nameText.setText(folderName);
                
				int[] folderColors = new int[]{
					(R.color.color_setting_1),
					(R.color.color_setting_2),
					(R.color.color_setting_3),
					(R.color.color_setting_4),
					(R.color.color_setting_5),
					(R.color.color_setting_6),
					(R.color.color_setting_7)
				};
				// Same seven-color cycle by position as the stream rows.
				var folderColor = folderColors[position % 7];
				folderHolder.colorBg.setImageResource(folderColor);
				// Folder clicks pass tag 4 and the position at bind time.
				folderHolder.container.setOnClickListener(new IndexClickListener(this, position, 4));
                break;
        }
    }
}
