package com.oblaren.jozsefcsiza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The "My apps" menu row: searches the store for the developer's apps by the package name that
 * the free and the PRO app ids (com.example.speeddial, com.example.speeddialpro) share.
 */
public class MyApps {
	Context context;

	public MyApps(Context context) {
		this.context = context;
	}

	/**
	 * startActivity throws ActivityNotFoundException when no installed app handles the market:
	 * scheme. context must be an Activity.
	 */
	public void myApps() {
		Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=com.example.speeddial"));
		((Activity) context).startActivity(marketIntent);
	}
}
