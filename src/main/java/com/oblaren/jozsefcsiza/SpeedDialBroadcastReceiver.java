/*
 * Starts SpeedDialActivity when the device finishes booting, but only if the default preference
 * "autostart" holds "1".
 */
package com.oblaren.jozsefcsiza;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SpeedDialBroadcastReceiver extends BroadcastReceiver {


	SharedPreferences mPrefs;

	@Override
	public void onReceive(Context context, Intent intent)
	{
		mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		// A missing "autostart" value reads as "0", so nothing launches until the key is set to
		// "1".
		if (mPrefs.getString("autostart", "0").equals("1") && (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")))
		{	 
			Intent startServiceIntent = new Intent(context, SpeedDialActivity.class);
			// Launching from a receiver's context needs NEW_TASK.
			startServiceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(startServiceIntent);
		}
	}
}
