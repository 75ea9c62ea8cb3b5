/*
 * Feeds a RecyclerView in one of two modes fixed by the constructor. Mode 0 shows home sections:
 * each HomeCategory becomes a horizontal logo row backed by an EpgLogoAdapter, a horizontal
 * listings row backed by a nested mode 1 HomeAdapter, or a progress-bar row. Mode 1 shows EpgEvent
 * entries as a decoded title plus a start-to-end time line. The timeFormat flag is passed from the
 * outer adapter into every nested one and on to the timestamp formatter.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.nemosofts.utils.EncrypterUtils;
import androidx.nemosofts.utils.FormatUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.layout.RowInflater;
import app.item.EpgEvent;
import model.HomeCategory;
import recycler.ItemAnimatorImpl;
import iptvro.streambox.R;

import java.util.ArrayList;
import java.util.List;

import androidx.nemosofts.BaseActivity;

public final class HomeAdapter extends RecyclerView.Adapter {

    /**
     * 0 for home sections, 1 for guide entries; every override switches on it, so items must hold
     * HomeCategory objects in mode 0 and EpgEvent objects in mode 1, or the casts fail.
     */
    public final int mode;
    public final List items;
    public final Boolean timeFormat;

    /**
     * The context argument is not stored; only the list and the time format are kept.
     */
    public HomeAdapter(BaseActivity context, Boolean timeFormat, ArrayList items) {
        this.mode = 0;
        this.items = items;
        this.timeFormat = timeFormat;
    }

    public HomeAdapter(Boolean timeFormat, List items) {
        this.mode = 1;
        this.items = items;
        this.timeFormat = timeFormat;
    }

    // View types: 1 for a logo row, 2 for a listings row, 0 otherwise
    @Override
    public int getItemViewType(int position) {
        switch (mode) {
            case 0: {
                // A null type falls to view type 0, the progress-bar row, as does any type other
                // than logo or listings.
                if(((HomeCategory) items.get(position)).type != null){
                    String type = ((HomeCategory) items.get(position)).type;
                    if (type != null) {
                        switch (type) {
                            case "logo":
                                return 1;
                            case "listings":
                                return 2;
                        }
                    }
                    return 0;
                }else {
                    return 0;
                }
            }
            default: {
                // Mode 1 has a single row kind; the base adapter's default type is returned, and
                // onCreateViewHolder ignores it.
                return super.getItemViewType(position);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (mode) {
            case 0: {
                RecyclerView.ViewHolder viewHolder;
                // Logo and listings rows inflate the same section layout, and both get a
                // horizontal LinearLayoutManager; only the holder class differs, and with it the
                // adapter attached in onBindViewHolder.
                if (viewType == 1) {
                    View view = RowInflater.inflate(parent, R.layout.layout_home_ui_categories, parent, false);
                    viewHolder = new CategoryRowHolder(view);
                    RecyclerView categoryList = view.findViewById(R.id.rv_home_cat);
                    ((CategoryRowHolder) viewHolder).categoryList = categoryList;
                    categoryList.setLayoutManager(new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false));
                    categoryList.setItemAnimator(new ItemAnimatorImpl());
                } else if (viewType == 2) {
                    View view = RowInflater.inflate(parent, R.layout.layout_home_ui_categories, parent, false);
                    viewHolder = new CategoryListHolder(view);
                    RecyclerView categoryList = view.findViewById(R.id.rv_home_cat);
                    ((CategoryListHolder) viewHolder).categoryList = categoryList;
                    categoryList.setLayoutManager(new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false));
                    categoryList.setItemAnimator(new ItemAnimatorImpl());
                } else {
                    View view = RowInflater.inflate(parent, R.layout.layout_progressbar, parent, false);
                    viewHolder = new ProgressHolder(view);
                }
                return viewHolder;
            }
            default: {
                // The two text views are attached to the holder after construction;
                // onBindViewHolder relies on both being present.
                View view = RowInflater.inflate(parent, R.layout.row_epg_listings, parent, false);
                TextViewHolder viewHolder = new TextViewHolder(view);
                viewHolder.primaryText = view.findViewById(R.id.iv_epg_test);
                viewHolder.secondaryText = view.findViewById(R.id.iv_epg_start_time);
                return viewHolder;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (mode) {
            case 0: {
                if (holder instanceof CategoryRowHolder) {
                    CategoryRowHolder categoryRowHolder = (CategoryRowHolder) holder;
                    // A new inner adapter is built on every bind, replacing whatever the recycled
                    // row showed; the section is read through the holder's position rather than
                    // the position argument.
                    EpgLogoAdapter channelAdapter = new EpgLogoAdapter(((HomeCategory) items.get(holder.getPosition())).items);
                    categoryRowHolder.categoryList.setAdapter(channelAdapter);
                } else if (holder instanceof CategoryListHolder) {
                    CategoryListHolder listingsHolder = (CategoryListHolder) holder;
                    // Listings sections nest a mode 1 HomeAdapter over the section's listings,
                    // with the same time format.
                    HomeAdapter listingsAdapter = new HomeAdapter(timeFormat, ((HomeCategory) items.get(holder.getPosition())).listings);
                    listingsHolder.categoryList.setAdapter(listingsAdapter);
                }
                break;
            }
            default: {
                TextViewHolder viewHolder = (TextViewHolder) holder;
                EpgEvent event = (EpgEvent) items.get(position);
                // Titles arrive Base64-encoded and are decoded before display; the times become
                // "start - end", each formatted by FormatUtils with the shared timeFormat flag.
                viewHolder.primaryText.setText(EncrypterUtils.decodeBase64(event.title));
                viewHolder.secondaryText.setText((FormatUtils.getTimestamp(event.start, timeFormat)) + " - " + FormatUtils.getTimestamp(event.end, timeFormat));
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Both modes count the backing list directly; an empty list shows no rows.
        switch (mode) {
            case 0:
                return items.size();
            default:
                return items.size();
        }
    }

    @Override
    public long getItemId(int position) {
        // Home sections use their position as the ID; guide entries fall back to the base
        // adapter's default, RecyclerView.NO_ID.
        switch (mode) {
            case 0:
                return position;
            default:
                return super.getItemId(position);
        }
    }
}
