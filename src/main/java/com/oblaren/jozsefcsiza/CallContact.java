package com.oblaren.jozsefcsiza;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Picks which of a contact's numbers to call and starts the call.
 */
public class CallContact extends SpeedDialActivity{
	Context context;
	public CallContact(Context context) {
		this.context = context;
	}
	/**
	 * "-1" marks an empty slot, and only the first totalpossiblenumbers slots are counted. With
	 * zero numbers no branch runs.
	 */
	public void callSelected(int position, String groupID, int totalcontacts){
		//check for default call
		int countCall = 0;
		int numberSlot = 0;
		for(int j=0; j< totalpossiblenumbers ; j++){
			if(!callList.get(position).get(j).equals("-1")){					
				countCall+=1;
				numberSlot = j;
			}
		}
		if(countCall == 1){
			// With one number, the slot that holds it is taken.
			String tempCall = callList.get(position).get(numberSlot);
			if(tempCall.contains(":")){//check if the call is with type
				// This skips the colon and the one character after it, so "Mobile: 555" becomes
				// "555".
				tempCall = tempCall.substring(tempCall.indexOf(":") + 2, tempCall.length());//take the number without type
			}
			startCall(tempCall);
		}
		// A rememberlist value of "0" means no default number is stored for this position.
		if(countCall > 1 && !rememberlist.get(position).equals("0") ){
			String tempCall = rememberlist.get(position);
			if(tempCall.contains(":")){//check if the call is with type
				tempCall = tempCall.substring(tempCall.indexOf(":") + 2, tempCall.length());//take the number without type
			}
			startCall(tempCall);
		}//call default

		if(countCall > 1 && rememberlist.get(position).equals("0") ){//in case there was not default selected
			CallSMSSelect callSMSSelect = new CallSMSSelect(context);
			callSMSSelect.callSMSSelect(CALL, Language._call, position, groupID, totalcontacts);//display call/sms dialog
		}
	}
	
	public void startCall(String callContact){	    
		     		  
        // commit() writes synchronously, so these values are stored before SimCard starts the
        // call.
        final SharedPreferences.Editor editor = mPrefs.edit(); 
    	editor.putString("activegroup",activeGROUP);   
    	editor.putBoolean("isCallFromSpeedDial", true);	           
    	editor.commit(); 
    	// hide_app values other than "0" or "1" leave the preference and resume unchanged.
    	if(hide_app.equals("0")){
    		final SharedPreferences.Editor editor1 = mPrefs.edit(); 
    		editor1.putString("hide_app","0");   		
    		editor1.commit();
    		resume = 0;
    	}
    	
    	if(hide_app.equals("1")){
    		final SharedPreferences.Editor editor1 = mPrefs.edit(); 
    		editor1.putString("hide_app","1");   		
    		editor1.commit();
    		resume = 0;
    	}
    	
    	SimCard simCard = new SimCard(context);
    	simCard.hideApp = hide_app;
    	simCard.menuThemeTouchColor = menuThemeTouchColor;
    	simCard.menu_background_color = menu_background_color;
    	simCard.divider_color = divider_color;
    	simCard.menu_text_color = menu_text_color;
    	simCard.menu_text_touch_color = menu_text_touch_color;
    	simCard.menuFont = menuFont;
    	simCard.startCall(sim_card_option, callContact, false);//initiate a call with the correct sim
	}
	
}
