/*
 * Runs the wallpaper rendering as an Android daydream. When the dream is attached to a window, it
 * builds a libGDX configuration with the compass, accelerometer, wake lock and audio turned off.
 * It then starts a QledWallpaperListener with that configuration. The listener extends
 * LiveWallpaper's wallpaper listener and also receives wallpaper callbacks. It stores the
 * horizontal pixel offset in the shared static offsetX.
 */
package unnamed;

import android.content.Context;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidDaydream;
import com.badlogic.gdx.backends.android.AndroidWallpaperListener;

import ru.garvarix.qled.livewallpaper.LiveWallpaper;

public class QledDaydream extends AndroidDaydream {
    private ApplicationListener listener;

    /**
     * Static, so one value is shared by every instance and written by offsetChange. It holds the
     * last offset in pixels, not the 0 to 1 fraction.
     */
    public static float offsetX = 0;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        cfg.useCompass = false;
        cfg.useWakelock = false;
        cfg.useAccelerometer = false;
        cfg.disableAudio = true;

        // The daydream itself is the Context passed to the listener.
        listener = new QledWallpaperListener(this);
        initialize(listener, cfg);
    }

    @Override
    public void onDreamingStarted() {
        super.onDreamingStarted();
    }

    @Override
    public void onDreamingStopped() {
        super.onDreamingStopped();
    }

    public static class QledWallpaperListener extends LiveWallpaper.WallpaperListener implements AndroidWallpaperListener {
        public QledWallpaperListener(Context context) {
            super(context);
        }

        @Override
        public void offsetChange(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int pixelOffsetX, int pixelOffsetY) {
            offsetX = pixelOffsetX;
        }

        @Override
        public void previewStateChange(boolean isPreview) {
            // This passes the preview state through to LiveWallpaperGame.
            super.setPreview(isPreview);
        }

        @Override
        public void iconDropped(int x, int y) {

        }
    }
}
