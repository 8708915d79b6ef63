/*
 * Builds the app's confirmation dialog and its wait spinner, and performs the confirmed contact or
 * call-log deletion. dialPadOkCancelAlert inflates the alert layout, fills it with a message and
 * two half-width buttons, and stores the lookup key; each button's touch listener, set by
 * playtoucheventOkCancel, then acts only when the finger lifts inside the button's vertical
 * bounds. On OK the listener either deletes the stored contact or clears the call log, dismisses
 * the caller's dialog, and asks the contacts or call-log screen to refresh. The static pleaseWait
 * dialog is shared, so whichever method shows it last is the one a later dismiss closes.
 */
package com.oblaren.jozsefcsiza;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class DialPadAlert extends DialPadActivity{

	public DialPadAlert(Context context){
		super(context);
		this.context = context;
	}

	/**
	 * Static so that the wait dialog created by dialPadPleaseWait can be dismissed later through
	 * this shared reference; each call replaces the previous reference.
	 */
	static Dialog pleaseWait;;
	//Keeps the context alive
	Context context;
	/**
	 * Kept as a field so the touch listener can dismiss this dialog after either button is
	 * released.
	 */
	Dialog OkCancelDialog;

	/**
	 * Builds an OK CANCEL alert dilog 
	 * <li>This method builds an alert dialog with an OK/CANCEL button</>
	 * <li>It places according text messages to each button (i.e. OK CANCEL) according to
	 * the OK/CANCEL functionality (i.e. delete call log is showing a message asking 
	 * the user if he's sure to delete the call log)</>
	 * <li>It assigns an ontouch listener to the buttons and performs according actions 
	 * (i.e. delete the call log)</>
	 * @param dialogToDismiss - the dialog to dismiss; should the user press OK
	 * @param textToPresent - the text.message to present <i>(i.e. Are you sure that you want to delete?)</i>
	 * @param calledFrom - the action to perform on OK (i.e. REMOVE, CLEARCALLLOG)
	 * @param currentActivity - the currently shown activity (i.e. CONTACTS)
	 * @param lookupkey the lookupkey of the contact 
	 * @param resourceId the resource id of the header image 
	 * @param headerText the text of the header  
	 */
	String lookupkey;
	public void dialPadOkCancelAlert(final Dialog dialogToDismiss, String textToPresent, final String calledFrom, final String currentActivity, String lookupkey, int resourceId, String headerText)
	{
		// Stored for removeContactFromPhoneBook, which reads it only when OK is pressed; calling
		// this method again before then overwrites it.
		this.lookupkey = lookupkey;
		View view;
		TextView header;
		LinearLayout headerLayout;
		LinearLayout headerDotLayout;
		ImageView headerImage;

		//initialise OK cancel dilaog
		OkCancelDialog = new Dialog(context);
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the root's own layout params are dropped and the window size
		// set below governs the width.
		final View lay = layoutInflater.inflate(R.layout.alert, null);
		view = lay;
		// The title feature has to be requested before setContentView, or Android throws when the
		// content is already set.
		OkCancelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  
		OkCancelDialog.setContentView(lay);
		// A transparent window background leaves only the inflated layout's own colours visible.
		OkCancelDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		// Five sixths of the screen width through integer division: for 1080 px that is 540 + 360
		// = 900 px, and for 1000 px it is 500 + 333 = 833 px.
		OkCancelDialog.getWindow().setLayout((displayWidth/2)+(displayWidth/3), LayoutParams.WRAP_CONTENT);
		final ScrollView sView = (ScrollView)OkCancelDialog.findViewById(R.id.alertscrollView);

		//Set the scroll view an bacground color
		sView.setBackgroundColor(dialPadTouchColor);

		

		//ALERT HEADER
		header = (TextView)view.findViewById(R.id.alertHeader);
		headerLayout = (LinearLayout)view.findViewById(R.id.alertHeaderLayout);
		headerDotLayout = (LinearLayout)view.findViewById(R.id.alertHeaderDot);
		headerImage = (ImageView)view.findViewById(R.id.alertHeaderImage);
		new Effects(context).formatHeaders(headerLayout, headerDotLayout, header, headerImage, resourceId, headerText);


		//ADDS A VIEW INTO THE SCROLL VIEW
		LinearLayout.LayoutParams menuContentLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		menuContentLayoutParams.gravity = Gravity.CENTER;
		LinearLayout menuContentlayout = new LinearLayout(context);
		// A ScrollView holds a single direct child, so the text, divider and buttons all go inside
		// this one vertical layout.
		sView.addView(menuContentlayout, menuContentLayoutParams);
		menuContentlayout.setOrientation(LinearLayout.VERTICAL);
		menuContentlayout.setBackgroundColor(dialPadBackGroundColor);
		menuContentlayout.setGravity(Gravity.CENTER);

		LinearLayout.LayoutParams menuTextNumberLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		menuTextNumberLayoutParams.gravity = Gravity.CENTER;
		LinearLayout menuTextNumberLayout = new LinearLayout(context);
		menuContentlayout.addView(menuTextNumberLayout, menuTextNumberLayoutParams);
		menuTextNumberLayout.setOrientation(LinearLayout.VERTICAL);
		menuTextNumberLayout.setGravity(Gravity.CENTER);

		LinearLayout.LayoutParams menuTextLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		menuTextLayoutParams.topMargin = (int)(10*density);
		menuTextLayoutParams.bottomMargin = (int)(10*density);
		menuTextLayoutParams.leftMargin = (int)(10*density);
		menuTextLayoutParams.rightMargin = (int)(10*density);
		TextView menuText = new TextView(context);
		menuTextNumberLayout.addView(menuText, menuTextLayoutParams);
		menuText.setText(textToPresent);
		menuText.setTextAppearance(context, android.R.style.TextAppearance_Small);
		menuText.setTextColor(dialPadMenuTextColor);
		menuText.setGravity(Gravity.CENTER);
		menuText.setTypeface(DialPadActivity.textFont);

		//ADDS THE LINE SEPARATOR BEETWEEN TEXT AND YES/NO BUTTONS
		LinearLayout.LayoutParams lineparam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		lineparam.gravity = Gravity.CENTER;
		LinearLayout checkBoxlayout = new LinearLayout(context);
		menuContentlayout.addView(checkBoxlayout, lineparam);
		checkBoxlayout.setBackgroundColor(dialPadDividerColor);
		checkBoxlayout.setGravity(Gravity.CENTER);

		//ADD YES NO BUTTONS 
		LinearLayout.LayoutParams menuoptionsLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		menuoptionsLayoutParams.gravity = Gravity.CENTER;
		LinearLayout menuoptionslayout = new LinearLayout(context);
		menuContentlayout.addView(menuoptionslayout, menuoptionsLayoutParams);
		menuoptionslayout.setOrientation(LinearLayout.HORIZONTAL);
		menuoptionslayout.setGravity(Gravity.CENTER);

		//BODY LAYOUT
		LinearLayout.LayoutParams menuOKbuttonlayoutLayoutParams = new LinearLayout.LayoutParams(((displayWidth/2)+(displayWidth/3))/2, LayoutParams.WRAP_CONTENT);
		menuOKbuttonlayoutLayoutParams.gravity = Gravity.CENTER;
		final LinearLayout menuOKbuttonlayout = new LinearLayout(context);
		menuoptionslayout.addView(menuOKbuttonlayout, menuOKbuttonlayoutLayoutParams);
		menuOKbuttonlayout.setOrientation(LinearLayout.VERTICAL);
		menuOKbuttonlayout.setGravity(Gravity.CENTER);


		//OK TEXT LAYOUT
		LinearLayout.LayoutParams menuOKbuttonLayoutParams = new LinearLayout.LayoutParams(((displayWidth/2)+(displayWidth/3))/2, LayoutParams.WRAP_CONTENT);
		menuOKbuttonLayoutParams.gravity = Gravity.CENTER;
		menuOKbuttonLayoutParams.bottomMargin = (int)(10*density);
		menuOKbuttonLayoutParams.topMargin = (int)(10*density);
		final TextView menuOKbuttonText = new TextView(context);
		menuOKbuttonlayout.addView(menuOKbuttonText, menuOKbuttonLayoutParams);
		menuOKbuttonText.setText(Language._okdialog);
		menuOKbuttonText.setTextAppearance(context, android.R.style.TextAppearance_Small);
		menuOKbuttonText.setTextColor(dialPadMenuTextColor);
		menuOKbuttonText.setGravity(Gravity.CENTER);
		menuOKbuttonText.setTypeface(DialPadActivity.textFont);
		// Both buttons get the same listener, which tells OK apart from Cancel by comparing the
		// button's text with Language._okdialog.
		playtoucheventOkCancel(dialogToDismiss, menuOKbuttonlayout, menuOKbuttonText, calledFrom, currentActivity);

		//SEPARATRO PADDING BETWEEN TEXTS
		LinearLayout.LayoutParams separatorLayoutParams = new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT);
		separatorLayoutParams.gravity = Gravity.CENTER;
		LinearLayout separatorLayout = new LinearLayout(context);
		menuoptionslayout.addView(separatorLayout, separatorLayoutParams);
		separatorLayout.setOrientation(LinearLayout.VERTICAL);
		separatorLayout.setBackgroundColor(dialPadDividerColor);
		separatorLayout.setGravity(Gravity.CENTER);

		//BODY LAYOUT
		LinearLayout.LayoutParams menuCancelbuttonlayoutLayoutParams = new LinearLayout.LayoutParams(((displayWidth/2)+(displayWidth/3))/2, LayoutParams.WRAP_CONTENT);
		menuCancelbuttonlayoutLayoutParams.gravity = Gravity.CENTER;
		final LinearLayout menuCancelbuttonlayout = new LinearLayout(context);
		menuoptionslayout.addView(menuCancelbuttonlayout, menuCancelbuttonlayoutLayoutParams);
		menuCancelbuttonlayout.setOrientation(LinearLayout.VERTICAL);
		menuCancelbuttonlayout.setGravity(Gravity.CENTER);
		menuCancelbuttonlayout.setId(100003);


		//CANCEL TEXT LAYOUT
		LinearLayout.LayoutParams menuCancelbuttonLayoutParams = new LinearLayout.LayoutParams(((displayWidth/2)+(displayWidth/3))/2, LayoutParams.WRAP_CONTENT);
		menuCancelbuttonLayoutParams.gravity = Gravity.CENTER;
		menuCancelbuttonLayoutParams.bottomMargin = (int)(10*density);
		menuCancelbuttonLayoutParams.topMargin = (int)(10*density);
		final TextView menuCancelbuttonText = new TextView(context);
		menuCancelbuttonlayout.addView(menuCancelbuttonText, menuCancelbuttonLayoutParams);
		menuCancelbuttonText.setText(Language._canceldialog);
		menuCancelbuttonText.setTextAppearance(context, android.R.style.TextAppearance_Small);
		menuCancelbuttonText.setTextColor(dialPadMenuTextColor);
		menuCancelbuttonText.setGravity(Gravity.CENTER);
		menuCancelbuttonText.setTypeface(DialPadActivity.textFont);
		playtoucheventOkCancel(dialogToDismiss, menuCancelbuttonlayout, menuCancelbuttonText, calledFrom, currentActivity);

		// Shown only after every view and listener is attached, so the first touch already reaches
		// a working handler.
		OkCancelDialog.show();

	}

	private void playtoucheventOkCancel(final Dialog dialogToDismiss, final LinearLayout button, final TextView buttonText, 
			final String calledFrom, final String currentActivity){ 
		button.setOnTouchListener(new View.OnTouchListener() {


			// Highlights the button on press, removes the highlight when the finger leaves it
			// vertically or the gesture is cancelled, and acts only on a release inside it.
			public boolean onTouch(View view, MotionEvent event) {
				switch (event.getAction()){
				case MotionEvent.ACTION_DOWN:
					//Draw selcted background
					button.setBackground(null);
					button.setBackgroundColor(dialPadMenuTouchColor);
					buttonText.setTextColor(Color.WHITE);
					break;
				case MotionEvent.ACTION_UP:
					//GET THE FINGER POSITION ON Y
					DialPadActivity.moveY = (int)event.getRawY();
					int[] lockArea = new int[2];
					view.getLocationOnScreen(lockArea);
					button.setBackground(null);
					//Draw unselcted background color
					button.setBackgroundColor(dialPadBackGroundColor);
					buttonText.setTextColor(dialPadMenuTextColor);
					//CHECK to see if the finger has been released over the button
					if(lockArea[1]<= DialPadActivity.moveY && DialPadActivity.moveY<= lockArea[1] + view.getHeight()){
						// The Cancel button fails this test, so for it the code falls straight
						// through to dismissing the dialog without changing any data.
						if(buttonText.getText().toString().trim().equals(Language._okdialog)){
							if(calledFrom.equals("REMOVE")){
								removeContactFromPhoneBook();
								dialogToDismiss.dismiss();
								//RE UPDATE CONTACTS ONLY IF THE ACTIVITY IS CONTACTS
								if(currentActivity.equals(SpeedDialActivity.CONTACTS)){
									dialPadPleaseWait();
									Handler handler = new Handler(); 
									handler.postDelayed(new Runnable() { 
										public void run() { 
											SpeedDialActivity.contactHandle.searchContacts("", true, "");
										} 
									}, 500);
								}
							}
							if(calledFrom.equals("CLEARCALLLOG")){
								clearCallLog();
								dialogToDismiss.dismiss();
								//RE UPDATE CALL LOG
								SpeedDialActivity.callLogHandle.searchCallLog("", true);
							}
						}
						// Runs for both buttons whenever the release is inside the button, so
						// Cancel and OK both close this dialog.
						OkCancelDialog.dismiss();
					}
					break;
				case MotionEvent.ACTION_MOVE:
					//GET THE FINGER POSITION ON Y
					DialPadActivity.moveY = (int)event.getRawY();
					// This lockArea was declared in the ACTION_UP case and is still in scope, but
					// it is unassigned on this path, so it must be created again.
					lockArea = new int[2];
					view.getLocationOnScreen(lockArea);
					// This only clears the highlight; moving back over the button does not restore
					// it until the next ACTION_DOWN.
					if(lockArea[1] > DialPadActivity.moveY || DialPadActivity.moveY > lockArea[1] + view.getHeight()){
						button.setBackground(null);
						//Draw unselcted background color
						button.setBackgroundColor(dialPadBackGroundColor);
						buttonText.setTextColor(dialPadMenuTextColor);
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					button.setBackground(null);
					//Draw unselcted background color
					button.setBackgroundColor(dialPadBackGroundColor);
					buttonText.setTextColor(dialPadMenuTextColor);
					break;
				}
				// Returning true consumes ACTION_DOWN, which is what makes the later MOVE, UP and
				// CANCEL events of the gesture reach this listener.
				return true;
			}
		});
	}
	//==============================================================================================

	//==============================================================================================
	/**
	 * Clears the call log
	 */
	private void clearCallLog(){
		ContentResolver cr = context.getContentResolver();
		// A null selection deletes every row under CallLog.Calls, so the whole call log is
		// cleared.
		cr.delete(CallLog.Calls.CONTENT_URI, null, null);
	}
	//==============================================================================================

	//==============================================================================================
	/**
	 * Removes a contact from the phone book
	 * @param context the application context 
	 * @param phoneNumber the phone number to delete
	 * @param name the name to delete
	 */
	public void deleteContactFromPhoneBook(Context context, String phoneNumber, String name) 
	{
		// The wait dialog is shown before the query and dismissed at the end, so it stays visible
		// for the whole lookup and deletion.
		dialPadPleaseWait();
		// The number is URI-encoded because characters such as + or # would otherwise break the
		// filter path.
		Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
		ContentResolver contentResolver = context.getContentResolver();
		Cursor cursor = contentResolver.query(uri, null, null, null, null);
		try {
			if (cursor.moveToFirst()) 
			{
				do 
				{

					// Several contacts can share one number, so only the rows whose display name
					// matches ignoring case are deleted, each through its own lookup key.
					if((cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))).equalsIgnoreCase(name)) 
					{
						String lookupkey = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY));
						Uri cUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, lookupkey);
						contentResolver.delete(cUri,null,null);
					}
				}
				while (cursor.moveToNext()); 
			}
		} 
		catch (Exception e) 
		{
		}
		finally
		{
			// Closing in finally releases the cursor even when a read or a delete throws, because
			// the catch block swallows the error.
			cursor.close();
		}
		pleaseWait.dismiss();
	}
	//==============================================================================================

	//==============================================================================================
	/**
	 * Removes the contact with the stored lookup key from the phone book
	 */
	public void removeContactFromPhoneBook() 
	{
		try{
			// Builds a lookup URI from the stored key, which lookupContact then resolves to the
			// contact's current content URI.
			Uri lookupUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, lookupkey);
			Uri uri = ContactsContract.Contacts.lookupContact(context.getContentResolver(), lookupUri);
			String[] mSelectionArgs = {lookupkey};
			// The selection repeats the lookup key as a second filter on the delete; any
			// exception, including one from a key that no longer resolves, is silently ignored.
			context.getContentResolver().delete(uri, ContactsContract.Contacts.LOOKUP_KEY + "=?", mSelectionArgs);
		}
		catch(Exception e){

		}
	}
	//==============================================================================================
	
	//==============================================================================================
	/**
	 * Wrapper for loading wait bar
	 */
	public void dialPadPleaseWait() {
		// A new dialog replaces the static reference each time, so only the most recently shown
		// wait dialog can be dismissed through pleaseWait.
		pleaseWait = new Dialog(context);
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		final View lay = layoutInflater.inflate(R.layout.pleasewait, null);
		lay.findViewById(R.id.pleasewaitLayout).setBackgroundColor(dialPadBackGroundColor);
		pleaseWait.requestWindowFeature(Window.FEATURE_NO_TITLE);  
		pleaseWait.setContentView(lay);
		pleaseWait.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		pleaseWait.show();
		
			LinearLayout pleasewaitCircleLaout = (LinearLayout)lay.findViewById(R.id.pleasewaitProgressLayout);

			// The spinner is a square of 50 dp, which is 100 px at a density of 2.
			final int size = (int)(50*density);
			
			Double way = 360.0; 
			MyCanvas.ProgressCircle pc = new MyCanvas.ProgressCircle(context, size, density, dialPadMenuTextColor, 
					dialPadBackGroundColor);
			
			pleasewaitCircleLaout.addView(pc, new LinearLayout.LayoutParams(size, size));
			// The spinner is drawn on a hardware layer, which suits an animation that redraws it
			// continuously.
			pc.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			
			// The animation sweeps 360 degrees linearly in 1000 ms and repeats without end, so the
			// circle turns once per second until the dialog goes.
			Animation a = new MyCanvas.CircleAngleAnimation(pc, way.intValue());
			
			a.setDuration(1000);
			a.setInterpolator(context, android.R.interpolator.linear);
			a.setRepeatCount(Animation.INFINITE);
			
			pc.setAnimation(a);
			pc.startAnimation(a);


		TextView textView = (TextView)lay.findViewById(R.id.pleasewaittext);
		LinearLayout.LayoutParams textViewParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
		textView.setLayoutParams(textViewParam);
		textView.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Small);
		textView.setTextColor(dialPadMenuTextColor);
		textView.setText(Language._wait);
		textView.setTypeface(menuFont);
		textView.setGravity(Gravity.CENTER);
		// The padding is 5 dp on the left and 20 dp on the right, which places the text next to
		// the spinner with extra room on its right side.
		textView.setPadding((int)(5*density), 0, (int)(20*density), 0);


	}
	//==============================================================================================
}
