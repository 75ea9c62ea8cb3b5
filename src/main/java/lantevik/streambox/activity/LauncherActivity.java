package lantevik.streambox.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

import androidx.nemosofts.BaseActivity;

import app.actions.LauncherLoadListener;
import app.browse.DataLoader;

import data.ApiClient;

import iptvro.streambox.R;

import theme.ThemeHelper;

/**
 * The app's start: a progress bar while DataLoader loads the app's settings from its backend and
 * refreshes the cached lists when they are due, then ThemeHelper.openNextScreen opens the screen of
 * the stored login, or first the backend's message.
 */
public class LauncherActivity extends BaseActivity {

    public ProgressBar progressBar;
    /** DialogActivity with the backend's message, when its settings carry one; null otherwise. */
    public Intent message;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.theme_bg).setBackgroundResource(ThemeHelper.getThemeBackground(this));
        progressBar = findViewById(R.id.pb);
        // The start's short sound, a tone of the system's, while the general setting splash_audio is on.
        if (new ApiClient(this).prefs.getBoolean("splash_audio", true)) {
            ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80);
            tone.startTone(ToneGenerator.TONE_PROP_ACK, 300);
            new Handler(Looper.getMainLooper()).postDelayed(tone::release, 400);
        }
        new DataLoader(this, new LauncherLoadListener(this)).execute();
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_launcher;
    }
}
