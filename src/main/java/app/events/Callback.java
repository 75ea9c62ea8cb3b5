package app.events;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import androidx.nemosofts.material.Toasty;

import app.actions.DeferredAction;
import app.item.Profile;
import app.task.LoginListener;
import app.ui.listeners.IndexSelectable;

import iptvro.streambox.R;

import lantevik.streambox.activity.AddPlaylistActivity;
import lantevik.streambox.activity.DownloadService;
import lantevik.streambox.activity.ExoPlayerActivity;
import lantevik.streambox.activity.SettingMultiScreenActivity;
import lantevik.streambox.activity.SignInCodeActivity;
import lantevik.streambox.activity.SignInDeviceActivity;
import lantevik.streambox.activity.TrialAccountActivity;

import org.json.JSONObject;

import work.SignInFormListener;

/**
 * One callback object for several screens; type tells which screen owner is and so which role
 * applies. 18 plays the video picked on LocalStorageActivity, 21 stores the layout picked on
 * SettingMultiScreenActivity, 22, 23 and 24 show the loading state of SignInCodeActivity,
 * SignInDeviceActivity and TrialAccountActivity while their request runs, 8 the load of the playlist of AddPlaylistActivity, 13 the download of DownloadService.
 */
public final class Callback implements IndexSelectable, ActivityResultCallback<ActivityResult>, LoginListener,
        okhttp3.Callback {

    public final Object owner;
    public final int type;

    public Callback(Object owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    /**
     * Called before the request of a DataLoader starts.
     */
    public void onStart() {
        switch (type) {
            case 8:
                ((AddPlaylistActivity) owner).progressDialog.show();
                break;
            case 22:
                ((SignInCodeActivity) owner).progressDialog.show();
                break;
            case 24:
                ((TrialAccountActivity) owner).progressDialog.show();
                break;
            default:
                SignInDeviceActivity activity = (SignInDeviceActivity) owner;
                activity.recyclerView.setVisibility(View.GONE);
                activity.emptyContainer.setVisibility(View.GONE);
                activity.progressBar.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 8: the playlist loaded by LoginTask is kept as a saved user (its link as url and
     * token) and the playlist home opens; a list that could not be read leaves the form as it is.
     */
    @Override
    public void onEnd(String success, JSONObject info) {
        AddPlaylistActivity activity = (AddPlaylistActivity) owner;
        activity.progressDialog.dismiss();
        if (activity.isFinishing()) return;
        if (!"1".equals(success)) {
            Toasty.makeText(activity, activity.getString(R.string.err_file_invalid), 0);
            return;
        }
        String name = activity.nameInput.getText().toString();
        String link = Boolean.TRUE.equals(activity.isFile) ? activity.fileUri : activity.urlInput.getText().toString().trim();
        SignInFormListener.signIn(activity, new Profile("playlist", name, "", link, link), name, info);
    }

    /**
     * Stores the multi-screen layout (1 to 5), shows the progress in place of the select label,
     * and lets DeferredAction 17 restore it 500 ms later, as the other settings do.
     */
    @Override
    public void select(int slot) {
        SettingMultiScreenActivity activity = (SettingMultiScreenActivity) owner;
        SharedPreferences.Editor editor = activity.appPreferences.prefs.edit();
        editor.putInt("screen_data", slot);
        editor.apply();
        activity.findViewById(R.id.tv_select).setVisibility(View.GONE);
        activity.findViewById(R.id.pb_select).setVisibility(View.VISIBLE);
        new Handler().postDelayed(new DeferredAction(this, 17), 500);
    }

    /**
     * A picked video is played as a single stream; a cancelled pick does nothing.
     */
    @Override
    public void onActivityResult(ActivityResult result) {
        Activity activity = (Activity) owner;
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null && result.getData().getData() != null) {
            Uri uri = result.getData().getData();
            Intent intent = new Intent(activity, ExoPlayerActivity.class);
            intent.putExtra("player_type", "single");
            intent.putExtra("video_name", uri.getLastPathSegment());
            intent.putExtra("video_url", uri.toString());
            activity.startActivity(intent);
        }
    }

    /** Type 13: the answer to DownloadService's request, written to its file on OkHttp's thread. */
    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) {
        ((DownloadService) owner).saveFile(response);
    }

    @Override
    public void onFailure(okhttp3.Call call, java.io.IOException e) {
        ((DownloadService) owner).onDownloadFailed();
    }
}
