// Stand-in for Google Play services (not served by the reachable registries): only what the app calls.
package com.google.android.gms.common;

import android.content.Context;

/**
 * Answers as a phone with Play services installed.
 */
public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /**
     * Always SUCCESS, whatever the device.
     */
    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
