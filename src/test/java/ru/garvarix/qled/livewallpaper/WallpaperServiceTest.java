/*
 * Checks the wallpaper service the way the system runs it: creating a preview engine loads an
 * interstitial, and the check in onCreateApplication stops the app from starting. It also follows
 * the ad through a failed load, a reload when the orientation changes, and a show, reading the
 * result from LiveWallpaper.adLoaded and the "InterstitialAd" log.
 */
package ru.garvarix.qled.livewallpaper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static ru.garvarix.qled.livewallpaper.WallpaperStart.idle;

import android.content.res.Configuration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import unnamed.AdManager;

/** The wallpaper service as the system runs it, and its interstitial ad. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperServiceTest {
    @Test
    public void aPreviewEngineStartsTheAdsAndTheCheckStopsTheAppStarting() {
        // The static flag is cleared first, so its being true afterwards shows that creating the
        // engine loaded an ad.
        LiveWallpaper.adLoaded = false;
        LiveWallpaper service = WallpaperStart.createService();
        assertTrue(service.onCreateEngine() instanceof LiveWallpaper.iEngine);
        assertTrue(LiveWallpaper.adLoaded);

        // The tamper check finds no native libraries in the package here: the process ends there
        try {
            service.onCreateApplication();
            fail("the check let the app start");
        } catch (NullPointerException e) {
            // The process ends with the NullPointerException, before the service's listener field
            // is set.
            assertNull(ReflectionHelpers.getField(service, "listener"));
        }
    }

    @Test
    public void aShownAdLoadsTheNextAFailedLoadIsNamedAndATurnReloads() {
        LiveWallpaper service = WallpaperStart.createService();

        // With no ad unit id the load fails: adLoaded stays false and the failure reason is
        // logged.
        AdManager.getAd().setAdUnitId(null);
        AdManager.showAd();
        idle();
        assertFalse(LiveWallpaper.adLoaded);
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").stream()
                .anyMatch(log -> log.msg.contains("onAdFailedToLoad (Invalid request)")));

        AdManager.getAd().setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        Configuration landscape = new Configuration(service.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // A change to landscape loads the ad again, this time with a valid unit id, which sets
        // adLoaded.
        service.onConfigurationChanged(landscape);
        idle();
        assertTrue(LiveWallpaper.adLoaded);

        AdManager.showAd();
        idle();
        // Showing the ad logs onAdOpened, and adLoaded is true again because a shown ad loads the
        // next one.
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").stream().anyMatch(log -> log.msg.equals("onAdOpened")));
        assertTrue(LiveWallpaper.adLoaded);
    }
}
