/*
 * Builds and shows the options dialog for one speed-dial contact slot, then routes each tapped
 * option to the class that carries it out. contactOptionsMenu inflates the layout into a new
 * StageDialog and shows it. It then registers one shared touch handler per option row, and styles,
 * labels and enables or disables the rows depending on whether the slot is empty and how many
 * numbers it holds. playtouchevent highlights a row while it is pressed and acts when the finger
 * lifts inside the row's vertical bounds. Most options dismiss StageDialog and hand off to another
 * class. MOVETO passes the dialog along without dismissing it, and CHANGE goes through
 * changePicture, which saves state to preferences before opening an image picker.
 */
package com.oblaren.jozsefcsiza;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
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

/**
 * Extends SpeedDialActivity to use its fields (StageDialog, colours, fonts, callList,
 * rememberlist, mPrefs and others), which are read both while the menu is built and later inside
 * the touch listeners.
 */
public class ContactOptionsMenu extends SpeedDialActivity{

	/**
	 * Used to inflate the dialog and to build every handler class; changePicture casts it to
	 * Activity, so it must be one when CHANGE is used.
	 */
	Context context;

	public ContactOptionsMenu(Context context) {
		this.context = context;
	}
	
	/**
	 * listposition indexes callList and rememberlist for the slot, and a tag of "-1" on
	 * txtcontactname marks the slot as empty; activeGROUP, contactspergroup and the two views are
	 * only forwarded to the option handlers.
	 */
	public void contactOptionsMenu(
			LinearLayout layoutmenu,
			final TextView txtcontactname,
			final ImageView imgcontactimage,
			final int listposition,
			final String activeGROUP,
			final int contactspergroup) {
		
		// Each call replaces the shared StageDialog field, and the listeners read that field when
		// a touch ends, so they dismiss whichever dialog is stored at that moment.
		StageDialog = new Dialog(context);
		LayoutInflater dialogInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogInflaterView;
		dialogInflaterView = dialogInflater.inflate(R.layout.addcontact, null);
		StageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		StageDialog.setContentView(dialogInflaterView);
		// The dialog is shown before its views are styled and before its window is sized; the
		// later changes apply to the visible dialog.
		StageDialog.show();
		StageDialog.setCancelable(true);
		StageDialog.setCanceledOnTouchOutside(true);

		// Turns off fading edges and scrollbars on the scroll view and marks it as drawing nothing
		// itself.
		dialogInflaterView.findViewById(R.id.scrollViewaddcontact).setHorizontalFadingEdgeEnabled(false);
		dialogInflaterView.findViewById(R.id.scrollViewaddcontact).setHorizontalScrollBarEnabled(false);
		dialogInflaterView.findViewById(R.id.scrollViewaddcontact).setVerticalFadingEdgeEnabled(false);
		dialogInflaterView.findViewById(R.id.scrollViewaddcontact).setVerticalScrollBarEnabled(false);
		dialogInflaterView.findViewById(R.id.scrollViewaddcontact).setWillNotDraw(true);

		// Sets the window to wrap its content and centres it; this is done after show() so the
		// window already exists.
		final Window window = StageDialog.getWindow();
		window.setLayout(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);
		
		TextView addcontactheadertext = (TextView) dialogInflaterView.findViewById(R.id.addcontactheadertext);
		LinearLayout addcontactHeaderLayout = (LinearLayout) dialogInflaterView.findViewById(R.id.addcontactHeaderLayout);
		LinearLayout addcontactHeaderDot = (LinearLayout) dialogInflaterView.findViewById(R.id.addcontactHeaderDot);
		ImageView addcontactheaderlogo = (ImageView) dialogInflaterView.findViewById(R.id.addcontactheaderlogo);
		LinearLayout colorLayoutaddcontact = (LinearLayout) dialogInflaterView.findViewById(R.id.colorLayoutaddcontact);
		
		// 40 dp converted to pixels, for example 80 px at density 2.0, and passed with the fixed
		// value 14 to build the colour strip.
		int homelogowidth = (int) (density*40);
		Effects effects = new Effects(context);
		effects.addColorLayoutToMenu(colorLayoutaddcontact, homelogowidth, 14);

		effects.formatHeaders(addcontactHeaderLayout, addcontactHeaderDot, addcontactheadertext, addcontactheaderlogo, R.drawable.effectstouch, "");

		// Stores the header image view in the headerlogo field rather than a local, so it is the
		// same view as addcontactheaderlogo above.
		headerlogo = (ImageView) dialogInflaterView.findViewById(R.id.addcontactheaderlogo);
		TextView addcontactheader = (TextView) dialogInflaterView.findViewById(R.id.addcontactheadertext);
		TextView txtchangepicture = (TextView) dialogInflaterView.findViewById(R.id.changepicture);
	    TextView txtsms = (TextView) dialogInflaterView.findViewById(R.id.writesms);
	    TextView txtwhatsapp = (TextView) dialogInflaterView.findViewById(R.id.whatsapp);
	    TextView txtwhatsappcall = (TextView) dialogInflaterView.findViewById(R.id.whatsappcall);
	    TextView txtwhatsappvideocall = (TextView) dialogInflaterView.findViewById(R.id.whatsappvideocall);
		TextView txtrename = (TextView) dialogInflaterView.findViewById(R.id.renamecontact);
	    TextView txtremovecontact = (TextView) dialogInflaterView.findViewById(R.id.removecontact);
	    TextView txtremovetotalycontact = (TextView) dialogInflaterView.findViewById(R.id.removetotalycontact);
	    TextView txtresetchoice = (TextView) dialogInflaterView.findViewById(R.id.resetchoice);
	    TextView txtadd = (TextView) dialogInflaterView.findViewById(R.id.addcontact);
	    TextView txtinformation = (TextView) dialogInflaterView.findViewById(R.id.viewcontact);
	    TextView txtcancel = (TextView) dialogInflaterView.findViewById(R.id.cancel);
	    TextView txtmenu = (TextView) dialogInflaterView.findViewById(R.id.addcontactmenu);
	    TextView txtmoveto = (TextView) dialogInflaterView.findViewById(R.id.moveto);
	    LinearLayout layoutchangepicture = (LinearLayout) dialogInflaterView.findViewById(R.id.changepictureLayout);
	    LinearLayout layoutsms = (LinearLayout) dialogInflaterView.findViewById(R.id.writesmsLayout);
	    LinearLayout layoutwhatsapp = (LinearLayout) dialogInflaterView.findViewById(R.id.whatsappLayout);
	    LinearLayout layoutwhatsappcall = (LinearLayout) dialogInflaterView.findViewById(R.id.whatsappcallLayout);
	    LinearLayout layoutwhatsappvideocall = (LinearLayout) dialogInflaterView.findViewById(R.id.whatsappvideoLayout);
	    LinearLayout layoutrename = (LinearLayout) dialogInflaterView.findViewById(R.id.renamecontactLayout);
	    LinearLayout layoutremove = (LinearLayout) dialogInflaterView.findViewById(R.id.removecontactLayout);
	    LinearLayout layoutremovetotaly = (LinearLayout) dialogInflaterView.findViewById(R.id.removetotalycontactLayout);
	    LinearLayout layoutmoveto = (LinearLayout) dialogInflaterView.findViewById(R.id.movetoLayout);
	    LinearLayout layoutremember = (LinearLayout) dialogInflaterView.findViewById(R.id.resetchoiceLayout);
	    LinearLayout layoutadd = (LinearLayout) dialogInflaterView.findViewById(R.id.addcontactLayout);
	    LinearLayout layoutinformation = (LinearLayout) dialogInflaterView.findViewById(R.id.viewcontactLayout);
	    LinearLayout layoutcancel = (LinearLayout) dialogInflaterView.findViewById(R.id.cancelLayout);
	    LinearLayout layoutmenu3 = (LinearLayout) dialogInflaterView.findViewById(R.id.addcontactmenuLayout);

	    // Each row gets its own highlight colour from touchColorList indices 0 to 13, so that
	    // array needs at least 14 entries. Each tag must match a string tested in playtouchevent;
	    // WHATSAPPCALL and WHATSAPPVIDEOCALL are constants compared with equals.
	    playtouchevent(layoutadd, txtadd, listposition, "ADD", activeGROUP, contactspergroup, txtcontactname, imgcontactimage, touchColorList[0]);
	    playtouchevent(layoutinformation, txtinformation, listposition, "INFO", activeGROUP, contactspergroup, txtcontactname, imgcontactimage, touchColorList[1]);
	    playtouchevent(layoutwhatsapp, txtwhatsapp, listposition, "WHATSAPP", activeGROUP, contactspergroup, txtcontactname, imgcontactimage, touchColorList[2]);
	    playtouchevent(layoutwhatsappcall, txtwhatsappcall, listposition, WHATSAPPCALL, activeGROUP, contactspergroup, txtcontactname, imgcontactimage, touchColorList[3]);
	    playtouchevent(layoutwhatsappvideocall, txtwhatsappvideocall, listposition, WHATSAPPVIDEOCALL, activeGROUP, contactspergroup, txtcontactname, imgcontactimage, touchColorList[4]);
	    playtouchevent(layoutsms, txtsms, listposition, "SMS", activeGROUP, contactspergroup, txtcontactname, imgcontactimage, touchColorList[5]);
	    playtouchevent(layoutchangepicture, txtchangepicture, listposition, "CHANGE", activeGROUP, contactspergroup, txtcontactname, imgcontactimage, touchColorList[6]);
	    playtouchevent(layoutrename, txtrename, listposition, "RENAME", activeGROUP, contactspergroup, txtcontactname, imgcontactimage, touchColorList[7]);
	    playtouchevent(layoutremove, txtremovecontact, listposition, "REMOVE", activeGROUP, contactspergroup, txtcontactname, imgcontactimage, touchColorList[8]);
	    playtouchevent(layoutremovetotaly, txtremovetotalycontact, listposition, "REMOVETOTALY", activeGROUP, contactspergroup, txtcontactname, imgcontactimage, touchColorList[9]);
	    playtouchevent(layoutmoveto, txtmoveto, listposition, "MOVETO", activeGROUP, contactspergroup, txtcontactname, imgcontactimage, touchColorList[10]);
	    playtouchevent(layoutremember, txtresetchoice, listposition, "RESET", activeGROUP, contactspergroup, txtcontactname, imgcontactimage, touchColorList[11]);
	    playtouchevent(layoutmenu3, txtmenu, listposition, "MENU", activeGROUP, contactspergroup, txtcontactname, imgcontactimage, touchColorList[12]);
	    playtouchevent(layoutcancel, txtcancel, listposition, "CANCEL", activeGROUP, contactspergroup, txtcontactname, imgcontactimage, touchColorList[13]);

	    
	    // These resting colours are the same ones the touch handler restores on lift, on cancel
	    // and when the finger leaves a row.
	    layoutchangepicture.setBackgroundColor(menu_background_color);
	    layoutsms.setBackgroundColor(menu_background_color);
	    layoutwhatsapp.setBackgroundColor(menu_background_color);
	    layoutwhatsappcall.setBackgroundColor(menu_background_color);
	    layoutwhatsappvideocall.setBackgroundColor(menu_background_color);
	    layoutrename.setBackgroundColor(menu_background_color);
	    layoutremove.setBackgroundColor(menu_background_color);
	    layoutremovetotaly.setBackgroundColor(menu_background_color);
	    layoutmoveto.setBackgroundColor(menu_background_color);
	    layoutremember.setBackgroundColor(menu_background_color);
	    layoutadd.setBackgroundColor(menu_background_color);
	    layoutinformation.setBackgroundColor(menu_background_color);
	    layoutcancel.setBackgroundColor(menu_background_color);
	    layoutmenu3.setBackgroundColor(menu_background_color);
	    txtchangepicture.setTextColor(menu_text_color);
	    txtsms.setTextColor(menu_text_color);
	    txtwhatsapp.setTextColor(menu_text_color);
	    txtwhatsappcall.setTextColor(menu_text_color);
	    txtwhatsappvideocall.setTextColor(menu_text_color);
	    txtrename.setTextColor(menu_text_color);
	    txtremovecontact.setTextColor(menu_text_color);
	    txtremovetotalycontact.setTextColor(menu_text_color);
	    txtresetchoice.setTextColor(menu_text_color);
	    txtadd.setTextColor(menu_text_color);
	    txtinformation.setTextColor(menu_text_color);
	    txtcancel.setTextColor(menu_text_color);
	    txtmenu.setTextColor(menu_text_color);
	    txtmoveto.setTextColor(menu_text_color);
	    // The header text uses the touch colour, not the normal text colour.
	    addcontactheader.setTextColor(menu_text_touch_color);
	    
	    txtchangepicture.setText(Language._change);
	    txtsms.setText(Language._sms);
	    txtwhatsapp.setText("WhatsApp - " + Language._message);
	    // Removes every hyphen and space from the call label, so a label such as "Voice call"
	    // becomes "Voicecall"; the video label below is a fixed string, not taken from Language.
	    txtwhatsappcall.setText("WhatsApp - " + Language._call.replace("-", "").replace(" ", ""));
	    txtwhatsappvideocall.setText("WhatsApp - Video");
	    txtrename.setText(Language._rename);
	    txtremovecontact.setText(Language._remove);
	    txtremovetotalycontact.setText(Language._removetotally);
	    txtresetchoice.setText(Language._resetchoice);
	    txtadd.setText(Language._add);
	    txtinformation.setText(Language._contactinfo);
	    txtcancel.setText(Language._cancel);
	    txtmenu.setText(Language._menu);
	    txtmoveto.setText(Language._moveto);
	    
	    txtchangepicture.setTypeface(menuFont);
	    txtsms.setTypeface(menuFont);
	    txtwhatsapp.setTypeface(menuFont);
	    txtwhatsappcall.setTypeface(menuFont);
	    txtwhatsappvideocall.setTypeface(menuFont);
	    txtrename.setTypeface(menuFont);
	    txtremovecontact.setTypeface(menuFont);
	    txtremovetotalycontact.setTypeface(menuFont);
	    txtresetchoice.setTypeface(menuFont);
	    txtadd.setTypeface(menuFont);
	    txtinformation.setTypeface(menuFont);
	    txtcancel.setTypeface(menuFont);
	    txtmenu.setTypeface(menuFont);
	    txtmoveto.setTypeface(menuFont);
	    
	    txtchangepicture.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
	    txtsms.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
	    txtwhatsapp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
	    txtwhatsappcall.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
	    txtwhatsappvideocall.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
	    txtrename.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
	    txtremovecontact.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
	    txtremovetotalycontact.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
	    txtresetchoice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
	    txtadd.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
	    txtinformation.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
	    txtcancel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
	    txtmenu.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
	    txtmoveto.setTextSize(TypedValue.COMPLEX_UNIT_DIP,  option_text_height);
	    addcontactheader.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
	    
	    // A filled slot shows its name and a bitmap loaded for activeGROUP and listposition.
	    // frame_radius is a string parsed with Integer.parseInt, so a non-numeric value throws
	    // NumberFormatException here.
	    if (!txtcontactname.getTag().toString().equals("-1")){
	    	headerlogo.setBackground(null);
	    	addcontactheader.setText(txtcontactname.getText());
		    GetBitmap bitmapiconcreator = new GetBitmap(context, shape, imagewidth, R.drawable.empty3, gridwidth, density, Integer.parseInt(frame_radius));
		    headerlogo.setImageBitmap(bitmapiconcreator.getBitmapFromFile(activeGROUP, listposition, 1));
	    } else {
	    	// Empty slot: every option except ADD, MENU and CANCEL is disabled and greyed with
	    	// divider_color. Disabling the row layouts is what blocks the actions, because Android
	    	// does not pass touches to an OnTouchListener on a disabled view.
	    	txtinformation.setEnabled(false);
		    txtchangepicture.setEnabled(false);
		    txtsms.setEnabled(false);
		    txtwhatsapp.setEnabled(false);
		    txtwhatsappcall.setEnabled(false);
		    txtwhatsappvideocall.setEnabled(false);
		    txtrename.setEnabled(false);
		    txtremovecontact.setEnabled(false);
		    txtremovetotalycontact.setEnabled(false);
		    txtresetchoice.setEnabled(false);
		    txtmoveto.setEnabled(false);
		    
		    txtsms.setTextColor(divider_color);
		    txtwhatsapp.setTextColor(divider_color);
		    txtwhatsappcall.setTextColor(divider_color);
		    txtwhatsappvideocall.setTextColor(divider_color);
		    txtrename.setTextColor(divider_color);
		    txtremovecontact.setTextColor(divider_color);
		    txtremovetotalycontact.setTextColor(divider_color);
		    txtresetchoice.setTextColor(divider_color);
		    txtchangepicture.setTextColor(divider_color);
		    txtmoveto.setTextColor(divider_color);
		    txtinformation.setTextColor(divider_color);

		    layoutinformation.setEnabled(false);
		    layoutchangepicture.setEnabled(false);
		    layoutsms.setEnabled(false);
		    layoutwhatsapp.setEnabled(false);
		    layoutwhatsappcall.setEnabled(false);
		    layoutwhatsappvideocall.setEnabled(false);
		    layoutrename.setEnabled(false);
		    layoutremove.setEnabled(false);
		    layoutremovetotaly.setEnabled(false);
		    layoutremember.setEnabled(false);
		    layoutmoveto.setEnabled(false);
	    	
		    addcontactheader.setText(Language._empty);
		    // If loading the placeholder drawable runs out of memory, it requests garbage
		    // collection and retries once. A second failure is swallowed, and the logo is left
		    // with no background.
		    try {
		    	headerlogo.setBackground(null);
		    	headerlogo.setBackgroundResource(R.drawable.empty3);
		    } catch (OutOfMemoryError e) {
                  System.gc();
                  try {
                      headerlogo.setBackground(null);
                      headerlogo.setBackgroundResource(R.drawable.empty3);
                  } catch (OutOfMemoryError er) {
                        System.gc();
                  }
            }
	    }
	    
	    // The new ArrayList is replaced straight away by the slot's stored list. That list needs
	    // at least totalpossiblenumbers entries, and "-1" marks an unused one. For example,
	    // entries "a", "b", "-1", "-1" give a count of 2.
	    List<String> listN = new ArrayList<String>();
		listN = callList.get(listposition);
		int listNcount = 0;
		for (int i = 0; i < totalpossiblenumbers; i++){
			if (!listN.get(i).equals("-1")) {
				listNcount++;
			}
		}
		
		// Together these three checks cover every case: fewer than two numbers turns reset off;
		// two or more with any remembered value other than "0" turns it on; two or more with "0"
		// turns it off. They run after the empty-slot block, so the count decides the reset row's
		// final state.
		if (listNcount < 2){
			txtresetchoice.setEnabled(false);
			txtresetchoice.setTextColor(divider_color);
			layoutremember.setEnabled(false);
		}
		
		if (listNcount >= 2 && !rememberlist.get(listposition).equals("0")){
			txtresetchoice.setEnabled(true);
			txtresetchoice.setTextColor(menu_text_color);
			layoutremember.setEnabled(true);
		}
		
		if (listNcount >= 2 && rememberlist.get(listposition).equals("0")){
			txtresetchoice.setEnabled(false);
			txtresetchoice.setTextColor(divider_color);
			layoutremember.setEnabled(false);
		}
	    
	    
	    // For an empty slot this overrides the earlier greying: REMOVE stays off, while
	    // REMOVETOTALY gets its normal colour and its layout is re-enabled, which is enough for
	    // its listener to fire even though its text view stays disabled.
	    if (txtcontactname.getTag().toString().equals("-1")){
			txtremovecontact.setTextColor(divider_color);
			layoutremove.setEnabled(false);
			
			txtremovetotalycontact.setTextColor(menu_text_color);
			layoutremovetotaly.setEnabled(true);
		}
	    
	}


