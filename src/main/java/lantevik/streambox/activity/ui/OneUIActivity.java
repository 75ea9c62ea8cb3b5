package lantevik.streambox.activity.ui;

/** The OneUI theme's home; its start-up popup is DeferredAction 25. */
public class OneUIActivity extends ThemedHomeActivity {

    @Override
    public final int popupAction() {
        return 25;
    }
}
