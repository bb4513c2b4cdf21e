package com.google.android.gms.ads;

/**
 * Stand-in for Google's ads SDK (not on Maven Central): the callback of an interstitial.
 */
public class AdListener {

	public void onAdClosed() {
	}
}
