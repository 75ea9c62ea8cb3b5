package lantevik.streambox.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.nemosofts.BaseActivity;

import app.actions.LauncherLoadListener;
import app.browse.DataLoader;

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
        new DataLoader(this, new LauncherLoadListener(this)).execute();
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_launcher;
    }
}
