/*
 * Handles touch input for the dial pad. Most setontouchListener methods give a view a pressed look
 * on ACTION_DOWN, restore it when the finger slides off vertically or lifts, and run the view's
 * action only when the finger is released inside the view. Key taps play a DTMF tone, insert the
 * key into numberTextView at the cursor and call searchContact. searchContact runs
 * SearchContactsAsync, which finds a contact whose number contains the typed text and stores the
 * match in the static fields phoneNumber, contactName, id and phoneNumberTalalt. The
 * fill-with-number and call handlers read those fields later. Special codes and long presses
 * switch to an IMEI display, a fixed message, the theme settings dialog or the system add-contact
 * screen.
 */
package com.oblaren.jozsefcsiza;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Intents;
import android.provider.ContactsContract.PhoneLookup;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblaren.jozsefcsiza.DrawDialPad.MyTextView;

import java.io.InputStream;
import java.util.Random;

/**
 * Extends DialPadActivity, so the listeners use the inherited views, colours, drawables and flags
 * directly. These fields are read inside the listener bodies when each event arrives, so theme
 * values changed later take effect on the next touch.
 */
public class DialPadTouch extends DialPadActivity {
	/**
	 * Shared by all dial keys. Each press creates a new Handler and runnable that replace these,
	 * and ACTION_UP removes only the most recent runnable.
	 */
	static Handler handler;
	/**
	 * Set false on each key's ACTION_DOWN and true on ACTION_CANCEL. The delayed highlight
	 * runnable checks it, so a cancelled touch is never painted as pressed.
	 */
	static boolean isTouchCanceled;
	static Runnable touchRunnable;
	/**
	 * A single generator serves every key and is recreated by each constructor call. It plays on
	 * the DTMF stream at volume 50 on ToneGenerator's 0 to 100 scale.
	 */
	static ToneGenerator tone;
	/**
	 * Set by SearchContactsAsync.onPostExecute from the first matching row. searchContact clears
	 * phoneNumber before each lookup starts.
	 */
	static String contactName,phoneNumber,id;
	static InputStream input;
	/**
	 * The text the pending lookup matches against. searchContact writes it just before starting
	 * the task, and both the query and onPostExecute read it.
	 */
	static String cursorNumber;
	// 1 if the last contact search found a matching number
	static int phoneNumberTalalt;
	Context context;
	/**
	 * Milliseconds passed to mVibrator.vibrate on each press.
	 */
	static int VIBRATION_DURATION = 8; 
	   
	   public DialPadTouch(Context c) {
	       super(c);
	       context = c;
	       // Creating the generator here means the static tone always belongs to the most recently
	       // built instance.
	       tone = new ToneGenerator(AudioManager.STREAM_DTMF,50);
	   }
	   
