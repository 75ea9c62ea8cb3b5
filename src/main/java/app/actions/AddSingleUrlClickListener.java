/*
 * Handles clicks on the add-single-URL screen, with the behaviour chosen by the mode fixed at
 * construction. Mode 0 checks the name and URL fields and, when both are non-empty after trimming,
 * starts a DataLoader with them. Any other mode sets the page type to single_stream, opens
 * SingleStreamActivity and finishes the current activity.
 */
package app.actions;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.browse.DataLoader;
import app.util.ApiUtils;
import iptvro.streambox.R;

import lantevik.streambox.activity.AddSingleURLActivity;
import lantevik.streambox.activity.SingleStreamActivity;

public final class AddSingleUrlClickListener implements View.OnClickListener {
    public final int mode;
    public final AddSingleURLActivity activity;

    public AddSingleUrlClickListener(AddSingleURLActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AddSingleURLActivity context = this.activity;
        switch (this.mode) {
            case 0:
                // Reset errors.
                context.nameInput.setError(null);
                context.urlInput.setError(null);

                // Read the entered values.
                String name = context.nameInput.getText().toString().trim();
                String url = context.urlInput.getText().toString().trim();
                // The name is checked before the URL, so when both are empty only the name field
                // gets an error and focus. A value of only spaces trims to empty and fails the
                // check the same way.
                if (TextUtils.isEmpty(name)) {
                    context.nameInput.setError(ApiUtils.formatError(context.getString(R.string.err_cannot_empty)));
                    context.nameInput.requestFocus();
                } else if (TextUtils.isEmpty(url)) {
                    context.urlInput.setError(ApiUtils.formatError(context.getString(R.string.err_cannot_empty)));
                    context.urlInput.requestFocus();
                } else {
                    new DataLoader(context, name, url).execute();
                }
                // Returning here keeps mode 0 from falling into the navigation branch below.
                return;
            default:
                context.helper.setPageType("single_stream");
                // FLAG_ACTIVITY_CLEAR_TOP reuses a SingleStreamActivity already in the task and
                // closes the activities above it, instead of stacking a new copy.
                context.startActivity(new Intent(context, SingleStreamActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                context.finish();
        }
    }
}
