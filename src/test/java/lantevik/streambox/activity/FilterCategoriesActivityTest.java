/*
 * Checks the second live category, which must save its id in the filter_live preference. Back must
 * then finish the screen with RESULT_OK. A live TV screen built afterwards must list no category
 * named Sports.
 */
package lantevik.streambox.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import app.data.AppDataStore;
import app.item.StreamCategory;

import iptvro.streambox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Hide categories: a checked category is kept hidden, and the live list leaves it out. */
@RunWith(RobolectricTestRunner.class)
public class FilterCategoriesActivityTest extends BrowseTestBase {

    @Test
    public void hiddenCategoryLeavesTheLiveList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilterCategoriesActivity.class).putExtra("cat_type", "live");
        FilterCategoriesActivity filter = Robolectric.buildActivity(FilterCategoriesActivity.class, intent).setup().get();
        // The live category type yields three categories from the panel.
        assertTrue(waitFor(() -> filter.categories.size() == 3));

        // Sports is the second category of the panel.
        clickRow(filter.recyclerView, 1, R.id.rl_checkbox);
        // The hidden ids are kept in the filter_live preference, and Sports has id 2.
        assertTrue(new AppDataStore(filter, 0).getPref("filter_live").contains("2"));
        filter.findViewById(R.id.iv_back_page).performClick();
        assertTrue(filter.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(filter).getResultCode());

        // The online page type makes the screen load its categories from the server, with the
        // saved filter applied.
        Intent live = new Intent(RuntimeEnvironment.getApplication(), LiveTvActivity.class).putExtra("pageType", "online");
        LiveTvActivity activity = Robolectric.buildActivity(LiveTvActivity.class, live).setup().get();
        assertTrue(waitFor(() -> !activity.categories.isEmpty()));
        for (StreamCategory category : activity.categories) {
            assertFalse(category.name.equals("Sports"));
        }
    }
}
