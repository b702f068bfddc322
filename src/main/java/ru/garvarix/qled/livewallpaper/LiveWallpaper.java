/*
 * Runs a libGDX live wallpaper as an Android wallpaper service, guarded by integrity and debugger
 * checks, and shows interstitial ads. When the application is created, it compares the CRCs of
 * packaged native libraries and the dex entry against expected values. It also starts a background
 * wait that exits the process once a debugger attaches, and it exits at once if the app is
 * debuggable or a mismatch set tamperCode. Only then does it build WallpaperListener, whose create
 * installs a stateless host that bridges the game to Android for screen and bar sizes,
 * orientation, the colour picker and ads. Ads start only from preview engines, and their load
 * state is kept in the static adLoaded, as the scroll offset is in the static offsetX.
 */
package ru.garvarix.qled.livewallpaper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Debug;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.badlogic.gdx.backends.android.AndroidWallpaperListener;
import com.badlogic.gdx.graphics.Color;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import ru.garvarix.qled.livewallpaper.Settings.ColorPickerMain;

import unnamed.AdManager;
import unnamed.AppInfo;
import unnamed.Config;
import unnamed.LicenseChecker;
import unnamed.LiveWallpaperGame;
import unnamed.Point2;
import unnamed.ThreadUtils;
import unnamed.ColorPickerListener;

public class LiveWallpaper extends AndroidLiveWallpaperService {


	public LiveWallpaper() {
		super();
		Log.i("LiveWallpaper", "LiveWallpaper " + this.hashCode());
	}

	@Override
	public Engine onCreateEngine() {
		Log.i("LiveWallpaper", "onCreateEngine");
		// Each call returns a fresh iEngine, so the ad setup in its onCreate is repeated for every
		// preview engine.
		return new iEngine();
	}

	@Override
	public void onCreate() {
		Log.i("LiveWallpaper", "onCreate");
		super.onCreate();
	}

	/**
	 * Stays 0 unless verifyLibraries finds a CRC mismatch; it is read right after verification, so
	 * verification must run first.
	 */
	static int tamperCode = 0;

	@SuppressLint("ResourceType")
	@Override
	public void onCreateApplication() {
		super.onCreateApplication();
		Log.i("LiveWallpaper", "onCreateApplication");
		// Runs before the exit check below so tamperCode is already decided when it is read; an
		// IOException while opening the package exits the process inside.
		verifyLibraries();

		{
			// Exits as soon as a debugger gets attached
			AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
				@Override
				protected Void doInBackground(final Void... params) {

					// Polls every 100 ms on a background thread and only returns once a debugger
					// is connected, which then lets onPostExecute exit the process on the main
					// thread.
					while (!Debug.isDebuggerConnected()) {
						SystemClock.sleep(100);
					}
					return null;
				}

				@Override
				protected void onPostExecute(final Void arg) {
					System.out.print(reverse("detceted 1 melmorp"));
					System.exit(0);
				}
			};
			task.execute((Void) null);
		}
		// Either a debuggable build or a nonzero tamperCode ends the process before libGDX is
		// initialised.
		if (AppInfo.isDebuggable(getApplicationContext()) || tamperCode != 0) {
			System.out.print(reverse("detceted gnirepmat ro gnitoor"));
			System.exit(0);
		}

		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		cfg.useCompass = false;
		cfg.useWakelock = false;
		cfg.disableAudio = true;
		cfg.useImmersiveMode = true;

		// This base context is the one every host callback later uses for resources, the window
		// service and starting the colour picker.
		listener = new WallpaperListener(this.getBaseContext());

