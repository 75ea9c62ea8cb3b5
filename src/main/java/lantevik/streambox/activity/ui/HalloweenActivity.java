package lantevik.streambox.activity.ui;

/** The Halloween theme's home; its start-up popup is DeferredAction 24. */
public class HalloweenActivity extends ThemedHomeActivity {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final int popupAction() {
        return 24;
    }
}
