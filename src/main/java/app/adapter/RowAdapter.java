/*
 * Drives six kinds of list from one RecyclerView adapter, with the mode fixed by whichever
 * constructor is used: Channel rows for two screens, Episode rows, TabItem rows in two styles, and
 * Profile rows. Each constructor stores the mode in viewType together with the list, the listener
 * and tvFlag. onCreateViewHolder and onBindViewHolder switch on that same mode, so every row in
 * one adapter has the same holder type. In modes 0 to 4, selectedPosition marks the highlighted
 * row; in profile mode it holds the tile size instead.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.nemosofts.utils.DeviceUtils;

import iptvro.streambox.R;

import java.util.ArrayList;
import java.util.List;

import lantevik.streambox.activity.ExoPlayerActivity;
import lantevik.streambox.activity.ExoPlayerLiveActivity;

import app.actions.DetailsSeriesEpisodeCallback;
import app.actions.DispatchingCallback;
import app.actions.ControlVisibilityListener;
import app.actions.LiveControlVisibilityListener;
import app.actions.TabEpgListener;
import app.clicks.ClickHandler;
import app.model.Channel;
import model.TabItem;
import app.item.Episode;
import app.item.Profile;
import androidx.recyclerview.widget.RecyclerView;
import helper.CacheStore;
import androidx.core.content.ContextCompat;
import app.util.SharedHelpers;
import app.listener.ClickAdapter;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Adapter mode, 0 to 5, set only by the constructors. It chooses the holder that is created,
     * the type items are cast to and the binding branch; the framework's own viewType argument is
     * not used.
     */
    public final int viewType;
    public final Context context;
    /**
     * Listener handed in by the constructor. Its declared type depends on the mode, so code
     * reading it must cast it to that mode's listener type.
     */
    public final Object listener;
    // TV-box flag, or the profile store for the profile list
    public final Object tvFlag;
    /**
     * Row to highlight in modes 0 to 4, where -1 or less highlights nothing. Mode 4 starts on the
     * last tab and modes 0 to 3 on row 0. In mode 5 this field instead holds the size given to
     * each profile's color tile.
     */
    public int selectedPosition;
    /**
     * The caller's list, kept by reference and not copied. Each mode casts its elements to its own
     * item type, so a list holding other types throws ClassCastException when a row is bound.
     */
    public final List items;

    /**
     * Mode 0: Channel rows. The TV-box check runs only once, here, and binding then just compares
     * tvFlag with Boolean.TRUE.
     */
    public RowAdapter(Context context, ArrayList<Channel> list, ClickAdapter onClickListOnPlayer) {
        this.viewType = 0;
        this.selectedPosition = 0;
        this.context = context;
        this.listener = onClickListOnPlayer;
        this.items = list;
        this.tvFlag = DeviceUtils.isTvBox(context);
    }

    /**
     * Mode 1: Channel rows for the live player. The mode-1 binding casts context back to
     * ExoPlayerLiveActivity, and that cast holds because this constructor only accepts that
     * activity.
     */
    public RowAdapter(ExoPlayerLiveActivity liveActivity, List<Channel> list, LiveControlVisibilityListener onClickListOnLivePlayer) {
        this.viewType = 1;
        this.selectedPosition = 0;
        this.context = liveActivity;
        this.listener = onClickListOnLivePlayer;
        this.items = list;
        this.tvFlag = DeviceUtils.isTvBox(context);
    }

    /**
     * Mode 2: Episode rows. context is the ExoPlayerActivity, which the mode-2 binding casts back
     * to resolve colors.
     */
    public RowAdapter(ExoPlayerActivity exoPlayerActivity, List<Episode> list, ControlVisibilityListener onClickListOnPlayer) {
        this.viewType = 2;
        this.selectedPosition = 0;
        this.context = exoPlayerActivity;
        this.listener = onClickListOnPlayer;
        this.items = list;
        this.tvFlag = DeviceUtils.isTvBox(context);
    }

    /**
     * Mode 3: TabItem rows shown with SeasonHolder, with row 0 highlighted at the start.
     */
    public RowAdapter(Context context, ArrayList<TabItem> list, DetailsSeriesEpisodeCallback detailsSeriesEpisodeCallback) {
        this.viewType = 3;
        this.selectedPosition = 0;
        this.context = context;
        this.listener = detailsSeriesEpisodeCallback;
        this.items = list;
        this.tvFlag = DeviceUtils.isTvBox(context);
    }

    /**
     * Mode 4: TabItem rows shown with SeasonViewHolder, with the last tab highlighted at the
     * start.
     */
    public RowAdapter(Context context, ArrayList<TabItem> list, TabEpgListener useLiveCallback) {
        this.viewType = 4;
        this.context = context;
        this.listener = useLiveCallback;
        this.items = list;
        this.tvFlag = DeviceUtils.isTvBox(context);
        // With five tabs this gives 4. An empty list gives 1, a position that no row has, so
        // nothing is highlighted.
        int lastTab = (list == null || list.isEmpty()) ? 1 : list.size() - 1;
        selectedPosition = lastTab;
    }

    /**
     * Mode 5: Profile rows. Here tvFlag holds a CacheStore rather than a flag. selectedPosition
     * takes the result of DeviceUtils.getColumnWidth(context, 6, 0), which binding later uses as
     * the side of each profile's square color tile.
     */
    public RowAdapter(Context context, ArrayList<Profile> list, DispatchingCallback profileAdapterCallback) {
        this.viewType = 5;
        this.listener = profileAdapterCallback;
        this.items = list;
        this.context = context;
        this.tvFlag = new CacheStore(context);
        selectedPosition = DeviceUtils.getColumnWidth(context, 6, 0);
    }

    /**
     * Modes 3 and 4 use the row position as the item id. The other modes fall back to the adapter
     * default, RecyclerView.NO_ID.
     */
    @Override
    public long getItemId(int position) {
        switch (viewType) {
            case 3:
                return position;
            case 4:
                return position;
            default:
                return super.getItemId(position);
        }
    }

    /**
     * Every mode returns the size of the backing list, so items must not be null when the list is
     * laid out.
     */
    @Override
    public int getItemCount() {
        switch (viewType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                return items.size();
            default:
                return items.size();
        }
    }

    /**
     * Binds one row according to the adapter mode. The holder cast matches the class that
     * onCreateViewHolder builds for the same mode, and items are cast the same way. Modes 0 to 4
     * finish with the same highlight rule: at or below -1 everything is white, and the row equal
     * to selectedPosition gets color_select and focus on a TV box. Each bind attaches a new
     * listener built from this adapter and the current holder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (viewType) {
            case 0:
                LiveChannelHolder channelHolder = (LiveChannelHolder) holder;
                Channel channel = (Channel) items.get(position);
                // A null or empty logo shows the placeholder drawable. Any exception from the image
                // chain is caught, so the name, listener and highlight below still bind.
                try {
                    if (channel.logo == null || channel.logo.isEmpty()) {
                        channelHolder.logoView.setImageResource(R.drawable.bg_card_item_load);
                    } else {
                        // Logos are fetched at 300 by 300. centerCrop needs the target size set by
                        // resize, and noFade shows the image without a fade-in. The load color
                        // covers both the loading state and a failed load.
                        RequestCreator request = Picasso.get().load(channel.logo);
                        request.resize(300, 300);
                        request.centerCrop();
                        request.noFade();
                        request.placeholder(R.color.bg_color_load);
                        request.error(R.color.bg_color_load);
                        request.into(channelHolder.logoView, null);
                    }
                } catch (Exception e) {
                }

                channelHolder.nameView.setText(channel.name);
                // setOnClickListener replaces whatever handler the recycled view had for its
                // previous item, so the new handler works with this holder.
                channelHolder.epgLayout.setOnClickListener(new ClickHandler(12, this, channelHolder));

                // Recycled views keep their old colors and visibility, so every branch sets both
                // the text color and the live marker explicitly.
                if (selectedPosition <= -1) {
                    channelHolder.nameView.setTextColor(ContextCompat.getColor(context, R.color.white));
                    channelHolder.liveView.setVisibility(View.GONE);
                } else {
                    if (selectedPosition == position) {
                        // Focus moves only when tvFlag is Boolean.TRUE; on other devices the row
                        // is only recolored.
                        if (Boolean.TRUE.equals(tvFlag)) {
                            channelHolder.epgLayout.requestFocus();
                        }
                        channelHolder.nameView.setTextColor(ContextCompat.getColor(context, R.color.color_select));
                        channelHolder.liveView.setVisibility(View.VISIBLE);
                    } else {
                        channelHolder.nameView.setTextColor(ContextCompat.getColor(context, R.color.white));
                        channelHolder.liveView.setVisibility(View.GONE);
                    }
                }
                break;
            case 1:
                PlayerChannelHolder liveChannelHolder = (PlayerChannelHolder) holder;
                ExoPlayerLiveActivity activity = (ExoPlayerLiveActivity) context;
                Channel playerChannel = (Channel) items.get(position);

                try {
                    if (playerChannel.logo == null || playerChannel.logo.isEmpty()) {
                        liveChannelHolder.logo.setImageResource(R.drawable.bg_card_item_load);
                    } else {
                        RequestCreator request = Picasso.get().load(playerChannel.logo);
                        request.resize(300, 300);
                        request.centerCrop();
                        request.noFade();
                        request.placeholder(R.color.bg_color_load);
                        request.error(R.color.bg_color_load);
                        request.into(liveChannelHolder.logo, null);
                    }
                } catch (Exception e) {
                }

                // Counts up to the displayed number, which ends as position + 1. For position 4
                // the loop runs four times and the row shows 5.
                int number = 1;
                int count = 1;
                while (count < position + 1) {
                    count++;
                    number++;
                }

                liveChannelHolder.number.setText(String.valueOf(number));
                liveChannelHolder.name.setText(playerChannel.name);
                // Unlike mode 0, this handler is also given the Channel itself.
                liveChannelHolder.channelsList.setOnClickListener(new ClickHandler(this, playerChannel, liveChannelHolder, 13));

                // Both the number and the name take the highlight color, and each branch resets
                // both for recycled rows.
                if (selectedPosition <= -1) {
                    liveChannelHolder.number.setTextColor(ContextCompat.getColor(activity, R.color.white));
                    liveChannelHolder.name.setTextColor(ContextCompat.getColor(activity, R.color.white));
                } else {
                    if (selectedPosition == position) {
                        if (Boolean.TRUE.equals(tvFlag)) {
                            liveChannelHolder.channelsList.requestFocus();
                        }
                        liveChannelHolder.number.setTextColor(ContextCompat.getColor(activity, R.color.color_select));
                        liveChannelHolder.name.setTextColor(ContextCompat.getColor(activity, R.color.color_select));
                    } else {
                        liveChannelHolder.number.setTextColor(ContextCompat.getColor(activity, R.color.white));
                        liveChannelHolder.name.setTextColor(ContextCompat.getColor(activity, R.color.white));
                    }
                }
                break;
            case 2:
                ImageItemViewHolder episodeHolder = (ImageItemViewHolder) holder;
                ExoPlayerActivity exoPlayerActivity = (ExoPlayerActivity) context;
                Episode episode = (Episode) items.get(position);

                try {
                    // Episodes show the horizontal placeholder when the image is missing, loading
                    // or failed, and unlike channel logos they load with Picasso's default fade.
                    if (episode.image == null || episode.image.isEmpty()) {
                        episodeHolder.imageBg.setImageResource(R.drawable.placeholder_horizontal);
                    } else {
                        RequestCreator request = Picasso.get().load(episode.image);
                        request.resize(300, 300);
                        request.centerCrop();
                        request.placeholder(R.drawable.placeholder_horizontal);
                        request.error(R.drawable.placeholder_horizontal);
                        request.into(episodeHolder.imageBg, null);
                    }
                } catch (Exception e) {
                }

                // The number comes from the row position, not from the Episode, so the first row
                // always shows 1.
                int episodeNumber = position + 1;
                episodeHolder.titleText.setText(String.valueOf(episodeNumber));
                episodeHolder.subText.setText(episode.title);
                episodeHolder.container.setOnClickListener(new ClickHandler(this, episode, episodeHolder, 17));

                if (selectedPosition <= -1) {
                    episodeHolder.titleText.setTextColor(ContextCompat.getColor(exoPlayerActivity, R.color.white));
                    episodeHolder.subText.setTextColor(ContextCompat.getColor(exoPlayerActivity, R.color.white));
                } else {
                    if (selectedPosition == position) {
                        if (Boolean.TRUE.equals(tvFlag)) {
                            // In this mode focus goes to the name text rather than to the row
                            // container.
                            episodeHolder.subText.requestFocus();
                        }
                        episodeHolder.titleText.setTextColor(ContextCompat.getColor(exoPlayerActivity, R.color.color_select));
                        episodeHolder.subText.setTextColor(ContextCompat.getColor(exoPlayerActivity, R.color.color_select));
                    } else {
                        episodeHolder.titleText.setTextColor(ContextCompat.getColor(exoPlayerActivity, R.color.white));
                        episodeHolder.subText.setTextColor(ContextCompat.getColor(exoPlayerActivity, R.color.white));
                    }
                }
                break;
            case 3:
                SeasonHolder seasonHolder = (SeasonHolder) holder;
                TabItem season = (TabItem) items.get(position);
                seasonHolder.seasonName.setText(season.title);
                seasonHolder.seasonLayout.setOnClickListener(new ClickHandler(25, this, seasonHolder));

                if (selectedPosition <= -1) {
                    seasonHolder.seasonName.setTextColor(ContextCompat.getColor(context, R.color.white));
                } else {
                    // Same highlight rule as the other modes, applied here to the season name
                    // only.
                    if (selectedPosition == position) {
                        if (Boolean.TRUE.equals(tvFlag)) {
                            seasonHolder.seasonLayout.requestFocus();
                        }
                        seasonHolder.seasonName.setTextColor(ContextCompat.getColor(context, R.color.color_select));
                    } else {
                        seasonHolder.seasonName.setTextColor(ContextCompat.getColor(context, R.color.white));
                    }
                }
                break;
            case 4:
                SeasonViewHolder seasonViewHolder = (SeasonViewHolder) holder;
                TabItem tab = (TabItem) items.get(position);
                // toUpperCase() with no argument follows the default locale, and a null title throws
                // here.
                seasonViewHolder.seasonNameText.setText(tab.title.toUpperCase());
                seasonViewHolder.seasonLayout.setOnClickListener(new ClickHandler(28, this, seasonViewHolder));

                if (selectedPosition <= -1) {
                    seasonViewHolder.seasonNameText.setTextColor(ContextCompat.getColor(context, R.color.white));
                } else {
                    if (selectedPosition == position) {
                        if (Boolean.TRUE.equals(tvFlag)) {
                            seasonViewHolder.seasonLayout.requestFocus();
                        }
                        seasonViewHolder.seasonNameText.setTextColor(ContextCompat.getColor(context, R.color.color_select));
                    } else {
                        seasonViewHolder.seasonNameText.setTextColor(ContextCompat.getColor(context, R.color.white));
                    }
                }
                break;
            default:
                // Profile rows: type and username must be non-null, because the String switch and isEmpty
                // both throw on null.
                UsersViewHolder usersViewHolder = (UsersViewHolder) holder;
                Profile profile = (Profile) items.get(position);
                String type = profile.type;
                String username = profile.username;

                // A type other than the three listed leaves listType empty, so the subtitle is
                // blank rather than keeping a recycled row's text.
                String listType = "";
                switch (type) {
                    case "xui":
                        listType = "Xtream Codes / Xui";
                        break;
                    case "playlist":
                        listType = "M3U Playlist";
                        break;
                    case "stream":
                        listType = "1-stream";
                        break;
                }

                usersViewHolder.usersSubText.setText(listType);

                // In this mode selectedPosition carries the tile size, so the color tile is a
                // square with that value as both width and height.
                int width = selectedPosition;
                int height = selectedPosition;
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
                usersViewHolder.colorBg.setLayoutParams(layoutParams);

                int[] gradients = {
                        R.drawable.gradient_1, R.drawable.gradient_2, R.drawable.gradient_3,
                        R.drawable.gradient_4, R.drawable.gradient_5, R.drawable.gradient_6,
                        R.drawable.gradient_7
                };

                // Gradients cycle every seven rows: position 9 gives index 2, which is gradient_3.
                int gradientIndex = position % 7;
                usersViewHolder.colorBg.setImageResource(gradients[gradientIndex]);

                // The avatar letter is the first character in upper case, so "alice" gives "A". An
                // empty name sets an empty text, which clears any letter left on a recycled row.
                if (!username.isEmpty()) {
                    usersViewHolder.usersLogoText.setText(String.valueOf(username.toUpperCase().charAt(0)));
                } else {
                    usersViewHolder.usersLogoText.setText("");
                }
                usersViewHolder.usersNameText.setText(username);

                // The same two listener classes are attached to both layouts, told apart by the
                // last argument: 0 for listLayout and 1 for bgLayout. Each layout handles both a
                // tap and a long press.
                usersViewHolder.listLayout.setOnClickListener(new ProfileClickListener(this, usersViewHolder, 0));
                usersViewHolder.listLayout.setOnLongClickListener(new LongClickHandler(this, usersViewHolder, 0));
                usersViewHolder.bgLayout.setOnClickListener(new ProfileClickListener(this, usersViewHolder, 1));
                usersViewHolder.bgLayout.setOnLongClickListener(new LongClickHandler(this, usersViewHolder, 1));
                break;
        }
    }

    /**
     * Picks the row layout and holder from this.viewType and ignores the framework's viewType
     * argument, so all rows of one adapter share one layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.viewType) {
            case 0:
                return new LiveChannelHolder(SharedHelpers.inflate(parent, R.layout.row_epg_live_list, parent, false));
            case 1:
                // PlayerChannelHolder's views are assigned here after construction, and the mode-1
                // binding uses all four of them.
                View view = SharedHelpers.inflate(parent, R.layout.row_player_live, parent, false);
                PlayerChannelHolder liveChannelHolder = new PlayerChannelHolder(view);
                liveChannelHolder.number = view.findViewById(R.id.tv_num);
                liveChannelHolder.logo = view.findViewById(R.id.iv_live_list_logo);
                liveChannelHolder.name = view.findViewById(R.id.tv_live_list_name);
                liveChannelHolder.channelsList = view.findViewById(R.id.ll_channels_list);
                return liveChannelHolder;
            case 2:
                // The episode holder's four views are assigned here, and the mode-2 binding uses
                // every one of them.
                View episodeView = SharedHelpers.inflate(parent, R.layout.row_player_epi, parent, false);
                ImageItemViewHolder episodeHolder = new ImageItemViewHolder(episodeView);
                episodeHolder.imageBg = episodeView.findViewById(R.id.iv_episodes_logo);
                episodeHolder.titleText = episodeView.findViewById(R.id.episodes_num);
                episodeHolder.subText = episodeView.findViewById(R.id.tv_episodes_name);
                episodeHolder.container = episodeView.findViewById(R.id.ll_episodes_list);
                return episodeHolder;
            case 3:
                return new SeasonHolder(SharedHelpers.inflate(parent, R.layout.row_seasons_list, parent, false));
            case 4:
                return new SeasonViewHolder(SharedHelpers.inflate(parent, R.layout.row_tab_epg, parent, false));
            default:
                // The constructors set no mode other than 0 to 5, so this branch serves only mode
                // 5, profiles.
                return new UsersViewHolder(SharedHelpers.inflate(parent, R.layout.row_users_profile, parent, false));
        }
    }
}
