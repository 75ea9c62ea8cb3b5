package lantevik.streambox.activity.ui;

/** The Sports theme's home; its start-up popup is DeferredAction 27. */
public class SportsActivity extends ThemedHomeActivity {

    @Override
    public final int popupAction() {
        return 27;
    }
}
