package lantevik.streambox.activity.ui;

/** The BlackPanther theme's home; its start-up popup is DeferredAction 22. */
public class BlackPantherActivity extends ThemedHomeActivity {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final int popupAction() {
        return 22;
    }
}