		// Hands the listener and configuration to the libGDX backend; this is reached only if none
		// of the checks above exited.
		initialize(listener, cfg);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.i("LiveWallpaper", "onConfigurationChanged > newConfig.orientation - " + newConfig.orientation + " (PORTRAIT: " + Configuration.ORIENTATION_PORTRAIT + "; LANDSCAPE: " + Configuration.ORIENTATION_LANDSCAPE + ")");
		super.onConfigurationChanged(newConfig);
		// Requests a new interstitial when the orientation becomes landscape or portrait; a
		// NullPointerException from AdManager is ignored, so a configuration change never
		// propagates it out of the service.
		if ((newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) || (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)) {
			try {
				AdManager.loadAd();
			} catch (NullPointerException e) {

			}
		}
	}

	/**
	 * This holds the latest xPixels from offsetChange. It is static so the host's getOffsetX can
	 * read it without a service reference.
	 */
	public static float offsetX = 0f;

	/**
	 * Game listener that also receives wallpaper events; it keeps the given context for the host
	 * callbacks created in create.
	 */
	public static class WallpaperListener extends LiveWallpaperGame implements AndroidWallpaperListener {
		public WallpaperListener(Context context) {
			super();
			Log.i("WallpaperListener", "WallpaperListener");
			this.context = context;
		}

		@Override
		public void create() {
			Log.i("WallpaperListener", "create");
			// The anonymous host keeps no state of its own: each callback reads live values from
			// context or from the static offsetX and adLoaded.
			this.host = new ColorPickerListener() {
				@Override
				public float getOffsetX() {
					// Returns the xPixels last stored by offsetChange, or 0 before any offset
					// event.
					return offsetX;
				}

				@Override
				public void showMainScreen() {
					// Calls the LiveWallpaperGame versions directly, since the host has no screens
					// of its own.
					WallpaperListener.super.showMainScreen();
				}

				@Override
				public void showBackgroundScreen() {
					WallpaperListener.super.showBackgroundScreen();
				}

				@Override
				public void openColorPicker(String buttonName, Color color) {
					// Starts ColorPickerMain in a new task because the context is not an activity;
					// the colour travels as the decimal string of its ARGB8888 int, so opaque
					// white (0xFFFFFFFF) arrives as "-1" under "fcolor".
					Intent myIntent = new Intent(context, ColorPickerMain.class);
					myIntent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
					myIntent.putExtra("fname", buttonName);
					myIntent.putExtra("fcolor", String.valueOf(Color.argb8888(color)));
					context.startActivity(myIntent);
					Gdx.app.log("WallpaperListener", "setColorPicker");
				}

				@Override
				public void showInterstitial() {
					AdManager.showAd();
					Gdx.app.log("WallpaperListener", "showInterstitial(); Create and open AdActivity");
				}

				@Override
				public boolean isAdLoaded() {
					// Reads the static flag that the AdListener in initAds sets true on load and
					// false on failure, close or open.
					return adLoaded;
				}

				@Override
				public int getActionBarHeight() {
					// Resolves the theme's actionBarSize to pixels, using 0 if the theme lacks it,
					// and recycles the TypedArray after the single read.
					TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
							new int[]{android.R.attr.actionBarSize});
					int minTop = (int) styledAttributes.getDimension(0, 0);
					styledAttributes.recycle();
					return minTop;
				}

				@Override
				public int getStatusBarHeight() {
					int statusBarHeight = 0;
					// getIdentifier returns 0 when the framework has no such dimension, so the
					// height then stays 0.
					int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
					if (resourceId > 0) {
						statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
					}
					return statusBarHeight;
				}

				@Override
				public int getNavigationBarHeight() {
					int navigationBarHeight = 0;
					int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
					if (resourceId > 0) {
						navigationBarHeight = context.getResources().getDimensionPixelSize(resourceId);
					}
					return navigationBarHeight;
				}

				@Override
				public int getNavigationBarHeightLandscape() {
					int navigationBarHeightLandscape = 0;
					// Same lookup as above, but for the landscape dimension.
					int resourceId = context.getResources().getIdentifier("navigation_bar_height_landscape", "dimen", "android");
					if (resourceId > 0) {
						navigationBarHeightLandscape = context.getResources().getDimensionPixelSize(resourceId);
					}
					return navigationBarHeightLandscape;
				}

				@SuppressLint("NewApi")
				@Override
				public boolean hasNavigationBar() {
					// Prefers the framework config_showNavigationBar flag; without it, a device
					// with neither a permanent menu key nor a hardware back key is taken to have
					// an on-screen bar.
					int id = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
					if (id > 0) {
						return context.getResources().getBoolean(id);
					} else {
						boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
						boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
						return !hasMenuKey && !hasBackKey;
					}
				}

				@Override
				public int getCurrentNavigationBarHeight() {
					int navigationBarHeight = 0;
					Resources resources = context.getResources();
					// Only portrait selects the portrait dimension; landscape and undefined
					// orientations both use the landscape one.
					int orientation = context.getResources().getConfiguration().orientation;
					int resourceId = resources.getIdentifier(
							orientation == Configuration.ORIENTATION_PORTRAIT ? "navigation_bar_height" : "navigation_bar_height_landscape",
							"dimen", "android");
					if (resourceId > 0) {
						navigationBarHeight = resources.getDimensionPixelSize(resourceId);
					}
					return navigationBarHeight;
				}

				@Override
				public Point2 getNavigationBarSize() {
					// Compares usable app size with real display size: a narrower usable width
					// means a side bar, a shorter usable height means a bottom bar; e.g. usable
					// 1080x2160 against real 1080x2280 gives Point2(1080, 120), and equal sizes
					// give an empty Point2.
					Point2 point1 = getAppUsableSize();
					Point2 point2 = getRealScreenSize();
					Gdx.app.log("------appUsableSize", getAppUsableSize().x + " " + getAppUsableSize().y);
					Gdx.app.log("------realScreenSize", getRealScreenSize().x + " " + getRealScreenSize().y);
					// Width is tested first, so a side bar is reported as (width difference,
					// usable height).
					if (point1.x < point2.x) {
						return new Point2(point2.x - point1.x, point1.y);
					} else if (point1.y < point2.y) {
						return new Point2(point1.x, point2.y - point1.y);
					} else return new Point2();
				}

				@SuppressLint("NewApi")
				@Override
				public Point2 getAppUsableSize() {
					WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
					Display display = windowManager.getDefaultDisplay();
					Point size = new Point();
					display.getSize(size);
					Point p1 = new Point();
					Point p2 = new Point();
					// The size range is only logged; the result comes from getSize alone.
					display.getCurrentSizeRange(p1, p2);

					Gdx.app.log("------getRectSize", " p1.x:"+p1.x+" p1.y:"+p1.y+" p2.x:"+p2.x+" p2.y:"+p2.y);

					// getSize reports the area available to the app, which can exclude system
					// decorations such as the navigation bar.
					return new Point2(size.x, size.y);
				}

				@SuppressLint({"NewApi", "Override"})
				@Override
				public Point2 getRealScreenSize() {
					WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
					Display display = windowManager.getDefaultDisplay();
					Point realSize = new Point();
					// Below API 17 realSize stays (0,0), so getNavigationBarSize then takes its
					// final branch.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
						display.getRealSize(realSize);
					}
					return new Point2(realSize.x, realSize.y);
				}

				@Override
				public int getScreenOrientation() {
					int orientation;
					final int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
					DisplayMetrics dm = new DisplayMetrics();
					((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
					int width = dm.widthPixels;
					int height = dm.heightPixels;
					// Infers the natural orientation: a tall screen at 0/180 or a wide one at
					// 90/270 means natural portrait; otherwise each rotation maps one step over,
					// e.g. a 1920x1200 tablet at ROTATION_0 takes the else branch and returns
					// SCREEN_ORIENTATION_LANDSCAPE, as does a square screen.
					if ((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && height > width ||
							(rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && width > height) {
						switch (rotation) {
							case Surface.ROTATION_0:
								orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
								break;
							case Surface.ROTATION_90:
								orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
								break;
							case Surface.ROTATION_180:
								orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
								break;
							case Surface.ROTATION_270:
								orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
								break;
							default:
								Log.e("", "Unknown screen orientation. Defaulting to " + "portrait.");
								orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
								break;
						}
					} else {
						switch (rotation) {
							case Surface.ROTATION_0:
								orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
								break;
							case Surface.ROTATION_90:
								orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
								break;
							case Surface.ROTATION_180:
								orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
								break;
							case Surface.ROTATION_270:
								orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
								break;
							default:
								Log.e("", "Unknown screen orientation. Defaulting to " + "landscape.");
								orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
								break;
						}
					}
					Log.i("getScreenOrientation", orientation + " (0,8 - LANDSCAPE; 1,9 - PORTRAIT)");
					return orientation;
				}

				// Reads the framework config_enableTranslucentDecor flag, returning false when it
				// is absent or the lookup throws.
				public boolean hasTranslucentDecor() {
					try {
						int id = context.getResources().getIdentifier("config_enableTranslucentDecor", "bool", "android");
						if (id == 0)
							return false;
						else
							return context.getResources().getBoolean(id);
					} catch (Exception e) {
						return false;
					}
				}

			};

			// Called only after host is assigned, so the superclass creation finds the callbacks
			// in place.
			super.create();
		}

		@Override
		public void pause() {
			Log.i("LiveWallpaper", "pause");
			super.pause();
		}

		@Override
		public void previewStateChange(boolean isPreview) {
			Gdx.app.log("LiveWallpaper", "previewStateChange(" + isPreview + ")");
			setPreview(isPreview);
		}

		@Override
		public void iconDropped(int x, int y) {
			// Dropped icons are only logged.
			Gdx.app.log("LiveWallpaper", "iconDropped(" + "x:" + x + " y:" + y + ")");
		}

		@Override
		public void offsetChange(float xOffset, float yOffset, float xOffsetStep,
								 float yOffsetStep, int xPixels, int yPixels) {
			// Keeps only the horizontal pixel offset; the other offsets and steps are ignored.
			offsetX = (float) xPixels;
		}
	}

	/**
	 * Ad object obtained from AdManager; held so iEngine.onDestroy can detach its listener.
	 */
	private InterstitialAd interstitialAd;
	private ApplicationListener listener;
	/**
	 * Set by checkPlayServices when Google Play services are unavailable, it is never reset, and
	 * once it is true initAds returns before touching the ads SDK.
	 */
	private boolean adsDisabled = false;
	/**
	 * Static so the host's isAdLoaded can read it without a service reference; starts false.
	 */
	public static boolean adLoaded;

	public void initAds() {
		Log.d("LiveWallpaper", "initAD()");
		if (adsDisabled)
			return;
		// The Mobile Ads SDK is initialised before AdManager creates and loads the interstitial.
		MobileAds.initialize(this.getApplicationContext(), "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");

		AdManager.getInstance();
		AdManager.createAd(this.getApplicationContext());
		interstitialAd = AdManager.getAd();
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				String message = String.format("onAdFailedToLoad (%s)",
						errorMessage(errorCode));
				Log.d("InterstitialAd", " > onAdFailedToLoad " + message);
				adLoaded = false;
				super.onAdFailedToLoad(errorCode);
			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();
				Log.d("InterstitialAd", "onAdClosed");
				// Requests the next ad right away; adLoaded stays false until that request reports
				// onAdLoaded.
				AdManager.loadAd();
				adLoaded = false;
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				Log.d("InterstitialAd", "onAdLoaded (реклама загружена)");
				adLoaded = true;
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
				Log.d("InterstitialAd", "onAdOpened");
				// An opened ad counts as consumed, so isAdLoaded cannot report it a second
				// time.
				adLoaded = false;
			}
		});
		// The listener is attached before this first request so its outcome updates adLoaded.
		AdManager.loadAd();
	}

	private void checkPlayServices() {
		Log.i("LiveWallpaper", "loadData");
		GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
		int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(this.getApplicationContext());
		// Any result other than SUCCESS, including states that only need an update, disables ads.
		if (resultCode != ConnectionResult.SUCCESS) {
			adsDisabled = true;
		}
	}

	/**
	 * Checks Play services first because initAds reads the adsDisabled flag set there; called only
	 * from preview engines.
	 */
	public void startAds() {
		Log.i("LiveWallpaper", "startAD  Thread " + ThreadUtils.threadInfo());
		checkPlayServices();
		initAds();
	}

	/**
	 * Maps the four known AdRequest error codes to labels; any other code reads "Unknown error".
	 */
	private String errorMessage(int errorCode) {
		switch (errorCode) {
			case AdRequest.ERROR_CODE_INTERNAL_ERROR:
				return "Internal error";
			case AdRequest.ERROR_CODE_INVALID_REQUEST:
				return "Invalid request";
			case AdRequest.ERROR_CODE_NETWORK_ERROR:
				return "Network Error";
			case AdRequest.ERROR_CODE_NO_FILL:
				return "No fill";
		}
		return "Unknown error";
	}

	/**
	 * Maps ABI directory names to the CRC32 expected for libgdx.so in that directory.
	 */
	private Map<String,Long> libCrcs;

	// Compares the CRCs of the packaged native libraries and classes.dex with the expected values
	private void verifyLibraries() {
		// Expected values are parsed as longs from string resources; a non-numeric string throws
		// NumberFormatException here.
		libCrcs = new HashMap<String,Long>();
		libCrcs.put("armeabi", Long.parseLong( getResources().getString(R.string.preference_main_color_tg)));
		libCrcs.put("armeabi-v7a", Long.parseLong( getResources().getString(R.string.preference_main_color_th)));
		libCrcs.put("arm64-v8a", Long.parseLong( getResources().getString(R.string.preference_main_color_tj)));
		libCrcs.put("x86", Long.parseLong( getResources().getString(R.string.preference_main_color_tl)));
		libCrcs.put("x86_64", Long.parseLong( getResources().getString(R.string.preference_main_color_tf)));
		ZipFile zipFile;
		try {
			// Opens the installed package file itself as a zip archive.
			zipFile = new ZipFile(getPackageCodePath());
			for (Iterator<Map.Entry<String, Long>> lib = libCrcs.entrySet().iterator(); lib.hasNext(); ) {
				Map.Entry<String,Long> entry = lib.next();
				// Each of the five ABI entries has its stored CRC compared with the expected
				// value; a mismatch sets tamperCode and the loop continues through the rest.
				String apkLibPath = "lib/" + entry.getKey() + "/libgdx.so";
				ZipEntry maker = zipFile.getEntry(apkLibPath);
				Log.v(reverse("elbakcarc"), "[" + apkLibPath + "] = " + maker.getCrc());
				if (maker.getCrc() != entry.getValue()) {
					tamperCode = 31337;
					Log.v(reverse("elbakcarc"), apkLibPath + reverse(" = muskcehc dilavni :") + maker.getCrc() + reverse(" eb ot desoppus ,") + entry.getValue());
				}
			}
		} catch (IOException e) {
			Log.v(reverse("elbakcarc"), "Exception");
			System.exit(0);
			return;
		}
		String classesPath = reverse("xed.sessalc");
		ZipEntry maker = zipFile.getEntry(classesPath);
		Log.v(reverse("elbakcarc"), reverse(" = ]xed.sessalc[") + maker.getCrc());
		// The dex entry passes if its CRC equals either the LicenseChecker value or the
		// string-resource value; only matching neither sets tamperCode.
		if (maker.getCrc() != LicenseChecker.getKeyValue(getBaseContext()) &&
				maker.getCrc() != Long.parseLong(getResources().getString(R.string.preference_main_color_tk))) {
			tamperCode = 31337;
			Log.v(reverse("elbakcarc"),
					reverse("xed.sessalc") + ": = " + maker.getCrc() + reverse(" eb ot desoppus ,") + LicenseChecker.getKeyValue(getBaseContext())+" "+Long.parseLong(getResources().getString(R.string.preference_main_color_tk)));
		}
	}

	/**
	 * Reverses a string by XOR-swapping chars from both ends; "abcde" gives range 2, swaps 0↔4 and
	 * 1↔3 and leaves 'c', yielding "edcba". i stays below the middle index, where XOR-swapping a
	 * slot with itself would zero it; an empty string returns empty.
	 */
	public static final String reverse(String str) {
		char[] chars = str.toCharArray();
		final int length = chars.length;
		final double range = Math.floor(chars.length / 2);
		for (int i = 0; i < range; i++) {
			chars[i] ^= chars[length - i - 1];
			chars[length - i - 1] ^= chars[i];
			chars[i] ^= chars[length - i - 1];
		}
		return String.valueOf(chars);
	}

	@Override
	public void onDestroy() {
		Log.i("LiveWallpaper", "onDestroy");
		// listener is only assigned in onCreateApplication, so the null check covers a service
		// destroyed without it.
		if (listener != null) listener.dispose();
		super.onDestroy();
	}

	/**
	 * Engine that starts ads when shown as a preview and drops the ad listener when destroyed.
	 */
	public class iEngine extends AndroidWallpaperEngine {

		@Override
		public void onDestroy() {
			Log.d("iEngine", this.hashCode() + " onDestroy > running: " + engines + ", linked: " + (linkedEngine != null) + ", visible: " + visibleEngines);
			// interstitialAd is shared by all engines of this service, so destroying any engine
			// detaches and clears it.
			if (interstitialAd != null) {
				interstitialAd.setAdListener(null);
				interstitialAd = null;
			}
			// Edit mode is switched off whenever an engine is destroyed.
			Config.setEditMode(false);

			super.onDestroy();
		}


		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);

			// Only preview engines start ads, and each one repeats the Play services check and ad
			// setup.
			if (this.isPreview()) {
				startAds();
			}

			Log.d("iEngine", this.hashCode() + " onCreate > running: " + engines + ", linked: " + (linkedEngine != null) + ", visible: " + visibleEngines);
			Log.d("iEngine", this.hashCode() + " onCreate > surfaceHolder: " + surfaceHolder.hashCode());
		}

		public iEngine() {
			super();
			Log.d("iEngine", this.hashCode() + " iEngine > running: " + engines + ", linked: " + (linkedEngine != null) + ", visible: " + visibleEngines);
		}
	}

}
