/*
 * Builds a single-choice dialog from an int array and shows it full-window. Each value becomes an
 * Option whose label is the number followed by the suffix, and the options fill a RecyclerView.
 * The two buttons are wired either to close the dialog or to pass the choice on. The dialog is
 * kept in the static DialogHelper.dialog field, so any dialog already held there is dismissed
 * before the new one takes its place.
 */
package actions;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ListAdapter;
import app.model.Option;
import app.ui.listeners.DialogHelper;
import app.ui.listeners.IndexSelectable;
import app.ui.listeners.MultiClickListener;
import app.ui.listeners.ResetClickListener;

import iptvro.streambox.R;

import java.util.ArrayList;

import ui.DialogUtils;

/**
 * The one-choice dialog of the settings screens, in the shared DialogHelper.dialog: each value is
 * a radio row (ListAdapter mode 1, the current value checked); save hands the checked value to
 * target.select (MultiClickListener kind 0), cancel only closes.
 */
public final class OptionDialog {

    private OptionDialog() {
    }

    public static void show(Activity activity, int title, int[] values, String suffix, int current, IndexSelectable target) {
        ArrayList<Option> options = new ArrayList<>();
        for (int value : values) {
            // The label is the number followed by the suffix; for example, a value of 20 with an
            // empty suffix reads "20".
            options.add(new Option(value, value + suffix));
        }
        // Dismisses the dialog the shared field still holds before it is overwritten, so the old
        // one is not left on screen with no reference to it.
        DialogHelper.dismissDialog();
        DialogHelper.dialog = new Dialog(activity);
        DialogHelper.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogHelper.dialog.setContentView(R.layout.dialog_setting_options);
        ((TextView) DialogHelper.dialog.findViewById(R.id.dialog_title)).setText(title);

        ListAdapter adapter = new ListAdapter(activity, options, current);
        RecyclerView recyclerView = DialogHelper.dialog.findViewById(R.id.rv_setting_options);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);

        DialogHelper.dialog.findViewById(R.id.dialog_negative).setOnClickListener(new ResetClickListener(6));
        DialogHelper.dialog.findViewById(R.id.dialog_positive).setOnClickListener(new MultiClickListener(0, target, adapter));

        DialogUtils.setWindowBackground(DialogHelper.dialog, android.R.color.transparent);
        DialogHelper.dialog.show();
        Window window = DialogHelper.dialog.getWindow();
        if (window != null) {
            // -1 is MATCH_PARENT for both width and height, so the dialog window fills the screen;
            // the size is set after show().
            window.setLayout(-1, -1);
        }
    }
}
