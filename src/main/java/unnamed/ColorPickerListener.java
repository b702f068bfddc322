package unnamed;

import com.badlogic.gdx.graphics.Color;

/**
 * What the screens ask of the Android host: switching screens, the colour picker, the interstitial
 * ad, and the sizes of the screen and its system bars.
 */
public interface ColorPickerListener {
    void showMainScreen();

    void showBackgroundScreen();

    void openColorPicker(String buttonName, Color color);

    float getOffsetX();

    void showInterstitial();

    boolean isAdLoaded();

    int getActionBarHeight();

    int getStatusBarHeight();

    int getNavigationBarHeight();

    int getNavigationBarHeightLandscape();

    boolean hasNavigationBar();

    int getCurrentNavigationBarHeight();

    Point2 getNavigationBarSize();

    Point2 getAppUsableSize();

    Point2 getRealScreenSize();

    int getScreenOrientation();
}
