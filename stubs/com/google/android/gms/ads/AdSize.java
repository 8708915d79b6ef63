/*
 * Stand-in for the ad sizes of the Mobile Ads library (not served here), written from its caller
 * CreatAd.createAd, which uses only BANNER, a 320 x 50 dp strip.
 */
package com.google.android.gms.ads;

public final class AdSize {

	public static final AdSize BANNER = new AdSize(320, 50);

	/** Size in dp. */
	final int widthDp, heightDp;

	private AdSize(int widthDp, int heightDp) {
		this.widthDp = widthDp;
		this.heightDp = heightDp;
	}
}
