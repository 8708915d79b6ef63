/*
 * Builds a full-screen dialog that lists one contact's phone numbers for a chosen action (call,
 * video call, SMS or one of three WhatsApp actions), then runs that action on the number the user
 * taps. callSMSSelect inflates the dialog and fills its header from namelist and a bitmap. It then
 * passes callList.get(list_position) to callSMSKitolt, which adds one labelled row per number and
 * a "remember" checkbox row. playtouchevent gives each row a touch listener: a release inside the
 * row either toggles the checkbox or dismisses the dialog and hands the number to CallContact,
 * VideoCallContact, SmsContact or WhatsApp. The checkbox state lives in remember_checked and
 * rememberimage, which the row builder and the listeners share, and callSMSKitolt resets it to 0
 * whenever it adds rows.
 */
package com.oblaren.jozsefcsiza;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class CallSMSSelect extends SpeedDialActivity {
	
	/**
	 * Context used to build the dialog and every view; it is supplied by the constructor rather
	 * than taken from the inherited activity.
	 */
	Context context;
	/**
	 * Each callSMSSelect call creates this dialog anew, and the touch listeners dismiss it before
	 * starting an action, so it must be set before any row is touched.
	 */
	private Dialog alertDialog;
	/**
	 * Check image of the remember row; the touch listener swaps it between
	 * SpeedDialCanvas.checkedBitmap and uncheckedBitmap.
	 */
	private ImageView rememberimage;
	/**
	 * Remember state, 0 for unchecked and 1 for checked. Releasing a number row reads it to decide
	 * whether the choice is saved to rememberlist before the action runs.
	 */
	private int remember_checked = 0;
	/**
	 * Scroll container placed under contactinfoBase2Layout; it holds the vertical column that
	 * callSMSKitolt fills.
	 */
	CustomViews.BounceScrollView scrollView;
	
	public CallSMSSelect(Context context) {
		this.context=context;
	}
	
	/**
	 * Builds and shows the dialog for the contact at list_position in activegroup. The title and
	 * totalcontacts parameters are not read here; rows come from callList.get(list_position).
	 */
	public void callSMSSelect(String action, String title, int list_position, String activegroup, int totalcontacts) {
		
		// Translucent full-screen theme; once shown, the window is stretched to MATCH_PARENT both
		// ways and centred.
		alertDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.contactinfo, null);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.setContentView(layout);
		alertDialog.show();
		Window window = alertDialog.getWindow();
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		window.setGravity(Gravity.CENTER);
		
		headerlogo = (ImageView) layout.findViewById(R.id.contactinfoheaderlogo);
		// frame_radius is held as a string and parsed here, so a non-numeric value throws
		// NumberFormatException before the header is drawn.
		GetBitmap gbm = new GetBitmap(context, shape, imagewidth, noimage_drawable, gridwidth, density, Integer.parseInt(frame_radius));
		headerlogo.setImageBitmap(gbm.getBitmapFromFile(activegroup, list_position, 1));
		
		TextView headertext = (TextView) layout.findViewById(R.id.contactinfoheadertext);
		// The header name uses the same list_position that picks the numbers, so namelist and
		// callList must be index-aligned.
		headertext.setText(namelist.get(list_position));
		headertext.setTextColor(Color.WHITE);
		headertext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (option_text_height+2));
		
		LinearLayout logo = (LinearLayout) layout.findViewById(R.id.contactinfoheaderlogoLayout);
		LinearLayout text = (LinearLayout) layout.findViewById(R.id.contactinfoheadertextLayout);
		// menuThemeTouchColor holds a colour int as a decimal string and is parsed at each use;
		// playtouchevent uses the same colour to highlight a pressed row.
		logo.setBackgroundColor(Integer.parseInt(menuThemeTouchColor));
		text.setBackgroundColor(Integer.parseInt(menuThemeTouchColor));
		
		LinearLayout base2 = (LinearLayout) layout.findViewById(R.id.contactinfoBase2Layout);
		base2.setBackgroundColor(menu_background_color);
		
		base2 = (LinearLayout) layout.findViewById(R.id.contactinfoBase2Layout);
    	LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    	// The scroll view is created in code and added with MATCH_PARENT so it fills base2;
    	// scrollbars and fading edges are turned off, and setWillNotDraw(true) marks it as drawing
    	// nothing of its own.
    	scrollView = new CustomViews.BounceScrollView(context);
    	base2.addView(scrollView, parms);
		scrollView.setHorizontalFadingEdgeEnabled(false);
		scrollView.setHorizontalScrollBarEnabled(false);
		scrollView.setVerticalFadingEdgeEnabled(false);
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.setWillNotDraw(true); 
		
		parms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The column is WRAP_CONTENT in height, so the scroll view can scroll once the rows
		// outgrow the screen.
		LinearLayout scrollviewLayout = new LinearLayout(context); 
		scrollView.addView(scrollviewLayout, parms);	
		scrollviewLayout.setOrientation(LinearLayout.VERTICAL);
		scrollviewLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		scrollviewLayout.setBackgroundColor(menu_background_color);
		// Each number row spans the full display width, which callSMSKitolt splits into a text
		// area and a fixed 60dp icon cell.
		int width = displayWidth; 
		
		// An empty callList, or an action that matches none of the six constants, leaves the
		// dialog with only its header.
		if (callList.size()!=0) {
			if(action.equals(CALL)) {
				// Labels strip hyphens from Language._call, and the WhatsApp call label also drops
				// spaces; each label starts with a space to indent it in its row.
				callSMSKitolt(scrollviewLayout, callList.get(list_position), " " + Language._call.replace("-", ""), width, CALL, list_position, activegroup);
			}
			if(action.equals(VIDEOCALL)) {
				callSMSKitolt(scrollviewLayout, callList.get(list_position), " " + Language._call.replace("-", "") + "(Video)", width, VIDEOCALL, list_position, activegroup);
			}
			if(action.equals(SMS)) {
				callSMSKitolt(scrollviewLayout, callList.get(list_position), " " + Language._sms, width, SMS, list_position, activegroup);
			}
			if(action.equals(WHATSAPP)) {
				callSMSKitolt(scrollviewLayout, callList.get(list_position), " WhatsApp - " + Language._message, width, WHATSAPP, list_position, activegroup);
			}
			if(action.equals(WHATSAPPCALL)) {
				callSMSKitolt(scrollviewLayout, callList.get(list_position), " WhatsApp - " + Language._call.replace("-", "").replace(" ", ""), width, WHATSAPPCALL, list_position, activegroup);
			}
			if(action.equals(WHATSAPPVIDEOCALL)) {
				callSMSKitolt(scrollviewLayout, callList.get(list_position), " WhatsApp - Video", width, WHATSAPPVIDEOCALL, list_position, activegroup);
			}
		}
	
	} //end of method callSMSSelect
	
	/**
	 * Adds, in order, a 30dp label row, a top divider, one 60dp row and a 1px separator per
	 * number, a bottom divider and the 40dp remember row. Entries equal to "-1" are skipped, and
	 * if the first entry is "-1" nothing at all is added, so numbers must hold at least one entry.
	 * Each number row and the remember row get a listener bound to action.
	 */
	@SuppressLint("ClickableViewAccessibility") private void callSMSKitolt (LinearLayout scrollviewLayout, List<String> numbers, String label, int width, String action, int list_position, String activegroup) {
		if(!numbers.get(0).equals("-1")) {
			LinearLayout.LayoutParams layoutparams = null;	
			TextView text = null;
			LinearLayout icon = null;
			LinearLayout line = null;
			LinearLayout menu = null;
			int height = 0;
	
			layoutparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (30 * density));
			text = new TextView(context);
			scrollviewLayout.addView(text, layoutparams);
			// Gravity is set after addView, but the view still holds this same LayoutParams
			// object, so the change takes effect at layout.
			layoutparams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
			text.setText(label);
			text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (option_text_height+2));
			text.setTextColor(menu_text_color);
			text.setBackgroundColor(menu_background_color);
			text.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

			line = new LinearLayout(context);  //top horizontal line
			scrollviewLayout.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
			line.setOrientation(LinearLayout.HORIZONTAL);
			line.setGravity(Gravity.CENTER);
			line.setBackgroundColor(divider_color);
			
			for (int i=0; i < numbers.size(); i++)
				if(!numbers.get(i).equals("-1")) {
					// The row height is 60dp in pixels, so 120 px at density 2.0.
					height = (int) (60 * density); 

					layoutparams = new LinearLayout.LayoutParams(width, height);
					layoutparams.gravity = Gravity.CENTER;
					menu = new LinearLayout(context);
					scrollviewLayout.addView(menu, layoutparams);
					menu.setGravity(Gravity.CENTER);
					menu.setOrientation(LinearLayout.HORIZONTAL);
					// The row and its text both carry the raw entry as their tag; the listener
					// reads the number from the text's tag, not from the displayed text.
					menu.setTag(numbers.get(i));

					int iconwidth = (int) (60 * density);
					// The text width leaves room for the 60dp icon cell and one pixel; width 720
					// at density 2.0 gives 720 - 120 - 1 = 599 px.
					int textwidth = width - iconwidth-1;
					layoutparams = new LinearLayout.LayoutParams(textwidth, height);		
					
					text = new TextView(context);
					menu.addView(text, layoutparams);
					layoutparams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
					text.setText(numbers.get(i));
					text.setTag(numbers.get(i));	
					text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
					text.setTextColor(menu_text_color);
					text.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
					// A 20dp left padding indents the number inside its row.
					text.setPadding((int) (20 * density), 0, 0, 0);
					text.setTypeface(menuFont);
					
					iconwidth = (int) (60 * density);
					layoutparams = new LinearLayout.LayoutParams(iconwidth, height);
					layoutparams.gravity = Gravity.CENTER;	
					
					icon = new LinearLayout(context);
					menu.addView(icon, layoutparams);
					icon.setGravity(Gravity.CENTER);
					icon.setTag(numbers.get(i));
					
					ImageView iconimage;
					
					iconimage = new ImageView(context);
					// The icon image is 35dp square and centred in its 60dp cell.
					int iconimage_width = (int) (35 * density);
                    int iconimage_height = (int) (35 * density);
                    layoutparams = new LinearLayout.LayoutParams(iconimage_width, iconimage_height);
                    layoutparams.gravity=Gravity.CENTER;
                    icon.addView(iconimage, layoutparams);
                    
					// Each action branch attaches the row's listener and sets an icon: the BLACK
					// icon theme uses videocallblack, any other uses videocall. On
					// OutOfMemoryError it calls System.gc() and retries once; if the retry also
					// fails, the image stays empty.
					if(action.equals(VIDEOCALL)) {
                    	playtouchevent(menu, text, VIDEOCALL, list_position, activegroup);
                    	try{if(menuThemeIconName.equals(FlatUIColorsDialog.BLACK)) iconimage.setImageDrawable(context.getResources().getDrawable(R.drawable.videocallblack)); 
                    	else iconimage.setImageDrawable(context.getResources().getDrawable(R.drawable.videocall));} catch (OutOfMemoryError e) { System.gc(); try{if(menuThemeIconName.equals(FlatUIColorsDialog.BLACK)) iconimage.setImageDrawable(context.getResources().getDrawable(R.drawable.videocallblack)); 
                    	else iconimage.setImageDrawable(context.getResources().getDrawable(R.drawable.videocall));} catch (OutOfMemoryError e1) { System.gc();}}
					}	
					
					// Call rows use call under the BLACK theme and calltouch otherwise; the
					// WHATSAPPCALL branch below picks the same pair.
					if(action.equals(CALL)) {  //determining CALL action
                    	playtouchevent(menu, text, CALL, list_position, activegroup);
                    	try{if(menuThemeIconName.equals(FlatUIColorsDialog.BLACK)) iconimage.setImageDrawable(context.getResources().getDrawable(R.drawable.call)); 
                    	else iconimage.setImageDrawable(context.getResources().getDrawable(R.drawable.calltouch));} catch (OutOfMemoryError e) { System.gc(); try{if(menuThemeIconName.equals(FlatUIColorsDialog.BLACK)) iconimage.setImageDrawable(context.getResources().getDrawable(R.drawable.call)); 
                    	else iconimage.setImageDrawable(context.getResources().getDrawable(R.drawable.calltouch));} catch (OutOfMemoryError e1) { System.gc();}}
	               }	
					
									
					if(action.equals(SMS)) {
                    	playtouchevent(menu, text, SMS, list_position, activegroup);
                    	try{if(menuThemeIconName.equals(FlatUIColorsDialog.BLACK)) iconimage.setImageDrawable(context.getResources().getDrawable(R.drawable.sms)); 
                    	else iconimage.setImageDrawable(context.getResources().getDrawable(R.drawable.smstouch));} catch (OutOfMemoryError e) { System.gc(); try{if(menuThemeIconName.equals(FlatUIColorsDialog.BLACK)) iconimage.setImageDrawable(context.getResources().getDrawable(R.drawable.sms)); 
                    	else iconimage.setImageDrawable(context.getResources().getDrawable(R.drawable.smstouch));} catch (OutOfMemoryError e1) { System.gc();}}
					}	
					
									
					// WhatsApp message rows reuse the SMS icon pair, sms and smstouch.
					if(action.equals(WHATSAPP)) {
                    	playtouchevent(menu, text, WHATSAPP, list_position, activegroup);
                    	try{if(menuThemeIconName.equals(FlatUIColorsDialog.BLACK)) iconimage.setImageDrawable(context.getResources().getDrawable(R.drawable.sms)); 
                    	else iconimage.setImageDrawable(context.getResources().getDrawable(R.drawable.smstouch));} catch (OutOfMemoryError e) { System.gc(); try{if(menuThemeIconName.equals(FlatUIColorsDialog.BLACK)) iconimage.setImageDrawable(context.getResources().getDrawable(R.drawable.sms)); 
                    	else iconimage.setImageDrawable(context.getResources().getDrawable(R.drawable.smstouch));} catch (OutOfMemoryError e1) { System.gc();}}
					}	
					
					if(action.equals(WHATSAPPCALL)) {
                    	playtouchevent(menu, text, WHATSAPPCALL, list_position, activegroup);
                    	try{if(menuThemeIconName.equals(FlatUIColorsDialog.BLACK)) iconimage.setImageDrawable(context.getResources().getDrawable(R.drawable.call)); 
                    	else iconimage.setImageDrawable(context.getResources().getDrawable(R.drawable.calltouch));} catch (OutOfMemoryError e) { System.gc(); try{if(menuThemeIconName.equals(FlatUIColorsDialog.BLACK)) iconimage.setImageDrawable(context.getResources().getDrawable(R.drawable.call)); 
                    	else iconimage.setImageDrawable(context.getResources().getDrawable(R.drawable.calltouch));} catch (OutOfMemoryError e1) { System.gc();}}
					}
									
					// WhatsApp video rows reuse the video-call icon pair.
					if(action.equals(WHATSAPPVIDEOCALL)) {
                    	playtouchevent(menu, text, WHATSAPPVIDEOCALL, list_position, activegroup);
                    	try{if(menuThemeIconName.equals(FlatUIColorsDialog.BLACK)) iconimage.setImageDrawable(context.getResources().getDrawable(R.drawable.videocallblack)); 
                    	else iconimage.setImageDrawable(context.getResources().getDrawable(R.drawable.videocall));} catch (OutOfMemoryError e) { System.gc(); try{if(menuThemeIconName.equals(FlatUIColorsDialog.BLACK)) iconimage.setImageDrawable(context.getResources().getDrawable(R.drawable.videocallblack)); 
                    	else iconimage.setImageDrawable(context.getResources().getDrawable(R.drawable.videocall));} catch (OutOfMemoryError e1) { System.gc();}}
					}
					
					// A separator follows each number row; it gets no background colour of its own
					// here, unlike the top and bottom dividers, so the column's background shows
					// through.
					line = new LinearLayout(context);  //separator line
					scrollviewLayout.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
					line.setOrientation(LinearLayout.HORIZONTAL);
					line.setGravity(Gravity.CENTER);
				}				
				
				//bottom horizontal line
				line = new LinearLayout(context);
				// The bottom divider is added once after the loop and uses divider_color like the
				// top one.
				scrollviewLayout.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
				line.setOrientation(LinearLayout.HORIZONTAL);
				line.setGravity(Gravity.CENTER);
				line.setBackgroundColor(divider_color);		
			
				
				//remember menu point
				layoutparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (40 * density));
				layoutparams.gravity = Gravity.CENTER;
				menu = new LinearLayout(context);
				menu.setOrientation(LinearLayout.HORIZONTAL);
				scrollviewLayout.addView(menu, layoutparams);
				menu.setGravity(Gravity.CENTER);
				menu.setBackgroundColor(menu_background_color);
				
				// width is reused here as the side of the check image, 54 px at density 2.0, with
				// margins of 5, 10, 3 and 10 dp around it.
				width = (int) (27*density);
				layoutparams = new LinearLayout.LayoutParams(width, width);
				layoutparams.setMargins((int) (5 * density), (int) (10 * density), (int) (3 * density), (int) (10 * density));
				rememberimage = new ImageView(context);
				menu.addView(rememberimage, layoutparams);
				// The check image starts unchecked, matching remember_checked being reset to 0
				// below.
				rememberimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
				
				layoutparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				layoutparams.gravity = Gravity.CENTER; 
				layoutparams.rightMargin=(int) (10 * density);
				
				text = new TextView(context);
				menu.addView(text, layoutparams);
				text.setText(Language._remember);
				// The "remember" tag makes the shared listener toggle the checkbox instead of
				// dismissing the dialog.
				text.setTag("remember");	
				text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				text.setTextColor(menu_text_color);
				text.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				
				text.setTypeface(menuFont);
				
			    // The remember row gets the same listener with the dialog's action; only the tag
			    // check makes it toggle.
			    playtouchevent(menu, text, action, list_position, activegroup);
			    
				// The state is reset on every build so that a checked state from an earlier dialog
				// on this instance does not carry over.
				remember_checked = 0;
			}
	} //end of method callSMSKitolt
 	

  /**
   * Installs a touch listener that gives press feedback and acts on release. menu and text are
   * captured, so each row keeps its own pair, while remember_checked and rememberimage are shared
   * fields that it reads and writes.
   */
  private void playtouchevent (LinearLayout menu, TextView text, String actionname, int list_position, String activegroup) {
		menu.setOnTouchListener(new View.OnTouchListener() { //run on touch function of icon menu

			public boolean onTouch(View v, MotionEvent event) {
		        int eventaction = event.getAction(); 
		        switch (eventaction ) { 

		            // A press highlights the row with the theme touch colour and turns its text
		            // white.
		            case MotionEvent.ACTION_DOWN: 
		            	menu.setBackgroundColor(Integer.parseInt(menuThemeTouchColor));
		            	text.setTextColor(Color.WHITE);
		                break; 

		            case MotionEvent.ACTION_MOVE:
		            	// moveY holds the last raw Y, which is relative to the screen, so it is
		            	// compared with the view's on-screen top from getLocationOnScreen rather
		            	// than with local coordinates.
		            	moveY = (int)event.getRawY();
		                // get relative position to screen
		                int[] l = new int[2]; 
		                v.getLocationOnScreen(l);
		                // Dragging above the row's top or below its bottom removes the highlight;
		                // moving back inside does not restore it.
		                if (l[1]>moveY || moveY > l[1]+v.getHeight()) {
		                	menu.setBackgroundColor(menu_background_color);
		                	text.setTextColor(menu_text_color);
		                	}
		                break; 

		            case MotionEvent.ACTION_UP:
		            	// On release the colours are always restored, and the action runs only if
		            	// the release Y lies within top to top + height inclusive; with top 400
		            	// and height 120, any Y from 400 to 520 counts.
		            	moveY = (int)event.getRawY();
		                // get relative position to screen
		                int[] l2 = new int[2]; 
		                v.getLocationOnScreen(l2);
		            	menu.setBackgroundColor(menu_background_color);
		            	text.setTextColor(menu_text_color);
		            	if (l2[1]<=moveY && moveY <= l2[1]+v.getHeight()) {
		            	
		            	// is_checked stops the second test from undoing the first: starting from
		            	// 0, the first block sets 1, and without the flag the second would see 1
		            	// and set it back to 0 in the same tap.
		            	if(text.getTag().toString().equals("remember")) {
		            		boolean is_checked=false;
		            		if(remember_checked==0) {
		            			rememberimage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
		            			remember_checked=1;
		            			is_checked=true;
		            		}
		            		if(remember_checked==1 && !is_checked) {
		            			rememberimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
		            			remember_checked=0;
		            		}
		            	} else {
		            		
		            	// The dialog is dismissed before the number is parsed and the action
		            	// started.
		            	alertDialog.dismiss();	
		            	
		            	String trimmed=text.getTag().toString().trim(); 
		            	String trueNumber=trimmed;
						// A tag of the form "label: number" keeps what follows the colon plus one
						// more character: "Home: 123" has its colon at index 4, so substring(6)
						// gives "123". The +2 expects exactly one character, such as a space,
						// after the colon.
						if(trimmed.contains(":")) trueNumber = trimmed.substring(trimmed.indexOf(":") + 2, trimmed.length());

		            	
		            	// When remember is checked, the full tag, label included, is stored at
		            	// list_position in rememberlist, and ContactsKiir.contactsRemembersKiir is
		            	// called with the group and its contact count before the action starts.
		            	if(remember_checked==1)	{
		            	rememberlist.set(list_position, text.getTag().toString());
		            	
		            	// activegroup must be present in groupIdList, because indexOf gives -1 for
		            	// a missing group; the contact count is held as a string and parsed.
		            	int position = groupIdList.indexOf(activegroup);
		            	ContactsKiir CK = new ContactsKiir (context);
		            	CK.contactsRemembersKiir(activegroup, Integer.parseInt(totalContactsList.get(position)));
		            	
		            	// The six action checks here match those in the unchecked branch; only the
		            	// saving step differs between the two paths.
		            	if(actionname.equals(CALL)){
		            		CallContact C = new CallContact(context);
		            		C.startCall(trueNumber);
		            	}
		            	
		            	if(actionname.equals(VIDEOCALL)){
		            		VideoCallContact C = new VideoCallContact(context);
		            		C.startVideoCall(trueNumber);
		            	}
		            	
		            	
		            	if(actionname.equals(SMS)){
		            		SmsContact S = new SmsContact(context);
		            		S.startSMS(trueNumber);
		            	}

		            	
		            	// WHATSAPP opens a message, while the two WhatsApp call variants pass
		            	// "CALL" or "VIDEO" to startWhatsappCall.
		            	if(actionname.equals(WHATSAPP)){
		            		WhatsApp W = new WhatsApp(context);
		            		W.startWhatsapp(trueNumber);
		            	}
		            	
		            	if(actionname.equals(WHATSAPPCALL)){
		            		WhatsApp W = new WhatsApp(context);
		            		W.startWhatsappCall(trueNumber, "CALL");
		            	}
		            	
		            	if(actionname.equals(WHATSAPPVIDEOCALL)){
		            		WhatsApp W = new WhatsApp(context);
		            		W.startWhatsappCall(trueNumber, "VIDEO");
		            	}
		            	
		            	} else {
		            		
		            		
		            		
		            		// In the unchecked path the dispatch is the same, and nothing is
		            		// written to rememberlist.
		            		if(actionname.equals(CALL)){
		            			CallContact C = new CallContact(context);
		            			C.startCall(trueNumber);
		            		}
		            		
		            		if(actionname.equals(VIDEOCALL)){
		            			VideoCallContact C = new VideoCallContact(context);
		            			C.startVideoCall(trueNumber);
		                	}
		                	
		                	
		                	if(actionname.equals(SMS)){
		                		SmsContact S = new SmsContact(context);
		                		S.startSMS(trueNumber);
		                	}
		                	
		                	if(actionname.equals(WHATSAPP)){
		                		WhatsApp W = new WhatsApp(context);
		                		W.startWhatsapp(trueNumber);
		                	}
		                	
		                	if(actionname.equals(WHATSAPPCALL)){
		                		WhatsApp W = new WhatsApp(context);
		                		W.startWhatsappCall(trueNumber, "CALL");
		                	}
		                	
		                	if(actionname.equals(WHATSAPPVIDEOCALL)){
		                		WhatsApp W = new WhatsApp(context);
		                		W.startWhatsappCall(trueNumber, "VIDEO");
		                	}
		            		
		            		
		            	}
		                }
		                }
		                break;

		            // A cancel, such as a parent view taking over the gesture, only clears the
		            // highlight and runs no action.
		            case MotionEvent.ACTION_CANCEL: 
		            	menu.setBackgroundColor(menu_background_color);
		            	text.setTextColor(menu_text_color);
		                break; 
		        }
		        // Returning true for every event, ACTION_DOWN included, keeps the MOVE and UP
		        // events coming to this row.
		        return true;		
			}
		});

	}
	
}
