/*
 * Sends a saved contact number to WhatsApp as a chat, a voice call or a video call.
 * whatsappSelected picks the number from the contact's stored slots or its remembered choice and
 * hands it to startWhatsapp or startWhatsappCall. Chats open through the public send URL with the
 * number normalized. Numbers without a leading plus get the SIM country's dial code from
 * getCountryDialCode. Calls need the contacts data row that WhatsApp registered for the number,
 * which getContactIDFromNumber finds by scanning WhatsApp raw contacts. Both launch paths save
 * activeGROUP to preferences before starting the intent and then reset resume.
 */
package com.oblaren.jozsefcsiza;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.net.URLEncoder;

public class WhatsApp extends SpeedDialActivity
{
	Context context;
	
	public WhatsApp(Context context)
	{
		this.context = context;
	}
		
	/**
	 * Chooses the number for the action named by WhatsAppSelect; position indexes both callList
	 * and rememberlist. A contact with no stored number leads to no action.
	 */
	public void whatsappSelected (int position, final String title, int textcontactNum, String WhatsAppSelect)
	{
		//Counts the stored numbers of the contact
		int cnt=0;
    	// Slots holding "-1" are empty, e.g. slots {"555", "-1", "777"} give cnt 2.
    	for (int h = 0; h < totalpossiblenumbers; h++){
    		if (callList.get(position).get(h).equals("-1") == false){cnt++;}
    	}
    
    	// With one number, slot 0 is used directly. The text before a colon and the character
    	// after it are dropped, so "Home: 555 12" becomes "555 12".
    	if (cnt==1){
        	String textnumber=callList.get(position).get(0);
        	if (textnumber.contains(":")){textnumber = textnumber.substring(textnumber.indexOf(":")+2, textnumber.length());}
    		
			if (WhatsAppSelect.equals(WHATSAPP)) {startWhatsapp (textnumber);}
			if (WhatsAppSelect.equals(WHATSAPPCALL)) {startWhatsappCall (textnumber, "CALL");}
			if (WhatsAppSelect.equals(WHATSAPPVIDEOCALL)) {startWhatsappCall (textnumber, "VIDEO");}
    	}

    	// With several numbers and a remembered choice (anything but "0"), the remembered number
    	// is used without asking.
    	if (cnt>1 && rememberlist.get(position).equals("0")==false){
        	String textnumber=rememberlist.get(position);
        	if (textnumber.contains(":")){textnumber = textnumber.substring(textnumber.indexOf(":")+2, textnumber.length());}
    		
			if (WhatsAppSelect.equals(WHATSAPP)) {startWhatsapp (textnumber);}
			if (WhatsAppSelect.equals(WHATSAPPCALL)) {startWhatsappCall (textnumber, "CALL");}
			if (WhatsAppSelect.equals(WHATSAPPVIDEOCALL)) {startWhatsappCall (textnumber, "VIDEO");}
    	}

		// With several numbers and no remembered choice, the selection dialog opens, with the same
		// action passed for both of its mode arguments.
		if (cnt>1 && rememberlist.get(position).equals("0")){
    		 new CallSMSSelect(context).callSMSSelect(WhatsAppSelect, WhatsAppSelect, position, title, textcontactNum);
    	}
	}
	
