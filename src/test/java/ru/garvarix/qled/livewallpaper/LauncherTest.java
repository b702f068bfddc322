/*
 * Checks that Settings.Launcher, when created, starts the system's live wallpaper chooser set to
 * this app's LiveWallpaper and then finishes at once.
 */
package ru.garvarix.qled.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.garvarix.qled.livewallpaper.Settings.Launcher;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Test
    public void opensTheWallpaperChooserOnThisWallpaperAndFinishes() {
        // Only create is run; the chooser must already be launched at that point.
        Launcher launcher = Robolectric.buildActivity(Launcher.class).create().get();

        // getNextStartedActivity returns the intent Robolectric recorded when the launcher called
        // startActivity.
        Intent chooser = shadowOf(launcher).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(launcher, LiveWallpaper.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertTrue(launcher.isFinishing());
    }
}
