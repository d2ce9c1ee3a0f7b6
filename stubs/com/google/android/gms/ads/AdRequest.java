// Stand-in for the Google Mobile Ads SDK, an ad service that no reachable registry serves:
// only the members AndroidLauncher calls.
package com.google.android.gms.ads;

/** A request for one ad. */
public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
