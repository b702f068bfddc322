/*
 * Starts Settings.ColorPickerMain through Robolectric with the extras the main screen sends: the
 * corner name in "fname" and the starting colour in "fcolor" as a decimal ARGB int. Each test sets
 * the picker's colour, presses a button, and reads the stored value back from Config, whose corner
 * getters give lowercase "#rrggbb". The static pick is shared with MainScreenTest, which passes
 * the intent the main screen actually started.
 */
package ru.garvarix.qled.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.larswerkman.holocolorpicker.ColorPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.garvarix.qled.livewallpaper.Settings.ColorPickerMain;
import standin.Device;
import unnamed.Config;

/** The colour picker, as the wallpaper's edit mode starts it for one corner. */
@RunWith(RobolectricTestRunner.class)
public class ColorPickerMainTest {
    @Before
    public void installTheApp() {
        Device.install(RuntimeEnvironment.getApplication(), 1080, 1920);
    }

    private ColorPickerMain pick(String corner, int color, int button) {
        // 0xFF112233 has its top bit set, so as a Java int it is negative, and String.valueOf
        // writes it with a leading minus sign.
        return pick(new Intent(RuntimeEnvironment.getApplication(), ColorPickerMain.class)
                .putExtra("fname", corner).putExtra("fcolor", String.valueOf(0xFF112233)), color, button);
    }

    /** Starts the picker as the intent asks, picks the colour and presses the button. */
    static ColorPickerMain pick(Intent intent, int color, int button) {
        // setup carries the activity through create, start and resume, so the picker and buttons
        // exist before findViewById.
        ColorPickerMain picker = Robolectric.buildActivity(ColorPickerMain.class, intent).setup().get();
        ((ColorPicker) picker.findViewById(R.id.picker)).setColor(color);
        ((Button) picker.findViewById(button)).performClick();
        return picker;
    }

    @Test
    public void okStoresThePickedColourForItsCorner() {
        // 0xFF3366CC is stored as "#3366cc": the alpha byte is dropped and the hex is lowercase.
        assertTrue(pick("ButtonTL", 0xFF3366CC, R.id.button_ok).isFinishing());
        assertEquals("#3366cc", Config.getButtonTopLeft());
    }

    /**
     * A 640 by 360 dp landscape screen at xxhdpi, where the picker could push the buttons off the
     * side of the window.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w640dp-h360dp-land-xxhdpi")
    public void landscapeKeepsOkAndCancelOnTheScreen() {
        ColorPickerMain picker = pick("ButtonTR", 0xFF00FF00, R.id.button_ok);
        int width = picker.getWindow().getDecorView().getWidth();
        for (int id : new int[] {R.id.button_ok, R.id.button_cancel}) {
            View button = picker.findViewById(id);
            int[] at = new int[2];
            button.getLocationInWindow(at);
            // at[0] is the button's left edge in the window, so its right edge, at[0] plus the
            // width, must not pass the decor view's width.
            assertTrue(button.getWidth() > 0 && at[0] + button.getWidth() <= width);
        }
        assertEquals("#00ff00", Config.getButtonTopRight());
    }

    @Test
    public void cancelAndAnUnknownCornerStoreNothing() {
        assertTrue(pick("ButtonBR", 0xFF3366CC, R.id.button_cancel).isFinishing());
        // A corner name the picker does not know still finishes the activity, just as Cancel does.
        assertTrue(pick("ButtonXX", 0xFF3366CC, R.id.button_ok).isFinishing());
        // All four corner values are joined into one string, so a single assertion checks that
        // neither press stored a colour in any corner.
        assertEquals("", Config.getButtonBottomRight() + Config.getButtonTopLeft() + Config.getButtonTopRight()
                + Config.getButtonBottomLeft());
    }
}
