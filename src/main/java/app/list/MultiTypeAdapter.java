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

import androidx.recyclerview.widget.RecyclerView;

import helper.CacheStore;

import app.model.Category;
import app.model.Channel;
import app.model.StreamItem;

import app.util.ApiUtils;

import com.squareup.picasso.Picasso;

import app.layout.RowInflater;

import iptvro.streambox.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * One adapter serves four row kinds; the constructor used fixes viewType, which decides how the
 * untyped source, items, extras and helper fields are cast.
 */
public final class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int viewType;
    public Object source;
    public Object items;
    public Object extras;
    public Object helper;

    // === Type 0: Settings ===
    public MultiTypeAdapter(SurfaceHolder context, String[] labels, Drawable[] icons) {
        // Descriptions start as an all-null array of the label count, so every description view is
        // hidden until an entry is set. The icons array must have at least as many entries as
        // labels.
        this.viewType = 0;
        this.helper = context;
        this.source = labels;
        this.items = new String[labels.length];
        this.extras = icons;
    }

    // === Type 1: Category List ===
    public MultiTypeAdapter(ArrayList<Channel> cats, OnItemClickCallback handler) {
        // source and items hold the same list, so counting and binding both read it.
        this.viewType = 1;
        this.source = cats;
        this.items = cats;
        this.helper = handler;
    }

    // === Type 2: Single List ===
    public MultiTypeAdapter(Context context, ArrayList<StreamItem> items, DispatchingCallback callback) {
        this.viewType = 2;
        this.items = items;
        this.extras = callback;
        this.source = context;
        // Type 2 gets its own CacheStore built on the given context.
        this.helper = new CacheStore(context);
    }

    // === Type 3: Local Path List ===
    public MultiTypeAdapter(ArrayList<Category> items, LocalStoragePermissionCallback callback) {
        this.viewType = 3;
        this.items = items;
        // extras and items hold the same list; the callback goes in source.
        this.extras = items;
        this.source = callback;
    }

    @Override
    public final int getItemCount() {
        switch (viewType) {
            // Settings rows are counted by labels, so descriptions and icons must not be shorter.
            case 0: return ((String[]) source).length;
            case 1: return ((List<?>) source).size();
            case 2: return ((List<?>) items).size();
            default: return ((List<?>) items).size();
        }
    }

    @Override
    public long getItemId(int position) {
        switch (viewType) {
            // Settings rows use their position as a stable id; other kinds keep the default.
            case 0: return position;
            case 1: return super.getItemId(position);
            case 2: return super.getItemId(position);
            default: return super.getItemId(position);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int p) {
        switch (viewType) {
            case 0:
               
				// For type 0, helper must be the SurfaceHolder passed to the constructor.
				SurfaceHolder context = (SurfaceHolder) helper;
				View view = LayoutInflater.from(context.getContext()).inflate(R.layout.exo_styled_settings_list_item, parent, false);
				return new SettingsItemHolder(context, view);
				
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
     * Only meaningful for type 0, where helper is a SurfaceHolder. With no features object, every
     * row counts as disabled.
     */
    public boolean isEnabledAt(int position) {
		SurfaceHolder context = (SurfaceHolder) helper;
		if (context.features == null) return false;
		// Rows 0 and 1 are shown only when the required commands are available
		switch (position) {
			case 0: return context.features.isCommandAvailable(13);
			case 1: return context.features.isCommandAvailable(30) && context.features.isCommandAvailable(29);
			default: return true;
		}
	}
	
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (viewType) {
            case 0:
                SettingsItemHolder h = (SettingsItemHolder) holder;
                // Toggle visibility based on enabled state
				if (isEnabledAt(position)) {
					// A disabled row stays in the list but gets a 0x0 size, so it takes no space
					// and positions still match the label array.
					h.container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				} else {
					h.container.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
				}
                TextView t = h.nameText, d = h.subText;
                ImageView a = h.iconView;
                
                String l = ((String[]) source)[position];
                String desc = ((String[]) items)[position];
                Drawable icon = ((Drawable[]) extras)[position];
                
                
                // Bind Label
                t.setText(l);
                
                // Bind Desc
                d.setVisibility(View.VISIBLE);
                if (desc == null) d.setVisibility(View.GONE);
                else d.setText(desc);

                // Bind Icon
                a.setVisibility(View.VISIBLE);
                if (icon == null) a.setVisibility(View.GONE);
                else a.setImageDrawable(icon);
                break;
                
            case 1:
                var b = (CatchUpHolder) holder;
                Channel bItem = ((List<Channel>) source).get(position);
                var bTitle = b.catTitle;
                var bLogo = b.catchUpIcon;
                
                bTitle.setText(bItem.name);
                try {
                    if (bItem.logo == null || bItem.logo.isEmpty()) {
                        bLogo.setImageResource(R.drawable.bg_card_item_load);
                    } else {
                        var bLoadLogo = Picasso.get().load(bItem.logo);
                        bLoadLogo.placeholder(R.drawable.bg_card_item_load);
                        bLoadLogo.error(R.drawable.bg_card_item_load);
                        bLoadLogo.into(bLogo, null);
                    }
                } catch (Exception e) {
                    // Failure to load the logo is ignored
                    Random random = ApiUtils.random;
                }
                
                // Click code 1 marks a category row; type 3 rows use code 4 with the same listener
                // class.
                b.catLayout.setOnClickListener(new IndexClickListener(this, position, 1));
                break;
                
            case 2:
                var c = (SingleListViewHolder) holder;
                StreamItem cItem = ((List<StreamItem>) items).get(position);
                    
                // BIND DATA
                String cName = cItem.name;
                // The row shows a localized prefix, then a space, then the item URL.
                String cUrl = ((Context) source).getString(R.string.user_list_url) + " " + cItem.url;
                c.nameText.setText(cName);
                c.urlText.setText(cUrl);
					
                c.container.setOnClickListener(new ItemClickListener(this, c, position, 0));
				
				int[] colorRing = new int[]{
					(R.color.color_setting_1),
					(R.color.color_setting_2),
					(R.color.color_setting_3),
					(R.color.color_setting_4),
					(R.color.color_setting_5),
					(R.color.color_setting_6),
					(R.color.color_setting_7)
				};
				// Colours cycle every seven rows, e.g. position 9 gives 9 % 7 = 2,
				// color_setting_3.
				var ringColor = colorRing[position % 7];
				c.colorBg.setImageResource(ringColor);
				
				c.container.setOnLongClickListener(new LongClickHandler(this, c, 2));
                break;
                
            default:
                var d2 = (LinearImageViewHolder) holder;
                Category dItem = ((List<Category>) items).get(position);
                var dLabel = dItem.path;
                var dVal = dItem.name;
                // The primary external storage prefix is removed for display, e.g.
                // "/storage/emulated/0/Movies" shows as "Movies"; other paths show in full.
                if (dLabel.contains("/storage/emulated/0/")) {
                    d2.urlText.setText(dLabel.replace("/storage/emulated/0/",""));
                } else {
                    d2.urlText.setText(dItem.path);
                }
                d2.nameText.setText(dVal);
                
				int[] colorRing2 = new int[]{
					(R.color.color_setting_1),
					(R.color.color_setting_2),
					(R.color.color_setting_3),
					(R.color.color_setting_4),
					(R.color.color_setting_5),
					(R.color.color_setting_6),
					(R.color.color_setting_7)
				};
				var ringColor2 = colorRing2[position % 7];
				d2.colorBg.setImageResource(ringColor2);
				d2.container.setOnClickListener(new IndexClickListener(this, position, 4));
                break;
        }
    }
}
