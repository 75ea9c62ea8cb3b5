/*
 * Routes clicks from settings screens, sign-in screens and list rows to the matching behaviour,
 * using one integer action code per kind of click. A constructor stores the action with an owner
 * (an adapter or activity) and a payload (usually a view holder), and onClick casts both to the
 * types that action expects. List-row branches read the holder's position, then pass it to a
 * listener taken from the adapter, or copy it into the static PlaybackQueue fields before a player
 * or screen acts on it. Several branches change an adapter's selectedPosition before
 * notifyDataSetChanged, so the rebound rows show the new highlight.
 */
package app.clicks;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.EncrypterUtils;

import app.adapter.BannerHolder;
import app.adapter.CastHolder;
import app.adapter.CatchUpAdapter;
import app.adapter.ClearHolder;
import app.adapter.DownloadAdapter;
import app.adapter.EpgAdapter;
import app.adapter.EpgFullHolder;
import app.adapter.EpisodeViewHolder;
import app.adapter.EpisodesAdapter;
import app.adapter.ImageItemViewHolder;
import app.adapter.ItemPair;
import app.adapter.ListAdapter;
import app.adapter.ListHolder;
import app.adapter.LiveChannelHolder;
import app.adapter.PlayerChannelHolder;
import app.adapter.MenuAdapter;
import app.adapter.MovieAdapter;
import app.adapter.LiveCardHolder;
import app.adapter.CompactCardHolder;
import app.adapter.MovieHolder;
import app.adapter.DownloadHolder;
import app.adapter.NotificationHolder;
import app.adapter.OnItemClickCallback;
import app.adapter.PositionCallback;
import app.adapter.OnSelectionListener;
import app.adapter.PositionHolder;
import app.adapter.PosterHolder;
import app.adapter.RadioAdapter;
import app.adapter.RadioButtonHolder;
import app.adapter.RadioHolder;
import app.adapter.RowAdapter;
import app.adapter.SeasonHolder;
import app.adapter.SeasonViewHolder;
import app.adapter.SecondaryRowAdapter;

import browse.CatchUpDayLoader;

import app.actions.InAppMessageHandler;
import app.actions.LocalDataTask;
import app.actions.ControlVisibilityListener;
import app.actions.DeferredAction;
import app.actions.DetailsSeriesEpisodeCallback;
import app.actions.TabEpgListener;
import app.actions.LiveControlVisibilityListener;

import data.ApiClient;

import app.listener.ClickAdapter;

import app.dialog.FeedbackSender;

import iptvro.streambox.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.item.EpgEvent;
import app.model.CastMember;
import model.TabItem;
import app.model.Option;
import app.model.Channel;
import model.DownloadTask;
import app.item.StreamCategory;
import app.item.Episode;
import app.model.Item;
import item.LoginItem;
import app.model.MediaItem;

import lantevik.streambox.activity.AddPlaylistActivity;
import lantevik.streambox.activity.AddSingleURLActivity;
import lantevik.streambox.activity.CatchUpEpgActivity;
import lantevik.streambox.activity.DetailsMovieActivity;
import lantevik.streambox.activity.DetailsSeriesActivity;
import lantevik.streambox.activity.DownloadActivity;
import lantevik.streambox.activity.EPGOneActivity;
import lantevik.streambox.activity.EPGTwoActivity;
import lantevik.streambox.activity.ExoPlayerActivity;
import lantevik.streambox.activity.ExoPlayerLiveActivity;
import lantevik.streambox.activity.LocalStorageActivity;
import lantevik.streambox.activity.NotificationsActivity;
import lantevik.streambox.activity.NotificationsWebActivity;
import lantevik.streambox.activity.RadioActivity;
import lantevik.streambox.activity.SelectPlayerActivity;
import lantevik.streambox.activity.SettingClearDataActivity;
import lantevik.streambox.activity.SettingFormatActivity;
import lantevik.streambox.activity.SettingMultiScreenActivity;
import lantevik.streambox.activity.SettingPlayerActivity;
import lantevik.streambox.activity.SettingTimeFormatActivity;
import lantevik.streambox.activity.SignInActivity;
import lantevik.streambox.activity.SignInCodeActivity;
import lantevik.streambox.activity.SignInDeviceActivity;
import lantevik.streambox.activity.UsersListActivity;

import androidx.recyclerview.widget.RecyclerView;


import app.events.Callback;

import app.player.PlaybackQueue;

/**
 * {@code ClickHandler} is a multi-action {@link View.OnClickListener} shared by several
 * screens and list adapters. The action code selects which handler runs on a click.
 */
public final class ClickHandler implements View.OnClickListener {

    /** The action code to determine which behavior to execute. */
    public final int action;

    /** The view holder or view the handler works on. */
    public final Object payload;

    /** The adapter or activity that owns the clicked view. */
    public final Object owner;

