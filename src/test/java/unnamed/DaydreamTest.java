/*
 * Builds QledDaydream as a Robolectric service and installs Device at the wallpaper's WIDTH and
 * HEIGHT. It starts the daydream's QledWallpaperListener through WallpaperStart.start, then
 * renders twice. The listener must show a MainScreen, and the sampled corner colours must differ
 * between the two frames.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ru.garvarix.qled.livewallpaper.WallpaperStart.HEIGHT;
import static ru.garvarix.qled.livewallpaper.WallpaperStart.WIDTH;
import static ru.garvarix.qled.livewallpaper.WallpaperStart.corners;
import static ru.garvarix.qled.livewallpaper.WallpaperStart.start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import standin.Device;

/**
 * The daydream: onAttachedToWindow hands QledWallpaperListener to AndroidDaydream.initialize,
 * which needs EGL; here the listener runs behind it on the device stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DaydreamTest {
    @Test
    public void theDreamDrawsTheGradientAsTheWallpaperDoes() {
        QledDaydream dream = Robolectric.buildService(QledDaydream.class).create().get();
        Device.install(dream, WIDTH, HEIGHT);
        QledDaydream.QledWallpaperListener listener = start(new QledDaydream.QledWallpaperListener(dream), false);

        listener.render();
        // Corners read after the first frame are kept to compare with those after the second.
        String[] first = corners(listener);
        listener.render();

        assertTrue(listener.getScreen() instanceof MainScreen);
        assertFalse(Arrays.equals(first, corners(listener)));
    }
}
