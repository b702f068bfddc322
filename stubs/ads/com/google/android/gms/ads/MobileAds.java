// Stand-in for Google Mobile Ads (not served by the reachable registries): only what the app calls.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Nothing to set up here: the stand-in serves ads without an ad network.
 */
public final class MobileAds {
    private MobileAds() {
    }

    /**
     * Empty here; the real call starts the SDK.
     */
    public static void initialize(Context context, String applicationId) {
    }
}
