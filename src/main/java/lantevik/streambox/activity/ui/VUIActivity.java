package lantevik.streambox.activity.ui;

/** The VUI theme's home; its start-up popup is DeferredAction 28. */
public class VUIActivity extends ThemedHomeActivity {

    @Override
    public final int popupAction() {
        return 28;
    }
}