	public void startWhatsapp (String tel)
	{
		if (tel.contains(":")){tel = tel.substring(tel.indexOf(":")+2, tel.length());}

		// Strips spaces, hyphens and parentheses, so "(06) 30-12" becomes "063012".
		String unformattedNumber = tel.replaceAll(" ", "");
	    unformattedNumber = unformattedNumber.replaceAll("-", "");
	    unformattedNumber = unformattedNumber.replaceAll("\\(","");
	    unformattedNumber = unformattedNumber.replaceAll("\\)","");		
	    
	    // When no dial code is found, the number is sent unchanged.
	    if (unformattedNumber.contains("+") == false){
	    	String dialCode = getCountryDialCode(context);
	    	if (dialCode != null) {unformattedNumber = dialCode + unformattedNumber;}
	    } 
    
	    SharedPreferences.Editor mPrefsEditor = mPrefs.edit();
		mPrefsEditor.putString("activegroup",activeGROUP);
		mPrefsEditor.commit();
		
		PackageManager packageManager = context.getPackageManager();
	    Intent i = new Intent(Intent.ACTION_VIEW);

	    try {
	        // The empty text parameter encodes to an empty string, so the chat opens with no
	        // prefilled message.
	        String url = "https://api.whatsapp.com/send?phone="+ unformattedNumber +"&text=" + URLEncoder.encode("", "UTF-8");
	        i.setPackage("com.whatsapp");
	        i.setData(Uri.parse(url));
	        // Launches only if the WhatsApp package resolves the intent; otherwise nothing happens
	        // and any exception is swallowed silently.
	        if (i.resolveActivity(packageManager) != null) 
	        {
	            context.startActivity(i);
				// With hide_app "1" the hosting activity is finished, which requires context to be
				// an Activity.
				if (hide_app.equals("1")) {resume=0; ((Activity) context).finish();}
				if (hide_app.equals("0")) {resume=0;}
	        }
	    } catch (Exception e) {
			
		}
	}	

