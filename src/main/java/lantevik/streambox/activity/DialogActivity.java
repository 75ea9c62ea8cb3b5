/*
 * Shows a non-cancelable message dialog, built from the extras, over the themed background. Any
 * dialog still held by DialogHelper is dismissed first, and the new one is stored there in its
 * place. The three buttons go to listeners defined elsewhere, and the open button is hidden when
 * AppConfig.externalUrl is empty. onDialogAction chooses index 0 for a "single_stream" login and 1
 * for any other, then posts a DialogActionTask with that index to the main thread.
 * handleDialogAction opens the theme's home screen and finishes this activity.
 */
package lantevik.streambox.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.nemosofts.BaseActivity;

import app.actions.DialogActionTask;
import app.listener.ClickAdapter;
import app.ui.listeners.DialogClickListener;
import app.ui.listeners.DialogHelper;
import app.ui.listeners.ExternalLinkClickListener;

import config.AppConfig;

import data.ApiClient;

import iptvro.streambox.R;

import theme.ThemeHelper;

/**
 * A message (extras "page_title" and "message") in the shared dialog over the themed background.
 * Continue goes on to the home of the stored login, open opens AppConfig.externalUrl when there is
 * one, and close leaves.
 */
public class DialogActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_signin_dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.theme_bg).setBackgroundResource(ThemeHelper.getThemeBackground(this));

        // The dialog held by DialogHelper is dismissed before the new one replaces it in
        // DialogHelper.dialog.
        DialogHelper.dismissDialog();
        Dialog dialog = new Dialog(this);
        DialogHelper.dialog = dialog;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_message);
        // Back and touches outside do not dismiss the dialog; leaving takes one of its buttons.
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.dialog_title)).setText(getIntent().getStringExtra("page_title"));
        ((TextView) dialog.findViewById(R.id.dialog_message)).setText(getIntent().getStringExtra("message"));
        setButton(dialog, R.id.dialog_positive, getString(R.string.signin_continue), new DialogClickListener(new ClickAdapter(this, 0), 0));
        setButton(dialog, R.id.dialog_neutral, getString(R.string.signin_open), new ExternalLinkClickListener(this, 0));
        // The open button is wired first and then hidden when there is no address to open.
        dialog.findViewById(R.id.dialog_neutral).setVisibility(AppConfig.externalUrl.isEmpty() ? View.GONE : View.VISIBLE);
        setButton(dialog, R.id.dialog_negative, getString(R.string.signin_close), new ExternalLinkClickListener(this, 1));
        dialog.show();
    }

    /**
     * Gives one dialog button its label and its click listener.
     */
    private static void setButton(Dialog dialog, int id, String text, View.OnClickListener listener) {
        TextView button = dialog.findViewById(id);
        button.setText(text);
        button.setOnClickListener(listener);
    }

    /** Continue: the single-stream home for that login (DialogActionTask 0), else the login's home. */
    public void onDialogAction() {
        // For example, a stored login type of "single_stream" gives 0; any other value, such as an
        // empty string, gives 1.
        int index = new ApiClient(this).getLoginType().equals("single_stream") ? 0 : 1;
        // Posting to the main looper queues the task to run after the current click handling ends,
        // instead of running it at once.
        new Handler(Looper.getMainLooper()).post(new DialogActionTask(this, index));
    }

    /**
     * The activity finishes after the home screen opens, so this screen does not stay in the back
     * stack.
     */
    public static void handleDialogAction(DialogActivity activity) {
        ThemeHelper.openHome(activity);
        activity.finish();
    }
}
