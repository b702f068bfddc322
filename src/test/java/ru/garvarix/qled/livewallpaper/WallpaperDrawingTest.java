/*
 * Renders MainScreen one frame at a time and reads the four corner colours from its fullscreen
 * mesh, along with the page counter. The checks are that the colours change on every frame, that
 * the page turns after a fixed number of frames, and that the speed and FPS preferences change
 * both.
 */
package ru.garvarix.qled.livewallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ru.garvarix.qled.livewallpaper.WallpaperStart.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import unnamed.MainScreen;

/** Behind the check, WallpaperListener draws the animated gradient. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperDrawingTest {
    @Test
    public void theCornerColoursBlendFromPageToPage() {
        LiveWallpaper.WallpaperListener listener = startListener(createService());
        assertTrue(listener.getScreen() instanceof MainScreen);
        assertTrue(listener.portrait);

        listener.render();
        String[] first = corners(listener);
        listener.render();
        assertFalse(Arrays.equals(first, corners(listener)));

        int frames = 2;
        // Frames are counted until the counter leaves page 1, with a cap of 200. At default
        // settings the page turns after 150 frames, give or take 2.
        while (counter(listener).equals("Orange sun: 1 of 4") && frames < 200) {
            listener.render();
            frames++;
        }
        assertEquals("Orange sun: 2 of 4", counter(listener));
        assertEquals(150, frames, 2);
        // The first frame's corners equal page 1's own colours, so the blend starts exactly on the
        // page.
        assertArrayEquals(new String[]{"#ff62a9", "#f77177", "#fa9849", "#fe6e3a"}, first);
    }

    @Test
    public void speedComesFromTheSeekBarAndTheFrameLimitFromTheFpsSetting() {
        LiveWallpaper service = createService();
        service.getSharedPreferences("preferences", 0).edit()
                .putInt("seekBarPreference", 100).putInt("mFpsLimit", 15).putLong("mADLastTime", 0).commit();
        LiveWallpaper.WallpaperListener listener = startListener(service);

        // At 15 FPS a frame lasts about 67 ms, so five frames must take at least 250 ms.
        long start = System.currentTimeMillis();
        render(listener, 5);
        assertTrue(System.currentTimeMillis() - start >= 250);

        // At speed 100, page 1 still shows after 75 frames and has turned by 80, much sooner than
        // the roughly 150 frames at default settings.
        render(listener, 70);
        assertEquals("Orange sun: 1 of 4", counter(listener));
        render(listener, 5);
        assertEquals("Orange sun: 2 of 4", counter(listener));
    }
}
