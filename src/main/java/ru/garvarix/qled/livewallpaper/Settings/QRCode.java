/*
 * Shows the QR code layout under its own title; the activity has no other logic.
 */
package ru.garvarix.qled.livewallpaper.Settings;

import android.app.Activity;
import android.os.Bundle;

import ru.garvarix.qled.livewallpaper.R;

public class QRCode extends Activity {

    /** Called when the activity is first created. */
    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        this.setTitle (R.string.qrcode_title);
        setContentView( R.layout.qrcode );
    }
}
