package ru.garvarix.qled.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.garvarix.qled.livewallpaper.Settings.QRCode;

@RunWith(RobolectricTestRunner.class)
public class QRCodeTest {
    @Test
    public void opensWithItsTitleAndPicture() {
        QRCode activity = Robolectric.setupActivity(QRCode.class);

        assertEquals("QR code", activity.getTitle().toString());
        ViewGroup content = activity.findViewById(android.R.id.content);
        ImageView picture = (ImageView) content.getChildAt(0);
        assertEquals(R.drawable.qrcode, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }
}