    /**
     * Constructor
     *
     * @param action  Action type code to define behavior.
     * @param owner   Adapter or activity that owns the clicked view.
     * @param payload View holder or view the handler works on.
     */
    public ClickHandler(int action, Object owner , Object payload) {
        // No type checks happen here. The owner and payload are only cast inside the onClick
        // branch for the action, so a mismatched pair fails with a ClassCastException when the
        // view is clicked, not when the handler is built.
        this.action = action;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Constructor for list rows; the row item is not kept.
     *
     * @param adapter Adapter that owns the row.
     * @param item    Row item.
     * @param holder  View holder of the row.
     * @param action  Action type code to define behavior.
     */
    public ClickHandler(RecyclerView.Adapter adapter, Serializable item, RecyclerView.ViewHolder holder, int action) {
        // The item argument is ignored. The adapter becomes the owner and the holder becomes the
        // payload, so branches that need the row item look it up again from the adapter at the
        // holder's position.
        this.action = action;
        this.owner = adapter;
        this.payload = holder;
    }

    /**
     * Runs the handler selected by {@code action}.
     *
     * @param v The view that was clicked.
     */
    @Override
    public final void onClick(final View v) {
        // Only action 22 assigns this variable. It holds the notifications activity used to start
        // the next screen.
        Context context;
        // Action codes 1 to 27 each have their own branch. Any other value, zero and negative
        // numbers included, falls to the default branch, which expects a RowAdapter owner and a
        // SeasonViewHolder payload.
        switch (action) {
            case 1:
                // Here the payload is the series Item itself rather than a view holder. The
                // feedback text is built as "Series - " followed by its title.
                DetailsSeriesActivity detailsSeriesActivity = (DetailsSeriesActivity) owner;
                Item seriesEntry = (Item) payload;
                new FeedbackSender(detailsSeriesActivity).send("Series - " + seriesEntry.title);
                break;
            case 2:
                SettingFormatActivity settingFormatActivity = (SettingFormatActivity) owner;
                ApiClient apiClientFormat = (ApiClient) payload;
                // The format is saved before the save label is swapped for the progress bar. The
                // DeferredAction posted 500 ms later therefore runs after the write has been
                // requested.
                apiClientFormat.saveFormat(settingFormatActivity.selectedFormat);
                settingFormatActivity.findViewById(R.id.tv_save).setVisibility(View.GONE);
                settingFormatActivity.findViewById(R.id.pb_save).setVisibility(View.VISIBLE);
                // A Handler built with no arguments uses the looper of the current thread. For a
                // click this is the main thread, so the deferred action can touch the activity's
                // views.
                new Handler().postDelayed(new DeferredAction(settingFormatActivity, 14), 500);
                break;
            case 3:
                SettingMultiScreenActivity settingMultiScreenActivity = (SettingMultiScreenActivity) owner;
                CheckBox checkBoxMultiScreen = (CheckBox) payload;
                // Branches 3, 4 and 5 follow the same steps as branch 2: write one boolean, hide
                // tv_save, show pb_save, then post a DeferredAction with a different code after
                // 500 ms. This branch takes the editor from the activity's own preferences, not
                // from an ApiClient payload.
                SharedPreferences.Editor editorMultiScreen = settingMultiScreenActivity.appPreferences.editor;
                editorMultiScreen.putBoolean("is_screen", checkBoxMultiScreen.isChecked());
                // apply() commits the change to memory at once and writes to disk in the
                // background. A read of "is_screen" in the deferred action therefore already sees
                // the new value.
                editorMultiScreen.apply();
                settingMultiScreenActivity.findViewById(R.id.tv_save).setVisibility(View.GONE);
                settingMultiScreenActivity.findViewById(R.id.pb_save).setVisibility(View.VISIBLE);
                new Handler().postDelayed(new DeferredAction(settingMultiScreenActivity, 16), 500);
                break;
            case 4:
                SettingPlayerActivity settingPlayerActivity = (SettingPlayerActivity) owner;
                ApiClient apiClientPlayer = (ApiClient) payload;
                SharedPreferences.Editor editorPlayer = apiClientPlayer.editor;
                // The stored value is the activity's current hardwareDecoding field, which the
                // activity is expected to have updated before this click.
                editorPlayer.putBoolean("hardware_decoding", settingPlayerActivity.hardwareDecoding);
                editorPlayer.apply();
                settingPlayerActivity.findViewById(R.id.tv_save).setVisibility(View.GONE);
                settingPlayerActivity.findViewById(R.id.pb_save).setVisibility(View.VISIBLE);
                new Handler().postDelayed(new DeferredAction(settingPlayerActivity, 18), 500);
                break;
            case 5:
                SettingTimeFormatActivity settingTimeFormatActivity = (SettingTimeFormatActivity) owner;
                ApiClient apiClientTimeFormat = (ApiClient) payload;
                SharedPreferences.Editor editorTimeFormat = apiClientTimeFormat.editor;
                // The preference key "time_format" holds a boolean taken from use24Hour, not a
                // pattern string.
                editorTimeFormat.putBoolean("time_format", settingTimeFormatActivity.use24Hour);
                editorTimeFormat.apply();
                settingTimeFormatActivity.findViewById(R.id.tv_save).setVisibility(View.GONE);
                settingTimeFormatActivity.findViewById(R.id.pb_save).setVisibility(View.VISIBLE);
                new Handler().postDelayed(new DeferredAction(settingTimeFormatActivity, 19), 500);
                break;
            case 6:
                SignInActivity signInActivity = (SignInActivity) owner;
                ImageView ivVisibility = (ImageView) payload;
                // The flag is flipped first, and both the icon and the transformation are then
                // chosen from the new value. The open-eye icon and plain-text input go together,
                // as do the closed-eye icon and masked input.
                signInActivity.passwordVisible = !signInActivity.passwordVisible;
                ivVisibility.setImageResource(signInActivity.passwordVisible ? R.drawable.ic_login_visibility : R.drawable.ic_login_visibility_off);
                // HideReturnsTransformationMethod shows the password as typed, while
                // PasswordTransformationMethod masks every character.
                signInActivity.passwordInput.setTransformationMethod(Boolean.TRUE.equals(signInActivity.passwordVisible) ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                break;
            case 7:
                MenuAdapter menuAdapter = (MenuAdapter) owner;
                BannerHolder menuHolder = (BannerHolder) payload;

                // The adapter's listener is expected to be a PositionHolder that carries the outer
                // row's adapter and that row's position. Together with the banner's own position
                // this gives a row and column pair, for example row 2, banner 0.
                PositionHolder menuRow = (PositionHolder) menuAdapter.listener;
                MediaItem menuItem = (MediaItem) menuAdapter.items.get(menuHolder.getPosition());
                // The slider movie is opened by position alone, so the outer adapter must resolve
                // the same item that the inner adapter shows at this index.
                menuRow.adapter.openSliderMovie(menuRow.position, menuHolder.getPosition());
                break;
            case 8:
                MenuAdapter bannerAdapter = (MenuAdapter) owner;
                BannerHolder bannerHolder = (BannerHolder) payload;

                PositionHolder bannerRow = (PositionHolder) bannerAdapter.listener;
                Item item = (Item) bannerAdapter.items.get(bannerHolder.getPosition());
                // Same as action 7, but routed to openSliderSeries with the banner holder's
                // position.
                bannerRow.adapter.openSliderSeries(bannerRow.position, bannerHolder.getPosition());
                break;
            case 9:
                EpgAdapter epgAdapter = (EpgAdapter) owner;
                EpgFullHolder epgFullHolder = (EpgFullHolder) payload;

                TabEpgListener epgListener = epgAdapter.callback;
                // Adapter events, the activity events and the listener's activity are all indexed
                // by the same holder position. The event actually played is read from the
                // activity's list at that index.
                EpgEvent archiveEpgEvent = (EpgEvent) epgAdapter.events.get(epgFullHolder.getPosition());
                int eventPosition = epgFullHolder.getPosition();

                CatchUpEpgActivity catchUpEpgActivity = epgListener.activity;
                // Only events with status 1 start playback. A click on any other status does
                // nothing and shows no message.
                if (catchUpEpgActivity.events.get(eventPosition).status == 1){
                    EpgEvent epg = catchUpEpgActivity.events.get(eventPosition);
                    try {
                        // All three formats use the device's default locale. The input pattern
                        // expects text such as "HH:mm:ss" after a space-separated date, and the
                        // output pattern joins the date and time with a colon instead of a space.
                        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd:HH:mm:ss", Locale.getDefault());
                        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

                        // Parse the start and end times
                        Date startDate = inputFormat.parse(epg.start);
                        // parse throws a ParseException if either string does not match the input
                        // pattern. The catch below turns that into an error toast and no playback.
                        Date endDate = inputFormat.parse(epg.end);

                        // Playback is only attempted when both dates parsed. Otherwise the click
                        // silently ends.
                        if (startDate != null && endDate != null) {
                            // Extract time from the dates
                            String startTime = timeFormat.format(startDate);
                            // Both times are also reduced to time of day, while the duration
                            // below is taken from the full dates.
                            String endTime = timeFormat.format(endDate);

                            // Format start time for the URL
                            String timeshiftUrl = outputFormat.format(startDate);

                            // Calculate duration from the full dates, so a programme past midnight stays positive
                            Date startTimeOnly = timeFormat.parse(startTime);
                            // These time-of-day values are only checked for null. The duration
                            // below does not use them.
                            Date endTimeOnly = timeFormat.parse(endTime);
                            if (startTimeOnly != null && endTimeOnly != null) {
                                // Full dates keep an overnight programme positive. For example,
                                // 23:30:00 to 00:15:00 on the next day gives 2,700,000 ms, whereas
                                // the time-of-day values alone would give a negative span.
                                long durationInMillis = endDate.getTime() - startDate.getTime();
                                // Integer division truncates toward zero: 2,700,000 ms becomes
                                // "45", and a 90-second event becomes "1".
                                String duration = String.valueOf(durationInMillis / 60000); // Convert to minutes

                                // The timeshift request carries the account user, password, the
                                // activity's streamId, the start time in the colon-joined format
                                // and the duration in whole minutes as query parameters. None of
                                // the values are URL-encoded here.
                                String videoUrl = catchUpEpgActivity.apiHelper.buildBase("") +
                                        "streaming/timeshift.php?" +
                                        "username=" + catchUpEpgActivity.apiHelper.getUser() + "&" +
                                        "password=" + catchUpEpgActivity.apiHelper.getPassword() + "&" +
                                        "stream=" + catchUpEpgActivity.streamId + "&" +
                                        "start" + "=" + timeshiftUrl + "&" +
                                        "duration" + "=" + duration;

                                Intent intent = new Intent(catchUpEpgActivity, ExoPlayerActivity.class);
                                intent.putExtra("player_type", "single");
                                // The EPG title is stored Base64-encoded, so it is decoded before
                                // it is passed as the displayed name.
                                intent.putExtra("video_name", EncrypterUtils.decodeBase64(epg.title));
                                intent.putExtra("video_url", videoUrl);
                                catchUpEpgActivity.startActivity(intent);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception in parsing, URL building or starting the player lands here
                        // and shows a generic toast.
                        Toasty.makeText(catchUpEpgActivity, "Unexpected error", 0);
                    }
                }
                break;
            case 10:
                CatchUpAdapter catchUpAdapter = (CatchUpAdapter) owner;
                StreamCategory entry = (StreamCategory) payload;

                // In this branch the payload is the category entry, not a view holder. Its index
                // is found by matching names against the adapter's items.
                OnItemClickCallback itemClickCallback = catchUpAdapter.clickListener;
                String title = entry.name;
                List<StreamCategory> programs = (List<StreamCategory>) catchUpAdapter.items;
                int itemIndex = -1;
                // The first item whose name equals the entry's name wins, so with duplicate names
                // the earliest one is reported. If nothing matches, -1 is passed on, and a null
                // name in the entry throws before the loop finishes.
                for (int i = 0; i < programs.size(); i++) {
                    if (title.equals(programs.get(i).name)) {
                        itemIndex = i;
                        break;
                    }
                }
                itemClickCallback.onItemSelected(itemIndex);
                break;
            case 11:
                ListAdapter channelAdapter = (ListAdapter) owner;
                LiveCardHolder channelHolder = (LiveCardHolder) payload;

                // The adapter's extra field must hold a PositionCallback. Only the holder position
                // reaches it, and the looked-up Channel is not passed along.
                PositionCallback channelListener = (PositionCallback) channelAdapter.extra;
                Channel channel = (Channel) channelAdapter.items.get(channelHolder.getPosition());
                channelListener.onPositionSelected(channelHolder.getPosition());
                break;
            case 12:
                RowAdapter epgChannelAdapter = (RowAdapter) owner;
                LiveChannelHolder epgChannelHolder = (LiveChannelHolder) payload;

                // The row adapter's listener is a ClickAdapter. Its own action code decides which
                // EPG screen owns the list.
                ClickAdapter clickAdapter = (ClickAdapter) epgChannelAdapter.listener;
                Channel liveChannel = (Channel) epgChannelAdapter.items.get(epgChannelHolder.getPosition());
                int position = epgChannelHolder.getPosition();
                // Code 18 means the owner is an EPGOneActivity. Every other code is treated as an
                // EPGTwoActivity, so a ClickAdapter with an unrelated owner fails the cast in the
                // default case.
                switch (clickAdapter.action) {
                    case 18:
                        EPGOneActivity epgOneActivity = (EPGOneActivity) clickAdapter.owner;
                        // The selection is stored on both the activity and its row adapter before
                        // notifyDataSetChanged, so the rebound rows show the highlight. The EPG
                        // for the new channel is loaded afterwards.
                        epgOneActivity.selectedPosition = position;
                        epgOneActivity.rowAdapter.selectedPosition = position;
                        epgOneActivity.rowAdapter.notifyDataSetChanged();
                        epgOneActivity.loadEpg();
                        break;
                    default:
                        EPGTwoActivity epgTwoActivity = (EPGTwoActivity) clickAdapter.owner;
                        epgTwoActivity.selectedPosition = position;
                        epgTwoActivity.rowAdapter.selectedPosition = position;
                        epgTwoActivity.rowAdapter.notifyDataSetChanged();
                        // EPGTwoActivity receives the position explicitly, while EPGOneActivity
                        // reads it from its selectedPosition field.
                        epgTwoActivity.loadEpg(position);
                        break;
                }
                break;
            case 13:
                RowAdapter liveChannelAdapter = (RowAdapter) owner;
                PlayerChannelHolder liveChannelHolder = (PlayerChannelHolder) payload;
                try {
                    LiveControlVisibilityListener liveControlListener = (LiveControlVisibilityListener) liveChannelAdapter.listener;
                    int livePosition = liveChannelHolder.getPosition();
                    ExoPlayerLiveActivity exoPlayerLiveActivity = liveControlListener.activity;
                    // playSelected takes no argument, so the clicked index has to be in the shared
                    // PlaybackQueue.position before it is called.
                    PlaybackQueue.position = livePosition;
                    exoPlayerLiveActivity.playSelected();
                    // The highlight moves only after playSelected returns. If anything in this
                    // block throws, the exception is swallowed, and the highlight may not move.
                    liveChannelAdapter.selectedPosition = liveChannelHolder.getPosition();
                    liveChannelAdapter.notifyDataSetChanged();
                } catch (Exception ignored) {
                }
                break;
            case 14:
                SecondaryRowAdapter secondaryAdapter = (SecondaryRowAdapter) owner;
                ClearHolder clearHolder = (ClearHolder) payload;
                // The clear-data screen reaches its activity through the ClickAdapter stored in
                // the adapter's extra field. The row title is read from the activity's itemList at
                // the holder's position.
                ClickAdapter clearListener = (ClickAdapter) secondaryAdapter.extra;
                    int clearPosition = clearHolder.getPosition();
                    SettingClearDataActivity settingClearDataActivity = (SettingClearDataActivity) clearListener.owner;
                    String clearTitle = settingClearDataActivity.itemList.get(clearPosition).title;
                    // A null title does nothing. Otherwise the title is compared against the
                    // localised string resources in order, so the row labels must match those
                    // strings exactly.
                    if (clearTitle != null) {
                        if (clearTitle.equals(settingClearDataActivity.getResources().getString(R.string.clear_channels))) {
                            // Each category has its own flag on the activity. Once a category is
                            // cleared, later clicks only show the already-cleared toast, until
                            // something resets that flag.
                            if (Boolean.TRUE.equals(settingClearDataActivity.clearChannels)) {
                                Toasty.makeText(settingClearDataActivity, settingClearDataActivity.getResources().getString(R.string.already_cleared), 2);
                            }else {
                                settingClearDataActivity.clearChannels = true;
                                // The first argument names the stored data to clear and the second
                                // is the user-facing label. The channels row pairs "recent_live"
                                // with clear_channels.
                                settingClearDataActivity.clearCacheAsync("recent_live", settingClearDataActivity.getResources().getString(R.string.clear_channels));
                            }
                        }else if (clearTitle.equals(settingClearDataActivity.getResources().getString(R.string.clear_movies))) {
                            if (Boolean.TRUE.equals(settingClearDataActivity.clearMovies)) {
                                Toasty.makeText(settingClearDataActivity, settingClearDataActivity.getResources().getString(R.string.already_cleared), 2);
                            }else {
                                settingClearDataActivity.clearMovies = true;
                                // The movies row clears "recent_movie" and sets clearMovies to
                                // block a repeat.
                                settingClearDataActivity.clearCacheAsync("recent_movie", settingClearDataActivity.getResources().getString(R.string.clear_movies));
                            }
                        }else if (clearTitle.equals(settingClearDataActivity.getResources().getString(R.string.clear_series))) {
                            if (Boolean.TRUE.equals(settingClearDataActivity.clearSeries)) {
                                Toasty.makeText(settingClearDataActivity, settingClearDataActivity.getResources().getString(R.string.already_cleared), 2);
                            }else {
                                settingClearDataActivity.clearSeries = true;
                                // The series row clears "recent_series" and sets clearSeries.
                                settingClearDataActivity.clearCacheAsync("recent_series", settingClearDataActivity.getResources().getString(R.string.clear_series));
                            }
                        }else if (clearTitle.equals(settingClearDataActivity.getResources().getString(R.string.clear_playback_movies))) {
                            if (Boolean.TRUE.equals(settingClearDataActivity.clearPlaybackMovies)) {
                                Toasty.makeText(settingClearDataActivity, settingClearDataActivity.getResources().getString(R.string.already_cleared), 2);
                            }else {
                                settingClearDataActivity.clearPlaybackMovies = true;
                                // Saved playback positions for movies are cleared under
                                // "movie_seek".
                                settingClearDataActivity.clearCacheAsync("movie_seek", settingClearDataActivity.getResources().getString(R.string.clear_playback_movies));
                            }
                        }else if (clearTitle.equals(settingClearDataActivity.getResources().getString(R.string.clear_playback_episodes))) {
                            if (Boolean.TRUE.equals(settingClearDataActivity.clearPlaybackEpisodes)) {
                                Toasty.makeText(settingClearDataActivity, settingClearDataActivity.getResources().getString(R.string.already_cleared), 2);
                            }else {
                                settingClearDataActivity.clearPlaybackEpisodes = true;
                                // Saved playback positions for episodes are cleared under
                                // "epi_seek".
                                settingClearDataActivity.clearCacheAsync("epi_seek", settingClearDataActivity.getResources().getString(R.string.clear_playback_episodes));
                            }
                        }else {
                            // Any title not matched above is treated as the cache row. It is
                            // skipped only when cacheSize is exactly "0 MB"; otherwise
                            // LocalDataTask code 7 runs.
                            if (settingClearDataActivity.cacheSize.equals("0 MB")) {
                                Toasty.makeText(settingClearDataActivity, settingClearDataActivity.getResources().getString(R.string.already_cleared), 2);
                            }else {
                                // A fresh LocalDataTask is created on each click, and no flag is
                                // set here. Repeated clicks can start several tasks while the size
                                // string is not yet "0 MB".
                                new LocalDataTask(settingClearDataActivity, 7).execute();
                            }
                        }
                    }
                break;
            case 15:
                DownloadAdapter downloadAdapter = (DownloadAdapter) owner;
                DownloadHolder downloadHolder = (DownloadHolder) payload;

                Callback downloadCallback = downloadAdapter.callback;
                DownloadTask downloadTask = (DownloadTask) downloadAdapter.items.get(downloadHolder.getPosition());
                // The title and URL come from the activity's items at the holder's position, not
                // from downloadTask. The two lists must line up.
                int downloadPosition = downloadHolder.getPosition();
                // The callback's owner must be the DownloadActivity, which also starts the player.
                // The player_type extra "download" distinguishes this launch from the "single"
                // catch-up launch in action 9.
                DownloadActivity downloadActivity = (DownloadActivity) downloadCallback.owner;
                Intent intent = new Intent(downloadActivity, ExoPlayerActivity.class);
                intent.putExtra("player_type", "download");
                intent.putExtra("video_name", downloadActivity.items.get(downloadPosition).title);
                intent.putExtra("video_url", downloadActivity.items.get(downloadPosition).url);
                downloadActivity.startActivity(intent);
                break;
            case 16:
                EpisodesAdapter episodesAdapter = (EpisodesAdapter) owner;
                EpisodeViewHolder episodeViewHolder = (EpisodeViewHolder) payload;
                // The adapter's episode at this position is read, but only the index reaches the
                // callback.
                DetailsSeriesEpisodeCallback episodeCallback = episodesAdapter.episodeListener;
                Episode episode = episodesAdapter.episodes.get(episodeViewHolder.getPosition());
                int episodeIndex = episodeViewHolder.getPosition();
                // The episode at this position within the adapter is played.
                episodeCallback.onItemSelected(episodeIndex);
                break;
            case 17:
                RowAdapter episodeRowAdapter = (RowAdapter) owner;
                ImageItemViewHolder episodeRowHolder = (ImageItemViewHolder) payload;
                try {
                    ControlVisibilityListener controlListener = (ControlVisibilityListener) episodeRowAdapter.listener;
                    // As in action 13, the index is stored in the shared
                    // PlaybackQueue.episodePosition before playSelected. The argument-free call
                    // therefore plays the clicked episode.
                    int episodeRowIndex = episodeRowHolder.getPosition();
                    ExoPlayerActivity exoPlayerActivity = controlListener.activity;
                    PlaybackQueue.episodePosition = episodeRowIndex;
                    exoPlayerActivity.playSelected();
                    // The highlight moves after playback starts. Any exception in this block is
                    // swallowed, and the click then has no visible effect.
                    episodeRowAdapter.selectedPosition = episodeRowHolder.getPosition();
                    episodeRowAdapter.notifyDataSetChanged();
                }catch (Exception ignored){}
                break;
            case 18:
                MovieAdapter favouriteAdapter = (MovieAdapter) owner;
                MovieHolder favouriteHolder = (MovieHolder) payload;

                // ItemPair links the inner adapter to its outer row. The outer adapter's holder
                // position gives the section, and this holder's position gives the movie within
                // it.
                ItemPair favouriteRow = (ItemPair) favouriteAdapter.listener;
                MediaItem favouriteMovie = (MediaItem) favouriteAdapter.items.get(favouriteHolder.getPosition());
                int favouritePosition = favouriteHolder.getPosition();
                // The call has the form openSectionMovie(section, index). For example, the third
                // card in the first section opens as (0, 2).
                favouriteRow.adapter.openSectionMovie(favouriteRow.holder.getPosition(), favouritePosition);
                break;
            case 19:
                MovieAdapter posterAdapter = (MovieAdapter) owner;
                PosterHolder posterHolder = (PosterHolder) payload;

                // The listener is again an ItemPair, but the items are read as Item rather than
                // MediaItem. The two kinds of row must not share an adapter whose items are of the
                // other type.
                ItemPair posterRow = (ItemPair) posterAdapter.listener;
                Item posterItem = (Item) posterAdapter.items.get(posterHolder.getPosition());
                int posterPosition = posterHolder.getPosition();
                // Same shape as action 18, but opens the series of the clicked poster.
                posterRow.adapter.openSectionSeries(posterRow.holder.getPosition(), posterPosition);
                break;
            case 20:
                MovieAdapter cardAdapter = (MovieAdapter) owner;
                CompactCardHolder cardHolder = (CompactCardHolder) payload;

                // This card layout reports through an OnSelectionListener, and only the position
                // is passed on.
                OnSelectionListener cardListener = (OnSelectionListener) cardAdapter.listener;
                MediaItem cardMovie = (MediaItem) cardAdapter.items.get(cardHolder.getPosition());
                cardListener.onPositionSelected(cardHolder.getPosition());
                break;
            case 21:
                SecondaryRowAdapter castAdapter = (SecondaryRowAdapter) owner;
                CastHolder castHolder = (CastHolder) payload;
                // The cast list comes from the InAppMessageHandler stored in the adapter's extra
                // field. Its owner is the movie details screen and its payload is a list indexed
                // like the adapter.
                InAppMessageHandler castListener = (InAppMessageHandler) castAdapter.extra;
                CastMember castMember = (CastMember) castAdapter.items.get(castHolder.getPosition());
                int castPosition = castHolder.getPosition();
                DetailsMovieActivity detailsMovieActivity = (DetailsMovieActivity) castListener.owner;
                ArrayList castList = (ArrayList) castListener.payload;
                // The clicked member's name is read from the handler's list, not from castMember.
                // If that list is shorter than the adapter's, the get throws.
                Toast.makeText(detailsMovieActivity, ((CastMember) castList.get(castPosition)).name, Toast.LENGTH_SHORT).show();
                break;
            case 22:
                SecondaryRowAdapter notificationAdapter = (SecondaryRowAdapter) owner;
                NotificationHolder notificationHolder = (NotificationHolder) payload;
                ClickAdapter notificationListener = (ClickAdapter) notificationAdapter.extra;
                int notificationPosition = notificationHolder.getPosition();
                context = (NotificationsActivity) notificationListener.owner;
                // The static index is set before the web activity starts, so it already holds the
                // clicked notification when that screen opens.
                PlaybackQueue.notificationIndex = notificationPosition;
                context.startActivity(new Intent(context, NotificationsWebActivity.class));
                break;
            case 23:
                RadioAdapter radioAdapter = (RadioAdapter) owner;
                RadioHolder radioHolder = (RadioHolder) payload;

                ClickAdapter radioListener = radioAdapter.clickListener;
                Channel radioChannel = (Channel) radioAdapter.items.get(radioHolder.getPosition());
                int radioPosition = radioHolder.getPosition();
                RadioActivity radioActivity = (RadioActivity) radioListener.owner;
                // The clicked index is written first, and the shared queue is then refilled from
                // this screen's channels. Both are in place before playRadio runs.
                PlaybackQueue.radioIndex = radioPosition;
                // Replace the shared radio queue with this screen's channels
                ArrayList radioList = PlaybackQueue.radioList;
                // clear() on an empty list would change nothing, so the check only skips a no-op.
                // The queue afterwards holds exactly radioActivity.channels in order.
                if (!radioList.isEmpty()){
                    radioList.clear();
                }
                radioList.addAll(radioActivity.channels);
                radioActivity.playRadio();
                break;
            case 24:
                ListAdapter optionAdapter = (ListAdapter) owner;
                RadioButtonHolder optionHolder = (RadioButtonHolder) payload;
                // The clicked option's id becomes the selected id (kept in columnWidth), and every
                // row is rebound to reflect it.
                optionAdapter.columnWidth = ((Option) optionAdapter.items.get(optionHolder.getPosition())).id;
                optionAdapter.notifyDataSetChanged();
                break;
            case 25:
                RowAdapter seasonAdapter = (RowAdapter) owner;
                SeasonHolder seasonHolder = (SeasonHolder) payload;

                // A tab whose id is "0" ignores the click. Any other id switches the season, and a
                // null id throws.
                if (!((TabItem) seasonAdapter.items.get(seasonHolder.getPosition())).id.equals("0")){
                    DetailsSeriesEpisodeCallback seasonCallback = (DetailsSeriesEpisodeCallback) seasonAdapter.listener;
                    TabItem season = (TabItem) seasonAdapter.items.get(seasonHolder.getPosition());
                    int seasonPosition = seasonHolder.getPosition();
                    DetailsSeriesActivity activity = seasonCallback.detailsSeriesActivity;
                    // The season id comes from the activity's seasons list at the same index as
                    // the tab. The tab list and the seasons list must therefore have the same
                    // order.
                    activity.seasonId = activity.seasons.get(seasonPosition).id;
                    activity.loadEpisodes();
                    // The highlight is updated after loadEpisodes is called. If that call throws,
                    // the highlight stays on the old tab.
                    seasonAdapter.selectedPosition = seasonHolder.getPosition();
                    seasonAdapter.notifyDataSetChanged();
                }
                break;
            case 26:
                SecondaryRowAdapter loginAdapter = (SecondaryRowAdapter) owner;
                ListHolder loginHolder = (ListHolder) payload;

                InAppMessageHandler loginListener = (InAppMessageHandler) loginAdapter.extra;
                LoginItem loginItem = (LoginItem) loginAdapter.items.get(loginHolder.getPosition());
                int loginPosition = loginHolder.getPosition();
                SelectPlayerActivity selectPlayerActivity = (SelectPlayerActivity) loginListener.owner;
                // The option title is read from the handler's list at the holder's position, and
                // each title is matched against a localised string. Unmatched or null titles do
                // nothing.
                String loginTitle = ((LoginItem) ((ArrayList) loginListener.payload).get(loginPosition)).title;
                if (loginTitle != null) {
                    if (loginTitle.equals(selectPlayerActivity.getString(R.string.login_with_xtream_codes))) {
                        Intent xtreamIntent = new Intent(selectPlayerActivity, SignInActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP is set, and finish() removes this chooser, so
                        // Back from the sign-in screen does not return here. The "from" extra
                        // tells SignInActivity which login kind to show.
                        xtreamIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        xtreamIntent.putExtra("from", "xtream");
                        selectPlayerActivity.startActivity(xtreamIntent);
                        selectPlayerActivity.finish();
                    }else if (loginTitle.equals(selectPlayerActivity.getString(R.string._1_stream))) {
                        Intent streamIntent = new Intent(selectPlayerActivity, SignInActivity.class);
                        streamIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        streamIntent.putExtra("from", "stream");
                        selectPlayerActivity.startActivity(streamIntent);
                        selectPlayerActivity.finish();
                    }else if (loginTitle.equals(selectPlayerActivity.getString(R.string.m3u_playlist))) {
                        Intent playlistIntent = new Intent(selectPlayerActivity, AddPlaylistActivity.class);
                        playlistIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        playlistIntent.putExtra("from", "");
                        selectPlayerActivity.startActivity(playlistIntent);
                        selectPlayerActivity.finish();
                    }else if (loginTitle.equals(selectPlayerActivity.getString(R.string.login_with_device_id))) {
                        Intent intentSignInDeviceActivity = new Intent(selectPlayerActivity, SignInDeviceActivity.class);
                        intentSignInDeviceActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intentSignInDeviceActivity.putExtra("from", "");
                        selectPlayerActivity.startActivity(intentSignInDeviceActivity);
                        selectPlayerActivity.finish();
                    }else if (loginTitle.equals(selectPlayerActivity.getString(R.string.play_single_stream))) {
                        Intent intentAddSingleURLActivity = new Intent(selectPlayerActivity, AddSingleURLActivity.class);
                        intentAddSingleURLActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intentAddSingleURLActivity.putExtra("from", "");
                        selectPlayerActivity.startActivity(intentAddSingleURLActivity);
                        selectPlayerActivity.finish();
                    }else if (loginTitle.equals(selectPlayerActivity.getString(R.string.list_users))) {
                        Intent intentUsersListActivity = new Intent(selectPlayerActivity, UsersListActivity.class);
                        intentUsersListActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intentUsersListActivity.putExtra("from", "");
                        selectPlayerActivity.startActivity(intentUsersListActivity);
                        selectPlayerActivity.finish();
                    }else if (loginTitle.equals(selectPlayerActivity.getString(R.string._downloads))) {
                        // Unlike the other options, Downloads neither sets flags nor finishes the
                        // chooser, so Back returns to it.
                        selectPlayerActivity.startActivity(new Intent(selectPlayerActivity, DownloadActivity.class));
                    }else if (loginTitle.equals(selectPlayerActivity.getString(R.string._local_storage))) {
                        ApiClient loginSession = new ApiClient(selectPlayerActivity);
                        // The login type "videos" is written to the named preferences file before
                        // LocalStorageActivity starts. apply() updates the in-memory copy first,
                        // so the new screen can read it straight away.
                        SharedPreferences.Editor editor = selectPlayerActivity.getSharedPreferences("APPLICATION_ID_sp_streambox5", Context.MODE_PRIVATE).edit();
                        editor.putString("login_type", "videos");
                        editor.apply();
                        Intent intentLocalStorageActivity = new Intent(selectPlayerActivity, LocalStorageActivity.class);
                        intentLocalStorageActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intentLocalStorageActivity.putExtra("from", "");
                        selectPlayerActivity.startActivity(intentLocalStorageActivity);
                        selectPlayerActivity.finish();
                    }else if (loginTitle.equals(selectPlayerActivity.getString(R.string.login_with_activation_code))) {
                        Intent codeIntent = new Intent(selectPlayerActivity, SignInCodeActivity.class);
                        codeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        codeIntent.putExtra("from", "");
                        selectPlayerActivity.startActivity(codeIntent);
                        selectPlayerActivity.finish();
                    }
                }
                break;
            case 27:
                MovieAdapter itemAdapter = (MovieAdapter) owner;
                CompactCardHolder itemCardHolder = (CompactCardHolder) payload;

                PositionCallback itemListener = (PositionCallback) itemAdapter.listener;
                Item cardItem = (Item) itemAdapter.items.get(itemCardHolder.getPosition());
                // This is the same pattern as action 20, but the items are read as Item and the
                // listener is a PositionCallback.
                itemListener.onPositionSelected(itemCardHolder.getPosition());
                break;
            default:
                RowAdapter catchUpSeasonAdapter = (RowAdapter) owner;
                SeasonViewHolder seasonViewHolder = (SeasonViewHolder) payload;

                // Default branch. As in action 25, a season id of "0" ignores the click. Otherwise
                // the category at the same index in the activity's items opens a CatchUpDayLoader,
                // and then the highlight moves.
                if (!((TabItem) catchUpSeasonAdapter.items.get(seasonViewHolder.getPosition())).id.equals("0")){
                    TabEpgListener catchUpListener = (TabEpgListener) catchUpSeasonAdapter.listener;
                    TabItem catchUpSeason = (TabItem) catchUpSeasonAdapter.items.get(seasonViewHolder.getPosition());
                    int catchUpPosition = seasonViewHolder.getPosition();
                    CatchUpEpgActivity catchUpActivity = catchUpListener.activity;
                    TabItem day = catchUpActivity.items.get(catchUpPosition);
                    // A new CatchUpDayLoader is started on every accepted click. Switching quickly
                    // between days can leave several loaders running at once.
                    new CatchUpDayLoader(catchUpActivity, day).execute();
                    // The highlight moves after the loader has been started, not after it finishes
                    // loading.
                    catchUpSeasonAdapter.selectedPosition = seasonViewHolder.getPosition();
                    catchUpSeasonAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
