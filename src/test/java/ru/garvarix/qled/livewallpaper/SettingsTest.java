/*
 * Opens the Preferences activity after Device.install and checks that each setting reaches Config:
 * the edit-mode box, the FPS list, the about entries, the animation-speed dialog and the QR code
 * entry. After each dialog click, WallpaperStart.idle runs the work the click posted to the main
 * looper, so Config is read only once that work has run.
 */
package ru.garvarix.qled.livewallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ru.garvarix.qled.livewallpaper.Settings.QRCode;
import standin.Device;
import unnamed.Config;

/** The wallpaper's settings, opened in the wallpaper's process where its libGDX app is up. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Preferences settings;

    @Before
    public void openSettings() {
        Device.install(RuntimeEnvironment.getApplication(), 1080, 1920);
        settings = Robolectric.setupActivity(Preferences.class);
    }

    @Test
    public void theSettingsReachConfig() {
        CheckBoxPreference editMode = (CheckBoxPreference) settings.findPreference("PrefEditMode");
        // performClick toggles the checkbox, and Config reports the change at once.
        editMode.performClick(settings.getPreferenceScreen());
        assertTrue(Config.isPrefEditMode());

        ListPreference fps = (ListPreference) settings.findPreference("kFpsLimit");
        // The list starts on the 45 FPS entry.
        assertEquals("45 FPS", fps.getEntry());
        fps.performClick(settings.getPreferenceScreen());
        AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 3 of the list is the 60 FPS entry, which then reaches both Config.fpsLimit and the
        // "mFpsLimit" preference.
        shadowOf(list).clickOnItem(3);
        list.dismiss(); // the list posts this to its window, which Robolectric never draws
        WallpaperStart.idle();
        assertEquals(60, (int) Config.fpsLimit);
        assertEquals(60, Config.prefs.getInteger("mFpsLimit"));

        // The version summary reads "name (code)".
        assertEquals("1.0 (1)", settings.findPreference("preference_info_about_version").getSummary());
        // The email preference's intent wraps the mail intent in EXTRA_INTENT, so it is unwrapped
        // before its action and extras are checked.
        Intent mail = settings.findPreference("preference_info_about_email").getIntent()
                .getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"support@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("QLED color", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void theSpeedDialogKeepsTheValueOnOkOnly() {
        Preference speed = settings.findPreference("seekBarPreference");
        speed.performClick(settings.getPreferenceScreen());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog shows a range of 0 to 100 and starts at 50.
        assertEquals("0", ((TextView) dialog.findViewById(R.id.min_value)).getText().toString());
        assertEquals("100", ((TextView) dialog.findViewById(R.id.max_value)).getText().toString());
        assertEquals("50", ((TextView) dialog.findViewById(R.id.current_value)).getText().toString());
        ((SeekBar) dialog.findViewById(R.id.seek_bar)).setProgress(80);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        WallpaperStart.idle();
        assertEquals(80, Config.getSeekBarValue());
        // OK saves the value and also rewrites the preference summary.
        assertEquals("Animation speed: 80", speed.getSummary());

        speed.performClick(settings.getPreferenceScreen());
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.seek_bar)).setProgress(20);
        // Cancel must leave the saved 80 in place even though the bar was moved to 20.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        WallpaperStart.idle();
        assertEquals(80, Config.getSeekBarValue());
    }

    @Test
    public void theQrCodeOpensFromItsSettingsEntry() {
        Intent intent = null;
        // Every top-level preference is cast to a PreferenceGroup, so a plain preference at that
        // level would throw. If several entries were titled "QR code", the last one found would
        // win.
        for (int i = 0; i < settings.getPreferenceScreen().getPreferenceCount(); i++) {
            PreferenceGroup group = (PreferenceGroup) settings.getPreferenceScreen().getPreference(i);
            for (int j = 0; j < group.getPreferenceCount(); j++) {
                // The title is a CharSequence, so contentEquals compares its characters, where
                // equals could fail on a non-String title.
                if ("QR code".contentEquals(group.getPreference(j).getTitle())) intent = group.getPreference(j).getIntent();
            }
        }
        QRCode qrCode = Robolectric.buildActivity(QRCode.class, intent).setup().get();

        assertEquals("QR code", qrCode.getTitle().toString());
        // The activity's content holds the picture as its first child, and Robolectric's shadow
        // names the drawable resource it was made from.
        ImageView picture = (ImageView) ((ViewGroup) qrCode.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(R.drawable.qrcode, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }
}
