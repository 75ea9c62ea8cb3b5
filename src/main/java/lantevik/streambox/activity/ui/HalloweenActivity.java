package lantevik.streambox.activity.ui;

/** The Halloween theme's home; its start-up popup is DeferredAction 24. */
public class HalloweenActivity extends ThemedHomeActivity {

    @Override
    public final int popupAction() {
        return 24;
    }
}
