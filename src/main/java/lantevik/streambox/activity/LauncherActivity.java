package lantevik.streambox.activity;

import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.nemosofts.BaseActivity;

import app.actions.LauncherLoadListener;
import app.browse.DataLoader;

import iptvro.streambox.R;

import theme.ThemeHelper;

/**
 * The app's start: a progress bar while DataLoader refreshes the cached lists when they are due,
 * then ThemeHelper.openNextScreen opens the screen of the stored login.
 */
public class LauncherActivity extends BaseActivity {

    public ProgressBar progressBar;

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
