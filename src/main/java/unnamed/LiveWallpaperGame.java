/*
 * Runs a libGDX game that switches between a main screen and a background screen, both built in
 * create with the host listener. Each switch records the screen's name in Config before calling
 * setScreen. setPreview passes the preview flag to both screens, skipping any not yet created.
 * dispose drops host and disposes both screens, and resize keeps portrait current.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.badlogic.gdx.Game;

public class LiveWallpaperGame extends Game {
	public Context context;
	public ColorPickerListener host = null;

	public boolean portrait = false;
    private MainScreen mainScreen;
	private BackgroundScreen backgroundScreen;

	public boolean preview = false;

	@Override
	public void create() {
		Log.i("BlocksLW", "create");
		// host must be set before create runs; both screens receive whatever it holds then,
		// possibly null.
		mainScreen = new MainScreen(this, host);
		backgroundScreen = new BackgroundScreen(this, host);

		// Applies any preview flag set before create, now that both screens exist to receive it.
		setPreview(preview);

		showMainScreen();


	}

	public void showMainScreen() {
		Log.i("BlocksLW", "setMain");
		Config.setScreen("Main");
		// The check avoids calling setScreen again on the screen already shown.
		if (this.getScreen() != mainScreen)
			setScreen(mainScreen);
	}

	public void showBackgroundScreen() {
		Log.i("BlocksLW", "setBackgrounds");
		Config.setScreen("Background");
		if (this.getScreen() != backgroundScreen)
			setScreen(backgroundScreen);
	}

	// Switches the game and its screens into or out of preview mode
	public void setPreview(boolean preview) {
		Log.i("BlocksLW", "setPreview");
		this.preview = preview;
		// Any change of preview mode also turns edit mode off.
		Config.setEditMode(false);
		if (mainScreen != null) {
			mainScreen.previewStateChange(this.preview);
		}
		if (backgroundScreen != null) {
			backgroundScreen.setAdMode(this.preview);
		}

	}

	@Override
	public void pause() {
		Log.i("BlocksLW", "pause");
		super.pause();
	}

	@Override
	public void resume() {
		Log.i("BlocksLW", "resume");
		super.resume();
	}

	@Override
	public void dispose() {
		super.dispose();
		Log.i("BlocksLW", "dispose");


		host = null;

		if (mainScreen != null) {
			mainScreen.dispose();
		}
		if (backgroundScreen != null) {
			backgroundScreen.dispose();
		}
	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
		// True when the height exceeds the width.
		portrait = height > width;
	}

}
