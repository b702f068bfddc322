package unnamed;

import com.badlogic.gdx.Gdx;

/**
 * This class provides a model for a simple RGB color. Colors are expressed as three numbers in the
 * per-color range of 0 (inclusive) to 255 (inclusive). This means that each color channel is
 * represented by a single unsigned 8-bit integer. It provides the ability to instantiate, construct,
 * and apply the RGB color from a variety of sources.
 */
public final class RgbColor {

    private static final String LOG_TAG="- Color";

    /** The red component of this RGB color. */
    public int r;
    /** The green component of this RGB color. */
    public int g;
    /** The blue component of this RGB color. */
    public int b;
    /** The alpha component for this RGB color. */
    public int a;

    /**
     * Creates a new RGB color by separate red, blue, and green components.
     */
    public RgbColor(int r, int g, int b) {
        // Components are stored without clamping. No constructor sets a, so it stays 0.
        this.r    = r;
        this.g    = g;
        this.b    = b;

        Gdx.app.log(LOG_TAG, "New: " + toHexString());
    }

    public RgbColor(float r, float g, float b) {
        // Inputs are expected in 0..1 and scaled to 0..255 with rounding; 0.5 gives 128.
        this.r    = Math.round(r * 255);
        this.g    = Math.round(g * 255);
        this.b    = Math.round(b * 255);

        Gdx.app.log(LOG_TAG, "New: " + toHexString());
    }

    /**
     * Creates a new RGB color by a Hex string
     */
     public RgbColor(String s) {
        // Expects "#rrggbb". Index 0 is skipped and each channel takes two hex digits, so
        // "#ff8000" gives 255, 128, 0. A shorter string throws StringIndexOutOfBoundsException;
        // non-hex digits throw NumberFormatException.
        this.r = Integer.valueOf(s.substring(1, 3), 16);
        this.g = Integer.valueOf(s.substring(3, 5), 16);
        this.b = Integer.valueOf(s.substring(5, 7), 16);

        Gdx.app.log(LOG_TAG, "New r:" + r + " g:" + g + " b:" + b);
    }

    // Resets the color to 0, 0, 0.
    public void reset() {
        this.r = this.g = this.b = 0;
    }

    // Sets the RGB color to a new set of RGB components.
    public void setRgb(int r, int g, int b) {
        this.r = r;
        this.g = g;
        this.b = b;
    }

    public float getRedF() {
        return r / 255f;
    }

    public float getGreenF() {
        return g / 255f;
    }

    public float getBlueF() {
        return b / 255f;
    }

    public int getR() {
        return r;
    }

    public int getG() {
        return g;
    }

    public int getB() {
        return b;
    }

    public String toHexString() {
        // %02x pads each channel to two lowercase digits. Values above 255 print more digits, and
        // negative ones print as 32-bit hex.
        return String.format("#%02x%02x%02x", this.r, this.g, this.b);
    }

    /**
     * Returns the HSV representation of this RGB color.
     * @return The HSV components of this RGB color.
     */
    public float[] getHsv() {
        return rgbToHsv(this);
    }

    /**
     * Converts a {@link RgbColor} to its HSV components.
     *
     * @param rgb The {@link RgbColor} to convert from.
     * @return The HSV components.
     */
    public static float[] rgbToHsv(RgbColor rgb) {
        // The 0..1 components, so the value comes out in 0..100.
        return rgbToHsv(rgb.getRedF(), rgb.getGreenF(), rgb.getBlueF());
    }

    /**
     * Converts RGB components to HSV. The hue is in degrees [0.0 - 360.0), the saturation in
     * [0.0 - 100.0] and the value is the largest component multiplied by 100.
     *
     * @param r The red component.
     * @param g The green component.
     * @param b The blue component.
     * @return An array of floats, representing the given RGB in HSV color as
     * follows: [<i>Hue</i>, <i>Saturation</i>, <i>Value</i>].
     */
    public static float[] rgbToHsv(float r, float g, float b) {
        float max = Math.max(Math.max(r, g), b);
        float min = Math.min(Math.min(r, g), b);
        float delta = max - min;
        float hue = 0f;

        // Black takes the early return below with hue and saturation 0, which also avoids dividing
        // by max.
        if (max != 0f) {
            // Set hue (in sixths of the color circle, converted to degrees below)
            if (delta == 0f) {
                hue = 0f;
            } else if (r == max) {
                // Hue is first measured in sixths of the circle. For r=1, g=0, b=1 it is -1, which
                // becomes -60 degrees and then 300.
                hue = (g - b) / delta;
            } else if (g == max) {
                hue = ((b - r) / delta) + 2f;
            } else {
                hue = ((r - g) / delta) + 4f;
            }

            hue *= 60f;
            if (hue < 0f) {
                hue += 360f;
            }

            // Set saturation
            float saturation = (delta / max) * 100f;
            // Set value
            float value = max * 100f;

            return new float[] { hue, saturation, value };
        }

        return new float[] { 0f, 0f, max };
    }

    /**
     * Converts HSV components to an {@link RgbColor}.
     *
     * @param h The hue component, as a fraction of the color circle between 0 (inclusive) and 1 (exclusive).
     * @param s The saturation component, as a number between 0 and 1.
     * @param v The value component, as a number between 0 and 1.
     * @return An {@link RgbColor} object with the HSV components.
     */
    public static RgbColor hsvToColor(float h, float s, float v) {
        float r, g, b;

        // i selects one of six sectors and f is the position within it. For h=0.5, i=3 and f=0,
        // giving pure p, q=v and v. An h of 1 gives i=6 and throws.
        int i = (int) (h * 6);
        float f = h * 6 - i;
        float p = v * (1 - s);
        float q = v * (1 - f * s);
        float t = v * (1 - (1 - f) * s);

        switch (i) {
            case 0:
                r = v; g = t; b = p; break;
            case 1:
                r = q; g = v; b = p; break;
            case 2:
                r = p; g = v; b = t; break;
            case 3:
                r = p; g = q; b = v; break;
            case 4:
                r = t; g = p; b = v; break;
            case 5:
                r = v; g = p; b = q; break;
            default:
                // The hue was outside [0, 1) or not a number.
                throw new RuntimeException("Something went wrong when converting from HSV to RGB. "
                        + "Input was " + h + ", " + s + ", " + v);
        }

        // Uses the float constructor, so the channels are rounded onto 0..255.
        return new RgbColor(r, g, b);
    }

    public static int[] hexToRgbInts(String hexString){
        int[] colorComponents = new int[]{0, 0, 0};
        // Uses the same "#rrggbb" layout and the same exceptions as the string constructor.
        colorComponents[0] = Integer.valueOf( hexString.substring( 1, 3 ), 16 );
        colorComponents[1] = Integer.valueOf( hexString.substring( 3, 5 ), 16 );
        colorComponents[2] = Integer.valueOf( hexString.substring( 5, 7 ), 16 );
        return colorComponents;
    }

    public static float[] hexToRgbaFloats(String hexString){
        int[] colorComponents = hexToRgbInts(hexString);
        // Alpha is always 1. Only the three colour channels come from the string.
        float[] colorFloats = new float[]{0, 0, 0, 1};
        colorFloats[0] = colorComponents[0]/255f;
        colorFloats[1] = colorComponents[1]/255f;
        colorFloats[2] = colorComponents[2]/255f;
        return colorFloats;
    }

    public static String rgbIntsToHex(int[] colorComponents){
        return String.format("#%02x%02x%02x", colorComponents[0], colorComponents[1], colorComponents[2]);
    }

}
