package com.oblaren.jozsefcsiza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The "E-mail" menu row: writes an e-mail to the developer, with the app's name as subject, in
 * the mail app the user picks. The address is the one Translation sends translations to.
 */
public class Email {
	Context context;

	public Email(Context context) {
		this.context = context;
	}

	/**
	 * context must be an Activity; the cast below throws ClassCastException otherwise.
	 */
	public void email() {
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		String tolist = "translations@speeddial.example";
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{tolist.trim()});
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
		((Activity) context).startActivity(Intent.createChooser(emailIntent, Language._email));
	}
}
