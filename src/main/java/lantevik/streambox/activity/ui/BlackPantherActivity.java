package lantevik.streambox.activity.ui;

/** The BlackPanther theme's home; its start-up popup is DeferredAction 22. */
public class BlackPantherActivity extends ThemedHomeActivity {

    @Override
    public final int popupAction() {
        return 22;
    }
}
