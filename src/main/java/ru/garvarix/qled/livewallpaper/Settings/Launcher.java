/*
 * Opens the system live-wallpaper preview with this app's LiveWallpaper already selected, then
 * closes straight away. The other lifecycle overrides only log.
 */
package ru.garvarix.qled.livewallpaper.Settings;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import ru.garvarix.qled.livewallpaper.LiveWallpaper;

public class Launcher extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("Launcher", "onCreate");
        try {
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            // The component is what makes the chooser go straight to this wallpaper's preview
            // instead of the full list.
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, LiveWallpaper.class));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
        // Runs whether or not the preview started. If no activity handles the action, the
        // exception is swallowed and the launcher simply closes.
        finish();
    }

    @Override
    protected void onDestroy() {
        Log.i("Launcher", "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.i("Launcher", "onWindowFocusChanged");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("Launcher", "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("Launcher", "onPause");
    }

}
