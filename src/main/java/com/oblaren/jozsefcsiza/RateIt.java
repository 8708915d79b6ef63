package com.oblaren.jozsefcsiza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The "Rate it" menu row: opens the app's page in the store, the same app id that Menu.shareVia
 * links to.
 */
public class RateIt {
	Context context;

	public RateIt(Context context) {
		this.context = context;
	}

	/**
	 * startActivity throws ActivityNotFoundException when no installed app handles the market:
	 * scheme. context must be an Activity.
	 */
	public void rateIt() {
		Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.speeddial"));
		((Activity) context).startActivity(marketIntent);
	}
}
