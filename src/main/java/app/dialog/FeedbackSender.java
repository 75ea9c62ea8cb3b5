/*
 * send builds the dialog in code and keeps it in dialog. The send button's listener gets this
 * sender, the text field and supportFor. dismissProgress closes both the progress dialog and the
 * report dialog once the backend has answered. dialog stays null until send first runs, which is
 * why dismissProgress checks it.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.nemosofts.material.ProgressDialog;

import app.adapter.FilterReportClickListener;

import data.ApiClient;

import helper.ApiHelper;

import iptvro.streambox.R;

/**
 * The report dialog: what the report is about, a text field and a send button. Sending posts the
 * text to the backend as post_report (FilterReportClickListener), behind progressDialog.
 */
public final class FeedbackSender {

    public final Activity activity;
    public final ApiClient apiClient;
    public final ApiHelper requestBuilder;
    public final ProgressDialog progressDialog;
    public Dialog dialog;

    public FeedbackSender(Activity activity) {
        this.activity = activity;
        this.apiClient = new ApiClient(activity);
        this.requestBuilder = new ApiHelper(activity);
        this.progressDialog = new ProgressDialog(activity);
    }

    public void send(String supportFor) {
        // Converts 16 dp to pixels: a density of 2.0 gives 32 px, and the cast drops any fraction.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(activity);
        title.setText(supportFor);
        EditText message = new EditText(activity);
        message.setHint(R.string.please_describe_the_problem);
        message.setMinLines(3);
        Button sendButton = new Button(activity);
        sendButton.setText(android.R.string.ok);
        sendButton.setOnClickListener(new FilterReportClickListener(this, message, supportFor, 1));
        layout.addView(title);
        layout.addView(message);
        layout.addView(sendButton);

        dialog = new Dialog(activity);
        // The no-title feature has to be requested before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.show();
    }

    /** After the backend answered: the progress and the report dialog close. */
    public void dismissProgress() {
        if (progressDialog.isShowing()) progressDialog.dismiss();
        // Calling send again replaces dialog, so only the latest report dialog is closed here.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
