/*
 * Shows a dialog with the phone numbers, email addresses and postal addresses of the contact
 * behind a speed-dial entry, plus buttons to call, text or email each item. contactInfo takes the
 * number from callList, and searchContact resolves it to a contact id. searchContact then reads
 * that contact's rows into the inherited lists infocallist, infoemaillist and infoaddresslist and
 * sets infoName. contactInfoShow builds the dialog from this shared state, and contactInfoKitolt
 * adds one section per non-empty list. The listeners from playtouchevent dismiss the dialog held
 * in contactInfoDialog and start the chosen action with the value stored in the button's tag.
 */
package com.oblaren.jozsefcsiza;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ContactInfo extends SpeedDialActivity
{
	Context context;
	/**
	 * This is the display name on the last phone row read for the contact, and it is shown as the
	 * dialog header. It stays empty when the contact has no phone rows.
	 */
	String infoName;
	/**
	 * The dialog is kept as a field so the touch handlers can close it before starting a call, SMS
	 * or email.
	 */
	private Dialog contactInfoDialog;

	public ContactInfo(Context mContext)
	{
		context = mContext;
	}

	/**
	 * Uses the first element of the selected callList entry as the number to look up.
	 */
	public void contactInfo(int list_position, String activegroup, int totalcontacts)
	{
		String szam = callList.get(list_position).get(0);
		// An entry in "label: number" form keeps only the number, because indexOf(":") + 2 skips
		// both the colon and the following space. For example, "Mobile: 555 1234" becomes "555
		// 1234". An entry without a colon is used as it is.
		if (szam.contains(":"))
		{
			szam = szam.substring(szam.indexOf(":") + 2, szam.length());
		}
		searchContact(szam, list_position, activegroup);
	}

	private void searchContact(String number, int list_position, String activegroup)
	{
		// PhoneLookup matches the number against stored contact numbers, and only the _ID of the
		// first matching row is used.
		Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,Uri.encode(number));
		ContentResolver contentResolver = context.getContentResolver();

		Cursor contactLookup = contentResolver.query(uri, new String[] { BaseColumns._ID, ContactsContract.PhoneLookup.DISPLAY_NAME }, null, null, null);
		// "-1" stands for no match or no cursor. In that case nothing is loaded and no dialog
		// appears.
		String idimport = "-1";

		try 
		{
			if (contactLookup != null && contactLookup.getCount() > 0) 
			{
				contactLookup.moveToNext();
				idimport = contactLookup.getString(contactLookup.getColumnIndex(BaseColumns._ID));

			}
		} finally 
		{
			if (contactLookup != null)
			{
				contactLookup.close();
			}
		}

		if (!idimport.equals("-1")) 
		{
			long id = Long.parseLong(idimport);

			Cursor pCur = null;
			Cursor addrCur = null;
			try
			{
			    // Reads every phone row of the contact. Each entry is stored as "label: number",
			    // the same form that contactInfo and the touch handler cut back to the bare
			    // number.
			    pCur = context.getContentResolver().query(
			    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, 
			    null, 
			    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", 
			    new String[]{Long.toString(id)}, null);
			
				infoName = "";
				infocallist = new ArrayList<String>();
				while (pCur.moveToNext())
				{
					infoName=pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
					String phone = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
					// Empty numbers are skipped, so they neither add a row nor create a label
					// lookup.
					if (!phone.equals(""))
					{
						GetPhoneLabel getphonelabel = new GetPhoneLabel(context);
						String phonetype = getphonelabel.getPhoneLabel(pCur.getInt(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE)),pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL)));
						infocallist.add(phonetype + ": " + phone);
					}
				}

				pCur.close();
				
			    pCur = context.getContentResolver().query(
	                    ContactsContract.CommonDataKinds.Email.CONTENT_URI, 
	                    null, 
	                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", 
	                    new String[]{Long.toString(id)}, null);
					// Email rows are stored in the same "label: value" form, so the email button's
					// tag can be stripped the same way as a phone tag.
					infoemaillist = new ArrayList<String>();
					while (pCur.moveToNext())
					{
						String eMail = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
						if (!eMail.equals(""))
						{
							GetPhoneLabel getphonelabel = new GetPhoneLabel(context);
							String phonetype = getphonelabel.getEmailLabel(pCur.getInt(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE)),pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.LABEL)));
							infoemaillist.add(phonetype + ": " + eMail);
						}
					}	            
					
			    pCur.close();
	         
                addrCur = context.getContentResolver().query(
			    ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI,
			    null, 
			    ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID + " = ?", 
			    new String[]{Long.toString(id)}, null);
					// Each address is shown as its label, a colon and a newline, then the address
					// text, for example "Home:\n" followed by the text. When GetPhoneLabel returns
					// an empty label, only the address text is shown.
					infoaddresslist = new ArrayList<String>();
				while(addrCur.moveToNext()) 
				{
					 
					String street = addrCur.getString(addrCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.DATA));
					
					GetPhoneLabel getphonelabel = new GetPhoneLabel(context);
					String type = getphonelabel.getAddressLabel(addrCur.getInt(addrCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.TYPE)),addrCur.getString(addrCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.LABEL)));

					String text="";
					
					if (!type.equals(""))
					{
						text=text+type+":\n";
					}
					
					text=text+street;
					infoaddresslist.add(text);
				}
				addrCur.close();
	            // The dialog is shown only after all three lists are filled. Any exception before
	            // this point, including one from the label helper, ends the method with no dialog.
	            contactInfoShow(list_position, activegroup);				
			} catch (Exception ex)
			{
			} finally
			{
				// The finally block closes whichever cursor is still held when a query or read
				// fails midway.
				if (pCur != null)
				{
					pCur.close();
				}
				if (addrCur != null)
				{
					addrCur.close();
				}
			}
		}
	}

	/**
	 * Shows a dialog with no title and a transparent window background, displaywidth wide and as
	 * tall as its content. It then fills the inflated layout after show(), and views added to a
	 * showing dialog still appear.
	 */
	@SuppressWarnings("deprecation")
	private void contactInfoShow(int list_position, String activegroup)
	{
		contactInfoDialog = new Dialog(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.contactinfo, null);
		contactInfoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		contactInfoDialog.setContentView(view);
		contactInfoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		contactInfoDialog.getWindow().setLayout(displaywidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		contactInfoDialog.show();

		View scrollViewcontactinfo = view.findViewById(R.id.scrollViewcontactinfo);
		scrollViewcontactinfo.setHorizontalFadingEdgeEnabled(false);
		scrollViewcontactinfo.setHorizontalScrollBarEnabled(false);
		scrollViewcontactinfo.setVerticalFadingEdgeEnabled(false);
		scrollViewcontactinfo.setVerticalScrollBarEnabled(false);
		headerlogo = (ImageView) view.findViewById(R.id.contactinfoheaderlogo);
		GetBitmap getbitmap = new GetBitmap(context);
		// The header icon is the tile bitmap that GetBitmap loads for this group and position.
		Bitmap icon = getbitmap.getBitmapFromFile(activegroup, list_position);
		headerlogo.setImageBitmap(icon);
		TextView headertext = (TextView) view.findViewById(R.id.contactinfoheadertext);
		headertext.setText(infoName);
		headertext.setTextColor(Color.WHITE);
		headertext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		LinearLayout headerlogoLayout = (LinearLayout) view.findViewById(R.id.contactinfoheaderlogoLayout);
		LinearLayout headertextLayout = (LinearLayout) view.findViewById(R.id.contactinfoheadertextLayout);
		headerlogoLayout.setBackgroundDrawable(addcontactheader);
		headertextLayout.setBackgroundDrawable(addcontactheader);
		LinearLayout mainLayout = (LinearLayout) view.findViewById(R.id.contactinfomainLayout);
		mainLayout.setBackgroundResource(R.drawable.gray);
		// Rows are four pixels narrower than the display; for example, a width of 720 gives 716.
		int dividerwidth = displaywidth - 4;
		// Sections appear in the order phone, email, address, and each is added only when its list
		// has entries.
		if (infocallist.size()!=0) 
		{
			contactInfoKitolt(mainLayout, infocallist," "+_phone,dividerwidth,"PHONE");
		}
		
		if (infoemaillist.size()!=0) 
		{
			contactInfoKitolt(mainLayout, infoemaillist," "+_email2,dividerwidth,"EMAIL");
		}
		
		if (infoaddresslist.size()!=0) 
		{
			contactInfoKitolt(mainLayout, infoaddresslist," "+_address,dividerwidth,"ADDRESS");
		}
	}
	
	/**
	 * Appends one section to mainLayout: a 35dp title strip, a 1-pixel divider, then one row per
	 * entry with its text. PHONE and EMAIL rows also get 45dp square buttons on the right. ID
	 * chooses the row layout, and an empty list adds nothing.
	 */
	private void contactInfoKitolt(LinearLayout mainLayout, List<String>list,String title_text,int dividerwidth,String ID)
	{
		if (list.size()==0)
		{
			return;
		}
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int) (35 * density));
		TextView textView = new TextView(context);
		mainLayout.addView(textView, params);
		params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		textView.setText(title_text);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
		textView.setTextColor(Color.rgb(0, 147, 204));
		textView.setBackgroundColor(Color.rgb(240, 240, 240));
		textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

		LinearLayout dividerLayout = new LinearLayout(context);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
		mainLayout.addView(dividerLayout, params1);
		dividerLayout.setOrientation(0);
		dividerLayout.setGravity(Gravity.CENTER);
		dividerLayout.setBackgroundResource(R.drawable.divider);

		for (int i = 0; i < list.size(); i++)
		{
			// Rows are 45dp high, except address rows, which wrap their content because an address
			// can span several lines.
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(dividerwidth,(int) (45 * density));
			
			if (ID.equals("ADDRESS"))
			{
			    params2 = new LinearLayout.LayoutParams(dividerwidth,LinearLayout.LayoutParams.WRAP_CONTENT);			
			}
			
			params2.gravity = Gravity.CENTER;
			LinearLayout layout = new LinearLayout(context);
			mainLayout.addView(layout, params2);
			layout.setGravity(Gravity.CENTER);
			layout.setOrientation(0);

			LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(dividerwidth,(int) (45 * density));
			
			if (ID.equals("ADDRESS"))
			{
			    // Address text gets four pixels less width and 5dp margins above, below and on the
			    // right. These rows have no buttons, so their tags are never read.
			    params3 = new LinearLayout.LayoutParams(dividerwidth-4,LinearLayout.LayoutParams.WRAP_CONTENT);			
			    params3.bottomMargin=(int) (5.0f * density);
			    params3.topMargin=(int) (5.0f * density);
			    params3.rightMargin=(int) (5.0f * density);
			}
			
			// The text width leaves room for the buttons and their 1-pixel dividers, so the row
			// adds up to dividerwidth. With density 2 and dividerwidth 716, a phone row gives 716
			// - 180 - 2 = 534 for text, and 534 + 1 + 90 + 1 + 90 = 716. An email row gives 716 -
			// 90 - 1 = 625, plus 1 + 90.
			if (ID.equals("PHONE"))
			{
				params3 = new LinearLayout.LayoutParams(dividerwidth-(int) (45 * density)*2-2, (int) (45 * density));
			}
			
			if (ID.equals("EMAIL"))
			{
				params3 = new LinearLayout.LayoutParams(dividerwidth-(int) (45 * density)*1-1, (int) (45 * density));
			}			
			TextView textView1 = new TextView(context);
			layout.addView(textView1,params3);
			params3.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			textView1.setText(list.get(i));
			textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
			textView1.setTextColor(Color.BLACK);
			textView1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			textView1.setPadding((int) (10 * density), 0, 0, 0);
			
			if (ID.equals("EMAIL"))
			{
				LinearLayout dividerLayout1 = new LinearLayout(context);
				LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(1,(int) (45 * density));
				layout.addView(dividerLayout1, params4);
				dividerLayout1.setOrientation(1);
				dividerLayout1.setGravity(Gravity.CENTER);
				dividerLayout1.setBackgroundResource(R.drawable.divider);
									
				LinearLayout layout1 = new LinearLayout(context);
				LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams((int) (45 * density),(int) (45 * density));
				params6.gravity = Gravity.CENTER;
				layout.addView(layout1,params6);
				layout1.setGravity(Gravity.CENTER);

				ImageView newView = new ImageView(context);
				LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams((int) (30 * density),(int) (30 * density));
				params7.gravity = Gravity.CENTER;
				layout1.addView(newView,params7);
				// The tag holds the whole "label: value" entry, and the touch handler strips it to
				// the value after ": ".
				layout1.setTag(list.get(i));
				playtouchevent(layout1,"EMAIL");
	            try
	            {
	           	 newView.setImageDrawable(context.getResources().getDrawable(R.drawable.email2));
	            } catch(OutOfMemoryError e)
	            {
	           	 System.gc();
	           	 try
	           	 {
	           		newView.setImageDrawable(context.getResources().getDrawable(R.drawable.email2));
	           	 } catch(OutOfMemoryError e2)
	           	 {
	           		 System.gc();
	           	 }
	            }				
			}
			
			if (ID.equals("PHONE"))
			{
				LinearLayout dividerLayout1 = new LinearLayout(context);
				LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(1,(int) (45 * density));
				layout.addView(dividerLayout1, params4);
				dividerLayout1.setOrientation(1);
				dividerLayout1.setGravity(Gravity.CENTER);
				dividerLayout1.setBackgroundResource(R.drawable.divider);
									
				LinearLayout layout1 = new LinearLayout(context);
				LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams((int) (45 * density),(int) (45 * density));
				params6.gravity = Gravity.CENTER;
				layout.addView(layout1,params6);
				layout1.setGravity(Gravity.CENTER);

				ImageView newView = new ImageView(context);
				LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams((int) (30 * density),(int) (30 * density));
				params7.gravity = Gravity.CENTER;
				layout1.addView(newView,params7);
				// The call and SMS buttons both carry the full entry as their tag, so each can act
				// on the same number.
				layout1.setTag(list.get(i));
				playtouchevent(layout1,"CALL");
	            try
	            {
	           	 newView.setImageDrawable(context.getResources().getDrawable(R.drawable.call2));
	            } catch(OutOfMemoryError e)
	            {
	           	 System.gc();
	           	 try
	           	 {
	           		newView.setImageDrawable(context.getResources().getDrawable(R.drawable.call2));
	           	 } catch(OutOfMemoryError e2)
	           	 {
	           		 System.gc();
	           	 }
	            }
				
				LinearLayout dividerLayout2 = new LinearLayout(context);
				LinearLayout.LayoutParams params8 = new LinearLayout.LayoutParams(1,(int) (45 * density));
				layout.addView(dividerLayout2, params8);
				dividerLayout2.setOrientation(1);
				dividerLayout2.setGravity(Gravity.CENTER);
				dividerLayout2.setBackgroundResource(R.drawable.divider);
									
				LinearLayout layout2 = new LinearLayout(context);
				LinearLayout.LayoutParams params9 = new LinearLayout.LayoutParams((int) (45 * density),(int) (45 * density));
				params9.gravity = Gravity.CENTER;
				layout.addView(layout2,params9);
				layout2.setGravity(Gravity.CENTER);

				ImageView newView1 = new ImageView(context);
				LinearLayout.LayoutParams params10 = new LinearLayout.LayoutParams((int) (30 * density),(int) (30 * density));
				params10.gravity = Gravity.CENTER;
				layout2.addView(newView1,params10);
				layout2.setTag(list.get(i));
				playtouchevent(layout2,"SMS");
	            try
	            {
	           	 newView1.setImageDrawable(context.getResources().getDrawable(R.drawable.sms2));
	            } catch(OutOfMemoryError e)
	            {
	           	 System.gc();
	           	 try
	           	 {
	           		newView1.setImageDrawable(context.getResources().getDrawable(R.drawable.sms2));
	           	 } catch(OutOfMemoryError e2)
	           	 {
	           		 System.gc();
	           	 }
	            }								
			}
			
			// A full-width divider follows every row, including the last row of the section.
			LinearLayout dividerLayout1 = new LinearLayout(context);
			LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
			mainLayout.addView(dividerLayout1, params4);
			dividerLayout1.setOrientation(0);
			dividerLayout1.setGravity(Gravity.CENTER);
			dividerLayout1.setBackgroundResource(R.drawable.divider);
		}		
	}
	
	/**
	 * Highlights the button with option_touch while it is pressed. On a release inside the button,
	 * it closes the dialog and starts the action named by ID ("CALL", "SMS" or "EMAIL") with the
	 * value taken from the tag.
	 */
	private void playtouchevent(final LinearLayout layout,final String ID)
	{
		layout.setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View v,MotionEvent event)
			{
				int action=event.getAction();

				switch (action)
				{
				case MotionEvent.ACTION_DOWN:
					layout.setBackgroundDrawable(option_touch);
					break;
				case MotionEvent.ACTION_UP:
					moveY = (int) event.getRawY();
					int[] l = new int[2];
					v.getLocationOnScreen(l);
					layout.setBackgroundDrawable(null);
					// Only a release whose raw Y falls between the view's top and bottom on screen
					// runs the action; a release outside only clears the highlight.
					if (!(l[1] <= moveY && moveY <= l[1] + v.getHeight())) break;
					String szam = layout.getTag().toString();
					// The label and the ": " after it are removed, so "Mobile: 555 1234" becomes
					// "555 1234". A tag without a colon is used unchanged.
					if (szam.contains(":"))
					{
						szam=szam.substring(szam.indexOf(":")+2,szam.length());
					}
					
					// The dialog is dismissed before the action starts, so it is not still open
					// when the call, SMS or email screen appears.
					contactInfoDialog.dismiss();
					if (ID.equals("CALL"))
					{
						CallContact call = new CallContact(context); 
						call.startCall(szam);
					}

					if (ID.equals("SMS"))
					{
						SmsContact sms = new SmsContact(context);
						sms.startSMS(szam);
					}

					if (ID.equals("EMAIL"))
					{
						 // ACTION_SEND carries the value as the single recipient in EXTRA_EMAIL.
						 // The cast requires the context to be an Activity.
						 Intent sendIntent = new Intent(Intent.ACTION_SEND);
				         sendIntent.setType("plain/text");
				         sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{szam});
				         ((Activity)context).startActivity(sendIntent);
					}				
					
					
					break;
				case MotionEvent.ACTION_CANCEL:
					layout.setBackgroundDrawable(null);
					break;
				case MotionEvent.ACTION_MOVE:
					moveY = (int) event.getRawY();
					l = new int[2];
					v.getLocationOnScreen(l);
					// The highlight is cleared once the finger leaves the vertical span, but a
					// release back inside still triggers the action.
					if (l[1] <= moveY && moveY <= l[1] + v.getHeight()) break;
					layout.setBackgroundDrawable(null);
				}
				// Returning true consumes ACTION_DOWN, which is what lets this view receive the
				// MOVE and UP events that follow.
				return true;
			}
		});
	}
}
