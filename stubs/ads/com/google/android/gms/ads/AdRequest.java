// Stand-in for Google Mobile Ads (not served by the reachable registries): only what the app calls.
package com.google.android.gms.ads;

/**
 * One request for an ad; the error codes are the ones onAdFailedToLoad reports.
 */
public final class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
