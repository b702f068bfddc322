// Stand-in for Google Play services (not served by the reachable registries): only what the app calls.
package com.google.android.gms.common;

public final class ConnectionResult {
    public static final int SUCCESS = 0;

    private ConnectionResult() {
    }
}
