// Stand-in for Google Mobile Ads (not served by the reachable registries): only what the app calls.
package com.google.android.gms.ads;

/**
 * Receives the interstitial's lifecycle; every callback does nothing unless overridden.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
