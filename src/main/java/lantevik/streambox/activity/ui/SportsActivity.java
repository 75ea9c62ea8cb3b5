package lantevik.streambox.activity.ui;

/** The Sports theme's home; its start-up popup is DeferredAction 27. */
public class SportsActivity extends ThemedHomeActivity {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final int popupAction() {
        return 27;
    }
}
