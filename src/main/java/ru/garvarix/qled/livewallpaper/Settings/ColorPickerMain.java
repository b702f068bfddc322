/*
 * Lets the user pick a colour for one of four corner buttons and stores it as an "#RRGGBB" string
 * in Config. onCreate reads the starting colour and the button name from the intent, wires the
 * saturation and value bars to the picker, and attaches the two button handlers. Each picker
 * change goes through onColorChanged to updatePreview, which shows the hex code in the colour
 * itself. OK writes the chosen colour to Config and closes; Cancel closes without writing
 * anything.
 */
package ru.garvarix.qled.livewallpaper.Settings;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.badlogic.gdx.graphics.Color;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SaturationBar;
import com.larswerkman.holocolorpicker.ValueBar;

import ru.garvarix.qled.livewallpaper.R;

import unnamed.Config;

public class ColorPickerMain extends Activity implements ColorPicker.OnColorChangedListener {

    private static final String LOG_TAG = "- ColorPickerMain";

    private ColorPicker picker;
    private SaturationBar saturationBar;
    private ValueBar valueBar;
    private Button okButton;
    private Button cancelButton;
    private TextView hexText;

    private String startColor;
    private String buttonName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.color_picker_dialog);

        Intent intent = this.getIntent();
        // "fcolor" must be a decimal integer string, since both picker calls parse it; a missing
        // or non-numeric extra throws here.
        startColor = intent.getStringExtra("fcolor");
        // Must not be null, because the OK handler switches on it and a switch on a null String
        // throws.
        buttonName = intent.getStringExtra("fname");

        picker = findViewById(R.id.picker);
        saturationBar = findViewById(R.id.saturationbar);
        valueBar = findViewById(R.id.valuebar);
        okButton = findViewById(R.id.button_ok);
        cancelButton = findViewById(R.id.button_cancel);
        hexText = findViewById(R.id.textView1);

        // The bars are attached before the colour is set so that they take up the starting
        // colour's saturation and value.
        picker.addSaturationBar(saturationBar);
        picker.addValueBar(valueBar);
        picker.setOldCenterColor(Integer.parseInt(startColor));
        picker.setColor(Integer.parseInt(startColor));
        picker.setOnColorChangedListener(this);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker returns ARGB, Color reads the int as RGBA: rotate the channels back
                Color color = new Color(picker.getColor());
                // After the rotation, opaque red 0xFFFF0000 has r=1, g=0, b=0, a=1.
                float r = color.r;
                color.r = color.g;
                color.g = color.b;
                color.b = color.a;
                color.a = r;

                // Color.toString gives eight hex digits in RGBA order, so the first six are RRGGBB
                // and the alpha pair is dropped.
                String hex = color.toString();
                hex = "#" + hex.substring(0, 6);

                // A name other than these four stores nothing, but the activity still finishes.
                switch (buttonName) {
                    case "ButtonTL":
                        Config.setButtonTopLeft(hex);
                        break;

                    case "ButtonTR":
                        Config.setButtonTopRight(hex);
                        break;

                    case "ButtonBL":
                        Config.setButtonBottomLeft(hex);
                        break;

                    case "ButtonBR":
                        Config.setButtonBottomRight(hex);
                        break;
                }

                finish();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts the picker back to the colour it opened with; Config is left unchanged.
                picker.setColor(picker.getOldCenterColor());
                finish();
            }
        });
    }

    @Override
    public void onColorChanged(int color) {
        updatePreview(color);
    }

    private void updatePreview(int color) {
        // The mask drops alpha and %06X pads to six uppercase digits, so 0xFF00FF00 becomes
        // "#00FF00" and 0xFF0000FF becomes "#0000FF".
        String colorInHex = String.format("#%06X", (0xFFFFFF & color));
        hexText.setText(colorInHex);
        // Takes the full ARGB int, so the text is drawn with the picked alpha.
        hexText.setTextColor(color);
    }

    @Override
    protected void onResume() {
        // Prepare layout
        LinearLayout mSettingsLayout = findViewById(R.id.LinearLayout2);
        final Configuration config = getResources().getConfiguration();
        // Uses the Configuration value directly as a LinearLayout orientation. Portrait (1) equals
        // LinearLayout.VERTICAL, so the panels stack in portrait.
        mSettingsLayout.setOrientation(config.orientation);

        super.onResume();
    }

}
