package app.ui.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.nemosofts.material.Toasty;

import app.actions.DispatchingCallback;
import app.data.AppDataStore;

import config.AppConfig;

import data.ApiClient;

import iptvro.streambox.R;

import ui.DialogUtils;

/**
 * The app's dialogs. One dialog is open at a time and it is kept in the static field dialog, so
 * the click listeners of this package close it with dismissDialog().
 */
public final class DialogHelper {

    public static Dialog dialog;

    /**
     * The order picked in the sort dialog, stored by OrderClickListener: TRUE reverse, FALSE the
     * default order.
     */
    public static Boolean selectedOrder = Boolean.FALSE;

    private DialogHelper() {
    }

    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * The start-up link of the home screens: AppConfig.linkTitle with a button that opens
     * AppConfig.linkUrl. Closing it clears the link, so it shows once. Nothing opens while there
     * is no link.
     */
    public static void showPopup(Activity activity) {
        if (AppConfig.linkUrl.isEmpty()) {
            return;
        }
        build(activity, R.layout.dialog_message);
        setText(R.id.dialog_title, AppConfig.linkTitle);
        dialog.findViewById(R.id.dialog_message).setVisibility(View.GONE);
        setButton(R.id.dialog_negative, activity.getString(R.string.dialog_close), new ResetClickListener(0));
        dialog.findViewById(R.id.dialog_neutral).setVisibility(View.GONE);
        setButton(R.id.dialog_positive, activity.getString(R.string.dialog_open), new ActivityClickListener(activity, 1));
        open();
    }

    /**
     * Asked on Back on the home screens: yes finishes the activity, no keeps it.
     */
    public static void showExitDialog(Activity activity) {
        build(activity, R.layout.dialog_message);
        setText(R.id.dialog_title, activity.getString(R.string.dialog_exit_title));
        setText(R.id.dialog_message, activity.getString(R.string.dialog_exit_message));
        setButton(R.id.dialog_negative, activity.getString(R.string.dialog_no), new ResetClickListener(1));
        setButton(R.id.dialog_positive, activity.getString(R.string.dialog_yes), new ActivityClickListener(activity, 0));
        dialog.findViewById(R.id.dialog_neutral).setVisibility(View.GONE);
        open();
    }

    /**
     * The account options of the playlist home: logging out clears the session and opens the
     * user list (DispatchingCallback.refresh). The caller's click holder is not needed for that.
     */
    public static void showOptionsDialog(Activity activity, Object holder) {
        build(activity, R.layout.dialog_message);
        setText(R.id.dialog_title, activity.getString(R.string.dialog_logout_title));
        setText(R.id.dialog_message, activity.getString(R.string.dialog_logout_message));
        setButton(R.id.dialog_negative, activity.getString(R.string.dialog_cancel), new ResetClickListener(2));
        setButton(R.id.dialog_positive, activity.getString(R.string.dialog_logout_title), new DismissClickListener(new DispatchingCallback(activity, 0), 0));
        dialog.findViewById(R.id.dialog_neutral).setVisibility(View.GONE);
        open();
    }

    /**
     * The sort order of a list. position picks the list as OrderClickListener does: 1 live, 2
     * movies, 3 series. The radio buttons set selectedOrder, save stores it, reset stores the
     * default order, and either one then has callback reload the list.
     */
    public static void show(Activity activity, int position, OrderCallback callback) {
        AppDataStore settings = new AppDataStore(activity, 0);
        String key = position == 1 ? "live_order" : position == 2 ? "movie_order" : "series_order";
        selectedOrder = settings.getBoolean(key, false);

        build(activity, R.layout.dialog_order);
        RadioButton defaultOrder = dialog.findViewById(R.id.dialog_order_default);
        RadioButton reverseOrder = dialog.findViewById(R.id.dialog_order_reverse);
        defaultOrder.setChecked(!selectedOrder);
        reverseOrder.setChecked(selectedOrder);
        defaultOrder.setOnClickListener(new ResetClickListener(10));
        reverseOrder.setOnClickListener(new ResetClickListener(9));
        dialog.findViewById(R.id.dialog_negative).setOnClickListener(new ResetClickListener(3));
        dialog.findViewById(R.id.dialog_neutral).setOnClickListener(new OrderClickListener(position, settings, callback, 0));
        dialog.findViewById(R.id.dialog_positive).setOnClickListener(new OrderClickListener(position, settings, callback, 1));
        open();
    }