		/**
		 * Attaches a listener that highlights the row on press, clears it when the finger leaves
		 * the row vertically, and runs the tagged action on a lift inside the row. The listener
		 * returns true for every event, so it consumes the whole gesture and the row needs no
		 * click listener.
		 */
		private void playtouchevent(
				final LinearLayout layout,
				final TextView text,
				final int listposition,
				final String tag,
				final String activeGROUP,
				final int contactspergroup,
				final TextView txtcontactname,
				final ImageView imgcontactimage,
				final int touchcolorlist){
			layout.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent ev) {
					switch (ev.getAction()) {
					case MotionEvent.ACTION_DOWN:
						layout.setBackground(null);
						// When menuLeftColors is "1", the row's own colour is used; otherwise the
						// theme touch colour is used, which is stored as a string and parsed on
						// each press.
						if (menuLeftColors.equals("1")){
							layout.setBackgroundColor(touchcolorlist);
						} else {
							layout.setBackgroundColor(Integer.parseInt(menuThemeTouchColor));
						}
			            text.setTextColor(menu_text_touch_color);
						break;
					case MotionEvent.ACTION_MOVE:
						// Only the vertical position is checked, and it is kept in the shared
						// moveY field. For a row at screen y 300 with height 60, any raw y from
						// 300 to 360 counts as inside, and y 361 clears the highlight; sliding
						// sideways keeps it lit.
						moveY = (int) ev.getRawY();
			            int[] location = new int[2];
			            v.getLocationOnScreen(location);

			            if (location[1] > moveY  || moveY > location[1] + v.getHeight()) {
			            	layout.setBackgroundColor(menu_background_color);
			                text.setTextColor(menu_text_color);
			            }
						break;
					case MotionEvent.ACTION_UP:
						moveY = (int) ev.getRawY();
			            int[] location2 = new int[2];
			            v.getLocationOnScreen(location2);

			            // Uses the same inclusive vertical bounds as the move check. A lift
			            // outside the row runs no action and only resets the colours below.
			            if (location2[1] <= moveY  && moveY <= location2[1] + v.getHeight()) {
			            	
			            	// Each tag is tested in turn, and a row's tag matches at most one
			            	// branch, so one lift triggers at most one action.
			            	if (tag.equals("ADD")) {
			            		StageDialog.dismiss();
			    				ContactTouch contacttouch = new ContactTouch(context);
			    				contacttouch.addcontact(txtcontactname, contactspergroup);
			    			}
			            	
			            	// The dialog is dismissed before changePicture saves state and opens
			            	// the image picker.
			            	if (tag.equals("CHANGE")) {
			            		StageDialog.dismiss();
			            		changePicture(listposition);
			    				}
			            	
		                   if (tag.equals("RENAME")) {
		                	        StageDialog.dismiss();
		                        	RenameContact renamecontact = new RenameContact(context);
		            	        	renamecontact.renameContact(listposition, txtcontactname, activeGROUP, contactspergroup);
		    			}
		                   if (tag.equals("REMOVE")) {
		    	        	        StageDialog.dismiss();
		    	        	        RemoveContact removecontact = new RemoveContact(context);
		    	        	        removecontact.delete_contact(listposition, txtcontactname, imgcontactimage, activeGROUP, contactspergroup);
		    			}
		                   
			            	if (tag.equals("REMOVETOTALY")) {
			    	        	        StageDialog.dismiss();
			    	        	        RemoveContact removecontact = new RemoveContact(context);
			    	        	        removecontact.delete_empty(listposition, activeGROUP, contactspergroup);
			    			}
				    			
			            	if (tag.equals("CANCEL")){
			            		StageDialog.dismiss();
			            	}
			            	
			            	// MOVETO is the only action that does not dismiss here; the dialog is
			            	// passed to MoveContactIn along with the slot data.
			            	if (tag.equals("MOVETO")){
			            		MoveContactIn movecontactin = new MoveContactIn(context);
		            			movecontactin.moveContactIn(listposition, txtcontactname, imgcontactimage, activeGROUP, contactspergroup, StageDialog);
			        		}
				            
			            	if (tag.equals("RESET")){
				            	StageDialog.dismiss();
			                	// Clears the remembered choice in memory by setting it to "0"
			                	// before contactsRemembersKiir is called for the group.
			                	rememberlist.set(listposition, "0");
			                	ContactsKiir contactskiir = new ContactsKiir(context);
			                	contactskiir.contactsRemembersKiir(activeGROUP, contactspergroup);
			                }
			            	
			            	// The row's tag is the literal "WHATSAPP", but whatsappSelected
			            	// receives the WHATSAPP constant, as the two call variants below
			            	// receive theirs.
			            	if (tag.equals("WHATSAPP")){
			                	StageDialog.dismiss();
			                	WhatsApp whatsapp = new WhatsApp(context);
		                        whatsapp.whatsappSelected(listposition, activeGROUP, contactspergroup, WHATSAPP);
			                }
			            	
			            	if (tag.equals(WHATSAPPCALL)){
			                	StageDialog.dismiss();
			                	WhatsApp whatsapp = new WhatsApp(context);
		                        whatsapp.whatsappSelected(listposition, activeGROUP, contactspergroup, WHATSAPPCALL);
			                }
			            	
			            	if (tag.equals(WHATSAPPVIDEOCALL)){
			                	StageDialog.dismiss();
			                	WhatsApp whatsapp = new WhatsApp(context);
		                        whatsapp.whatsappSelected(listposition, activeGROUP, contactspergroup, WHATSAPPVIDEOCALL);
			                }
			            	
			            	if (tag.equals("SMS")){
		    					StageDialog.dismiss();
		    					SmsContact smscontact = new SmsContact(context);
		    					smscontact.smsSelected(listposition, activeGROUP, contactspergroup);
			    		        }
		    				
			            	if (tag.equals("MENU")){
		    					StageDialog.dismiss();
		    					// The menu is opened only while isMenu is false.
		    					if(!isMenu){
			    					Menu menu = new Menu(context);
			    					menu.speedDialMenu(PRESSED);
		    					}
		    				}
		    				
			    		        if (tag.equals("INFO")) {
			    		        	StageDialog.dismiss();
			    		        	
			    					// INFO uses only the slot's first stored number; if that entry
			    					// is "-1", the dialog is closed and nothing else happens.
			    					List<String> listN = new ArrayList<String>();
						        	listN = callList.get(listposition);
			    					
			    					if (!listN.get(0).equals("-1")) { 
			    						
			    						// Passes the theme colours on in a Bundle; the text and
			    						// touch colours are strings parsed here, so a non-numeric
			    						// value throws NumberFormatException.
			    						Bundle outState = new Bundle();
			    						outState.putInt("dialPadBackGroundColor", menu_background_color);
			    						outState.putString("dialPadThemeName", menuThemeName);
			    						outState.putInt("dialPadTextColor", Integer.parseInt(menuThemeTextColor));
			    						outState.putInt("dialPadTouchColor", Integer.parseInt(menuThemeTouchColor));
			    						
			    						String getcurrentname = listN.get(0);

			    						 int getindexofsn = getcurrentname.indexOf(":");
			    						 
			    						 // Strip the "label: " prefix to keep only the number
			    						 int getitemtextlength = 0;
			    						 // Assumes exactly one space after the first colon. For
			    						 // example, "Mobile: 0123" has its colon at index 6, so
			    						 // the substring from index 8 gives "0123".
			    						 if (getcurrentname.contains(":")){
			    							 getitemtextlength = getcurrentname.length();
			    							 getcurrentname = getcurrentname.substring(getindexofsn + 2, getitemtextlength); 
			    						 }
			    						 
				    					// The icon size is derived from the display width. For a
				    					// width of 1080: 540 + 360 = 900, and 900 / 3.5 = 257.14,
				    					// truncated to 257.
				    					double wrt = (displayWidth / 2) + (displayWidth / 3);
										int imgwidth = (int) (wrt / 3.5);
		       	                        int iconwidth = imgwidth;
		       	                        
		       	                        // The WHITE, SILVER and YELLOW themes use the empty1
		       	                        // placeholder; all other themes use empty3.
		       	                        int empty = R.drawable.empty3;
		       	                        if (menuThemeName.equals(FlatUIColorsDialog.WHITE) || menuThemeName.equals(FlatUIColorsDialog.SILVER) || menuThemeName.equals(FlatUIColorsDialog.YELLOW)){
		       	                        	empty = R.drawable.empty1;
		       	                        }
			    						
										// Unlike the header bitmap, this icon always uses CIRCLE
										// with a frame radius of 0, and its image width equals its
										// icon width.
										GetBitmap bitmapiconcreator = new GetBitmap(context, CIRCLE, imgwidth, empty, iconwidth, density, 0);
									    Bitmap bitmapIcon = bitmapiconcreator.getBitmapFromFile(activeGROUP, listposition, 1);
									    
			    						ContactDetails contactdetails = new ContactDetails(context);
			    			            contactdetails.contactDetails(getcurrentname, CALLOG, outState, bitmapIcon, false, hide_app, activeGROUP, true);
			    			        }
			    		        }
			    		    }
			    			// Runs on every lift, whether or not an action fired, so the row
			    			// returns to its resting colours even when the dialog has just been
			    			// dismissed.
			    			layout.setBackgroundColor(menu_background_color);
			                text.setTextColor(menu_text_color);
						break; 
					 case MotionEvent.ACTION_CANCEL:
						layout.setBackgroundColor(menu_background_color);
				        text.setTextColor(menu_text_color);
						break;
					}
					return true;
				}
			});
		}
		
		/**
		 * Builds the file name from position, then the activeGROUP field, then ".sdp"; for
		 * example, position 3 and group "A" give "3A.sdp". It uses the field, not the group passed
		 * into the menu. commit() writes the name and imagewidth to preferences synchronously,
		 * before the picker starts with request code SELECT_PICTURE.
		 */
		private void changePicture(final int listposition) {
	    	changepicturefilename = Integer.toString(listposition) + activeGROUP + ".sdp"; 
			SharedPreferences.Editor editor = mPrefs.edit();
	        editor.putString("changepicturefilename", changepicturefilename);
	        editor.putInt("selectImageWidth", imagewidth);
	        editor.commit();
	        
	        Intent intent = new Intent();
	        intent.setAction(Intent.ACTION_PICK);
	        intent.setType("image/*");
	        ((Activity) context).startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_PICTURE);
		}
}
