/*
 * Holds a static pro-only label and an ad height, set on construction to 50 scaled by density (2.0
 * gives 100).
 */
package com.oblaren.jozsefcsiza;

import android.content.Context;

public class ProOnly {
	public static String proOnlyText = " (Pro only)";
	public static int adHeight;
	Context context;

	public ProOnly(Context context, float testdensity) {
		this.context = context;

		proOnlyText = " (Pro only)";

		adHeight = (int) (50 * testdensity);
	}
}
