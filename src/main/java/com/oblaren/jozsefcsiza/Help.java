package com.oblaren.jozsefcsiza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The "Help (Youtube)" menu row and the "Youtube tutorial video" line of What's new: opens the
 * tutorial videos of the app on YouTube, found by the app's name.
 */
public class Help {
	Context context;

	public Help(Context context) {
		this.context = context;
	}

	/**
	 * context must be an Activity; the cast below throws ClassCastException otherwise. Without the
	 * YouTube app the link opens in the browser.
	 */
	public void help() {
		String url = "https://www.youtube.com/results?search_query="
				+ Uri.encode(context.getString(R.string.app_name) + " tutorial");
		Intent helpIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		((Activity) context).startActivity(helpIntent);
	}
}
