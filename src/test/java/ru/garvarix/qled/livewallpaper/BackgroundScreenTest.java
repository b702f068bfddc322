/*
 * Drives BackgroundScreen inside a WallpaperListener started as the wallpaper chooser's preview,
 * with taps sent through Device and frames drawn by render. Each test sets pattern or category
 * statuses through a CategoryManager before the screen is opened, then reads the result from
 * Config and from the screen's private fields by reflection. The ad path is followed the way the
 * system runs it: tap AD, let the main looper run, then pause and resume the listener so the
 * screen acts on the flag Config holds.
 */
package ru.garvarix.qled.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static ru.garvarix.qled.livewallpaper.WallpaperStart.*;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.Device;
import unnamed.BackgroundScreen;
import unnamed.CategoryManager;
import unnamed.Config;
import unnamed.MainScreen;

/** The backgrounds screen, and unlocking a pattern by watching the interstitial. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundScreenTest {
    private LiveWallpaper service;
    private CategoryManager categories;

    @Before
    public void createService() {
        service = WallpaperStart.createService();
        Device.install(service, WIDTH, HEIGHT);
        // A fresh manager for each test; statuses set through it must be set before
        // openBackgrounds, because that call builds the screen.
        categories = new CategoryManager();
    }

    /**
     * Taps the main screen's picture sprite to switch screens, then draws one more frame so the
     * new screen has drawn before a test reads its stage.
     */
    private LiveWallpaper.WallpaperListener openBackgrounds() {
        LiveWallpaper.WallpaperListener listener = startListener(service);
        tapSprite(listener, "pictureSprite");
        listener.render();
        return listener;
    }

    /**
     * k indexes patLst in the order the screen built it; the second test shows that index 1 is
     * pattern 1 of category 0, since tapping it sets getBgCategoryIdx to 0 and getPatternIdx to 1.
     */
    private BackgroundScreen.PatList pattern(LiveWallpaper.WallpaperListener listener, int k) {
        BackgroundScreen.PatList[] patterns = field(listener.getScreen(), "patLst");
        return patterns[k];
    }

    /** The button whose picture is cut from buttons.png at x, y. */
    private ImageButton button(LiveWallpaper.WallpaperListener listener, int x, int y) {
        // actors lists parents before children, so the first match in that order is returned.
        for (Actor actor : actors(listener)) {
            if (actor instanceof ImageButton) {
                // The cast assumes every ImageButton on this stage has a TextureRegionDrawable as
                // imageUp; any other drawable makes the lookup throw ClassCastException.
                TextureRegionDrawable up = (TextureRegionDrawable) ((ImageButton) actor).getStyle().imageUp;
                // Buttons are told apart by the origin of their region in the sheet. The tests use
                // 384, 128 to go back to MainScreen and 512, 128 to turn the pattern off.
                if (up.getRegion().getRegionX() == x && up.getRegion().getRegionY() == y) return (ImageButton) actor;
            }
        }
        throw new AssertionError("no button at " + x + ", " + y);
    }

    /**
     * The label's whole text must match, so "Wow" would not match "Wow!".
     */
    private boolean shows(LiveWallpaper.WallpaperListener listener, String text) {
        for (Actor actor : actors(listener)) {
            if (actor instanceof Label && ((Label) actor).getText().toString().equals(text)) return true;
        }
        return false;
    }

    /**
     * Gson reads the JSON object into a Map, and the count includes only values equal to "Open".
     * For example, {"a":"Open","b":"Closed"} counts 1.
     */
    private static int openPatterns() {
        Map<?, ?> statuses = new Gson().fromJson(Config.getPatternsStatus(), Map.class);
        return (int) statuses.values().stream().filter("Open"::equals).count();
    }

    @Test
    public void thePatternsSpriteShowsSixCategoriesAndTheirPatterns() {
        // adLoaded is static, so it is cleared before the screen is built; the AD button then
        // starts on adOff.
        LiveWallpaper.adLoaded = false;
        LiveWallpaper.WallpaperListener listener = openBackgrounds();
        ImageButton ad = field(listener.getScreen(), "ad");
        assertSame(field(listener.getScreen(), "adOff"), ad.getStyle().imageUp);
        LiveWallpaper.adLoaded = true;
        // One render after the flag turns true is enough to swap the image to adOn, so the screen
        // checks the flag on every frame.
        listener.render();
        assertSame(field(listener.getScreen(), "adOn"), ad.getStyle().imageUp);

        assertTrue(listener.getScreen() instanceof BackgroundScreen);
        assertTrue(shows(listener, "Flower [4 pcs]"));
        assertTrue(shows(listener, "Liquid [14 pcs]"));
        assertTrue(shows(listener, "Other [1 pcs]"));
        // The label counts of all six categories add up to 39 patterns here, and every one is
        // closed, so each button is drawn at exactly half alpha.
        for (int k = 0; k < 39; k++) assertEquals(0.5f, pattern(listener, k).button.getColor().a, 0f);
    }

    @Test
    public void anOpenPatternBecomesTheBackgroundOfTheMainScreenAndOffDropsIt() {
        // Only pattern 1 of the first category is opened; pattern 2 stays closed.
        categories.getCategories().get(0).getPatterns().get(1).setStatus("Open");
        LiveWallpaper.WallpaperListener listener = openBackgrounds();

        // Tapping a closed pattern must leave no pattern active.
        tapActor(listener, pattern(listener, 2).button);
        assertFalse(Config.isPatternActive());

        tapActor(listener, pattern(listener, 1).button);
        assertTrue(Config.isPatternActive());
        assertEquals(0, Config.getBgCategoryIdx());
        assertEquals(1, Config.getPatternIdx());
        // The chosen pattern's cell, which is the Table holding its button, takes the borderActive
        // background.
        assertSame(field(listener.getScreen(), "borderActive"), ((Table) pattern(listener, 1).button.getParent()).getBackground());

        tapActor(listener, button(listener, 384, 128));
        // Thirty frames are drawn so the switch back to MainScreen has completed before its fields
        // are read.
        render(listener, 30);
        assertTrue(listener.getScreen() instanceof MainScreen);
        assertNotNull(field(listener.getScreen(), "backgroundTexture"));

        tapSprite(listener, "pictureSprite");
        listener.render();
        tapActor(listener, button(listener, 512, 128));
        render(listener, 30);
        assertFalse(Config.isPatternActive());
    }

    /** Taps AD, lets the ad run, and comes back to the preview as the system does. */
    private void watchTheAd(LiveWallpaper.WallpaperListener listener) {
        // The AD tap only counts when an ad is loaded, so the button must already show adOn.
        assertSame(field(listener.getScreen(), "adOn"), ((ImageButton) field(listener.getScreen(), "ad")).getStyle().imageUp);
        tapActor(listener, field(listener.getScreen(), "ad"));
        render(listener, 30);
        // The tap only sets a flag in Config. idle runs the ad callbacks queued on the main
        // looper, and pause followed by resume plays the return from the ad, which is when the
        // screen acts on that flag.
        assertTrue(Config.isNeedRandOpenPattern());
        idle();
        listener.pause();
        listener.resume();
    }

    @Test
    public void watchingTheAdOpensAClosedPatternAndAFullyOpenCategory() {
        // With the first five categories open, only the sixth, "Other", stays closed. It holds a
        // single pattern, so opening pat_other_01n leaves that category fully open as well.
        for (int i = 0; i < 5; i++) categories.getCategories().get(i).setStatus("Open");
        LiveWallpaper.WallpaperListener listener = openBackgrounds();
        int open = openPatterns();

        watchTheAd(listener);
        boolean wow = false;
        // "Wow!" may show only for part of these 120 frames, so it is OR-ed over every frame
        // rather than checked once at the end.
        for (int frame = 0; frame < 120; frame++) {
            listener.render();
            wow |= shows(listener, "Wow!");
        }

        assertTrue(wow);
        assertEquals(open + 1, openPatterns());
        assertEquals("Open", new Gson().fromJson(Config.getPatternsStatus(), Map.class).get("pat_other_01n"));
        assertEquals("Open", new Gson().fromJson(Config.getCategoriesStatus(), Map.class).get("Other"));
    }

    @Test
    public void withNoClosedCategoryLeftNothingOpens() {
        // With all six categories open there is nothing closed to pick, and opening the categories
        // leaves no pattern marked "Open" in the status map.
        for (int i = 0; i < 6; i++) categories.getCategories().get(i).setStatus("Open");
        LiveWallpaper.WallpaperListener listener = openBackgrounds();

        watchTheAd(listener);
        listener.render();

        assertTrue(shows(listener, "Element is not found!"));
        assertEquals(0, openPatterns());
    }
}
