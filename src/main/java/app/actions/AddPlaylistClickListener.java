/*
 * One click listener serves the add-playlist screen, and its action code decides what a click
 * does. The codes can switch between file and URL input, check and submit the form, go back to the
 * users list, or browse for a file. Submit reports only the first failing check, in this order:
 * name, then attached file in file mode, then URL text and connectivity in URL mode. A form that
 * passes starts LoginTask with either the stored file URI string or the trimmed URL, plus a
 * Callback with code 8.
 */
package app.actions;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.NetworkUtils;

import iptvro.streambox.R;

import lantevik.streambox.activity.AddPlaylistActivity;
import lantevik.streambox.activity.UsersListActivity;

import app.task.LoginTask;

import app.events.Callback;

import app.util.ApiUtils;

public final class AddPlaylistClickListener implements View.OnClickListener {

    public final AddPlaylistActivity activity;
    public final int action;

    public AddPlaylistClickListener(AddPlaylistActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Codes: 0 is file mode, 1 is URL mode, 2 is submit, 3 is back to the users list, and any
        // other value browses for a file.
        switch (action) {
            case 0 -> {
                activity.setFileMode(true);
            }
            case 1 -> {
                activity.setFileMode(false);
            }
            case 2 -> {
                // Reset errors.
                activity.nameInput.setError(null);
                // Check for a valid name.
                if (TextUtils.isEmpty(activity.nameInput.getText().toString())) {
                    activity.nameInput.setError(ApiUtils.formatError(activity.getString(R.string.err_cannot_empty)));
                    activity.nameInput.requestFocus();
                }
                // Check if file attached or not
                else if (Boolean.TRUE.equals(activity.isFile) && activity.fileUri.isEmpty()) {
                    Toasty.makeText(activity, activity.getString(R.string.err_file_invalid), 0);
                }
                // Check for a valid URL.
                else if (Boolean.FALSE.equals(activity.isFile) && TextUtils.isEmpty(activity.urlInput.getText().toString())) {
                    activity.urlInput.setError(ApiUtils.formatError(activity.getString(R.string.err_cannot_empty)));
                    activity.urlInput.requestFocus();
                }
                // Check for internet connection.
                else if (Boolean.FALSE.equals(activity.isFile) && !NetworkUtils.isConnected(activity)) {
                    Toasty.makeText(activity, activity.getString(R.string.err_internet_not_connected), 0);
                }
                else {
                    final String link = (Boolean.TRUE.equals(activity.isFile)) ? activity.fileUri : activity.urlInput.getText().toString().trim();
                    new LoginTask(activity
                            , activity.isFile
                            , link
                            , new Callback(activity , 8)
                    ).execute();
                }
            }
            case 3 -> {
                Intent intent = new Intent(activity, UsersListActivity.class);
                // CLEAR_TOP drops any activities above an existing UsersListActivity, and finish()
                // also removes this screen, so Back does not return to it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("from", "");
                activity.startActivity(intent);
                activity.finish();
            }
            default -> {
                String permission;
                // API 33 and up asks for READ_MEDIA_AUDIO, API 29–32 for READ_EXTERNAL_STORAGE,
                // and older releases for WRITE_EXTERNAL_STORAGE.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permission = android.Manifest.permission.READ_MEDIA_AUDIO;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    permission = android.Manifest.permission.READ_EXTERNAL_STORAGE;
                } else {
                    permission = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
                }
                boolean granted = false;
                // When the permission is missing, this click only launches the request. The picker
                // opens on a later click once the permission is granted.
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    activity.permissionLauncher.launch(permission);
                } else {
                    granted = true;
                }
                if (granted) {
                    activity.browseButton.setBackgroundResource(R.drawable.focused_btn_primary);
                    // The previous file name is cleared before a new pick, but activity.fileUri
                    // keeps its old value until a valid file replaces it.
                    activity.fileNameText.setText("");
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("audio/*");
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, AddPlaylistActivity.MIME_TYPES);
                    activity.pickFileLauncher.launch(intent);
                }
            }
        }
    }
}
