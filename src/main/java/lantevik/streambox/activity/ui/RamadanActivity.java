package lantevik.streambox.activity.ui;

/** The Ramadan theme's home; its start-up popup is DeferredAction 26. */
public class RamadanActivity extends ThemedHomeActivity {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final int popupAction() {
        return 26;
    }
}
