// Stand-in for the Google Mobile Ads SDK, an ad service that no reachable registry serves:
// only the members AndroidLauncher calls.
package com.google.android.gms.ads;

/** Receives an interstitial's events; every callback does nothing unless overridden. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
