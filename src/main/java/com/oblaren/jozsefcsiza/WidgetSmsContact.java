/*
 * Picks the number to text for a contact and opens the messaging screen for it. smsSelected counts
 * filled slots in callList: a single filled slot is texted directly, several with a remembered
 * choice use that choice, and several without one open the picker in WidgetCallSMSSelect. A
 * contact with no filled slot gets no action.
 */
package com.oblaren.jozsefcsiza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class WidgetSmsContact extends SpeedDialProWidget4x4Configure{

	Context context;
	
	public WidgetSmsContact(Context c) {
		context = c;
	}

	public void smsSelected(int position,String activegroup,int totalcontacts) {

		int itemsWithNumbers = 0;
		int numberSlot = 0;
		for(int i=0;i<totalpossiblenumbers;i++) {
			// numberSlot ends on the last filled slot, which is the only one when the count is 1.
			if(!callList.get(position).get(i).equals("-1")){itemsWithNumbers++;numberSlot = i;}
		}

		if(itemsWithNumbers==1){
			// Takes the slot that holds the line's only number.
			String takistring = callList.get(position).get(numberSlot);
			// Drops a "label: " prefix, keeping the text from two characters after the colon.
			if(takistring.contains(":")) {
				takistring = takistring.substring(takistring.indexOf(":")+2,takistring.length());	
			}
			startSMS(takistring);
		}

		// "0" in rememberlist means no choice is remembered for this contact.
		if(itemsWithNumbers>1&&!rememberlist.get(position).equals("0")) {
			String takistring = rememberlist.get(position);

			if(takistring.contains(":")) {
				takistring = takistring.substring(takistring.indexOf(":")+2,takistring.length());	
			}
			startSMS(takistring);	            	
		}

		if(itemsWithNumbers>1&&rememberlist.get(position).equals("0")) {		                			   

			new WidgetCallSMSSelect(context).callSMSSelect(SMS,Language._sms,position,activegroup,totalcontacts);    	
		}  	     
	}      

	/**
	 * Saves the active group to preferences, starts a messaging activity with the number in the
	 * "address" extra, then finishes the current screen, so the context must be an Activity.
	 */
	public void startSMS(String takistring) {

		SharedPreferences.Editor prefsPrivateEditor = mPrefs.edit();
		prefsPrivateEditor.putString("activegroup", activegroup);
		prefsPrivateEditor.commit();

		Intent sendIntent = new Intent (android.content.Intent.ACTION_VIEW);
		sendIntent.addCategory(android.content.Intent.CATEGORY_DEFAULT);
		sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		sendIntent.setType("vnd.android-dir/mms-sms");
		sendIntent.putExtra("address", takistring);
		((Activity) context).startActivity(sendIntent);
		((Activity) context).finish(); 
	}     

}
