package com.google.android.gms.ads;

/**
 * Stand-in for Google's ads SDK (not on Maven Central): a request that no ad network receives.
 */
public class AdRequest {
	public static final String DEVICE_ID_EMULATOR = "emulator";

	public static class Builder {

		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
