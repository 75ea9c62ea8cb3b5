/*
 * Serves clicks for many screens through one listener: the type code picks a case and target is
 * cast to the class that case expects. Type 0 hides the LiveTvFragment's empty view and retries
 * its load, while types 13 to 19, 21 to 24, 26 and 27 finish their activity. Type 20 applies a
 * filter, 25 opens WebActivity on the terms page and 28 restarts SelectPlayerActivity. Any other
 * value, such as 1 to 12, reaches the default and is cast to WebActivity.
 */
package app.browse;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import androidx.core.content.ContextCompat;

import iptvro.streambox.R;

import lantevik.streambox.activity.SelectPlayerActivity;
import lantevik.streambox.activity.SettingActivity;
import lantevik.streambox.activity.WebActivity;

public final class ClickDispatcher implements android.view.View.OnClickListener {
    public final int type;
    public final Object target;

    /**
     * The target must be an instance of the class that the type's case casts to, or onClick throws
     * ClassCastException when the view is clicked.
     */
    public ClickDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.type) {
            case 0: {
                final LiveTvFragment host = (LiveTvFragment) this.target;
                // The empty view is hidden first so it is not left showing while the retry runs.
                host.emptyView.setVisibility(View.GONE);
                host.retryLoad();
                break;
            }
            case 13: {
                ((lantevik.streambox.activity.AboutUsActivity) this.target).finish();
                return;
            }
            case 14: {
                ((lantevik.streambox.activity.CatchUpActivity) this.target).finish();
                return;
            }
            case 15: {
                ((lantevik.streambox.activity.CatchUpEpgActivity) this.target).finish();
                return;
            }
            case 16: {
                ((lantevik.streambox.activity.CatchUpLiveActivity) this.target).finish();
                return;
            }
            case 17: {
                ((lantevik.streambox.activity.CategoriesActivity) this.target).finish();
                return;
            }
            case 18: {
                ((lantevik.streambox.activity.DownloadActivity) this.target).finish();
                return;
            }
            case 19: {
                ((lantevik.streambox.activity.EPGOneActivity) this.target).finish();
                return;
            }
            case 20: {
                ((lantevik.streambox.activity.FilterCategoriesActivity) this.target).applyFilter();
                return;
            }
            case 21: {
                ((lantevik.streambox.activity.GalleryActivity) this.target).finish();
                return;
            }
            case 22: {
                ((lantevik.streambox.activity.NotificationsActivity) this.target).finish();
                return;
            }
            case 23: {
                ((lantevik.streambox.activity.NotificationsWebActivity) this.target).finish();
                return;
            }
            case 24: {
                ((lantevik.streambox.activity.ProfileActivity) this.target).finish();
                return;
            }
            case 25: {
                final lantevik.streambox.activity.SelectPlayerActivity selectPlayerActivity = (lantevik.streambox.activity.SelectPlayerActivity) this.target;
                Intent intent = new Intent(selectPlayerActivity, WebActivity.class);
                // WebActivity receives the page address under web_url and its title under
                // page_title; the title is read from string resources, so it follows the locale.
                intent.putExtra("web_url", "https://app.example/terms");
                intent.putExtra("page_title", selectPlayerActivity.getResources().getString(R.string.terms_and_conditions));
                // ContextCompat.startActivity is given null options, so no transition bundle is
                // passed.
                ContextCompat.startActivity(selectPlayerActivity, intent, null);
                return;
            }
            case 26: {
                ((SettingActivity) this.target).finish();
                return;
            }
            case 27: {
                ((lantevik.streambox.activity.SettingClearDataActivity) this.target).finish();
                return;
            }
            case 28: {
                final lantevik.streambox.activity.UsersListActivity usersListActivity = (lantevik.streambox.activity.UsersListActivity) this.target;
                final Intent intent = new Intent(usersListActivity, SelectPlayerActivity.class);
                // The intent has FLAG_ACTIVITY_CLEAR_TOP and an empty "from" extra. This activity
                // finishes right after starting the next one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("from", "");
                usersListActivity.startActivity(intent);
                // Finishing after startActivity takes the users list off the back stack, so Back
                // from the player selection does not return to it.
                usersListActivity.finish();
                return;
            }
            // Catches every type without its own case, so a WebActivity target must be paired with
            // such a type.
            default: {
                ((WebActivity) this.target).finish();
                return;
            }
        }
    }
}