    /** The sort dialog of the movie list. */
    public static void showSelectDialog(Activity activity, int position, OrderCallback callback) {
        show(activity, position, callback);
    }

    /** The sort dialog of the channel picker. */
    public static void showFilterDialog(Activity activity, int position, OrderCallback callback) {
        show(activity, position, callback);
    }

    /**
     * Asks before an item is deleted: yes closes the dialog and runs callback.onAction().
     */
    public static void show(Context context, Callback callback) {
        build(context, R.layout.dialog_message);
        setText(R.id.dialog_title, context.getString(R.string.dialog_delete_title));
        setText(R.id.dialog_message, context.getString(R.string.dialog_delete_message));
        setButton(R.id.dialog_negative, context.getString(R.string.dialog_no), new ResetClickListener(4));
        setButton(R.id.dialog_positive, context.getString(R.string.dialog_yes), new DismissActionListener(callback, 0));
        dialog.findViewById(R.id.dialog_neutral).setVisibility(View.GONE);
        open();
    }

    /**
     * The five multi-screen layouts: a tile gives handler.select(1..5) and closes the dialog. Back
     * goes to KeyDismissListener.
     */
    public static void showActionDialog(Activity activity, app.events.Callback handler) {
        build(activity, R.layout.dialog_screen);
        int[] tiles = {R.id.dialog_screen_1, R.id.dialog_screen_2, R.id.dialog_screen_3, R.id.dialog_screen_4, R.id.dialog_screen_5};
        int[] images = {R.drawable.screen_one, R.drawable.screen_two, R.drawable.screen_three, R.drawable.screen_four, R.drawable.screen_five};
        for (int i = 0; i < tiles.length; i++) {
            ImageView tile = dialog.findViewById(tiles[i]);
            tile.setImageResource(images[i]);
            tile.setOnClickListener(new SelectionClickListener(handler, i));
        }
        dialog.setOnKeyListener(new KeyDismissListener(handler));
        open();
    }

    /**
     * A locked category (index is the category's position): the lock password opens it, and then
     * callback loads it.
     */
    public static void showLockDialog(Activity activity, int index, Dismissable callback) {
        showTitledLockDialog(activity, activity.getString(R.string.dialog_lock_title), callback);
    }

    /**
     * The lock dialog under the given title. Unlock with the right password (ApiClient.getLockPassword)
     * closes the dialog and runs callback.dismiss(); a wrong one marks the field and keeps the dialog open.
     */
    public static void showTitledLockDialog(Activity activity, String title, Dismissable callback) {
        String pass = new ApiClient(activity).getLockPassword();
        build(activity, R.layout.dialog_lock);
        setText(R.id.dialog_title, title);
        EditText password = dialog.findViewById(R.id.dialog_input);
        UnlockClickListener unlock = new UnlockClickListener(callback, pass, 0);
        dialog.findViewById(R.id.dialog_negative).setOnClickListener(new ResetClickListener(5));
        dialog.findViewById(R.id.dialog_positive).setOnClickListener(view -> {
            if (password.getText().toString().equals(pass)) {
                unlock.onClick(view);
            } else {
                password.setError(activity.getString(R.string.dialog_lock_wrong));
            }
        });
        open();
    }

    /** Parental control's second step: the new lock password, which the lock dialogs then ask. */
    public static void showPasswordDialog(Activity activity) {
        build(activity, R.layout.dialog_lock);
        setText(R.id.dialog_title, activity.getString(R.string.parental_control));
        setText(R.id.dialog_message, activity.getString(R.string.parental_control_new));
        EditText password = dialog.findViewById(R.id.dialog_input);
        dialog.findViewById(R.id.dialog_negative).setOnClickListener(new ResetClickListener(5));
        setButton(R.id.dialog_positive, activity.getString(R.string.dialog_save), view -> {
            new ApiClient(activity).setValue("lock_password", password.getText().toString());
            dismissDialog();
            Toasty.makeText(activity, activity.getString(R.string.parental_control_message), 1);
        });
        open();
    }

    /** A new shared dialog without a title bar, showing layout. */
    private static void build(Context context, int layout) {
        dismissDialog();
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
    }

    private static void setText(int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    private static void setButton(int id, String text, View.OnClickListener listener) {
        TextView button = dialog.findViewById(id);
        button.setText(text);
        button.setOnClickListener(listener);
    }

    /** Shows the shared dialog over the whole window, as the wallpaper dialog does. */
    private static void open() {
        DialogUtils.setWindowBackground(dialog, android.R.color.transparent);
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
