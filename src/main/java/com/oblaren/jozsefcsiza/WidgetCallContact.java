/*
 * Places a call for a contact chosen on a widget, based on that contact's number slots. One filled
 * slot is dialled directly. Several filled slots use the remembered number when one is stored;
 * otherwise a call/SMS chooser opens. startCall gives SimCard fixed colours and the stored SIM
 * option.
 */
package com.oblaren.jozsefcsiza;

import android.content.Context;
import android.graphics.Color;

public class WidgetCallContact extends SpeedDialProWidget4x4Configure{
	Context context;

	public WidgetCallContact(Context context){
		this.context = context;
	}
	public void callSelected(int position, String activegroup, int totalcontacts){
		int checker = 0;
		int numberSlot = 0;
		// "-1" marks an empty slot; numberSlot ends as the last filled slot, which is the only one
		// when checker is 1.
		for(int i2 = 0; i2<totalpossiblenumbers; i2++){
			if(!callList.get(position).get(i2).equals("-1")){ checker = checker+1; numberSlot = i2; }
		} 
		if(checker == 1){
			// With exactly one filled slot, that slot is the one dialled.
			String number1 = callList.get(position).get(numberSlot);
			// Drops a label and the separator after the colon, e.g. "Home: 12345" has ':' at index
			// 4, so the number starts at index 6 and "12345" remains.
			if(number1.contains(":")) { number1 = number1.substring(number1.indexOf(":")+2, number1.length());  }
			startCall(number1);
		}
		// "0" in rememberlist means no remembered number.
		if(checker>1 && !rememberlist.get(position).equals("0")) { 
			String number1 = rememberlist.get(position); 
			if(number1.contains(":")) { number1 = number1.substring(number1.indexOf(":")+2, number1.length());  }
			startCall(number1);
		}
		if(checker>1 && rememberlist.get(position).equals("0")) { 
			new WidgetCallSMSSelect(context).callSMSSelect(CALL, Language._call, position, activegroup, totalcontacts);
		}
		
	}
	/**
	 * Gray touch and white text are set for the SIM dialog; "-1" is used when no SIM option has
	 * been saved.
	 */
	public void startCall(String number1){
		SimCard simCard = new SimCard(context);
		simCard.hideApp = "1";
		simCard.menuThemeTouchColor = Integer.toString(Color.GRAY);
		simCard.menu_background_color = menu_background_color;
		simCard.divider_color = divider_color;
		simCard.menu_text_color = Color.WHITE;
		simCard.menu_text_touch_color = Color.WHITE;
		simCard.menuFont = menuFont;
		String sim_card_option = mPrefs.getString("sim_card_option", "-1");
		simCard.startCall(sim_card_option, number1, false);
	}
}
