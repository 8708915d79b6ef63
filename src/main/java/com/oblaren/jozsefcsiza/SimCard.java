/*
 * Places a phone call and, when asked to, lets the user choose the SIM first. startCall caches the
 * screen width, density, number and video flag. A call value of "-2" runs SIM detection through
 * getNumberOfSims, which uses TelephonyInfo IMSIs below API 22 and active subscriptions from API
 * 22 on. With more than one SIM it opens a dialog from selectSimDialog whose row index becomes the
 * slot. Any other call value is parsed directly as the slot. Theme colors, menuThemeTouchColor,
 * menuFont and hideApp are fields the caller sets before starting a call.
 */
package com.oblaren.jozsefcsiza;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class SimCard{
	
	Context context;
	public boolean isVideoCall;
	/**
	 * One label per detected SIM, where the array index is the slot index later passed to
	 * startCallIntent. It stays empty until getNumberOfSims fills it.
	 */
	public String[] columnSpinner = new String[0];
	public boolean isMultipleSim;

	float density;
	String phoneNumber;
	private float option_text_height;

	public int displayWidth;
	Dialog singleChoiceDialog;
	/**
	 * position is set on press from the pressed row's tag and read on release to choose the slot.
	 */
	public int moveY, position;
	public int menu_background_color, menu_text_color, menu_text_touch_color, divider_color;
	/**
	 * Parsed with Integer.parseInt, so it holds a color as a signed decimal int string.
	 */
	public String menuThemeTouchColor;
	/**
	 * Read with equals in startCallIntent, so it must be non-null before a call is placed. A value
	 * of "1" finishes the activity once the call intent is started.
	 */
	public String hideApp;
	Typeface menuFont;
	
	// Intent extra keys that various dialer implementations read to choose the SIM slot
	private static final String [] simSlotName = {
		"extra_asus_dial_use_dualsim",
		"com.android.phone.extra.slot",
		"slot",
		"simslot",
		"sim_slot",
		"subscription",
		"Subscription",
		"phone",
		"com.android.phone.DialingMode",
		"simSlot",
		"slot_id",
		"simId",
		"simnum",
		"phone_type",
		"slotId",
		"slotIdx"
	};
	

	public SimCard(Context context){
		this.context = context;

	}

	/**
	 * Casts context to Activity, so it must be constructed with an Activity. A call of "-2" means
	 * "ask which SIM", "-1" means no slot extras, and any other value is parsed as a slot index.
	 */
	public void startCall(String call, String number, boolean video){
		
		// Base size in sp for the dialog header. Dialog rows use 1.25 times this, which is 18.75
		// sp.
		option_text_height = 15;
		
		Activity activity = (Activity) context;
		Display display = activity.getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		displayWidth = size.x;
		
		density = activity.getResources().getDisplayMetrics().density;
		
		phoneNumber = number;
		isVideoCall = video;

		if(call.equals("-2")){
			// Any failure during detection is treated as a single SIM, so the call goes out with
			// the default slot.
			try{
			getNumberOfSims();
			}
			catch(Exception e){
				isMultipleSim = false;
			}
			if(isMultipleSim){
				selectSimDialog(columnSpinner, "CALL",R.drawable.startcall,"Select SIM");
			}		
			else{
				startCallIntent(-1, video);
			}
		}else{
			startCallIntent(Integer.parseInt(call), video);
		}
	}

	@SuppressLint("NewApi") 
	public void getNumberOfSims(){
		// 1-based counter used for the "SIM1", "SIM2" labels. Its index into the array is
		// position-1.
		int position = 1;
		final int SDK_INT = Build.VERSION.SDK_INT;
		if (SDK_INT < 22){
			isMultipleSim = false;
			String imsiSIM1;
			String imsiSIM2;
			String simCarrierOne;
			String simCarrierTwo;
			columnSpinner = new String[2];
			TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(context);

			imsiSIM1 = telephonyInfo.getImsiSIM1();
			imsiSIM2 = telephonyInfo.getImsiSIM2();
			simCarrierOne = telephonyInfo.getSimCarrierName(context, "SimOperatorName", 0);
			simCarrierTwo = telephonyInfo.getSimCarrierName(context, "SimOperatorName", 1); 	       
			// Two SIMs count only when both IMSIs are non-null, non-empty and different. In that
			// case the labels look like "SIM1 : CARRIER", in uppercase, or just "SIM1" when no
			// carrier name is available.
			if(imsiSIM1 != null && imsiSIM2 != null && !imsiSIM1.equals("") && !imsiSIM2.equals("") && !imsiSIM1.equals(imsiSIM2)){
				isMultipleSim = true;
				if(simCarrierOne == null){
					columnSpinner[0] = "SIM"+Integer.toString(1);
				}
				else{
					columnSpinner[0] = "SIM"+Integer.toString(1)+" : "+simCarrierOne.toString().toUpperCase();
				}

				if(simCarrierTwo == null){
					columnSpinner[1] = "SIM"+Integer.toString(2);
				}
				else{
					columnSpinner[1] = "SIM"+Integer.toString(2)+" : "+simCarrierTwo.toString().toUpperCase();
				}	       
			}

		}else if(SDK_INT >= 22){
			// Without CALL_PHONE this returns before changing isMultipleSim or columnSpinner, so
			// they keep their earlier values (initially false and empty).
			if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
				return;
			}
			SubscriptionManager mSubscriptionManager = SubscriptionManager.from(context);

			List<SubscriptionInfo> subscriptionInfoList = mSubscriptionManager.getActiveSubscriptionInfoList();

			// More than one active subscription means the dialog is shown.
			if (subscriptionInfoList.size() > 1){
				isMultipleSim = true;
			}
			else{
				isMultipleSim = false;
			}

			columnSpinner = new String[subscriptionInfoList.size()];
			for ( SubscriptionInfo subscriptionInfo : subscriptionInfoList ) {     
				CharSequence carrierNameCharsequence = subscriptionInfo.getCarrierName(); 
				CharSequence displayNameCharsequence = subscriptionInfo.getDisplayName();	        
				// The label prefers the carrier name and falls back to the display name when the
				// carrier name is null or equal to "".
				if(carrierNameCharsequence == null){
					columnSpinner[position-1] = "SIM"+Integer.toString(position)+" : "+displayNameCharsequence.toString().toUpperCase();
				}
				else if(carrierNameCharsequence.equals("")){
					columnSpinner[position-1] = "SIM"+Integer.toString(position)+" : "+displayNameCharsequence.toString().toUpperCase();
				}
				else{
					columnSpinner[position-1] = "SIM"+Integer.toString(position)+" : "+carrierNameCharsequence.toString().toUpperCase();
				}

				position++;
			}       
		}
	}

	/**
	 * Does nothing without CALL_PHONE. Builds an ACTION_CALL intent in a new task and adds slot
	 * extras only when whichsim is not -1.
	 */
	private void startCallIntent(int whichsim, boolean video){
		if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		List<PhoneAccountHandle> phoneAccountHandleList = null;
		if (Build.VERSION.SDK_INT >= 21){
			TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
			phoneAccountHandleList = telecomManager.getCallCapablePhoneAccounts();

		}	
		
		final Intent callIntent = new Intent(Intent.ACTION_CALL);
		// Uri.encode escapes characters such as '#' so they reach the dialer. For example "*100#"
		// becomes "tel:*100%23".
		callIntent.setData(Uri.parse(String.format("tel:%s", Uri.encode(phoneNumber))));
		callIntent.addCategory(Intent.CATEGORY_DEFAULT);
		callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if(whichsim!=-1){
			callIntent.putExtra("com.android.phone.force.slot", true);  
			callIntent.putExtra("Cdma_Supp", true);
			for(String simName : simSlotName){
				callIntent.putExtra(simName, whichsim);
			}	 	    
			if(phoneAccountHandleList!=null){
				if(phoneAccountHandleList.size()>0){
					if(Build.VERSION.SDK_INT >= 23){
						// The call-capable account at index whichsim is used. An index past the
						// end throws, and the dialog's touch handler catches that and retries with
						// -1.
						callIntent.putExtra("android.telecom.extra.PHONE_ACCOUNT_HANDLE", phoneAccountHandleList.get(whichsim));
					}
				}
			}
		}
		if(video){
			callIntent.putExtra("videocall", true);
		}

		context.startActivity(callIntent);
		// Finishing relies on context being an Activity, which startCall already required.
		if(hideApp.equals("1")){
			((Activity) context).finish();
		}
	}

	/**
	 * Applies the theme to the dialog header. Giving the color layout width 0 with no weight
	 * collapses it so it takes no horizontal space.
	 */
	public void formatHeaders(LinearLayout linearlayout,LinearLayout headerlayout, LinearLayout headerlayoutdot, TextView headertext, ImageView headerimage, int image, String title)
	{
		headertext.setText(title);
		headertext.setTypeface(menuFont);
		headertext.setTextColor(Color.WHITE);
		headertext.setTextSize(TypedValue.COMPLEX_UNIT_SP, option_text_height);
		headerlayout.setBackgroundColor(Integer.parseInt(menuThemeTouchColor));
		headertext.setBackgroundColor(Integer.parseInt(menuThemeTouchColor));
		headertext.setGravity(Gravity.CENTER_VERTICAL);
		headerimage.setBackgroundResource(image);		
		final GradientDrawable gradientdot = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,new int[] {Color.WHITE,Color.WHITE});
		gradientdot.setShape(GradientDrawable.OVAL);
		headerlayoutdot.setBackground(gradientdot);
		
		LinearLayout.LayoutParams colorLinearLayout = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT);
		linearlayout.setLayoutParams(colorLinearLayout);
	}


	public void selectSimDialog(final String[] items,final String callType,int image, String title){

		singleChoiceDialog = new Dialog(context);
		LayoutInflater inflaterdialog = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflaterdialog.inflate(R.layout.singlechoicelist,null);
		singleChoiceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		singleChoiceDialog.setContentView(layout);
		singleChoiceDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		// Dialog width is two thirds of the screen, the same half-plus-sixth formula used in the
		// widget picker.
		singleChoiceDialog.getWindow().setLayout((displayWidth/2)+(displayWidth/6), LinearLayout.LayoutParams.WRAP_CONTENT);

		LinearLayout.LayoutParams param;

		View scroll = layout.findViewById(R.id.singlechoicelistscrollView);

		scroll.setHorizontalFadingEdgeEnabled(false);
		scroll.setHorizontalScrollBarEnabled(false);
		scroll.setVerticalFadingEdgeEnabled(false);
		scroll.setVerticalScrollBarEnabled(false);
		scroll.setWillNotDraw(true);

		LinearLayout mainLinearLayout = (LinearLayout) layout.findViewById(R.id.singlechoicelistmainLinearLayout);		
		mainLinearLayout.setBackgroundColor(menu_background_color);

		final LinearLayout linearlayout = (LinearLayout) layout.findViewById(R.id.singlechoicelistcontentsLinearLayout);

		final TextView headertext = (TextView) layout.findViewById(R.id.singlechoicelistHeader);
		LinearLayout headerlayout = (LinearLayout) layout.findViewById(R.id.singlechoicelistHeaderLayout);
		LinearLayout headerlayoutdot = (LinearLayout) layout.findViewById(R.id.singlechoicelistHeaderDot);
		ImageView headerimage = (ImageView)layout.findViewById(R.id.singlechoicelistHeaderImage);
		LinearLayout colorlinearlayout = (LinearLayout) layout.findViewById(R.id.colorLayoutsinglechoicelist); 
		formatHeaders(colorlinearlayout,headerlayout,headerlayoutdot,headertext,headerimage,image,title);
		
		// One LayoutParams with width 0 is shared by the header image and the dot, so both
		// collapse to zero width.
		param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		param.gravity = Gravity.CENTER;
		headerimage.setLayoutParams(param);
    		headerlayoutdot.setLayoutParams(param);

		for(int i=0;i<items.length;i++){
			if(i>0){
				// Each row after the first is preceded by a divider layout with height 0, so it
				// takes no vertical space.
				param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
				param.gravity = Gravity.CENTER;
				final LinearLayout linearsimcard = new LinearLayout(context);
				linearlayout.addView(linearsimcard,param);
				linearsimcard.setOrientation(LinearLayout.VERTICAL);
				linearsimcard.setBackgroundColor(divider_color);
			}

			LinearLayout.LayoutParams paramsv;
			paramsv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(50*density));
			paramsv.gravity = Gravity.CENTER;

			final LinearLayout iconLayoutsingle  = new LinearLayout(context);
			linearlayout.addView(iconLayoutsingle, paramsv);
			iconLayoutsingle.setOrientation(LinearLayout.HORIZONTAL);
			iconLayoutsingle.setGravity(Gravity.CENTER);
			iconLayoutsingle.setBackgroundColor(menu_background_color);
			// The tag holds the row index as a string. It is parsed back on press, so row i
			// selects slot i.
			iconLayoutsingle.setTag(Integer.toString(i));

			LinearLayout.LayoutParams param3;

			param3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			param3.leftMargin = (int)(5*density);
			param3.rightMargin = (int)(10*density);

			final TextView textview = new TextView(context);
			iconLayoutsingle.addView(textview,param3);

			textview.setTextColor(menu_text_color);
			textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (option_text_height*1.25));
			textview.setText(items[i]);
			textview.setTypeface(menuFont);
			textview.setGravity(Gravity.CENTER_VERTICAL);
			playtoucheventSingleChoiceDialog(iconLayoutsingle,textview,callType);
		}

		singleChoiceDialog.show();
	}

	/**
	 * Same touch pattern as the widget picker. Press highlights the row with the touch theme
	 * color, leaving vertically or a cancel restores the normal colors, and only a release inside
	 * the row dismisses the dialog and places the call.
	 */
	private void playtoucheventSingleChoiceDialog(final LinearLayout iconLayou,final TextView textview,final String callType){
	
		iconLayou.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					iconLayou.setBackground(null);
					iconLayou.setBackgroundColor(Integer.parseInt(menuThemeTouchColor));
					textview.setTextColor(menu_text_touch_color);
					position =  Integer.parseInt(iconLayou.getTag().toString());
					break;				
				case MotionEvent.ACTION_MOVE:

					moveY = (int) event.getRawY();
					int[] location = new int[2];
					view.getLocationOnScreen(location);
					int btnYUp = location[1];
					int btnYDown = btnYUp + view.getHeight();

					if (btnYUp>moveY ||moveY>btnYDown) {
						iconLayou.setBackgroundColor(menu_background_color);
						textview.setTextColor(menu_text_color);
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					iconLayou.setBackgroundColor(menu_background_color);
					textview.setTextColor(menu_text_color);
					break;
				case MotionEvent.ACTION_UP:					
					moveY = (int) event.getRawY();
					int[] location1 = new int[2];
					iconLayou.getLocationOnScreen(location1);

					int btnYUp1 = location1[1];
					int btnYDown1 = btnYUp1 + view.getHeight();
					// The row's on-screen top plus its height gives the vertical hit range. For a
					// top of 500 and a height of 100, a release Y from 500 to 600 counts as
					// inside.
					if (btnYUp1<=moveY && moveY<=btnYDown1) {
						iconLayou.setBackgroundColor(menu_background_color);
						textview.setTextColor(menu_text_color);						
						singleChoiceDialog.dismiss();	
						// Fall back to the default SIM if the chosen slot can't be used
						try{
							startCallIntent(position, isVideoCall);
						}catch(Exception e){
							startCallIntent(-1, isVideoCall);
						}						
					}
					break;
				}
				return true;
			}

		});

	}
}