	/**
	 * Gives one button of the copy/paste bar a highlight while pressed. When the finger lifts
	 * inside the button, it runs the action chosen by ID: HIDE closes the bar, PASTE pastes into
	 * the number field and searches, and COPY copies the field's text. Any other ID only gets the
	 * highlight.
	 */
	public void setontouchListenerCopyPasteHideOptions(final TextView textView , final String ID){
		   textView.setOnTouchListener(new OnTouchListener() { 
		 		   public boolean onTouch(View v, MotionEvent event) {
		    			switch (event.getAction()) {
		    			case MotionEvent.ACTION_DOWN: 
		    	 				loc 		= new int[2];
		    	 				textView.setBackground(null);
		    	 				textView.setBackgroundColor(dialPadCopyPasteColor);
		    	 				textView.setTextColor(dialPadTextColor);
		    	 				break;
		    			case MotionEvent.ACTION_MOVE: 
		    				    moveY       = (int)event.getRawY();
		    	 				loc 		= new int[2];
			 		            v.getLocationOnScreen(loc);
			 		            // Only the vertical position is tested. With the view's top at 400
			 		            // px and a height of 120, a raw Y from 400 to 520 counts as
			 		            // inside, so sliding sideways off the button keeps it pressed.
			 		            if(loc[1] <= moveY && moveY <= (loc[1] + v.getHeight())){
			 		            	
			 		            }else{
				    					// The finger has left the view's vertical span, so the
				    					// idle colours come back right away.
				    					textView.setBackground(null);
						    	 		textView.setBackgroundColor(dialPadBackGroundColor);
						    	 		textView.setTextColor(dialPadTextColor);
			 		            }
		    	 				break;
		    			case MotionEvent.ACTION_UP: 
		    					// The idle look is restored before the position test, so the
		    					// button clears its highlight whether or not the action runs.
		    					textView.setBackground(null);
			    	 			textView.setBackgroundColor(dialPadBackGroundColor);
		    	 				textView.setTextColor(dialPadTextColor);
		    	 				
		    	 				moveY       = (int)event.getRawY();
		    	 				loc 		= new int[2];
			 		            v.getLocationOnScreen(loc);
			 		            // The action runs only on a release within the view's vertical
			 		            // span; sliding off and then lifting does nothing.
			 		            if(loc[1] <= moveY && moveY <= (loc[1] + v.getHeight())){
			 		            		if(ID.equals("HIDE")){
					 		            	// Each action also removes the highlight that the long
					 		            	// press in setontouchListenerCopyPaste put on the
					 		            	// number field, and shows the name row again in place
					 		            	// of the bar.
					 		            	numberTextView.setBackgroundColor(Color.TRANSPARENT);
						 		    		numberTextView.setTextColor(dialPadTextColor);
						 		    		copyPasteMainLayout.setVisibility(View.GONE);
						 		    		contactDetailsNameTextView.setVisibility(View.VISIBLE);
			 		            	}
			 		            	if(ID.equals("PASTE")){
					 		            	numberTextView.setBackgroundColor(Color.TRANSPARENT);
						 		    		numberTextView.setTextColor(dialPadTextColor);
						 		    		CopyPaste copyPaste = new CopyPaste(context);
						 		    		copyPaste.pasteToTextView(numberTextView);
						 		    		
						 		    		copyPasteMainLayout.setVisibility(View.GONE);
						 		    		contactDetailsNameTextView.setVisibility(View.VISIBLE);
						 		    		String cursorNumber = numberTextView.getText().toString();
						 		    		// Separators are stripped only for the search key. For
						 		    		// example, "+1 555-0100/2" is searched as "155501002".
						 		    		cursorNumber = cursorNumber.replace("+", "").replace("-","").replace(" ", "").replace("/","");
						 		    		searchContact(cursorNumber);
			 		            	}
			 		            	if(ID.equals("COPY")){
					 		            	numberTextView.setBackgroundColor(Color.TRANSPARENT);
						 		    		numberTextView.setTextColor(dialPadTextColor);
						 		    		copyPasteMainLayout.setVisibility(View.GONE);
						 		    		contactDetailsNameTextView.setVisibility(View.VISIBLE);
						 		    		CopyPaste copyPaste = new CopyPaste(context);
						 		    		 
						 		    			// The text is copied exactly as shown, separators
						 		    			// included.
						 		    			copyPaste.copyToClipBoard(numberTextView.getText().toString());
			 		            	}
			 		            }
		    					break;
		    			// Cancel restores the idle look without running any action.
		    			case MotionEvent.ACTION_CANCEL: 
		    					textView.setBackground(null);
		    					textView.setBackgroundColor(dialPadBackGroundColor);
		    	 				textView.setTextColor(dialPadTextColor);
		    	 				break;
		    			}
		    			// Returning true consumes every event, so the TextView never sees a click
		    			// or long click of its own.
		    			return true;
		    		}
		    	});
	   }
	   
	   
	/**
	 * Shows the cursor in the number field when the field is touched.
	 * A long press on it opens the copy, paste and hide options over the contact-name row.
	 */
	public void setontouchListenerCopyPaste(final LinearLayout linearLayout,final EditText EditText){
		   EditText.setOnTouchListener(new OnTouchListener() { 
		 		   @SuppressLint("ClickableViewAccessibility")
				public boolean onTouch(View v, MotionEvent event) {
		    			switch (event.getAction()) {
		    			case MotionEvent.ACTION_DOWN: 
		    			     if(event.getAction() == MotionEvent.ACTION_DOWN) { 
		    			    	 // Touching the field makes its cursor visible. The erase key
		    			    	 // hides the cursor again once the field is empty.
		    			    	 numberTextView.setCursorVisible(true);
		                       	isKeyboarHidden = true;
		                    }
		    			     break;
		    			     }
		    			// Returning false lets the EditText also handle the touch. That handling
		    			// places the cursor and detects the long press registered below.
		    			return false;
		    	}});
		   EditText.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
						// A long press highlights the field and swaps the name row for the
						// copy/paste bar. The bar's buttons, set up by
						// setontouchListenerCopyPasteHideOptions, undo this swap.
						numberTextView.setBackgroundColor(dialPadCopyPasteColor);
						copyPasteMainLayout.setVisibility(View.VISIBLE);
						contactDetailsNameTextView.setVisibility(View.GONE);
						// Returning true marks the long press as handled, so the EditText's
						// default long-press behaviour does not also run.
						return true;
				}});
	   }
	   
		   
	  
	   /**
	    * Gives the add-contact button a pressed look and calls addContact when the finger is
	    * released inside it. Square buttons colour the outer layout; round buttons swap the inner
	    * linearLayout's drawable and pick the label colour from the icon colour and the button
	    * theme.
	    */
	   public void setontouchListenerAddContact(final LinearLayout aContextLinearLayout, final LinearLayout linearLayout, final MyTextView TextView){
		   aContextLinearLayout.setOnTouchListener(new OnTouchListener() { 
		 		   public boolean onTouch(View v, MotionEvent event) {
		    			switch (event.getAction()) {
		    			case MotionEvent.ACTION_DOWN: 
		    					// Vibrates on each press, before it is known whether the release
		    					// will land inside.
		    					mVibrator.vibrate(VIBRATION_DURATION); 
		    	 				loc 		= new int[2];
		    	 				aContextLinearLayout.setBackground(null);
		    	 				if(!isRoundDialPadButtons){
		    	 					aContextLinearLayout.setBackgroundColor(dialPadTouchColor);
		    	 					TextView.setTextColor(Color.WHITE);
		    	 				}else{
		    	 					linearLayout.setBackground(eraseAddbackgroundDrawableTouch );
		    	 					// The label turns dark grey for a black icon colour or for the
		    	 					// WHITE, SILVER and YELLOW button themes, and white for
		    	 					// anything else.
		    	 					if(dialPadIconColor.equals(FlatUIColorsDialog.BLACK)){
				 						TextView.setTextColor(Color.rgb(75, 75, 75));
				 					}else if(isRoundDialPadButtons && (dialPadButtonsThemeName.equals(FlatUIColorsDialog.WHITE) || dialPadButtonsThemeName.equals(FlatUIColorsDialog.SILVER) || dialPadButtonsThemeName.equals(FlatUIColorsDialog.YELLOW))){
				 						TextView.setTextColor(Color.rgb(75, 75, 75));
				 					}else{
				 						TextView.setTextColor(Color.WHITE);
				 					}
		    	 				}

		    	 				break;
		    			case MotionEvent.ACTION_MOVE: 
		    				    moveY       = (int)event.getRawY();
		    	 				loc 		= new int[2];
			 		            v.getLocationOnScreen(loc);
			 		            if(loc[1] <= moveY && moveY <= (loc[1] + v.getHeight())){
			 		            	
			 		            }else{
									    // Sliding off puts back the idle colour or drawable,
									    // matching the square or round mode.
									    aContextLinearLayout.setBackground(null);
					 		    		if(!isRoundDialPadButtons){
						 		    		aContextLinearLayout.setBackgroundColor(dialPadButtonsColor);
						 		    		TextView.setTextColor(dialPadButtonsTextColor);
					 		    		}else{
					 		    			linearLayout.setBackground(addContactBackgroundDrawable);
			 		    					TextView.setTextColor(dialPadTextColor);
					 		    		}
			 		            }
		    	 				break;
		    			case MotionEvent.ACTION_UP: 
									// The idle look is restored before the position test, so it
									// returns even when no contact screen opens.
									aContextLinearLayout.setBackground(null);
				 		    		if(!isRoundDialPadButtons){
					 		    		aContextLinearLayout.setBackgroundColor(dialPadButtonsColor);
					 		    		TextView.setTextColor(dialPadButtonsTextColor);
				 		    		}else{
				 		    			linearLayout.setBackground(addContactBackgroundDrawable);
		 		    					TextView.setTextColor(dialPadTextColor);
				 		    		}
				 		    		
			 		            	moveY       = (int)event.getRawY();
			    	 				loc 		= new int[2];
				 		            v.getLocationOnScreen(loc);
				 		            if(loc[1] <= moveY && moveY <= (loc[1] + v.getHeight())){
									   // A release inside opens the insert-contact screen,
									   // prefilled with the current number.
									   addContact();
				 		            	}
				 		            
		    					break;
		    			case MotionEvent.ACTION_CANCEL: 
									aContextLinearLayout.setBackground(null);
					 		    		if(!isRoundDialPadButtons){
						 		    		aContextLinearLayout.setBackgroundColor(dialPadButtonsColor);
						 		    		TextView.setTextColor(dialPadButtonsTextColor);
					 		    		}else{
					 		    			linearLayout.setBackground(addContactBackgroundDrawable);
			 		    					TextView.setTextColor(dialPadTextColor);
					 		    		}
		    	 				break;
		    			}
		    			// Returning true consumes the events, so the layout gets no click handling
		    			// of its own.
		    			return true;
		    		}
		    	});
	   }
	   
