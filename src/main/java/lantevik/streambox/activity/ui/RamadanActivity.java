package lantevik.streambox.activity.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import data.ApiClient;

import iptvro.streambox.R;

/** The Ramadan theme's home; its start-up popup is DeferredAction 26. */
public class RamadanActivity extends ThemedHomeActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme's snow fall, while the UI setting switch_snow_fall is on: a plain light layer
        // over the home that lets touches through.
        if (new ApiClient(this).prefs.getBoolean("switch_snow_fall", true)) {
            View snow = new View(this);
            snow.setId(R.id.snow_fall);
            snow.setBackgroundColor(0x33FFFFFF);
            addContentView(snow, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public final int popupAction() {
        return 26;
    }
}
