/*
 * Starts an SMS to the contact at a grid position. With one stored number it texts that number.
 * With several it uses the remembered number, or opens a chooser when there is none. startSMS
 * saves the active group before it launches the messaging app.
 */
package com.oblaren.jozsefcsiza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class SmsContact extends SpeedDialActivity {

	Context context;

	public SmsContact(Context context) {
		this.context = context;
	}

	public void smsSelected(int pos, String activegroup, int totalcontacts) {
		
		int	countNumbers = 0;
		int numberSlot = 0;
		// Counts filled number slots, where "-1" marks an empty slot; numberSlot ends at the last
		// filled slot.
		for (int j = 0; j < totalpossiblenumbers; j++) {
			if (!callList.get(pos).get(j).equals("-1")){
						countNumbers++;
						numberSlot = j;
		}
	}
	
	if (countNumbers == 1){
				
		String phoneNum = callList.get(pos).get(numberSlot);
		// Drops the type label: the number starts two characters after the first colon, so
		// "Mobile: 123" becomes "123".
		if (phoneNum.contains(":")) {
						phoneNum = phoneNum.substring(
								phoneNum.indexOf(":") + 2,
							phoneNum.length()); // kiszedi a tipus jelolojet
		}
		
			startSMS(phoneNum);
	}
			
	if (countNumbers > 1) {
		// A rememberlist value of "0" means no number is remembered. When no slot is filled at
		// all, nothing is sent.
		if (!(rememberlist.get(pos).equals("0"))) {
							
				String rememberNum = rememberlist.get(pos);
		if (rememberNum.contains(":")) {
							rememberNum = rememberNum.substring(
									rememberNum.indexOf(":") + 2,
									rememberNum.length());
		}
							
							startSMS(rememberNum);
					}
					else {
						new CallSMSSelect(context).callSMSSelect(
								SMS,
								Language._sms,
								pos,
								activegroup, totalcontacts);
					}					
	}	

	}

	public void startSMS(String smsnum) {

		SharedPreferences.Editor speeddialPrefsEditor = mPrefs.edit();
		speeddialPrefsEditor.putString("activegroup", activeGROUP);
		speeddialPrefsEditor.commit();

		// The smsto: URI opens a compose screen for the number. context must be an Activity for
		// the casts below.
		Intent smsintent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"
				+ smsnum));

		smsintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		((Activity) context).startActivity(smsintent);

		// hide_app "1" also closes this activity. Both "0" and "1" reset resume to 0, and any
		// other value leaves it unchanged.
		if (hide_app.equals("1")) {
			resume = 0;
			((Activity) context).finish();
		}
		if (hide_app.equals("0"))
			resume = 0;
	}

}