/**
 * Lets a tap on the contact name row copy the matched contact's stored number into the number
 * field. It reacts only while phoneNumberTalalt is 1, which onPostExecute sets when a lookup found
 * a row.
 */
public void setontouchListenerFillWithNumber(final LinearLayout aContextLinearLayout, final TextView textView){
		   aContextLinearLayout.setOnTouchListener(new OnTouchListener() { 
		 		   public boolean onTouch(View v, MotionEvent event) {
		    			switch (event.getAction()) {
		    			case MotionEvent.ACTION_DOWN: 
		    					mVibrator.vibrate(VIBRATION_DURATION); 
		    	 				loc 		= new int[2];
		    	 				if(phoneNumberTalalt == 1){
		    	 					// Alpha 128 dims the name to about half opacity as press
		    	 					// feedback. This happens only when there is a match to fill
		    	 					// in.
		    	 					textView.setTextColor(Color.argb(128, 75, 75, 75));
		    	 				}

		    	 				break;
		    			case MotionEvent.ACTION_MOVE: 
		    				    moveY       = (int)event.getRawY();
		    	 				loc 		= new int[2];
			 		            v.getLocationOnScreen(loc);
			 		            if(loc[1] <= moveY && moveY <= (loc[1] + v.getHeight())){
			 		            	
			 		            }else{
			 		            	textView.setTextColor(dialPadTextColor);
			 		            }
		    	 				break;
		    			case MotionEvent.ACTION_UP: 
		    					// The colour is restored first, so the dimmed state never outlasts
		    					// the touch.
		    					textView.setTextColor(dialPadTextColor);
			 		            	moveY       = (int)event.getRawY();
			    	 				loc 		= new int[2];
				 		            v.getLocationOnScreen(loc);
				 		            // Both conditions must hold: the release is inside and a match
				 		            // exists. For example, if "555" matched a contact stored as
				 		            // "555-0100", the field becomes "555-0100".
				 		            if(loc[1] <= moveY && moveY <= (loc[1] + v.getHeight()) && phoneNumberTalalt == 1	){
				 		                numberTextView.setText(phoneNumber);
				 		                // The cursor moves to the end, so the next key tap appends
				 		                // after the filled number.
				 		                numberTextView.setSelection(numberTextView.getText().length());
				 		            	// addMainLayout stays disabled until the next lookup's
				 		            	// onPostExecute enables it again.
				 		            	addMainLayout.setEnabled(false);
				 		            }
		    					break;
		    			case MotionEvent.ACTION_CANCEL: 
		    					textView.setTextColor(dialPadTextColor);
		    	 				break;
		    			}
		    			return true;
		    		}
		    	});
	   }
	   
	/**
	 * Handles the call button. On press it shows the touch background and the white call icon.
	 * When released inside with tag CALL, it writes the dial-origin preferences and starts the
	 * call; any other tag gets only the visual feedback.
	 */
	@SuppressLint("ClickableViewAccessibility")
	public void setontouchListenerCallAndOthers(final LinearLayout halolayout, final LinearLayout callLinearLayout,final ImageView imageView,final String tag){
		   halolayout.setOnTouchListener(new OnTouchListener() { 
		 		   public boolean onTouch(View v, MotionEvent event) {
		    			switch (event.getAction()) {
		    			case MotionEvent.ACTION_DOWN: 
		    					mVibrator.vibrate(VIBRATION_DURATION); 
		    	 				loc 		= new int[2];
		    					halolayout.setBackground(null);
		    					if(isRoundDialPadButtons){
		    						// Round buttons swap the inner call layout's drawable; square
		    						// buttons colour the outer layout.
		    						callLinearLayout.setBackground(dialBackgroundDrawableTouch);
		    					}else{
		    						halolayout.setBackgroundColor(dialPadTouchColor);
		    					}
		    					imageView.setBackground(null);
		    					imageView.setBackgroundResource(R.drawable.dialpadcallwhite);
		    	 				break;
		    			case MotionEvent.ACTION_MOVE: 
		    				    moveY       = (int)event.getRawY();
		    	 				loc 		= new int[2];
			 		            v.getLocationOnScreen(loc);
			 		            if(loc[1] <= moveY && moveY <= (loc[1] + v.getHeight())){
			 		            	
			 		            }else{
										halolayout.setBackground(null);
				    					if(isRoundDialPadButtons){
				    						callLinearLayout.setBackground(dialBackgroundDrawable);
			    						}else{
			    							halolayout.setBackgroundColor(dialPadButtonsColor);
			    						}
	    			 					// The idle icon is white unless the button theme is WHITE,
	    			 					// SILVER or YELLOW, in which case the black icon is used.
	    			 					if(!dialPadButtonsThemeName.equals(FlatUIColorsDialog.WHITE) && !dialPadButtonsThemeName.equals(FlatUIColorsDialog.SILVER) && !dialPadButtonsThemeName.equals(FlatUIColorsDialog.YELLOW))
	    				 					imageView.setBackgroundResource(R.drawable.dialpadcallwhite);
	    				 				else
	    				 					imageView.setBackgroundResource(R.drawable.dialpadcallblack);
									}
		    	 				break;
		    			case MotionEvent.ACTION_UP: 
		    					halolayout.setBackground(null);
		    					if(isRoundDialPadButtons){
		    						callLinearLayout.setBackground(dialBackgroundDrawable);
	    						}else{
	    							halolayout.setBackgroundColor(dialPadButtonsColor);
	    						}
		    					 					if(!dialPadButtonsThemeName.equals(FlatUIColorsDialog.WHITE) && !dialPadButtonsThemeName.equals(FlatUIColorsDialog.SILVER) && !dialPadButtonsThemeName.equals(FlatUIColorsDialog.YELLOW))
		    				 					imageView.setBackgroundResource(R.drawable.dialpadcallwhite);
		    				 				else
		    				 					imageView.setBackgroundResource(R.drawable.dialpadcallblack);
			 		            	moveY       = (int)event.getRawY();
			    	 				loc 		= new int[2];
				 		            v.getLocationOnScreen(loc);
				 		            if(loc[1] <= moveY && moveY <= (loc[1] + v.getHeight()) ){
									   		if(tag.equals("CALL")){
									   			String cursorNumber = numberTextView.getText().toString();
									   			String cursorName = contactDetailsNameTextView.getText().toString();
									   			// Nothing is dialled for an empty field or while
									   			// showIMEI's "IMEI number" label is showing, so the
									   			// IMEI text never reaches startCall.
									   			if(!(cursorNumber.length() == 0) && !cursorName.equals("IMEI number")){
										   			// commit writes the three values synchronously, so
										   			// they are stored before startCall runs.
										   			SharedPreferences.Editor editor = mPrefs.edit();
													editor.putBoolean("isFromSpeedDial", true);
													editor.putBoolean("isFromWidget", false);
													editor.putString("dialPadTag", SPEEDDIAL);
													editor.commit();
									   				startCall(numberTextView.getText().toString(), context);
									   			}
									   		}
				 		            	}
		    					break;
		    			case MotionEvent.ACTION_CANCEL: 
		    					halolayout.setBackground(null);
		    					if(isRoundDialPadButtons){
		    						callLinearLayout.setBackground(dialBackgroundDrawable);
		    					}else{
		    						halolayout.setBackgroundColor(dialPadButtonsColor);
		    					}
		    					if(!dialPadButtonsThemeName.equals(FlatUIColorsDialog.WHITE) && !dialPadButtonsThemeName.equals(FlatUIColorsDialog.SILVER) && !dialPadButtonsThemeName.equals(FlatUIColorsDialog.YELLOW))
		 					imageView.setBackgroundResource(R.drawable.dialpadcallwhite);
		 				else
		 					imageView.setBackgroundResource(R.drawable.dialpadcallblack);
		    	 				break;
		    			}
		    			return true;
		    		}
		    	});
	   }
	   
	/**
	 * Handles the erase key. A tap deletes the character before the cursor and searches again; a
	 * long press clears the number and name and resets the search. Both paths close the copy/paste
	 * bar.
	 */
	@SuppressLint("ClickableViewAccessibility")
	public void setontouchListenerErasenumber(final LinearLayout halolayout,final LinearLayout imageViewLinearLayout,final MyTextView linearLayout){
		   halolayout.setOnTouchListener(new OnTouchListener() { 
		 		   public boolean onTouch(View v, MotionEvent event) {
		    			switch (event.getAction()) {
		    			case MotionEvent.ACTION_DOWN: 
		    					mVibrator.vibrate(VIBRATION_DURATION); 
		    	 				loc 		= new int[2];
		    					halolayout.setBackground(null);
		    					if(isRoundDialPadButtons){
		    						// Round mode swaps the inner layout's drawable and picks the
		    						// label colour by the same icon-colour and theme rule as the
		    						// add-contact button.
		    						imageViewLinearLayout.setBackground(eraseAddbackgroundDrawableTouch);
		    						if(dialPadIconColor.equals(FlatUIColorsDialog.BLACK)){
				 						linearLayout.setTextColor(Color.rgb(75, 75, 75));
				 					}else if(isRoundDialPadButtons && (dialPadButtonsThemeName.equals(FlatUIColorsDialog.WHITE) || dialPadButtonsThemeName.equals(FlatUIColorsDialog.SILVER) || dialPadButtonsThemeName.equals(FlatUIColorsDialog.YELLOW))){
				 						linearLayout.setTextColor(Color.rgb(75, 75, 75));
				 					}else{
				 						linearLayout.setTextColor(Color.WHITE);
				 					}
		    					}else{
		    						halolayout.setBackgroundColor(dialPadTouchColor);
		    						linearLayout.setTextColor(Color.WHITE);
		    					}

		    	 				break;
		    			case MotionEvent.ACTION_MOVE: 
		    				    moveY       = (int)event.getRawY();
		    	 				loc 		= new int[2];
			 		            v.getLocationOnScreen(loc);
			 		            if(loc[1] <= moveY && moveY <= (loc[1] + v.getHeight())){
			 		            	
			 		            }else{
									   halolayout.setBackground(null);
			 		    			if(isRoundDialPadButtons){
			 		    				imageViewLinearLayout.setBackground(addContactBackgroundDrawable);
			 		    				linearLayout.setTextColor(dialPadTextColor);
			 		    				
			 		    			}else{
			 		    				halolayout.setBackgroundColor(dialPadButtonsColor);
			 		    				linearLayout.setTextColor(dialPadButtonsTextColor);
			 		    			}
	    		 			
			 		            }
		    	 				break;
		    			case MotionEvent.ACTION_UP: 
									   halolayout.setBackground(null);
			 		    			if(isRoundDialPadButtons){
			 		    				imageViewLinearLayout.setBackground(addContactBackgroundDrawable);
			 		    				linearLayout.setTextColor(dialPadTextColor);
			 		    				
			 		    			}else{
			 		    				halolayout.setBackgroundColor(dialPadButtonsColor);
			 		    				linearLayout.setTextColor(dialPadButtonsTextColor);
			 		    			}
	    		 			// These two layouts are enabled on every release, inside or not, which
	    		 			// undoes the disabling done by showIMEI and showDeveloper.
	    		 			contactDetailsInterfaceMainLayout.setEnabled(true);
			 		            	dialMainLayout.setEnabled(true);
			 		            moveY       = (int)event.getRawY();
			    	 				loc 		= new int[2];
				 		            v.getLocationOnScreen(loc);
				 		            if(loc[1] <= moveY && moveY <= (loc[1] + v.getHeight())){
								    	copyPasteMainLayout.setVisibility(View.GONE);
										contactDetailsNameTextView.setVisibility(View.VISIBLE);
		    		 		    		numberTextView.setBackgroundColor(Color.TRANSPARENT);
				 		    		numberTextView.setTextColor(dialPadTextColor);
								    	// getSelectionStart gives the cursor index. At 0 there is
								    	// nothing before the cursor, so the text is left unchanged
								    	// but is still searched.
								    	int position 	= numberTextView.getSelectionStart();
								    	String cursorNumber = numberTextView.getText().toString();
								    	if(cursorNumber.length() != 0){
									    	if(position>0){
									    		// rebuild the text without the character before the cursor
			    				    		String szoveg = "";
			    				    		// The loop runs i from 0 to the length inclusive and
			    				    		// appends the character at i-1 unless i equals
			    				    		// position, which drops index position-1. For "12345"
			    				    		// with the cursor at 3, the result is "1245" and the
			    				    		// cursor moves to 2.
			    				    		for (int i = 0; i <= numberTextView.getText().toString().length(); i++) {
			    				    			if(i != position){
			    				    				if(i>0){
			    				    					szoveg = szoveg + numberTextView.getText().toString().substring(i-1, i);
			    				    				}
			    				    			}
										}
			    				    		numberTextView.setText(szoveg);
			    				    		numberTextView.setSelection(position-1);
			    				    		cursorNumber = numberTextView.getText().toString();
										}
									    	// Separators are stripped only from the search key;
									    	// the field keeps them.
									    	String searchNumber = cursorNumber.replace("+", "").replace("-","").replace(" ", "").replace("/","");
			    				    		searchContact(searchNumber);
								}
								    	// An empty field hides the cursor. This also covers the
								    	// release that follows a long press, because the long
								    	// press has already emptied the field.
								    	if(cursorNumber.length() == 0){
								    		numberTextView.setCursorVisible(false);
								    	}
				 		            }
		    					break;
		    			case MotionEvent.ACTION_CANCEL: 
								   halolayout.setBackground(null);
		    					if(isRoundDialPadButtons){
	            					imageViewLinearLayout.setBackground(addContactBackgroundDrawable);
			 		    			linearLayout.setTextColor(dialPadTextColor);
			 				}else{
			 					halolayout.setBackgroundColor(dialPadButtonsColor);
			 					linearLayout.setTextColor(dialPadButtonsTextColor);
			 				}
		    	 				break;
		    			}
		    			// Returning false keeps the view's own touch handling, which is what
		    			// allows the long-click listener below to fire.
		    			return false;
		    		}
		    	});
				  
	 halolayout.setOnLongClickListener(new OnLongClickListener() {
				
				@SuppressLint("NewApi")
				@Override
				public boolean onLongClick(View arg0) {
						// A long press wipes the number and the name and puts the layouts and
						// colours back to their idle state.
						numberTextView.setText("");
						contactDetailsNameTextView.setText("");
		 		    	contactDetailsInterfaceMainLayout.setEnabled(false);
		 		    	addMainLayout.setEnabled(true);
		 		    	dialMainLayout.setEnabled(true);
		 		    	copyPasteMainLayout.setVisibility(View.GONE);
						contactDetailsNameTextView.setVisibility(View.VISIBLE);
		    		 	numberTextView.setBackgroundColor(Color.TRANSPARENT);
		    		 	numberTextView.setTextColor(dialPadTextColor);			
		    		 	halolayout.setBackground(null);	
		    		 	if(isRoundDialPadButtons){
		    				imageViewLinearLayout.setBackground(addContactBackgroundDrawable);
		    				linearLayout.setTextColor(dialPadTextColor);
		    			}else{
		    				halolayout.setBackgroundColor(dialPadButtonsColor);
		    				linearLayout.setTextColor(dialPadButtonsTextColor);
		    			}
						// Searching for an empty key clears the name and the match flag.
						// onPostExecute forces this, even though LIKE '%%' matches every row.
						searchContact("");
				return true;
			}
		});
   halolayout.setLongClickable(true);
	   }
	
	/**
	 * Handles one key, identified by tag, with tone_sound as its DTMF tone. A press vibrates,
	 * plays the tone and posts a short delayed highlight; a release inside inserts tag at the
	 * cursor and searches, unless a long press already ran. A long press inserts "+" on 0, opens
	 * theme settings on *, shows the IMEI on #, and on any other key appends tag at the end of the
	 * field.
	 */
	@SuppressLint("ClickableViewAccessibility")
	public void setontouchListenerDialButtons(final View halolayout, final String tag, final int tone_sound,final ImageView imageView,final MyTextView textView,final TextView abcTxtView){
		halolayout.setOnTouchListener(new OnTouchListener() { 
		 		   @SuppressLint("NewApi")
				public boolean onTouch(View v, MotionEvent event) {
		    			switch (event.getAction()) {
		    			case MotionEvent.ACTION_DOWN: 
		    				String cursorNumber;
		    					mVibrator.vibrate(VIBRATION_DURATION); 
		    					isTouchCanceled = false;
		    					loc 		= new int[2];
		    					// longclick is reset here and set to 1 by the long-click listener,
		    					// so the ACTION_UP that ends a long press skips the normal
		    					// insertion.
		    					longclick 	= 0;
		    			        if (!isDialPadMute) { 
		    			        	try {
		    			        		// The previous tone is stopped first so fast presses do
		    			        		// not overlap. Each tone plays for at most 400 ms.
		    			        		tone.stopTone();
		    						} catch (Exception e) {
		    						}
		    			        	tone.startTone(tone_sound, 400);
		    			        }
		    			        // Each press gets a new Handler and runnable that replace the
		    			        // static ones. The highlight is drawn 10 ms later, and only if no
		    			        // ACTION_CANCEL arrived in between.
		    			        handler = new Handler();
		    	        		touchRunnable = new Runnable() {
		    	        		   public void run() {
		    	        			   if(!isTouchCanceled){
			    			    			halolayout.setBackground(null);
			    			    			if(isRoundDialPadButtons){
			    			    				halolayout.setBackground(dialPadNumberBackgroundTouch);
			    					 		}else{
			    					 			halolayout.setBackgroundColor(dialPadTouchColor); 
			    					 		}
			    					 		// Square keys and round keys with dark themes get
			    					 		// white text; round keys with the WHITE, SILVER or
			    					 		// YELLOW themes get dark grey text. The letters view
			    					 		// is skipped when abcTxtView is null.
			    					 		if(!isRoundDialPadButtons){
				    					 		textView.setTextColor(Color.WHITE);
				    					 		if (abcTxtView != null) {
				    					 			abcTxtView.setTextColor(Color.WHITE);
				    					 		}
			    					 		}else if(isRoundDialPadButtons && (dialPadButtonsThemeName.equals(FlatUIColorsDialog.WHITE) || dialPadButtonsThemeName.equals(FlatUIColorsDialog.SILVER) || dialPadButtonsThemeName.equals(FlatUIColorsDialog.YELLOW))){
				 						textView.setTextColor(Color.rgb(75, 75, 75));
				 						if (abcTxtView != null) {
					    					 abcTxtView.setTextColor(Color.rgb(75, 75, 75));
				 						}
				 					}else{
				 						textView.setTextColor(Color.WHITE);
				 						if (abcTxtView != null) {
				 							abcTxtView.setTextColor(Color.WHITE);
				 						}
				 					}
					    	     				// Also swaps the key's settings icon, when imageView
					    	     				// is not null, to its pressed image.
					    	     				actionDownDialPadButtons(imageView);
		    	        		   }
		    	        		}};
	    			    		handler.postDelayed(touchRunnable, 10); 
		    					break;
		    			case MotionEvent.ACTION_MOVE: 
		    				        moveY       = (int)event.getRawY();
		    	 				loc 		= new int[2];
			 		            v.getLocationOnScreen(loc);
			 		            if(loc[1] <= moveY && moveY <= (loc[1] + v.getHeight())){
			 		            	
			 		            	
			 		            }else{
			 		            		// Sliding off stops the tone early and restores the key's
			 		            		// look. The release position still decides whether the key
			 		            		// is inserted.
			 		            		if(!isDialPadMute){
				 		            		try {
					 		    				tone.stopTone();
					 		    			} catch (Exception e) {
					 		    			}
			 		            		}
			    					halolayout.setBackground(null);
			 		            	if(isRoundDialPadButtons){
			 		            		halolayout.setBackground(dialPadNumberBackground);
			 		            		textView.setTextColor(dialPadButtonsTextColor);
			 		            		if (abcTxtView != null) { 
			 		            			abcTxtView.setTextColor(dialPadButtonsTextColor);
			 		            		}
			 		            	}else{
			 		            		halolayout.setBackgroundColor(dialPadButtonsColor);
			 		            		textView.setTextColor(dialPadButtonsTextColor);
			 		            		if (abcTxtView != null) { 
		    				 					abcTxtView.setTextColor(dialPadButtonsTextColor);
		    				 				}
			 		            	}
			 		            	actionUpDialPadButtons(imageView);
			 		            }
		    	 				break;
		    			case MotionEvent.ACTION_UP: 
		    					if(!isDialPadMute){
		    						try {
			    						tone.stopTone();
									} catch (Exception e) {
									}
		 		            	}
		    					// Removing the pending runnable means a tap shorter than 10 ms
		    					// never shows the highlight.
		    					if(touchRunnable != null){
		    						try {
										handler.removeCallbacks(touchRunnable); 
									} catch (Exception e) {
									}
		    					}
		    					halolayout.setBackground(null);
		    					if(isRoundDialPadButtons){
		    						halolayout.setBackground(dialPadNumberBackground);
		 			        		textView.setTextColor(dialPadButtonsTextColor);
		 			        		if (abcTxtView != null) {
		 			        			abcTxtView.setTextColor(dialPadButtonsTextColor);
		 			        		}
		 			        	}else{
		 			        		halolayout.setBackgroundColor(dialPadButtonsColor);
		 			        		textView.setTextColor(dialPadButtonsTextColor);
		 			        		if (abcTxtView != null) {
		 			        			abcTxtView.setTextColor(dialPadButtonsTextColor);
		 			        		}
		 			        	}
		    					actionUpDialPadButtons(imageView);
		    					moveY       = (int)event.getRawY();
	    	 		    		loc 		= new int[2];
		 		            	v.getLocationOnScreen(loc);
		 		            	if(loc[1] <= moveY && moveY <= (loc[1] + v.getHeight()) 	){
		 		            		// Only a plain tap inserts the key; when longclick is 1, the
		 		            		// long-click listener has already acted.
		 		            		if(longclick == 0){	
			    		            	int position 	= numberTextView.getSelectionStart();
				    				    cursorNumber  	= "";
				    				    int positionPlus =  1;
				    				    // insert the pressed key at the cursor position
				    				    if(numberTextView.getText().toString().length()==position){
				    				    	cursorNumber =  numberTextView.getText().toString()+ tag;
				    				    }else{
				    				    	for (int i = 0; i < numberTextView.getText().toString().length(); i++) {
				    				    		if(i == position){
				    				    			cursorNumber = cursorNumber + tag;
				    				    		}
				    				    		cursorNumber = cursorNumber + numberTextView.getText().toString().substring(i, i + 1);
											}
				    				    }
				    				    numberTextView.setText(cursorNumber);
				    				    numberTextView.setSelection(position + positionPlus);
				    				    // The service codes are compared with the whole field
				    				    // after insertion, so "*#06#" works only when it is the
				    				    // entire text.
				    				    if (cursorNumber.equals("*#06#")) {
				    				    	showIMEI();
				    				    }else if (cursorNumber.equals("*##1982##")) {
				    				    	showDeveloper();
				    				    }else{
											// The unstripped text is searched, so typed * or #
											// characters take part in the LIKE match.
											searchContact(cursorNumber);
				    				    }
			    				    }
		 		            	}           
		    					break;
		    			case MotionEvent.ACTION_CANCEL: 
		    					isTouchCanceled = true;
		    					halolayout.setBackground(null);
		    					if(isRoundDialPadButtons){
		    						halolayout.setBackground(dialPadNumberBackground);
		 			        		textView.setTextColor(dialPadButtonsTextColor);
		 			        		if (abcTxtView != null) {
		 			        			abcTxtView.setTextColor(dialPadButtonsTextColor);
		 			        		}
		 			        	}else{
		 			        		halolayout.setBackgroundColor(dialPadButtonsColor);
		 			        		textView.setTextColor(dialPadButtonsTextColor);
		 			        		if (abcTxtView != null) {
		 			        			abcTxtView.setTextColor(dialPadButtonsTextColor);
		 			        		}
		 			        	}
		    					actionUpDialPadButtons(imageView);
		    					if(!isDialPadMute){
		    						try {
		 		    					tone.stopTone();
									} catch (Exception e) {
									}
		 		            	}
		    	 				break;
		    			}
		    			// Returning false keeps the view's own touch handling, which the
		    			// long-click listener below depends on.
		    			return false;
		    		}
		    	});
		
		halolayout.setOnLongClickListener(new OnLongClickListener() {
					
					@SuppressLint("NewApi")
					@Override
					public boolean onLongClick(View v) {
			    					// Marks this gesture as a long press, so the ACTION_UP that
			    					// follows does not insert tag a second time.
			    					longclick = 1;
			    					if(!isDialPadMute){
			    						try {
				    						tone.stopTone();
										} catch (Exception e) {
										}
			 		            	}
					// A long press on 0 inserts "+" at the cursor. The search key is that new text.
					if(tag.equals("0")){
						// Uses the same insertion as a tap but with "+". For "36" with the cursor
						// at 0, the loop adds "+" before '3', giving "+36" with the cursor at 1.
						int position 	= numberTextView.getSelectionStart();
	    				    String szoveg 	= "";
	    				    String cursorNumber1  	= "";
	    				    int positionPlus =  1;
	    				    if(numberTextView.getText().toString().length()==position){
	    				    	cursorNumber1 =  numberTextView.getText().toString()+ "+";
	    				    }else{
	    				    	for (int i = 0; i < numberTextView.getText().toString().length(); i++) {
	    				    		if(i == position){
	    				    			cursorNumber1 = cursorNumber1 + "+";
	    				    		}
	    				    		cursorNumber1 = cursorNumber1 + numberTextView.getText().toString().substring(i, i + 1);
								}
	    				    }
	    				    numberTextView.setText(cursorNumber1);
	    				    numberTextView.setSelection(position + positionPlus);
	    				    szoveg = cursorNumber1;
	    				    searchContact(szoveg);
					}else if(tag.equals("*")){
						// A long press on * opens the theme settings dialog and inserts nothing.
						new DialPadThemeSettings(context).dialPadThemeSettings();
					}else if (tag.equals("#")){
			    				    	// A long press on # shows the IMEI directly, without
			    				    	// typing the code.
			    				    	showIMEI();
			    				    }else{
			    				    	// Other keys append tag at the end whatever the cursor
			    				    	// position. For example, a long press on 5 with "12" in
			    				    	// the field gives "125" with the cursor at the end.
			    				    	String cursorNumber = numberTextView.getText().toString();
			    				    	numberTextView.setText(cursorNumber + tag);
			    				    	numberTextView.setSelection(numberTextView.getText().length());
	    				    searchContact(cursorNumber + tag);
			    				    }
			 		            	
				    					// The idle look is restored as soon as the long press
				    					// fires, without waiting for the release.
				    					halolayout.setBackground(null);
				    					if(isRoundDialPadButtons){
				    						halolayout.setBackground(dialPadNumberBackground);
				 			        		textView.setTextColor(dialPadButtonsTextColor);
				 			        		if (abcTxtView != null) {
				 			        			abcTxtView.setTextColor(dialPadButtonsTextColor);
				 			        		}
				 			        	}else{
				 			        		halolayout.setBackgroundColor(dialPadButtonsColor);
				 			        		textView.setTextColor(dialPadButtonsTextColor);
				 			        		if (abcTxtView != null) {
				 			        			abcTxtView.setTextColor(dialPadButtonsTextColor);
				 			        		}
				 			        	}
				    					actionUpDialPadButtons(imageView);
					return true;
				}
			});
		halolayout.setLongClickable(true);
	}
	   
	/**
	 * Swaps the settings icon to its pressed image. Square keys always get settingtouch; round
	 * keys get setting for the WHITE, SILVER or YELLOW button themes and settingtouch otherwise.
	 * Does nothing when imageView is null.
	 */
	private void actionDownDialPadButtons(ImageView imageView){
		if (imageView != null) {
			imageView.setBackground(null);
		 	if(!isRoundDialPadButtons) {
		 		imageView.setBackgroundResource(R.drawable.settingtouch);
		 	} else {
		 		if(dialPadButtonsThemeName.equals(FlatUIColorsDialog.WHITE) || dialPadButtonsThemeName.equals(FlatUIColorsDialog.SILVER) || dialPadButtonsThemeName.equals(FlatUIColorsDialog.YELLOW)){
		 			 imageView.setBackgroundResource(R.drawable.setting);
		 		}
		 		else{
		 			imageView.setBackgroundResource(R.drawable.settingtouch);
		 		}
		 	}
		}
	}

	/**
	 * Restores the settings icon. Square keys choose by dialPadButtonsThemeName and round keys by
	 * dialPadThemeName, using setting for WHITE, SILVER or YELLOW and settingtouch for any other
	 * theme. Does nothing when imageView is null.
	 */
	private void actionUpDialPadButtons(ImageView imageView){
		if (imageView != null) {
		 	imageView.setBackground(null);
			if(!isRoundDialPadButtons){
						if(!dialPadButtonsThemeName.equals(FlatUIColorsDialog.WHITE) && !dialPadButtonsThemeName.equals(FlatUIColorsDialog.SILVER) && !dialPadButtonsThemeName.equals(FlatUIColorsDialog.YELLOW))
							imageView.setBackgroundResource(R.drawable.settingtouch);
						else
							 imageView.setBackgroundResource(R.drawable.setting);
		 	}else{
		 		if(!dialPadThemeName.equals(FlatUIColorsDialog.WHITE) && !dialPadThemeName.equals(FlatUIColorsDialog.SILVER) && !dialPadThemeName.equals(FlatUIColorsDialog.YELLOW))
						imageView.setBackgroundResource(R.drawable.settingtouch);
		 		else
		 			 imageView.setBackgroundResource(R.drawable.setting);
		 	}
		}
		
	}
	

	/**
	 * Stores the key in the static cursorNumber, clears phoneNumber, and starts a
	 * SearchContactsAsync. The task's query and its onPostExecute both read cursorNumber rather
	 * than the execute argument.
	 */
	public void searchContact(String number){
		 cursorNumber = number;
		 phoneNumber = "";
		 SearchContactsAsync sca = new SearchContactsAsync();
		 sca.execute("");
	}


	/**
	 * Runs the phone-number query on a background thread and applies the result to the dial pad
	 * views on the UI thread in onPostExecute.
	 */
	public class SearchContactsAsync extends AsyncTask<String, Integer, Cursor>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected Cursor doInBackground(String... params) {
			// Matches any phone row whose NUMBER, with its dashes removed, contains cursorNumber;
			// "555" matches a stored "0-555-12" because it becomes "055512". The projection order
			// sets the column indexes read later: 0 is the id, 1 the number and 2 the name.
			Cursor cursor = context.getContentResolver().query(Phone.CONTENT_URI,
    						new String[] {
    						ContactsContract.CommonDataKinds.Phone._ID,
				            ContactsContract.CommonDataKinds.Phone.NUMBER,
				            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME},
    							"replace(" + Phone.NUMBER + ", '-','') like ?",
    						new String[] {"%"+cursorNumber+"%"}, null);
            return cursor;
		}
		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}
		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Cursor result) {
			super.onPostExecute(result);
			// Only the first row is used, in the provider's default order, since the query gives
			// no sort order.
			if (result.moveToFirst()) {
				id = result.getString(0);
				phoneNumber = result.getString(1);
				contactName = result.getString(2);
				// The add button is enabled whether or not a contact matched.
				addMainLayout.setEnabled(true);
				contactDetailsNameTextView.setText(contactName);
				phoneNumberTalalt = 1;
	        } else
	        {
	        	addMainLayout.setEnabled(true);
	        	contactDetailsNameTextView.setText("");
	        	phoneNumberTalalt = 0;
	        }
			// An empty key makes LIKE '%%' match every row, so this block undoes the first-row
			// match and leaves the name blank.
			if (cursorNumber.equals("")) {
				addMainLayout.setEnabled(true);
    	    	contactDetailsNameTextView.setText("");
    	    	phoneNumberTalalt = 0;
			}
			// The cursor is closed here, after both branches have read from it.
			result.close();
		}

	
	}
	/**
	 * Resolves a number to a contact _ID through the PhoneLookup filter URI. The number is
	 * URI-encoded first, so characters such as + or # stay within one path segment. Only the first
	 * row's _ID is read.
	 */
	public static long getContactIDFromNumber(String contactNumber, Context context){
	    contactNumber 		= Uri.encode(contactNumber);
	    int phoneContactID 	= new Random().nextInt();
	    Cursor contactLookupCursor = context.getContentResolver().query(Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI,contactNumber),new String[]{PhoneLookup.DISPLAY_NAME, PhoneLookup._ID},null,null,null);
	    if (contactLookupCursor.moveToFirst()) {
	        phoneContactID = contactLookupCursor.getInt(contactLookupCursor.getColumnIndexOrThrow(PhoneLookup._ID));
	    }
	    contactLookupCursor.close();
	    return phoneContactID;
		}
	
	/**
	 * Puts the device ID from TelephonyManager in the number field, or "Not found!" when it
	 * returns null, and labels it "IMEI number". The call handler refuses to dial while that label
	 * shows. An erase release later re-enables the contact and dial layouts, and the next search
	 * re-enables the add layout.
	 */
	public void showIMEI(){
		TelephonyManager mngr 		= (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	    String imei = "";
	    if (mngr.getDeviceId() != null) {
	    	imei = mngr.getDeviceId().toString();
	        numberTextView.setText(imei);
	    } else {
	        numberTextView.setText("Not found!");
	    }
	    contactDetailsNameTextView.setText("IMEI number");
	    contactDetailsInterfaceMainLayout.setEnabled(false);
	    addMainLayout.setEnabled(false);
	    dialMainLayout.setEnabled(false);
	}

	/**
	 * Reached by typing *##1982##. Replaces the name and number with fixed text and disables the
	 * same three layouts as showIMEI.
	 */
	public void showDeveloper(){
	    contactDetailsNameTextView.setText("Who let the dogs out!?");
	    numberTextView.setText("Hi there :-)");
	    addMainLayout.setEnabled(false);
	    contactDetailsInterfaceMainLayout.setEnabled(false);
	    dialMainLayout.setEnabled(false);
	}
	
	/**
	 * Opens the system insert-contact screen with the field's text as the phone extra. context
	 * must be an Activity, because it is cast before startActivity.
	 */
	public void addContact(){
		Intent addContactIntent = new Intent(Intents.Insert.ACTION, 
		Contacts.CONTENT_URI); 
		addContactIntent.putExtra(Intents.Insert.PHONE, numberTextView.getText().toString()); 
		((Activity)context).startActivity(addContactIntent);
	}

}
