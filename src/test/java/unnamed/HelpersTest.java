/*
 * Checks helpers that the wallpaper and its screens call: licence key matching, the debuggable
 * flag and the navigation bar height. It also covers which keys InputLogger consumes, how
 * SwipeDetector turns fling speeds into swipes, RgbColor conversions and the floor on the stored
 * speed. Each test installs Device over the application context first.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.badlogic.gdx.Input;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowViewConfiguration;

import java.util.ArrayList;
import java.util.List;

import ru.garvarix.qled.livewallpaper.R;
import standin.Device;

/** The public helpers that the wallpaper, its checks and its screens call. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private Context context;

    @Before
    public void installTheApp() {
        context = RuntimeEnvironment.getApplication();
        Device.install(context, 1080, 1920);
    }

    @Test
    public void theLicenceKeyMatchesOnlyTheHexFormOfTheKeyValue() {
        // With the app's own string, the key does not match.
        assertFalse(new LicenseChecker(context).verifyKey());

        final Resources resources = context.getResources();
        final Resources keyedResources = new Resources(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration()) {
            @Override
            public String getString(int id) {
                // Only this string id answers with the hex form of getKeyValue, and every other id
                // goes to the real resources. This makes verifyKey pass only through that value.
                return id == R.string.seek_bar_preference_main_color ? Long.toHexString(LicenseChecker.getKeyValue(context)) : resources.getString(id);
            }
        };
        // The wrapper passes LicenseChecker the keyed resources and keeps the rest of the app
        // context.
        Context keyed = new ContextWrapper(context) {
            @Override
            public Resources getResources() {
                return keyedResources;
            }
        };
        assertTrue(new LicenseChecker(keyed).verifyKey());
    }

    @Test
    public void theTamperCheckSeesADebuggableApp() {
        assertFalse(AppInfo.isDebuggable(context));
        // Setting FLAG_DEBUGGABLE on the live ApplicationInfo is enough to turn isDebuggable true.
        context.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertTrue(AppInfo.isDebuggable(context));
    }

    @Test
    public void theNavigationBarHeightShowsOnlyWithoutAPermanentMenuKey() {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Makes the real height 96 pixels more than the usable height. This gap must read as 48
        // without a permanent menu key and as 0 with one.
        shadowOf(display).setRealHeight(metrics.heightPixels + 96);

        ShadowViewConfiguration.setHasPermanentMenuKey(false);
        assertEquals(48.0, new NavigationBarHelper().getNavigationBarHeight(context), 0.5);
        ShadowViewConfiguration.setHasPermanentMenuKey(true);
        assertEquals(0.0, new NavigationBarHelper().getNavigationBarHeight(context), 0.0);
    }

    @Test
    public void theInputLoggerConsumesBackAlone() {
        InputLogger logger = new InputLogger();
        // Only keyDown of BACK returns true. MENU, BACK on keyUp, touches and scrolls return
        // false, which in libGDX means the event is not consumed.
        assertTrue(logger.keyDown(Input.Keys.BACK));
        assertFalse(logger.keyDown(Input.Keys.MENU));
        assertFalse(logger.keyUp(Input.Keys.BACK));
        assertFalse(logger.touchDown(1, 2, 0, 0));
        assertFalse(logger.scrolled(0f, 1f));
    }

    @Test
    public void flingsTurnIntoTheFourSwipesAndEqualSpeedsCountAsVertical() {
        final List<String> swipes = new ArrayList<>();
        SwipeDetector.FlingAdapter adapter = new SwipeDetector.FlingAdapter(new SwipeDetector.SwipeListener() {
            public void onSwipeUp() { swipes.add("up"); }
            public void onSwipeRight() { swipes.add("right"); }
            public void onSwipeLeft() { swipes.add("left"); }
            public void onSwipeDown() { swipes.add("down"); }
        });
        // The faster axis decides the swipe: x 300 against y 100 is right and x -300 is left,
        // while y 300 is down and y -300 is up. Equal speeds of 200 and 200 count as vertical,
        // giving down, and -200 and -200 give up.
        adapter.fling(300, 100, 0);
        adapter.fling(-300, 100, 0);
        adapter.fling(100, 300, 0);
        adapter.fling(100, -300, 0);
        adapter.fling(200, 200, 0);
        adapter.fling(-200, -200, 0);
        assertEquals(List.of("right", "left", "down", "up", "down", "up"), swipes);
    }

    @Test
    public void rgbColoursConvertFromHexAndToAndFromHsv() {
        // #ff8000 parses to 255, 128, 0 and prints back in lower case with a leading #.
        RgbColor orange = new RgbColor("#ff8000");
        assertEquals(255, orange.r);
        assertEquals(128, orange.g);
        assertEquals(0, orange.b);
        assertEquals("#ff8000", orange.toHexString());
        assertEquals("#0080ff", RgbColor.rgbIntsToHex(new int[]{0, 128, 255}));

        // rgbToHsv takes parts from 0 to 1 and returns hue in degrees with saturation and value as
        // percentages, so magenta gives 300, 100, 100.
        float[] magenta = RgbColor.rgbToHsv(1f, 0f, 1f);
        assertEquals(300f, magenta[0], 0.01f);
        assertEquals(100f, magenta[1], 0.01f);
        assertEquals(100f, magenta[2], 0.01f);
        assertArrayEquals(new float[]{0f, 0f, 100f}, new RgbColor(255, 255, 255).getHsv(), 0.01f);
        // hsvToColor takes all three values from 0 to 1. Hue 0.5 is cyan, and 0, 0.8, 0.8 gives
        // 204, 41, 41, which is #cc2929.
        assertEquals("#00ffff", RgbColor.hsvToColor(0.5f, 1f, 1f).toHexString());
        assertEquals("#cc2929", RgbColor.hsvToColor(0f, 0.8f, 0.8f).toHexString());
        // A hue of exactly 1 must throw a RuntimeException. The AssertionError is not a
        // RuntimeException, so it escapes the catch and fails the test.
        try {
            RgbColor.hsvToColor(1f, 1f, 1f);
            throw new AssertionError("a hue of 1 is outside the circle");
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void aStoredSpeedOfZeroReadsAsOne() {
        // The default speed reads 50, and a stored 0 is raised to 1.
        assertEquals(50, Config.getSeekBarValue());
        Config.prefs.putInteger("seekBarPreference", 0).flush();
        assertEquals(1, Config.getSeekBarValue());
    }
}
