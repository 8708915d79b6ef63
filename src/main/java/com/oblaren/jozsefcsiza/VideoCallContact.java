/*
 * Starts a video call for a contact in callList, picking the number automatically when it can and
 * otherwise opening a chooser. callSelected decides which number to use. startVideoCall stores
 * call state in preferences and passes the number to SimCard to place the call.
 */
package com.oblaren.jozsefcsiza;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

public class VideoCallContact extends SpeedDialActivity
{
	Context context;

	public VideoCallContact(Context c){
		context = c;
	}

	//*********************************************CALL***************************************************************************************
	public void callSelected(final int selectedperson,final String activegroup,final int totalcontacts) {
        String number="";
        int numbertounknown=0;
        int numberSlot=0;
        // Slots holding "-1" are empty; the count of filled slots selects the case below, and
        // numberSlot ends on the last filled one. With no filled slot none of the cases apply and
        // no call is made.
        for (int j=0;j<totalpossiblenumbers;j++) { if (!callList.get(selectedperson).get(j).equals("-1")){numbertounknown++;numberSlot=j;} }
        if (numbertounknown==1) {
            // A single number is read from the slot that holds it.
            number=callList.get(selectedperson).get(numberSlot);
            // The label before the number is dropped together with the colon and the one character
            // after it, so "Home: 123" becomes "123".
            if (number.contains(":")){number=number.substring(number.indexOf(":")+2,number.length());}
            startVideoCall(number);
        }
        // With several numbers, a remembered choice other than "0" is used directly; "0" means
        // none is stored, so the chooser is shown instead.
        if (numbertounknown>1 && !rememberlist.get(selectedperson).equals("0")){
            number=rememberlist.get(selectedperson);
            if (number.contains(":")){number=number.substring(number.indexOf(":")+2,number.length());}
            startVideoCall(number);
        }
        if (numbertounknown>1 && rememberlist.get(selectedperson).equals("0")){
            new CallSMSSelect(context).callSMSSelect(VIDEOCALL, Language._call+"(Video)", selectedperson, activegroup, totalcontacts);
        }
	}
	//*********************************************STARTVIDEOCALL***************************************************************************************
	  public void startVideoCall(final String number) {
			try{
		         // Before calling, this stores the active group and a flag marking the call as
		         // started here. The hide_app setting is written back and resume reset to 0 only
		         // for the values "0" and "1". Any exception on the way shows a failure toast.
		         SharedPreferences.Editor ex=mPrefs.edit();ex.putString("activegroup",activeGROUP);ex.putBoolean("isCallFromSpeedDial",true);ex.commit();
                if (hide_app.equals("0")) { SharedPreferences.Editor ee=mPrefs.edit(); ee.putString("hide_app", "0"); ee.commit(); resume = 0; }
                if (hide_app.equals("1")) { SharedPreferences.Editor ee=mPrefs.edit(); ee.putString("hide_app", "1"); ee.commit(); resume = 0; }
		        SimCard sim=new SimCard(context);sim.hideApp=hide_app;sim.menuThemeTouchColor=menuThemeTouchColor;
                sim.menu_background_color=menu_background_color;sim.divider_color=divider_color;
                sim.menu_text_color=menu_text_color;sim.menu_text_touch_color=menu_text_touch_color;sim.menuFont=menuFont;
                sim.startCall(sim_card_option,number,true);
		     } catch (Exception e) {
		    	 Toast.makeText(context, "Video call failed", Toast.LENGTH_SHORT).show();
		     }
	     }

}
