/*
 * Restores the screen after a phone call ends. onReceive keeps the last call state in the static
 * prevState and acts only when the state changes from non-idle to IDLE. It then reads default
 * shared preferences: executeHomeScreen runs whenever the call was flagged as started from speed
 * dial, and otherwise only when home_after_call is "1". executeHomeScreen resets its flags and
 * opens either SpeedDialActivity or the home screen.
 */
package com.oblaren.jozsefcsiza;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

public class CallStateReceiver extends BroadcastReceiver{
	
	/**
	 * Because prevState starts as IDLE, an IDLE broadcast with no earlier call state triggers
	 * nothing.
	 */
	public static String prevState = TelephonyManager.EXTRA_STATE_IDLE;
	private static SharedPreferences mPrefs;

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();

		if (bundle == null) return;
		
		// Any exception, such as a missing state extra that leaves phone_state null, skips the
		// rest and leaves prevState unchanged.
		try {
		String phone_state = bundle.getString(TelephonyManager.EXTRA_STATE);
		if (phone_state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_IDLE) && !prevState.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_IDLE))
		{
			mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
			boolean isCall = mPrefs.getBoolean("isCallFromSpeedDial", false);
			String home_after_call = mPrefs.getString("home_after_call", "0");
			
			//From speeddial button
			if(isCall) {
				executeHomeScreen(context);
			} else
			//from android phone
			{
				if(home_after_call.equals("1")) executeHomeScreen(context);
			}
		}
		prevState = phone_state;
		} catch (Exception e)
		{}

	}	
	
	private void executeHomeScreen(Context context) {
		// hide_app is read before it is reset to "1", so the value set before the call picks the
		// target; a missing value counts as "1", and any value other than "0" or "1" opens
		// nothing.
		String hideApp = mPrefs.getString("hide_app", "1");
		
		SharedPreferences.Editor editor = mPrefs.edit();
		editor.putString("hide_app", "1");
		editor.putBoolean("isCallFromSpeedDial", false);
		editor.commit();
		
		//If show speeddial after call
		if(hideApp.equals("0")) {
			SharedPreferences.Editor e = mPrefs.edit();
			e.putString("dialPadTag", "speeddial");
			e.putBoolean("isFromSpeedDial", true);
			e.putBoolean("isFromWidget", false);
			e.commit();
			
			Intent i = new Intent(context, SpeedDialActivity.class);
	        // NEW_TASK is needed to start an activity from a receiver's context.
	        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(i);
		} 
		
		if(hideApp.equals("1")) {
			//execute home screen
			Intent intent = new Intent(Intent.ACTION_MAIN); 
			intent.addCategory(Intent.CATEGORY_HOME);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
			context.startActivity(intent);
		}
	}	
	
}
