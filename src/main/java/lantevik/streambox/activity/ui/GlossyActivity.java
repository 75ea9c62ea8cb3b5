package lantevik.streambox.activity.ui;

/** The Glossy theme's home; its start-up popup is DeferredAction 23. */
public class GlossyActivity extends ThemedHomeActivity {

    @Override
    public final int popupAction() {
        return 23;
    }
}
