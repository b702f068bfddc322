/*
 * Keeps one interstitial ad in static fields and wraps creating, loading and showing it. createAd
 * builds the ad with a fixed unit id. loadAd sends a request only when the ad is neither loading
 * nor loaded, which prevents duplicate requests. showAd posts to the main looper, where the ad is
 * shown only if it has loaded by then. The singleton instance holds no state.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds one shared interstitial ad in static fields; createAd must run before the other calls.
 */
public class AdManager {

    private static InterstitialAd interstitialAd;

    /**
     * Holds no data; in this class its only use is its hash code in getAd's log.
     */
    private static AdManager instance = null;

    public static AdManager getInstance() {
        if (instance == null){
            instance = new AdManager();
            Log.i("AdManager", "getInstance() > mAdManager " + instance.hashCode() + " Thread " + ThreadUtils.threadInfo());
        }
        return instance;
    }

    public static void createAd(Context context) {
        // Replaces any ad created before; what that ad loaded is lost.
        interstitialAd = new InterstitialAd(context);
        Log.i("AdManager", "createAd() > ad " + interstitialAd.hashCode() + " Thread " + ThreadUtils.threadInfo());
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
    }

    public static InterstitialAd getAd() {
        // Logs instance.hashCode, so this throws if getInstance was never called.
        Log.i("AdManager", "getAd() > mAdManager " + instance.hashCode() + " Thread " + ThreadUtils.threadInfo());
        return interstitialAd;
    }

    public static void loadAd() {
        Log.i("AdManager", "loadAd() > ad " + interstitialAd.hashCode() + " Thread " + ThreadUtils.threadInfo());
        // Skips the request while one is still loading or an ad is already waiting to be shown.
        if (interstitialAd != null && !interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            interstitialAd.loadAd(adRequest);
        }
    }

    public static void showAd() {

        Log.i("AdManager", "showAd() > ad " + interstitialAd.hashCode() + " Thread " + ThreadUtils.threadInfo());
        // The ad is shown from the main thread, so showAd may be called from any thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.i("AdManager", "showAd() > getMainLooper(); ad " + interstitialAd.hashCode() + " Thread " + ThreadUtils.threadInfo());
                // Checked when the posted task runs, not when showAd was called. An ad that is not
                // loaded is skipped, and no load is started.
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    Log.d("showInterstitial", "mInterstitialAd.show()");
                    interstitialAd.show();
                } else {
                    Log.d("showInterstitial", "The interstitial wasn't loaded yet.");
                }
            }
        });
    }

}
