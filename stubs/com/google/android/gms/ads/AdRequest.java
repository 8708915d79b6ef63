/*
 * Stand-in for the ad request of the Mobile Ads library (not served here), written from its
 * caller CreatAd.createAd: an empty request built with new AdRequest.Builder().build().
 */
package com.google.android.gms.ads;

public class AdRequest {

	AdRequest() {
	}

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
