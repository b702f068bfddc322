/*
 * Drives MainScreen inside a WallpaperListener started as the preview, tapping its sprites and
 * stage actors and checking state through Config, the shared preferences, the clipboard and the
 * screen's gradientStore. The counter reads "Name: page of pages", and the default theme is
 * "Orange sun" with 4 pages. Edit-mode tests enter by tapping addSprite, then use the "+", "-" and
 * numbered page buttons, and leave through doneSprite or cancelSprite.
 */
package ru.garvarix.qled.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.garvarix.qled.livewallpaper.WallpaperStart.*;

import android.content.Intent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import ru.garvarix.qled.livewallpaper.Settings.ColorPickerMain;
import standin.Device;
import unnamed.CategoryManager;
import unnamed.ColorGradient;
import unnamed.Config;
import unnamed.PageData;
import unnamed.PatternCategory;

/** The main screen in the wallpaper chooser's preview, driven as the start drives it. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private LiveWallpaper service;

    @Before
    public void createService() {
        service = WallpaperStart.createService();
        Device.install(service, WIDTH, HEIGHT);
    }

    /**
     * getColor takes a page index and then a corner index; the colour-picker test shows page 1,
     * corner 0 is the top-left corner of the second page.
     */
    private ColorGradient gradients(LiveWallpaper.WallpaperListener listener) {
        return field(listener.getScreen(), "gradientStore");
    }

    @Test
    public void nextAndPreviousCycleTheTwelveGradientsAndSaveTheChoice() {
        LiveWallpaper.WallpaperListener listener = startListener(service);
        assertEquals("Orange sun: 1 of 4", counter(listener));

        // Previous from the first theme wraps to the last one, type 11. Two taps on next then go
        // 11 → 0 → 1, so the themes run 0 to 11.
        tapSprite(listener, "prevSprite");
        assertEquals("Generated schema: 1 of 14", counter(listener));
        assertEquals(11, Config.getThemeType());

        tapSprite(listener, "nextSprite");
        tapSprite(listener, "nextSprite");
        assertEquals("Circulation: 1 of 4", counter(listener));
        assertEquals(1, Config.getThemeType());
    }

    @Test
    public void aPageButtonSelectsItsPage() {
        LiveWallpaper.WallpaperListener listener = startListener(service);
        listener.render();

        tapActor(listener, textButton(listener, "3"));

        assertEquals("Orange sun: 3 of 4", counter(listener));
        // Page buttons show 1-based numbers, so button "3" selects page index 2.
        assertEquals(2, gradients(listener).getPageIndex());
    }

    @Test
    public void aPickedColourLandsOnItsCornerAndPageWhenThePreviewReturns() {
        // A last-ad time of 0 lets the interstitial show on the addSprite tap. The check below
        // then expects a later time to be stored and the show to be logged.
        service.getSharedPreferences("preferences", 0).edit().putInt("mFpsLimit", 45).putLong("mADLastTime", 0).commit();
        LiveWallpaper.WallpaperListener listener = startListener(service);

        tapSprite(listener, "addSprite");
        idle();
        assertTrue(Config.isEditMode());
        assertTrue(service.getSharedPreferences("preferences", 0).getLong("mADLastTime", 0) > 0);
        assertTrue(ShadowLog.getLogsForTag("showInterstitial").stream().anyMatch(log -> log.msg.equals("mInterstitialAd.show()")));

        tapActor(listener, textButton(listener, "2"));
        tapSprite(listener, "topLeftSprite");
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ColorPickerMain.class.getName(), picker.getComponent().getClassName());
        assertEquals("ButtonTL", picker.getStringExtra("fname"));
        // The picker receives page 1, corner 0's colour as an argb8888 int written in decimal, the
        // same form ColorPickerMainTest sends by hand.
        assertEquals(String.valueOf(Color.argb8888(Color.valueOf(gradients(listener).getColor(1, 0)))),
                picker.getStringExtra("fcolor"));

        ColorPickerMainTest.pick(picker, 0xFF3366CC, R.id.button_ok);
        // The picked colour reaches the gradient only after the listener resumes and the preview
        // state is set again, as when the wallpaper comes back after the picker activity.
        listener.resume();
        listener.previewStateChange(true);

        assertEquals("#3366cc", gradients(listener).getColor(1, 0));
        // Page 0's top-left colour must stay unchanged, so the pick touched only its own page.
        assertEquals("#FF62A9", gradients(listener).getColor(0, 0));
    }

    @Test
    public void plusAndMinusKeepBetweenTwoAndSixteenPages() {
        LiveWallpaper.WallpaperListener listener = startListener(service);
        tapSprite(listener, "addSprite");

        tapActor(listener, textButton(listener, "+"));
        // One "+" takes the count from 4 to 5 and the counter to page 2.
        assertEquals("Orange sun: 2 of 5", counter(listener));
        // Twelve more taps would reach 17 pages, but the count stops at 16.
        for (int i = 0; i < 12; i++) tapActor(listener, textButton(listener, "+"));
        assertEquals(16, gradients(listener).getPageCount());
        assertNotNull(textButton(listener, "16"));

        // Fifteen "-" taps would reach 1 page, but the count stops at 2. The regex counts only the
        // numbered page buttons and leaves out "+" and "-".
        for (int i = 0; i < 15; i++) tapActor(listener, textButton(listener, "-"));
        assertEquals(2, gradients(listener).getPageCount());
        assertEquals(2, actors(listener).stream()
                .filter(a -> a instanceof TextButton && ((TextButton) a).getText().toString().matches("\\d+")).count());
    }

    @Test
    public void doneKeepsTheEditsAndCancelDropsThem() {
        LiveWallpaper.WallpaperListener listener = startListener(service);

        tapSprite(listener, "addSprite");
        tapActor(listener, textButton(listener, "+"));
        // Cancel drops the added page and leaves edit mode.
        tapSprite(listener, "cancelSprite");
        assertEquals(4, gradients(listener).getPageCount());
        assertFalse(Config.isEditMode());

        tapSprite(listener, "addSprite");
        tapActor(listener, textButton(listener, "+"));
        tapSprite(listener, "doneSprite");
        assertEquals(5, gradients(listener).getPageCount());
        // Done writes the pages to the preferences, where loadFromPrefs reads 5 back.
        assertEquals(5, ColorGradient.loadFromPrefs().getPageCount());

        // After the stored gradients are reset, resume reloads them, back to 4 pages.
        Config.resetGradients();
        listener.resume();
        assertEquals(4, gradients(listener).getPageCount());
    }

    @Test
    public void copyAndPasteAGradientThroughTheClipboard() {
        // The preference is set before the listener starts, so the screen is built with it on.
        Config.setPrefEditMode(true);
        LiveWallpaper.WallpaperListener listener = startListener(service);

        tapSprite(listener, "copySprite");
        // The clipboard holds a PageData as JSON; outside edit mode its type is "gradient".
        PageData copied = new Gson().fromJson(Gdx.app.getClipboard().getContents(), PageData.class);
        assertEquals("Orange sun", copied.getName());
        assertEquals("gradient", copied.getType());

        tapSprite(listener, "nextSprite");
        tapSprite(listener, "pasteSprite");
        assertEquals("Orange sun", gradients(listener).getCurrentGradient().getName());
        assertEquals("#FF62A9", gradients(listener).getColor(0, 0));

        PageData before = gradients(listener).getCurrentGradient();
        // Text that is not PageData JSON leaves the current gradient as the very same object.
        Gdx.app.getClipboard().setContents("no gradient here");
        tapSprite(listener, "pasteSprite");
        assertSame(before, gradients(listener).getCurrentGradient());
    }

    @Test
    public void copyAndPasteAPageInEditMode() {
        Config.setPrefEditMode(true);
        LiveWallpaper.WallpaperListener listener = startListener(service);
        tapSprite(listener, "addSprite");

        tapActor(listener, textButton(listener, "3"));
        tapSprite(listener, "copySprite");
        // Inside edit mode, copy holds a single page, of type "page".
        assertEquals("page", new Gson().fromJson(Gdx.app.getClipboard().getContents(), PageData.class).getType());

        tapActor(listener, textButton(listener, "1"));
        tapSprite(listener, "pasteSprite");
        assertEquals("#b9424d", gradients(listener).getColor(0, 0));
        // Pasting page 3 onto page 1 replaces that page's colours without adding a page, so the
        // count stays at 4.
        assertEquals(4, gradients(listener).getPageCount());
    }

    /** A quick finger stroke across the lower screen, from one x to another. */
    private static void swipe(LiveWallpaper.WallpaperListener listener, int fromX, int toX) {
        // The two drag points fall at one third and two thirds of the way. For 900 to 300 they are
        // 700 and 500. y 1500 is measured from the top of the 1920-pixel screen.
        Device.touchDown(fromX, 1500);
        Device.touchDragged((2 * fromX + toX) / 3, 1500);
        Device.touchDragged((fromX + 2 * toX) / 3, 1500);
        // A frame is drawn before the finger lifts, so the screen sees the drag before the
        // release.
        listener.render();
        Device.touchUp(toX, 1500);
        listener.render();
    }

    @Test
    public void swipesChangeTheActivePatternWhichTheScreenMixes() {
        // Patterns 0 and 2 of the first category are open and 1 stays closed, so a left swipe from
        // 0 lands on 2, and a right swipe brings it back to 0.
        PatternCategory flowers = new CategoryManager().getCategories().get(0);
        flowers.getPatterns().get(0).setStatus("Open");
        flowers.getPatterns().get(2).setStatus("Open");
        Config.setPatternActive(true);
        LiveWallpaper.WallpaperListener listener = startListener(service);
        Texture first = field(listener.getScreen(), "backgroundTexture");
        assertNotNull(first);

        swipe(listener, 900, 300);
        assertEquals(2, Config.getPatternIdx());
        // Changing the pattern loads a new background texture instead of reusing the first one.
        assertNotSame(first, field(listener.getScreen(), "backgroundTexture"));

        swipe(listener, 300, 900);
        assertEquals(0, Config.getPatternIdx());
    }
}
