/*
 * Declares network checks, interstitial display with a callback, and queries for each ad lifecycle
 * event.
 */
package com.lannoza.game.kiwijump;

public interface AdsController {
	boolean isWificonnected();
	
	boolean isNetworkConnected();
	
	boolean showAdThread();
	
	void showInterstitial(Runnable successAction);
	
	boolean wasAdReceived();

	boolean hasAdRequestFailed();

	boolean hasAdOpened();

	boolean hasAdClosed();

	boolean hasAdLeftApplication();
}
