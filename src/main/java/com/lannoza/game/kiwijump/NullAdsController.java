/*
 * An ad controller that does nothing: showInterstitial ignores its callback and never runs it, and
 * every status query reports false, including both connectivity checks.
 */
package com.lannoza.game.kiwijump;

public class NullAdsController implements AdsController {

	@Override
	public void showInterstitial(Runnable successAction) {
		// Do nothing
	}

	@Override
	public boolean isWificonnected() {
		return false;
	}

	@Override
	public boolean hasAdOpened() {
		return false;
	}

	@Override
	public boolean hasAdClosed() {
		return false;
	}

	@Override
	public boolean hasAdLeftApplication() {
		return false;
	}

	@Override
	public boolean wasAdReceived() {
		return false;
	}

	@Override
	public boolean hasAdRequestFailed() {
		return false;
	}

	@Override
	public boolean showAdThread() {
		return false;
	}

	@Override
	public boolean isNetworkConnected() {
		return false;
	}
}
