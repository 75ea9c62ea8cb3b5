package start;

import android.app.Application;
import android.content.pm.ProviderInfo;

import app.ui.listeners.DialogHelper;

import com.squareup.picasso.PicassoProvider;

/**
 * The host's application under Robolectric: it installs the content provider that the manifest declares, as the
 * device does before the first screen starts (Robolectric creates none by itself), and starts with no dialog open,
 * as a new process does (the sandbox keeps static fields from one test to the next).
 */
public class HostApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        DialogHelper.dialog = null;
        ProviderInfo info = new ProviderInfo();
        info.authority = getPackageName() + ".com.squareup.picasso";
        new PicassoProvider().attachInfo(this, info);
    }
}
