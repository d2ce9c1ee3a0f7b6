/*
 * Starts the libGDX game on Android and acts as its AdsController, reporting the state of an
 * interstitial ad and of the device's network. onCreate builds the game, sets up the ad SDKs and
 * requests the first interstitial. After that, the ad listener callbacks and showInterstitial
 * update shared boolean flags, which the game reads through the getter methods. showInterstitial
 * does its work on the Android UI thread and passes the caller's action back to the game thread
 * with postRunnable.
 */
package com.lannoza.game.kiwijump.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lannoza.game.kiwijump.AdsController;
import com.lannoza.game.kiwijump.KiwiJump;
import com.startapp.android.publish.StartAppSDK;

public class AndroidLauncher extends AndroidApplication implements AdsController {
    private static final String INTERSTITIAL_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private InterstitialAd interstitialAd;
    /**
     * Each listener callback overwrites all four ad-state flags, so together they describe only
     * the latest ad event; showInterstitialUIThread is written only by showInterstitial.
     */
    private boolean wasAdReceived, hasThisAdOpened, hasThisAdClosed, hasThisAdLeftApplication, showInterstitialUIThread;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useAccelerometer = true;
        config.useCompass = false;
        config.useWakelock = true;
        // The game receives this activity as its AdsController, so the game's ad and network
        // queries reach the methods below.
        initialize(new KiwiJump(this), config);
        StartAppSDK.init(this, "000000000", BuildConfig.DEBUG);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(INTERSTITIAL_UNIT_ID);
        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
               wasAdReceived = true;
               hasThisAdOpened = false;
               hasThisAdClosed = false;
               hasThisAdLeftApplication = false;
            }
            @Override
            public void onAdFailedToLoad(int errorcode) {
                wasAdReceived = false;
                hasThisAdOpened = false;
                hasThisAdClosed = false;
                hasThisAdLeftApplication = false;
            }

            @Override
            public void onAdOpened() {
                hasThisAdOpened = true;
                wasAdReceived = false;
                hasThisAdClosed = false;
                hasThisAdLeftApplication = false;
            }

            @Override
            public void onAdLeftApplication() {
                hasThisAdLeftApplication = true;
                // Leaving the application also counts as opened, so hasAdOpened and
                // hasAdLeftApplication both read true after this event.
                hasThisAdOpened = true;
                wasAdReceived = false;
                hasThisAdClosed = false;
            }

            @Override
            public void onAdClosed() {
                hasThisAdClosed = true;
                hasThisAdOpened = false;
                wasAdReceived = false;
                hasThisAdLeftApplication = false;
                // Requests the next interstitial as soon as one closes, so a later
                // showInterstitial can find a loaded ad once that request succeeds.
                loadAd();
            }
        });
        loadAd();
    }

    public void loadAd() {
        // An ad that is already loaded is kept rather than requested again; only the flag is
        // refreshed.
        if(interstitialAd.isLoaded()){
            wasAdReceived = true;
        }
        else {
            wasAdReceived = false;
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            interstitialAd.loadAd(adRequestBuilder.build());
        }
    }

    @Override
    public void showInterstitial(final Runnable successAction) {
        try {
            // The check and show are posted to the Android UI thread, so this method returns
            // before they run and before any flag changes.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(interstitialAd.isLoaded() && successAction != null) {
                        wasAdReceived = true;
                        showInterstitialUIThread = true;
                        interstitialAd.show();
                        hasThisAdOpened = true;
                       // successAction is posted to the game thread straight after show() is
                       // called, without waiting for onAdClosed.
                       Gdx.app.postRunnable(successAction);
                    }
                    else {
                        wasAdReceived = false;
                        hasThisAdOpened = false;
                        showInterstitialUIThread = false;
                        // With no loaded ad the action still runs, so game flow goes on, and a
                        // fresh request is made for the next attempt.
                        Gdx.app.postRunnable(successAction);
                        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                        interstitialAd.loadAd(adRequestBuilder.build());
                    }
                }
            });
        }catch (Exception e){

        }
    }

    @Override
    public boolean wasAdReceived() {
        return wasAdReceived;
    }

    @Override
    public boolean hasAdRequestFailed() {
        // This is the plain negation of wasAdReceived, so it also reads true before the first load
        // completes and after an ad opens.
        return !wasAdReceived;
    }

    @Override
    public boolean hasAdOpened(){
        return hasThisAdOpened;
    }

    @Override
    public boolean hasAdClosed(){
        return hasThisAdClosed;
    }

    @Override
    public boolean hasAdLeftApplication(){
        return hasThisAdLeftApplication;
    }

    @Override
    public boolean showAdThread() {
        return showInterstitialUIThread;
    }

    @Override
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager)
                getSystemService( Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // True only when an active network exists and is connected.
        return ni != null && ni.isConnected();
    }

    @Override
    public boolean isWificonnected() {
        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        // This queries the Wi-Fi network directly, whatever network is currently active, unlike
        // isNetworkConnected.
        NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return ni != null && ni.isConnected();
    }
}
