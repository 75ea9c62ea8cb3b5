/*
 * A single click listener with two behaviours chosen by action. Action 0 toggles a category in the
 * filter screen: it flips the checkbox, marks the FilterCategoriesActivity as changed, adds or
 * removes the category id under a pref key picked by pageType, and toasts the result. Any other
 * action checks a feedback text field and network access, then sends a "post_report" request
 * through EpgLoadTask. A CallbackWrapper around the FeedbackSender routes the progress and the
 * server reply back to it. The three objects mean different things per action.
 */
package app.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.NetworkUtils;

import iptvro.streambox.R;

import lantevik.streambox.activity.FilterCategoriesActivity;

import data.ApiClient;
import app.dialog.FeedbackSender;
import app.item.StreamCategory;
import app.listener.ClickAdapter;
import app.task.EpgLoadTask;

public final class FilterReportClickListener implements View.OnClickListener {

    /**
     * Untyped holders cast in onClick; passing types that do not match the action throws
     * ClassCastException on click.
     */
    public final Object obj1;
    public final Object obj2;
    public final Object obj3;
    public final int action;

    public FilterReportClickListener(Object obj1, Object obj2, Object obj3, int action) {
        this.action = action;
        this.obj1 = obj1;
        this.obj2 = obj2;
        this.obj3 = obj3;
    }

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0: {
                SectionAdapter categoryAdapter = (SectionAdapter) obj1;
                StreamCategory category = (StreamCategory) obj2;
                CheckboxViewHolder checkboxViewHolder = (CheckboxViewHolder) obj3;

                // Flips and stores the flag in one step, so check and value both hold the new
                // state.
                boolean check = category.selected = !category.selected;
                checkboxViewHolder.checkboxIcon.setImageResource(Boolean.TRUE.equals(check) ? R.drawable.ic_checkbox : R.drawable.ic_checkbox_blank);

                // The owning activity is reached through the adapter's listener, which must be a
                // ClickAdapter whose owner is a FilterCategoriesActivity.
                ClickAdapter clickAdapter = (ClickAdapter) categoryAdapter.listener;
                boolean value = category.selected;
                String categoryId = category.id;
                FilterCategoriesActivity activity = (FilterCategoriesActivity) clickAdapter.owner;
                // Set on every toggle, even one that undoes the previous toggle.
                activity.filterChanged = true;
                String pageType = activity.pageType;

                // Each page type keeps its own list of filtered categories
                switch (pageType) {
                    case "series":
                        if (value) {
                            activity.prefs.savePref("filter_series", categoryId);
                        } else {
                            activity.prefs.removePref("filter_series", categoryId);
                        }
                        break;
                    case "movie":
                        if (value) {
                            activity.prefs.savePref("filter_movie", categoryId);
                        } else {
                            activity.prefs.removePref("filter_movie", categoryId);
                        }
                        break;
                    // Any page type other than "series" or "movie" is saved under the live filter
                    // key.
                    default:
                        if (value) {
                            activity.prefs.savePref("filter_live", categoryId);
                        } else {
                            activity.prefs.removePref("filter_live", categoryId);
                        }
                        break;
                }

                // The message follows the new state: a success text when added, a removal text
                // when cleared.
                Toasty.makeText(activity, activity.getString(value ? R.string.list_success : R.string.list_remove_success), 1);
                return;
            }
            default: {
                FeedbackSender feedbackSender = (FeedbackSender) obj1;
                EditText editText = (EditText) obj2;
                String supportFor = (String) obj3;
                Activity activity = feedbackSender.activity;
                // Blank or whitespace-only text is rejected with an inline error and focus on the
                // field, and nothing is sent.
                if (editText.getText().toString().trim().isEmpty()) {
                    editText.setError(activity.getString(R.string.please_describe_the_problem));
                    editText.requestFocus();
                } else {
                    // The text is sent as typed, untrimmed; trimming applies only to the emptiness
                    // check.
                    String message = editText.getText().toString();
                    ApiClient apiClient = feedbackSender.apiClient;
                    // When offline only a toast is shown; no request starts and the progress
                    // dialog never opens.
                    if (!NetworkUtils.isConnected(activity)) {
                        Toast.makeText(activity, activity.getString(R.string.err_internet_not_connected), Toast.LENGTH_SHORT).show();
                    } else {
                        // The request arguments go in this order: topic, message text, user id,
                        // auth key.
                        new EpgLoadTask(
                                new CallbackWrapper(feedbackSender),
                                feedbackSender.requestBuilder.getApiRequest("post_report",
                                        supportFor,
                                        message,
                                        apiClient.getUserId(),
                                        apiClient.getAuthKey())
                        ).execute();
                    }
                }
                return;
            }
        }
    }
}
