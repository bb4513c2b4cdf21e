package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google's ads SDK (not on Maven Central). With no ad network, loadAd makes the ad
 * loaded at once, and show() counts as shown and closed by the user.
 */
public class InterstitialAd {
	private boolean loaded;
	private AdListener adListener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest adRequest) {
		loaded = true;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
		if (adListener != null)
			adListener.onAdClosed();
	}
}