    //Detects the country code depending on the device's settings
	public static String getCountryDialCode(Context c){
	    String contryId = null;
	    String contryDialCode = null;

	    TelephonyManager telephonyMngr = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE); 
	    // Each array entry is split on commas, with the dial code first and the ISO country
	    // second. The first entry whose second field equals the upper-cased SIM country wins; null
	    // is returned if none matches.
	    contryId = telephonyMngr.getSimCountryIso().toUpperCase();
	    String[] arrContryCode = c.getResources().getStringArray(R.array.DialingCountryCode);
	    for(int i=0; i<arrContryCode.length; i++){
	        String[] arrDial = arrContryCode[i].split(",");
	        if(arrDial[1].trim().equals(contryId.trim())){
	            contryDialCode = arrDial[0];
	            break;
	        }
	    }
	    return contryDialCode;
	}

	/**
	 * calltype "CALL" selects the voice-call MIME type and any other value selects video. The call
	 * is started by opening the matching contacts data row.
	 */
	public void startWhatsappCall (String tel, String calltype)
	{
		try
		{
			String datatype="vnd.android.cursor.item/vnd.com.whatsapp.voip.call";
			if (!calltype.equals("CALL")) {datatype="vnd.android.cursor.item/vnd.com.whatsapp.video.call";}
	
			if (tel.contains(":")){tel = tel.substring(tel.indexOf(":")+2, tel.length());}
	
			String unformattedNumber = tel.replaceAll(" ", "");
		    unformattedNumber = unformattedNumber.replaceAll("-", "");
		    unformattedNumber = unformattedNumber.replaceAll("\\(","");
		    unformattedNumber = unformattedNumber.replaceAll("\\)","");
		    	    			
			// An empty id means no WhatsApp data row of this type matched, so the method returns
			// without any message.
			String contactId = getContactIDFromNumber(unformattedNumber, datatype);
			
			if (contactId.equals("")) 
			{
				return;
			}
			else
			{
			    SharedPreferences.Editor mPrefsEditor = mPrefs.edit();
				mPrefsEditor.putString("activegroup",activeGROUP);
				mPrefsEditor.commit();
				
				PackageManager packageManager = context.getPackageManager();
				Intent i = new Intent(Intent.ACTION_VIEW);

				try {
					i.setDataAndType(Uri.parse("content://com.android.contacts/data/" + contactId), datatype);
					i.setPackage("com.whatsapp");
					if (i.resolveActivity(packageManager) != null) 
				    {	
						context.startActivity(i);
						if (hide_app.equals("1")) {resume=0; ((Activity) context).finish();}
						if (hide_app.equals("0")) {resume=0;}
					}
				} catch (Exception e) {
			    }
			}	
		}
		catch (Exception E)
		{
			Toast.makeText(context, "Something went wrong...", Toast.LENGTH_SHORT).show();
		}
	}	
	
	/**
	 * Returns the _ID of a Data row, not a contact id, or an empty string when nothing matches.
	 */
	public String getContactIDFromNumber(String contactNumber, String datatype)
	{
			String mimetype = datatype;
			
			String UriContactNumber = contactNumber;   
			String UriContactName = "display_name";
			
			ContentResolver contentResolver = context.getContentResolver();
		    Cursor cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, 
		    		new String[] {ContactsContract.RawContacts._ID, ContactsContract.RawContacts.CONTACT_ID},
		    		ContactsContract.RawContacts.ACCOUNT_TYPE + " = ?",
		    		new String[] { "com.whatsapp" }, null);

		    if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()){		    

		    	do{		    	
				    	String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.RawContacts.CONTACT_ID));
				
				    	
				    	String UriContactNumber2="";
				    	if (contactId!=null)
				    	{

					    	Cursor phonesCursor = contentResolver.query(Phone.CONTENT_URI, 
					    			new String[] {Phone.LOOKUP_KEY, Phone.NUMBER}, 
					    			Phone.CONTACT_ID + " = ?", 
					    			new String[] { contactId }, null);
				
					    	if (phonesCursor != null)
					    	{
					    		// Only the first phone row of each contact is compared. continue
					    		// skips contacts with no phone rows and still advances the outer
					    		// cursor through the while condition.
					    		if (!phonesCursor.moveToFirst()) {phonesCursor.close(); continue;}
									    		
								String contactKey="";
								
								contactKey = phonesCursor.getString(phonesCursor.getColumnIndex(Phone.LOOKUP_KEY));
						    	UriContactNumber2 = phonesCursor.getString(phonesCursor.getColumnIndex(Phone.NUMBER));
						    	
						    	// Empty numbers are skipped, since every string contains the empty
						    	// string and would match.
						    	if (UriContactNumber2.equals("")==false)
						    	{
							    	if (UriContactNumber2.contains(":")){UriContactNumber2 = UriContactNumber2.substring(UriContactNumber2.indexOf(":")+2, UriContactNumber2.length());} 
							    	
							    	UriContactNumber2 = UriContactNumber2.replaceAll(" ","");
							    	UriContactNumber2 = UriContactNumber2.replaceAll("-", "");
							    	UriContactNumber2 = UriContactNumber2.replaceAll("\\(","");
							    	UriContactNumber2 = UriContactNumber2.replaceAll("\\)","");
							    	
									// Matching is containment in either direction, so a differing
									// prefix still matches: stored "301234567" matches requested
									// "+36301234567".
									if (UriContactNumber.contains(UriContactNumber2) || UriContactNumber2.contains(UriContactNumber)){
			
										// Finds the row of the requested MIME type under the same
										// lookup key, sorted by display name, and returns the
										// first. All three cursors are closed first.
										Cursor phonesCursor2 = contentResolver.query(Data.CONTENT_URI, 
												new String[] {Data._ID, Data.MIMETYPE}, 
												Data.LOOKUP_KEY+ "=? and "+Data.MIMETYPE+ "=?",
												new String[] {contactKey,mimetype},
												UriContactName);

										 if (phonesCursor2.getCount() > 0 ) {
											 phonesCursor2.moveToFirst();

											 String phonescontactId = phonesCursor2.getString(
													 phonesCursor2.getColumnIndex(
															 Data._ID));
											 phonesCursor2.close();
											 phonesCursor.close();
											 cursor.close();
											 return phonescontactId;
										 }
										 phonesCursor2.close();
						    	    }
						    	}
				    		phonesCursor.close();
				    		} 
				    	}
		    	}while (cursor.moveToNext());
		    }
		    if (cursor != null) {cursor.close();}

		    return "";
	}
}
