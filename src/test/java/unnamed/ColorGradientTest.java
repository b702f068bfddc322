/*
 * Checks ColorGradient and PageData. The tests cover adding and removing pages between two and
 * sixteen, and blending that moves the page index as the phase passes 1. They also cover saving to
 * preferences and loading back while ignoring bad indexes, and the four-colour rule for pages. A
 * last test checks the saturation of the wave colours. Each test builds a new ColorGradient after
 * Device.install.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import standin.Device;

/** Gradients and their pages: the rules the drawing and the editing rest on. */
@RunWith(RobolectricTestRunner.class)
public class ColorGradientTest {
    private ColorGradient gradients;

    @Before
    public void installTheApp() {
        Device.install(RuntimeEnvironment.getApplication(), 1080, 1920);
        gradients = new ColorGradient();
    }

    @Test
    public void nextPageCopiesTheCurrentPageUpToSixteen() {
        gradients.selectPage(1);
        // With page 1 selected, nextPage returns the new index 2 and fills it with an equal but
        // distinct array. Editing one page therefore leaves its copy alone.
        assertEquals(2, gradients.nextPage());
        assertArrayEquals(gradients.getCurrentGradient().getPage(1), gradients.getCurrentGradient().getPage(2));
        assertNotSame(gradients.getCurrentGradient().getPage(1), gradients.getCurrentGradient().getPage(2));

        while (gradients.getPageCount() < 16) gradients.nextPage();
        // Once sixteen pages exist, nextPage adds nothing and returns 0, so here 0 marks the cap
        // rather than a page index.
        assertEquals(0, gradients.nextPage());
        assertEquals(16, gradients.getPageCount());
    }

    @Test
    public void removePageKeepsTwoPages() {
        // Removing the selected page 3 of four returns 2 and leaves three pages. At two pages, a
        // removal returns 0 and keeps both.
        gradients.selectPage(3);
        assertEquals(2, gradients.removePage());
        assertEquals(3, gradients.getPageCount());
        gradients.removePage();
        assertEquals(0, gradients.removePage());
        assertEquals(2, gradients.getPageCount());
    }

    @Test
    public void blendingMovesToTheNextPageWhenThePhasePassesOne() {
        // The first full step returns page 0's first red, 0xFE/255. After a second full step and a
        // quarter step, red is 20% 0xFE and 80% 0xE1, still on page 0.
        float[] start = gradients.blendCurrent(1f);
        assertEquals(0xFE / 255f, start[0], 0.001f);
        gradients.blendCurrent(1f);
        float[] late = gradients.blendCurrent(0.25f);
        assertEquals((0xFE * 0.2f + 0xE1 * 0.8f) / 255f, late[0], 0.001f);
        assertEquals(0, gradients.getPageIndex());

        // One more full step carries the phase past 1, so the index moves to page 1 and the
        // progress becomes 0.25 + 0.3/4 = 0.325.
        gradients.blendCurrent(1f);
        assertEquals(1, gradients.getPageIndex());
        assertEquals(0.25f + 0.3f / 4, gradients.getProgress(), 0.001f);

        gradients.selectPage(3);
        // Starting from page 3, the last of four, three full steps end on page 0, so the index
        // wraps instead of running past the count.
        for (int i = 0; i < 3; i++) gradients.blendCurrent(1f);
        assertEquals(0, gradients.getPageIndex());
    }

    @Test
    public void aSavedGradientLoadsBackAndBadIndexesAreIgnored() {
        // One edit goes to gradient 0 and one to gradient 2 before save, so the loaded copy must
        // carry both.
        gradients.setColor(0, "#000000");
        gradients.selectGradient(2);
        gradients.setColor(1, "#123456");
        gradients.save();

        ColorGradient loaded = ColorGradient.loadFromPrefs();
        // After the black edit, index 9 of the loaded colour floats must read 0.
        assertEquals(0f, loaded.getColorFloats()[9], 0f);
        loaded.selectGradient(2);
        assertEquals("Four forces", loaded.getCurrentGradient().getName());
        assertEquals("#123456", loaded.getColor(0, 1));
        assertEquals(12, loaded.getGradientCount());

        // Gradient 12 is one past the twelve gradients and page 5 is past the pages, while -1 is
        // below both. Each of these calls is ignored, so gradient 2 and page 2 stay selected.
        loaded.selectPage(2);
        loaded.selectGradient(12);
        loaded.selectGradient(-1);
        loaded.selectPage(5);
        loaded.selectPage(-1);
        assertEquals(2, loaded.getGradientIndex());
        assertEquals(2, loaded.getPageIndex());
    }

    @Test
    public void onlyFourColourPagesAreAdded() {
        // The three- and five-colour arrays are dropped without error. insertPage places a page
        // after the given index, so at 0 the #444444 page becomes page 1.
        PageData page = new PageData("test", new ArrayList<String[]>());
        page.addPage(new String[]{"#000000", "#111111", "#222222"});
        page.addPage(new String[]{"#000000", "#111111", "#222222", "#333333"});
        page.insertPage(new String[]{"#000000", "#111111", "#222222", "#333333", "#444444"}, 0);
        page.insertPage(new String[]{"#444444", "#555555", "#666666", "#777777"}, 0);
        assertEquals(2, page.getPageCount());
        assertEquals("#444444", page.getPage(1)[0]);

        PageData empty = new PageData("empty", new ArrayList<String[]>());
        // On an empty list, inserting after -1 makes the page index 0.
        empty.insertPage(new String[]{"#888888", "#999999", "#aaaaaa", "#bbbbbb"}, -1);
        assertEquals("#888888", empty.getPage(0)[0]);
    }

    @Test
    public void theWaveKeepsTheFirstHueAtSaturationPointEight() {
        // At phase 0, the wave colour's saturation, (max - min) / max of its RGB parts, must be
        // 0.8.
        float[] wave = gradients.computeWaveColors(0f);
        float max = Math.max(wave[0], Math.max(wave[1], wave[2]));
        float min = Math.min(wave[0], Math.min(wave[1], wave[2]));
        assertEquals(0.8f, (max - min) / max, 0.01f);
    }
}
