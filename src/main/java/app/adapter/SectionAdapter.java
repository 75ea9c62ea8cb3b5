/*
 * Holder layouts and binding depend on kind. Kind 1 binds StreamCategory rows to a
 * CheckboxViewHolder, kind 2 binds Section rows to a CategoryHolder that contains a horizontal
 * list, and any other kind binds DeviceItem rows to a UsersListViewHolder. In kind 2 the nested
 * MenuAdapter or MovieAdapter is handed this adapter through PositionHolder or ItemPair. The four
 * open methods take a section index and a position inside that section, look the item up in items,
 * and start its details screen. host must be a Context, and items must hold the type its kind
 * expects, or the casts fail.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.item.StreamCategory;
import app.layout.RowInflater;
import app.model.DeviceItem;
import app.model.Item;
import app.model.MediaItem;
import app.model.Section;

import iptvro.streambox.R;

import java.util.List;

import lantevik.streambox.activity.DetailsMovieActivity;
import lantevik.streambox.activity.DetailsSeriesActivity;

/**
 * One adapter for three list kinds, fixed by the constructor's kind. Kind 1 lists categories with
 * a check box (listener is the ClickAdapter of the filter screen), kind 2 the home sections
 * (listener is the date key, "date_movies" for movies, otherwise series), kind 3 the device users
 * (listener is the ClickAdapter of the sign-in screen).
 */
public final class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Typed as Object, but cast to Context when kind 2 binds and in openMovie and openSeries; the
     * constructor accepts only a Context.
     */
    public final Object host;
    public final List items;
    /**
     * A String date key for kind 2 and a ClickAdapter otherwise; isMovies compares with equals, so
     * a ClickAdapter never matches.
     */
    public final Object listener;
    public final int kind;

    public SectionAdapter(Context host, List items, Object listener, int kind) {
        this.host = host;
        this.items = items;
        this.listener = listener;
        this.kind = kind;
    }

    private boolean isMovies() {
        return "date_movies".equals(listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Kind 2 shows the slider section as a banner row and every other section with a title.
        if (kind == 2 && "slider".equals(((Section) items.get(position)).type)) {
            // View type 1 marks the slider section. Kinds 1 and 3 always get 0, and
            // onCreateViewHolder ignores viewType for them.
            return 1;
        }
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (kind) {
            case 1:
                return new CheckboxViewHolder(RowInflater.inflate(parent, R.layout.row_checkbox, parent, false));
            case 2: {
                CategoryHolder holder;
                // The banner layout holds only a list, so titleView and iconView stay null for
                // slider holders; onBindViewHolder uses them only for view type 0.
                if (viewType == 1) {
                    View view = RowInflater.inflate(parent, R.layout.layout_home_ui_categories, parent, false);
                    holder = new CategoryHolder(view);
                    holder.recyclerView = view.findViewById(R.id.rv_home_cat);
                } else {
                    View view = RowInflater.inflate(parent, R.layout.row_home_section, parent, false);
                    holder = new CategoryHolder(view);
                    holder.recyclerView = view.findViewById(R.id.rv_home_section);
                    holder.titleView = view.findViewById(R.id.tv_home_title);
                    holder.iconView = view.findViewById(R.id.iv_home_more);
                }
                // Both kind-2 layouts get a horizontal LinearLayoutManager once per holder here,
                // not on each bind.
                holder.recyclerView.setLayoutManager(new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false));
                return holder;
            }
            default:
                return new UsersListViewHolder(RowInflater.inflate(parent, R.layout.row_users_list, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (kind) {
            case 1: {
                CheckboxViewHolder checkboxHolder = (CheckboxViewHolder) holder;
                StreamCategory category = (StreamCategory) items.get(position);
                checkboxHolder.checkboxText.setText(category.name);
                checkboxHolder.checkboxIcon.setImageResource(category.selected ? R.drawable.ic_checkbox : R.drawable.ic_checkbox_blank);
                // A new listener holding the category object and the holder is attached on every
                // bind and replaces the one a recycled row had.
                checkboxHolder.checkboxLayout.setOnClickListener(new FilterReportClickListener(this, category, checkboxHolder, 0));
                break;
            }
            case 2: {
                CategoryHolder sectionHolder = (CategoryHolder) holder;
                Section section = (Section) items.get(position);
                Context context = (Context) host;
                // The view type is computed again from the section type, so it matches the holder
                // that onCreateViewHolder built for this row.
                if (getItemViewType(position) == 1) {
                    // Movies use the three-argument MenuAdapter and series use the byte-argument
                    // one; PositionHolder gets this adapter and the section's position.
                    sectionHolder.recyclerView.setAdapter(isMovies()
                            ? new MenuAdapter(context, section.items, new PositionHolder(this, position))
                            : new MenuAdapter(context, section.items, new PositionHolder(this, position), (byte) 0));
                } else {
                    sectionHolder.titleView.setText(section.title);
                    // The more icon's listener gets type 0 for movies and type 1 for series.
                    sectionHolder.iconView.setOnClickListener(new CategoryOpenListener(this, sectionHolder, isMovies() ? 0 : 1));
                    sectionHolder.recyclerView.setAdapter(isMovies()
                            ? new MovieAdapter(context, section.items, new ItemPair(this, sectionHolder))
                            : new MovieAdapter(context, section.items, new ItemPair(this, sectionHolder), (byte) 0));
                }
                break;
            }
            default: {
                UsersListViewHolder deviceHolder = (UsersListViewHolder) holder;
                DeviceItem device = (DeviceItem) items.get(position);
                deviceHolder.tvName.setText(device.userName);
                // The listener is given the position at bind time together with type 1.
                deviceHolder.rlList.setOnClickListener(new ItemClickListener(this, deviceHolder, position, 1));
                break;
            }
        }
    }

    /**
     * A movie of the slider section was clicked: opens its details.
     */
    public void openSliderMovie(int section, int position) {
        // For example, openSliderMovie(0, 2) takes the third item of the first section; that item
        // must be a MediaItem or the cast throws.
        openMovie((MediaItem) ((Section) items.get(section)).items.get(position));
    }

    /**
     * A series of the slider section was clicked: opens its details.
     */
    public void openSliderSeries(int section, int position) {
        // The item must be an Item, which holds for series sections when the key is not
        // date_movies.
        openSeries((Item) ((Section) items.get(section)).items.get(position));
    }

    /**
     * A movie of a category section was clicked: opens its details.
     */
    public void openSectionMovie(int section, int position) {
        openMovie((MediaItem) ((Section) items.get(section)).items.get(position));
    }

    /**
     * A series of a category section was clicked: opens its details.
     */
    public void openSectionSeries(int section, int position) {
        openSeries((Item) ((Section) items.get(section)).items.get(position));
    }

    private void openMovie(MediaItem movie) {
        Context context = (Context) host;
        context.startActivity(DetailsMovieActivity.intentFor(context, movie));
    }

    private void openSeries(Item series) {
        Context context = (Context) host;
        context.startActivity(DetailsSeriesActivity.intentFor(context, series));
    }
}
