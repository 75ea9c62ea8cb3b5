/*
 * Shows one of five kinds of row from a single adapter, chosen by the viewType the caller passes:
 * ClearItem, CastMember, NotificationItem, LoginItem or, for any other value, ImageInfo images.
 * The same value picks the holder in onCreateViewHolder and the item casts in onBindViewHolder, so
 * the list must hold only that mode's type. Image and icon setting is wrapped in try blocks, so a
 * failure there still leaves the row's text and click listener bound. Each bind attaches a new
 * click listener that receives this adapter and the holder.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.nemosofts.utils.DeviceUtils;

import iptvro.streambox.R;

import java.util.List;

import app.clicks.ClickHandler;
import app.ui.listeners.MultiClickListener;
import item.ClearItem;
import app.model.CastMember;
import item.NotificationItem;
import item.LoginItem;
import item.ImageInfo;
import app.util.ApiUtils;
import androidx.recyclerview.widget.RecyclerView;
import app.util.SharedHelpers;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class SecondaryRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Object extra;
    /**
     * Mode fixed at construction. Values 0 to 3 pick the four named row kinds, and any other value
     * picks the image list.
     */
    public final int viewType;
    /**
     * The caller's list, kept by reference, so the caller has to notify the adapter after it
     * changes the list.
     */
    public final List items;

    public SecondaryRowAdapter(List items, Object extra, int viewType) {
        this.viewType = viewType;
        this.items = items;
        this.extra = extra;
    }

    /**
     * Only the cast mode reports the row position as its item id; every other mode returns the
     * default NO_ID.
     */
    @Override
    public long getItemId(int position) {
        switch (viewType) {
            case 1:
                return position;
            default:
                return super.getItemId(position);
        }
    }

    /**
     * Every mode returns the size of the backing list, so items must not be null.
     */
    @Override
    public int getItemCount() {
        switch (viewType) {
            case 0:
            case 1:
            case 2:
            case 3:
                return items.size();
            default:
                return items.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (viewType) {
            case 0:
                ClearHolder clearHolder = (ClearHolder) holder;
                ClearItem clearItem = (ClearItem) items.get(position);

                clearHolder.clearText.setText(clearItem.title);
                // An unusable resource id in icon is caught, so the row still gets its text and click
                // listener.
                try {
                    clearHolder.icon.setImageResource(clearItem.icon);
                } catch (Exception e) {
                }

                clearHolder.clearLayout.setOnClickListener(new ClickHandler(14, this, clearHolder));
                break;
            case 1:
                CastHolder castHolder = (CastHolder) holder;
                CastMember cast = (CastMember) items.get(position);

                castHolder.castName.setText(cast.name);
                try {
                    // A non-empty profilePath is appended to the TMDB w300 base. Otherwise
                    // ic_credits is shown.
                    if (cast.profilePath != null && !cast.profilePath.isEmpty()) {
                        String image = ApiUtils.tmdbImageUrl().concat("w300").concat(cast.profilePath);
                        RequestCreator request = Picasso.get().load(image);
                        request.placeholder(R.drawable.ic_credits);
                        request.error(R.drawable.ic_credits);
                        request.into(castHolder.castImage, null);
                    } else {
                        castHolder.castImage.setImageResource(R.drawable.ic_credits);
                    }
                } catch (Exception e) {
                }

                // A new handler on every bind replaces the one a recycled row had for its previous
                // cast member.
                castHolder.castLayout.setOnClickListener(new ClickHandler(21, this, castHolder));
                break;
            case 2:
                NotificationHolder notificationHolder = (NotificationHolder) holder;
                NotificationItem notification = (NotificationItem) items.get(position);

                // These four views exist only because onCreateViewHolder assigned them; the
                // NotificationHolder constructor leaves them null.
                notificationHolder.notifyTitle.setText(notification.title);
                notificationHolder.notifySubtitle.setText(notification.subtitle);
                notificationHolder.notifyOn.setText(notification.date);
                // Unlike the other modes, this handler is also given the NotificationItem itself.
                notificationHolder.notifyLayout.setOnClickListener(new ClickHandler(this, notification, notificationHolder, 22));
                break;
            case 3:
                ListHolder listHolder = (ListHolder) holder;
                LoginItem loginItem = (LoginItem) items.get(position);
                listHolder.listTitle.setText(loginItem.title);
                // Shown only when more is exactly Boolean.TRUE; null or false hides it.
                listHolder.moreImage.setVisibility(Boolean.TRUE.equals(loginItem.more) ? View.VISIBLE : View.GONE);

                try {
                    // Same guard as on the clear rows: a bad icon id skips only the logo.
                    listHolder.listLogo.setImageResource(loginItem.icon);
                } catch (Exception e) {
                }

                listHolder.loginListLayout.setOnClickListener(new ClickHandler(26, this, listHolder));
                break;
            default:
                ImageHolder wallpaperHolder = (ImageHolder) holder;
                ImageInfo wallpaper = (ImageInfo) items.get(position);

                // Height passed along with width 300: 525 by default, 170 when
                // isLandscapeView(width, height) is true.
                int height = 525;
                if (DeviceUtils.isLandscapeView(wallpaper.width, wallpaper.height)) {
                    height = 170;
                }
                try {
                    if (wallpaper.filePath == null || wallpaper.filePath.isEmpty()) {
                        wallpaperHolder.imageView.setImageResource(R.color.bg_color_load);
                    } else {
                        // The URL is the base URL plus "original" plus the file path. The image is
                        // scaled to 300 wide by the chosen height and center-cropped, so a
                        // landscape item loads at 300 by 170.
                        String image = ApiUtils.tmdbImageUrl().concat("original").concat(wallpaper.filePath);
                        RequestCreator request = Picasso.get().load(image);
                        request.resize(300, height);
                        request.centerCrop();
                        request.placeholder(R.color.bg_color_load);
                        request.error(R.color.bg_color_load);
                        request.into(wallpaperHolder.imageView, null);
                    }
                } catch (Exception e) {
                }

                // Image rows use MultiClickListener on the container instead of ClickHandler.
                wallpaperHolder.container.setOnClickListener(new MultiClickListener(1, this, wallpaperHolder));
                break;
        }
    }

    /**
     * Like RowAdapter, switches on the mode field rather than on the framework's viewType
     * argument, so one adapter builds only one kind of holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.viewType) {
            case 0:
                return new ClearHolder(SharedHelpers.inflate(parent, R.layout.row_clear, parent, false));
            case 1:
                return new CastHolder(SharedHelpers.inflate(parent, R.layout.row_list_cast, parent, false));
            case 2:
                // The notification views are looked up here because NotificationHolder's
                // constructor sets none of them.
                View notificationView = SharedHelpers.inflate(parent, R.layout.row_notification, parent, false);
                NotificationHolder notificationHolder = new NotificationHolder(notificationView);
                notificationHolder.notifyTitle = notificationView.findViewById(R.id.tv_notify_title);
                notificationHolder.notifySubtitle = notificationView.findViewById(R.id.tv_notify_sub_title);
                notificationHolder.notifyOn = notificationView.findViewById(R.id.tv_notify_on);
                notificationHolder.notifyLayout = notificationView.findViewById(R.id.rl_notify);
                return notificationHolder;
            case 3:
                return new ListHolder(SharedHelpers.inflate(parent, R.layout.row_login_list, parent, false));
            default:
                // The image holder's two views are assigned after construction, and the default
                // binding branch uses both of them.
                View view = SharedHelpers.inflate(parent, R.layout.layout_wallpaper, parent, false);
                ImageHolder wallpaperHolder = new ImageHolder(view);
                wallpaperHolder.imageView = view.findViewById(R.id.iv_wallpaper);
                wallpaperHolder.container = view.findViewById(R.id.rl_wallpaper);
                return wallpaperHolder;
        }
    }
}
