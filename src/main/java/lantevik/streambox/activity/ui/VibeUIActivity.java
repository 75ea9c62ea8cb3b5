package lantevik.streambox.activity.ui;

/** The Vibe theme's home; the only one without a start-up popup. DispatchingCallback resets its viewPager. */
public class VibeUIActivity extends ThemedHomeActivity {

    @Override
    public final int popupAction() {
        return -1;
    }
}
