/*
 * Checks the pattern categories that CategoryManager builds. Within a category, selection skips
 * patterns whose status is not "Open" and wraps at both ends. Statuses start as "Close", and a
 * later manager reads them back from the JSON that Config stores. An active category index past
 * the end resets to 0.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import standin.Device;

/** Pattern categories: which patterns can be chosen, and their statuses across runs. */
@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {
    @Before
    public void installTheApp() {
        // Runs before each test so that Gdx.app and its preferences exist before any category or
        // Config call.
        Device.install(RuntimeEnvironment.getApplication(), 1080, 1920);
    }

    @Test
    public void closedPatternsAreRefusedAndNextAndPreviousWrapOverThem() {
        PatternCategory hearts = new CategoryManager().getCategories().get(1);
        // Opens patterns 1, 4 and 8 of the second category and leaves all others closed. Selection
        // can then only move among these three, starting from index 0.
        for (int i : new int[]{1, 4, 8}) hearts.getPatterns().get(i).setStatus("Open");

        // Index 2 is closed, so the call returns false and keeps index 0. A successful selection
        // also writes the index to Config, as the next assertion reads.
        assertFalse(hearts.selectIndex(2));
        assertEquals(0, hearts.getSelectedIndex());
        assertTrue(hearts.selectIndex(8));
        assertEquals(8, Config.getPatternIdx());

        // From 8, selectNext wraps past the end and skips closed index 0 to land on 1, then moves
        // from 1 to 4. selectPrevious goes back from 4 to 1, then wraps below the start to 8.
        hearts.selectNext();
        assertEquals(1, hearts.getSelectedIndex());
        hearts.selectNext();
        assertEquals(4, hearts.getSelectedIndex());
        hearts.selectPrevious();
        assertEquals(1, hearts.getSelectedIndex());
        hearts.selectPrevious();
        assertEquals(8, hearts.getSelectedIndex());
    }

    @Test
    public void statusesStartClosedAndAreRestoredByTheNextManager() {
        // A fresh manager must yield six categories, with every category and pattern "Close", and
        // must write keys such as pat_liquid_14n into the status JSON.
        CategoryManager first = new CategoryManager();
        assertEquals(6, first.getCategories().size());
        for (PatternCategory category : first.getCategories()) {
            assertEquals("Close", category.getStatus());
            for (Pattern pattern : category.getPatterns()) assertEquals("Close", pattern.getStatus());
        }
        assertTrue(Config.getPatternsStatus().contains("pat_liquid_14n"));

        // Statuses set here must reach the second manager, while pattern 12 and category 5 stay
        // "Close".
        first.getCategories().get(4).setStatus("Open");
        first.getCategories().get(4).getPatterns().get(13).setStatus("Open");
        first.dispose();

        CategoryManager second = new CategoryManager();
        assertEquals("Open", second.getCategories().get(4).getStatus());
        assertEquals("Open", second.getCategories().get(4).getPatterns().get(13).getStatus());
        assertEquals("Close", second.getCategories().get(4).getPatterns().get(12).getStatus());
        assertEquals("Close", second.getCategories().get(5).getStatus());

        // Removes the pat_liquid_12n entry from the stored JSON map. A third manager must still
        // load, index 11 must read "Close" and index 13 must keep "Open".
        HashMap<?, ?> stored = new Gson().fromJson(Config.getPatternsStatus(), HashMap.class);
        stored.remove("pat_liquid_12n");
        Config.setPatternsStatus(new Gson().toJson(stored));
        CategoryManager third = new CategoryManager();
        assertEquals("Close", third.getCategories().get(4).getPatterns().get(11).getStatus());
        assertEquals("Open", third.getCategories().get(4).getPatterns().get(13).getStatus());
    }

    @Test
    public void anOutOfRangeCategoryFallsBackToTheFirst() {
        CategoryManager manager = new CategoryManager();
        // Index 5, the last of six, is kept and stored. Index 6 is one past the end, so both the
        // manager and Config fall back to 0.
        manager.setActiveIndex(5);
        assertEquals(5, Config.getBgCategoryIdx());
        manager.setActiveIndex(6);
        assertEquals(0, manager.getActiveIndex());
        assertEquals(0, Config.getBgCategoryIdx());
    }
}
