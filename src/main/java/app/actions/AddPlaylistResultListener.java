/*
 * Handles activity results for the add-playlist screen. Action 0 treats the result as the Boolean
 * from a permission request and toasts the outcome. Any other action treats the result as the file
 * picker's ActivityResult. A picked URI is kept only if its display name contains ".m3u". It is
 * then stored in activity.fileUri, which the submit check in AddPlaylistClickListener reads.
 */
package app.actions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.nemosofts.material.Toasty;

import iptvro.streambox.R;

import lantevik.streambox.activity.AddPlaylistActivity;

import theme.ThemeHelper;

public final class AddPlaylistResultListener implements ActivityResultCallback {

    public final AddPlaylistActivity activity;
    public final int action;

    public AddPlaylistResultListener(AddPlaylistActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        switch (action) {
            case 0 -> {
                Boolean isGranted = (Boolean) result;
                Toast.makeText(activity, (Boolean.TRUE.equals(isGranted)) ? "Permission granted" :
                        activity.getResources().getString(R.string.err_cannot_use_features), Toast.LENGTH_SHORT).show();
            }
            default -> {
                ActivityResult activityResult = (ActivityResult) result;
                // A cancelled pick, a null intent or a null URI leaves fileUri and the button
                // style unchanged.
                if (activityResult != null && activityResult.getResultCode() == Activity.RESULT_OK) {
                    final Intent data = activityResult.getData();
                    if (data != null) {
                        final Uri fileUri = data.getData();
                        try {
                            if (fileUri != null) {
                                final String fileName = ThemeHelper.getFileName(activity, fileUri);
                                // The match is a case-sensitive substring test. "list.m3u8" and
                                // "a.m3u.txt" pass, while "LIST.M3U" goes to onInvalidFile.
                                if (fileName != null && fileName.contains(".m3u")) {
                                    activity.fileUri = fileUri.toString();
                                    activity.fileNameText.setText(fileName);
                                    activity.browseButton.setBackgroundResource(R.drawable.focused_btn_success);
                                    Toasty.makeText(activity, activity.getString(R.string.added_success), 1);
                                } else {
                                    activity.onInvalidFile();
                                }
                            }
                        }catch (Exception e) {
                            activity.onInvalidFile();
                        }
                    }
                }
            }
        }
    }
}
