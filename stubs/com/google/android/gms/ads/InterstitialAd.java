// Stand-in for the Google Mobile Ads SDK, an ad service that no reachable registry serves:
// only the members AndroidLauncher calls. It serves a local ad at once and shows none.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Holds at most one ad. loadAd fills it and reports onAdLoaded; show hands it out and reports,
 * on the main thread, onAdOpened and then onAdClosed as the player closes it.
 */
public class InterstitialAd {
    private final Handler mainThread;
    private AdListener listener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
        mainThread = new Handler(Looper.getMainLooper());
    }

    public void setAdUnitId(String adUnitId) {
        // the stand-in serves its ad whatever the unit
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        listener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdOpened();
            }
        });
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdClosed();
            }
        });
    }
}
