/*
 * Builds and shows a dialog for choosing what happens on a contact click, on a contact long click
 * and on a background long click. Each group works like a set of radio buttons, marked with the
 * checked and unchecked bitmaps from SpeedDialCanvas. touchSettings inflates and styles the
 * dialog, then marks the current choice by reading the shared fields touch, contact_longtouch and
 * background_longclick. playtouchevent wires each row so that pressing it highlights it. Releasing
 * inside the row stores the new choice in the matching shared field and calls
 * SpeedDialBeallitasok.speedDialBeallitasokKiir.
 */
package com.oblaren.jozsefcsiza;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Extends SpeedDialActivity so it can read and assign the superclass fields used here, such as the
 * colors, fonts, density, moveY and the three setting fields. An instance is created with a
 * Context, and its UI only exists after touchSettings has run.
 */
public class TouchSettings extends SpeedDialActivity {
		
	/**
	 * Context used to create the dialog, get the inflater, build Effects and construct
	 * SpeedDialBeallitasok on each selection.
	 */
	Context context;
	/**
	 * Dialog built by touchSettings; each call creates and shows a new one.
	 */
	Dialog touchDialog;
	/**
	 * Check-mark images are fields, not locals, because the listener on one row must also uncheck
	 * the other rows in its group. They are assigned in touchSettings before any row can be
	 * touched.
	 */
	ImageView soimage, ccimage, wsimage, waimage, wacallimage, wavideocallimage, smsimage, videoimage, coimage, sgimage, snimage, dnimage;
	
	/**
	 * Only stores the context; nothing is inflated or shown until touchSettings is called.
	 */
	public TouchSettings(Context context) {
		
		this.context = context;
		
	}
	
	/**
	 * Creates the dialog and shows it, then finds every view and styles it. It marks the currently
	 * selected options and attaches a touch listener to each of the twelve option rows. The views
	 * are already on screen when they are styled, and the changes apply to them directly.
	 */
	public void touchSettings() {
		
		touchDialog = new Dialog(context);
		// The layout is inflated with a null parent and then handed to the dialog by
		// setContentView.
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View touchSettings_xml = inflater.inflate(R.layout.touchsettings, null); 
		// Android requires window features to be requested before content is set, so this call
		// must stay ahead of setContentView.
		touchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		touchDialog.setContentView(touchSettings_xml);
		// A transparent window background leaves only the inflated layout's own colors visible
		// around the dialog content.
		touchDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Passing 0 gives no animation style resource, so the dialog appears and disappears
		// without a window animation.
		touchDialog.getWindow().setWindowAnimations(0);
		touchDialog.show();
		
		//scrollview
		touchSettings_xml.findViewById(R.id.scrollViewtouchsettings).setBackgroundColor(divider_color);
		touchSettings_xml.findViewById(R.id.scrollViewtouchsettings).setHorizontalFadingEdgeEnabled(false);
	    touchSettings_xml.findViewById(R.id.scrollViewtouchsettings).setHorizontalScrollBarEnabled(false);
	    touchSettings_xml.findViewById(R.id.scrollViewtouchsettings).setVerticalFadingEdgeEnabled(false);
	    touchSettings_xml.findViewById(R.id.scrollViewtouchsettings).setVerticalScrollBarEnabled(false);
	    
	    //header text, headerlayout, headerdot, headerimage
	    TextView touchsettingsHeader = (TextView) touchSettings_xml.findViewById(R.id.touchsettingsHeader);
    	LinearLayout touchsettingsHeaderLayout = (LinearLayout) touchSettings_xml.findViewById(R.id.touchsettingsHeaderLayout);
    	LinearLayout touchsettingsHeaderDot = (LinearLayout) touchSettings_xml.findViewById(R.id.touchsettingsHeaderDot);
    	ImageView touchsettingsHeaderImage = (ImageView) touchSettings_xml.findViewById(R.id.touchsettingsHeaderImage);
    	
    	TextView longtouchsettingsHeader = (TextView) touchSettings_xml.findViewById(R.id.longtouchsettingsHeader);
        LinearLayout longtouchsettingsHeaderLayout = (LinearLayout) touchSettings_xml.findViewById(R.id.longtouchsettingsHeaderLayout);
        LinearLayout longtouchsettingsHeaderDot = (LinearLayout) touchSettings_xml.findViewById(R.id.longtouchsettingsHeaderDot);
        ImageView longtouchsettingsHeaderImage = (ImageView) touchSettings_xml.findViewById(R.id.longtouchsettingsHeaderImage);
        
        TextView longtouchBackgroundSettingsHeader = (TextView) touchSettings_xml.findViewById(R.id.longtouchBackgroundSettingsHeader);
        LinearLayout longtouchBackgroundSettingsHeaderLayout = (LinearLayout) touchSettings_xml.findViewById(R.id.longtouchBackgroundSettingsHeaderLayout);
        LinearLayout longtouchBackgroundSettingsHeaderDot = (LinearLayout) touchSettings_xml.findViewById(R.id.longtouchBackgroundSettingsHeaderDot);
        ImageView longtouchBackgroundSettingsHeaderImage = (ImageView) touchSettings_xml.findViewById(R.id.longtouchBackgroundSettingsHeaderImage);
        
        //colorlayout
        LinearLayout touchSettingsColorLayout = (LinearLayout) touchSettings_xml.findViewById(R.id.colorLayouttouchsettings);
        LinearLayout longtouchSettingsColorLayout = (LinearLayout) touchSettings_xml.findViewById(R.id.colorLayoutlongtouchsettings);
        LinearLayout longtouchBackgroundSettingsColorLayout = (LinearLayout) touchSettings_xml.findViewById(R.id.colorLayoutlongtouchBackgroundSettings);
        // Converts 45 dp to pixels by the screen density; for example, a density of 2.0 gives 90
        // px and 1.5 gives 67 px after truncation.
        int dotSize = (int) (density*45.0f);
        Effects effects = new Effects(context);
        // Each of the three sections gets its own color strip, all using the same dot size.
        effects.addColorLayoutToMenu(longtouchBackgroundSettingsColorLayout, dotSize, 2);
        effects.addColorLayoutToMenu(touchSettingsColorLayout, dotSize, 3);
        effects.addColorLayoutToMenu(longtouchSettingsColorLayout, dotSize, 7);
        
        //header dots, names and images
        effects.formatHeaders(touchsettingsHeaderLayout, touchsettingsHeaderDot, touchsettingsHeader, touchsettingsHeaderImage, R.drawable.touchsettingstouch, "Contact click");
        // All three headers use the same drawable and fixed English titles instead of Language
        // strings.
        effects.formatHeaders(longtouchsettingsHeaderLayout, longtouchsettingsHeaderDot, longtouchsettingsHeader, longtouchsettingsHeaderImage, R.drawable.touchsettingstouch, "Contact long click");
        effects.formatHeaders(longtouchBackgroundSettingsHeaderLayout, longtouchBackgroundSettingsHeaderDot, longtouchBackgroundSettingsHeader, longtouchBackgroundSettingsHeaderImage, R.drawable.touchsettingstouch, "Background long click");
        
        //texts, textlayouts, images
	    TextView soText = (TextView) touchSettings_xml.findViewById(R.id.selectoptiontouch);
	    TextView ccText = (TextView) touchSettings_xml.findViewById(R.id.callcontacttouch);
	    TextView wsText = (TextView) touchSettings_xml.findViewById(R.id.writesmstouch);
	    
	    TextView coText = (TextView) touchSettings_xml.findViewById(R.id.contactoptionlongtouch);
	    TextView smsText = (TextView) touchSettings_xml.findViewById(R.id.smslongtouch);
	    TextView videoText = (TextView) touchSettings_xml.findViewById(R.id.videolongtouch);
	    TextView waText = (TextView) touchSettings_xml.findViewById(R.id.whatsapplongtouch);
	    TextView wacallText = (TextView) touchSettings_xml.findViewById(R.id.whatsappcalllongtouch);
	    TextView wavideocallText = (TextView) touchSettings_xml.findViewById(R.id.whatsappvideocalllongtouch);
	    TextView dnText = (TextView) touchSettings_xml.findViewById(R.id.donothinglongtouch);
	    
	    TextView sgText = (TextView) touchSettings_xml.findViewById(R.id.showGroupOptionBackgroundTouchSettings);
	    TextView sdnText = (TextView) touchSettings_xml.findViewById(R.id.showNothingBackgroundTouchSettings);
	    
	    // Each option is a row layout holding a text and a check image; the row is what receives
	    // touches, so its whole area is the hit target.
	    LinearLayout soLayout = (LinearLayout) touchSettings_xml.findViewById(R.id.selectoptiontouchLayout);
	    LinearLayout ccLayout = (LinearLayout) touchSettings_xml.findViewById(R.id.callcontacttouchLayout);
	    LinearLayout wsLayout = (LinearLayout) touchSettings_xml.findViewById(R.id.writesmstouchLayout);
	    
	    LinearLayout coLayout = (LinearLayout) touchSettings_xml.findViewById(R.id.contactoptionlongtouchLayout);
	    LinearLayout smsLayout = (LinearLayout) touchSettings_xml.findViewById(R.id.smslongtouchLayout);
	    LinearLayout videoLayout = (LinearLayout) touchSettings_xml.findViewById(R.id.videolongtouchLayout);
	    LinearLayout waLayout = (LinearLayout) touchSettings_xml.findViewById(R.id.whatsapplongtouchLayout);
	    LinearLayout wacallLayout = (LinearLayout) touchSettings_xml.findViewById(R.id.whatsappcalllongtouchLayout);
	    LinearLayout wavedeocallLayout = (LinearLayout) touchSettings_xml.findViewById(R.id.whatsappvideocalllongtouchLayout);
	    LinearLayout dnLayout = (LinearLayout) touchSettings_xml.findViewById(R.id.donothinglongtouchLayout);
	   
	    LinearLayout sgLayout = (LinearLayout) touchSettings_xml.findViewById(R.id.showGroupOptionBackgroundTouchSettingsLayout);
	    LinearLayout snLayout = (LinearLayout) touchSettings_xml.findViewById(R.id.showNothingBackgroundTouchSettingsLayout);
	    
	    // These assignments fill the shared image fields that the touch listeners read when a row
	    // is released.
	    soimage = (ImageView) touchSettings_xml.findViewById(R.id.selectoptiontouchimage);
	    ccimage = (ImageView) touchSettings_xml.findViewById(R.id.callcontacttouchimage);
	    wsimage = (ImageView) touchSettings_xml.findViewById(R.id.writesmstouchimage);
	    
	    coimage = (ImageView) touchSettings_xml.findViewById(R.id.contactoptionlongtouchimage);
	    smsimage = (ImageView) touchSettings_xml.findViewById(R.id.smslongtouchimage);
	    videoimage = (ImageView) touchSettings_xml.findViewById(R.id.videolongtouchimage);
	    waimage = (ImageView) touchSettings_xml.findViewById(R.id.whatsapplongtouchimage);
	    wacallimage = (ImageView) touchSettings_xml.findViewById(R.id.whatsappcalllongtouchimage);
	    wavideocallimage = (ImageView) touchSettings_xml.findViewById(R.id.whatsappvideocalllongtouchimage);
	    dnimage = (ImageView) touchSettings_xml.findViewById(R.id.donothinglongtouchimage);
	    
	    sgimage = (ImageView) touchSettings_xml.findViewById(R.id.showGroupOptionBackgroundTouchSettingsImage);
	    snimage = (ImageView) touchSettings_xml.findViewById(R.id.showNothingBackgroundTouchSettingsImage);
	    
	    //implements functionality
	    playtouchevent(soLayout, soText, soimage, "OPTION-CLICK", touchColorList[0]);
	    // Click options use literal keys and the first three touch colors. The key passed here
	    // must match the string tested in the listener's ACTION_UP branch, or the row will
	    // highlight but never select.
	    playtouchevent(ccLayout, ccText, ccimage, "CALL-CLICK", touchColorList[1]);
	    playtouchevent(wsLayout, wsText, wsimage, "SMS-CLICK", touchColorList[2]);
	    
	    // Long-click options use the superclass constants as keys and indices 0 to 6, so
	    // touchColorList must hold at least seven entries or this throws
	    // ArrayIndexOutOfBoundsException.
	    playtouchevent(coLayout, coText, coimage, MENU, touchColorList[0]);
	    playtouchevent(videoLayout, videoText, videoimage, VIDEOCALL, touchColorList[1]);
	    playtouchevent(smsLayout, smsText, smsimage, SMS, touchColorList[2]);
	    playtouchevent(waLayout, waText, waimage, WHATSAPP, touchColorList[3]);
	    playtouchevent(wacallLayout, wacallText, wacallimage, WHATSAPPCALL, touchColorList[4]);
	    playtouchevent(wavedeocallLayout, wavideocallText, wavideocallimage, WHATSAPPVIDEOCALL, touchColorList[5]);
	    // The "DONOTHING" key stays local to the listener; on release it stores SHOWNOTHING in
	    // contact_longtouch.
	    playtouchevent(dnLayout, dnText, dnimage, "DONOTHING", touchColorList[6]);
	    
	    // Each section restarts at color index 0, so the first row of every section shares a
	    // highlight color.
	    playtouchevent(sgLayout, sgText, sgimage, "SHOWGROUPSETTINGS", touchColorList[0]);
	    playtouchevent(snLayout, sdnText, snimage, "SHOWNOTHING", touchColorList[1]);
	    
	    //set texts
	    soText.setText(Language._selectoption);
		ccText.setText(Language._callcontact);
		wsText.setText(Language._writesms);
		
		// Some labels come from Language and others are fixed English text, so only part of the
		// dialog follows the selected language.
		coText.setText("Contact option");
		smsText.setText(Language._writesms);
		// Strips every hyphen from the translated call word before appending "(Video)".
		videoText.setText(Language._call.replace("-", "")+"(Video)");
		waText.setText("WhatsApp - "+Language._message);
		// Removes both hyphens and spaces from the call word, so it forms one word after the
		// "WhatsApp - " prefix.
		wacallText.setText("WhatsApp - "+Language._call.replace("-", "").replace(" ", ""));
		wavideocallText.setText("WhatsApp - "+"Video");
		dnText.setText("Do nothing");
		
		sgText.setText("Show group settings");
		sdnText.setText("Do nothing");
		
		//set font
		soText.setTypeface(menuFont);
		ccText.setTypeface(menuFont);
		wsText.setTypeface(menuFont);
		
		coText.setTypeface(menuFont);
		smsText.setTypeface(menuFont);
		videoText.setTypeface(menuFont);
		
		waText.setTypeface(menuFont);
		wacallText.setTypeface(menuFont);
		wavideocallText.setTypeface(menuFont);
		
		dnText.setTypeface(menuFont);
		sgText.setTypeface(menuFont);
		sdnText.setTypeface(menuFont);
		
		//set texts background, texts color, texts fontsize
		soLayout.setBackgroundColor(menu_background_color);
		// These idle colors are also what the listener restores on ACTION_MOVE outside the row,
		// ACTION_UP and ACTION_CANCEL, so the two places must use the same fields.
		ccLayout.setBackgroundColor(menu_background_color);
		wsLayout.setBackgroundColor(menu_background_color);
		
		coLayout.setBackgroundColor(menu_background_color);
		smsLayout.setBackgroundColor(menu_background_color);
		videoLayout.setBackgroundColor(menu_background_color);
		waLayout.setBackgroundColor(menu_background_color);
		wacallLayout.setBackgroundColor(menu_background_color);
		wavedeocallLayout.setBackgroundColor(menu_background_color);
		dnLayout.setBackgroundColor(menu_background_color);
		
		sgLayout.setBackgroundColor(menu_background_color);
		snLayout.setBackgroundColor(menu_background_color);
		
		soText.setTextColor(menu_text_color);
		ccText.setTextColor(menu_text_color);
		wsText.setTextColor(menu_text_color);
		
		coText.setTextColor(menu_text_color);
		smsText.setTextColor(menu_text_color);
		videoText.setTextColor(menu_text_color);
		waText.setTextColor(menu_text_color);
		wacallText.setTextColor(menu_text_color);
		wavideocallText.setTextColor(menu_text_color);
		dnText.setTextColor(menu_text_color);
		
		sgText.setTextColor(menu_text_color);
		sdnText.setTextColor(menu_text_color);
		
		// COMPLEX_UNIT_DIP treats option_text_height as density-independent pixels, which are not
		// scaled by the system font-size setting, unlike sp.
		soText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
		ccText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
		wsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
		
		coText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
		smsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
		videoText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
		waText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
		wacallText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
		wavideocallText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
		dnText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
		
		sgText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
		sdnText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
		
		//set text alignment (depends on language)
		if (Language.language.equals(Language.HEBREW) || Language.language.equals(Language.ARABIC)) {
			
			//align right
			soText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			// Only Hebrew and Arabic reach this branch; Gravity.RIGHT is absolute rather than
			// start-relative, so text is right-aligned whatever the layout direction.
			ccText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			wsText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			
			coText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			smsText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			videoText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			waText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			wacallText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			wavideocallText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			dnText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			
			sgText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			sdnText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			
		}
			
		else  {
			
			//align left
			soText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			// Any language value other than the two right-to-left ones gets absolute left
			// alignment here.
			ccText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			wsText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			
			coText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			smsText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			videoText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			waText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			wacallText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			wavideocallText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			dnText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			
			sgText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			sdnText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			
		}
		
		//check state of the images for touch - click
		if (touch.equals("option")) {
			
			// Exactly one of the three click rows is checked. If touch holds none of "option",
			// "call" or "sms", these images are not set here and show whatever the layout
			// provides.
			soimage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
			ccimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
			wsimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
			
		}
		
		if (touch.equals("call")) {
			
			soimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
			ccimage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
			wsimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
			
		}
		
		if (touch.equals("sms")) {
			
			soimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
			ccimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
			wsimage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
			
		}
		
		//check state of the images for long touch - contact long click
		if (contact_longtouch.equals(MENU)) {			
			
			// Each long-click branch sets all seven images, so at most one row ends up checked. A
			// value matching no branch leaves the images as inflated.
			coimage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
			videoimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
			smsimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
			waimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
			wacallimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
			wavideocallimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
			dnimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);

			
		}
		
		if (contact_longtouch.equals(VIDEOCALL)) {			
			
			coimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
			videoimage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
			smsimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
			waimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
			wacallimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
			wavideocallimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
			dnimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
			
		}
		
		if (contact_longtouch.equals(SMS)) {			
			
			coimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
			videoimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
			smsimage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
			waimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
			wacallimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
			wavideocallimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
			dnimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
			
		}
		
		if (contact_longtouch.equals(WHATSAPP)) {			
			
			coimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
			videoimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
			smsimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
			waimage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
			wacallimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
			wavideocallimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
			dnimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
			
		}
		
		if (contact_longtouch.equals(WHATSAPPCALL)) {			
			
			coimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
			videoimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
			smsimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
			waimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
			wacallimage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
			wavideocallimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
			dnimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
			
		}
		
		if (contact_longtouch.equals(WHATSAPPVIDEOCALL)) {			
			
			coimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
			videoimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
			smsimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
			waimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
			wacallimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
			wavideocallimage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
			dnimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
			
		}
		
		if (contact_longtouch.equals(SHOWNOTHING)) {			
			
			// SHOWNOTHING checks the "Do nothing" row, which is the value that row stores when
			// selected.
			coimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
			videoimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
			smsimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
			waimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
			wacallimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
			wavideocallimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
			dnimage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
			
		}
		
		//check state of the images for background long click - show group settings
		if (background_longclick.equals(SHOWGROUPSETTINGS)) {
			
			// Only SHOWGROUPSETTINGS checks the group row; any other value, including an
			// unexpected one, falls to the else branch and checks "Do nothing".
			sgimage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
			snimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);

			
		}
		
		else {
			
			sgimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
			snimage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
			
		}
	    
	}
	
	/**
	 * Attaches a touch listener to one option row. It highlights the row while pressed and clears
	 * the highlight if the finger slides above or below it. On a release inside the row, it
	 * applies the selection identified by the whatsapp key. optionColor is the highlight used when
	 * menuLeftColors is "1".
	 */
	private void playtouchevent(final LinearLayout layout, final TextView text, final ImageView imageview, final String whatsapp, final int optionColor) {

		// A raw OnTouchListener is used instead of a click listener so the row can change color on
		// press and check the release position itself.
		layout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(final View view, MotionEvent event) {

				switch (event.getAction()) {

					case MotionEvent.ACTION_DOWN: {

						layout.setBackground(null); 
						
		                // With menuLeftColors set to "1", each row highlights in its own
		                // touchColorList color; otherwise every row uses the single theme touch
		                // color.
		                if (menuLeftColors.equals("1")) {
		                	
		                	layout.setBackgroundColor(optionColor);
		                	
		        		}
		                
		        		else {
		        			
		        			// menuThemeTouchColor is stored as a string and parsed here;
		        			// Integer.parseInt throws NumberFormatException if it is not a decimal
		        			// int, for example a "#RRGGBB" form.
		        			layout.setBackgroundColor(Integer.parseInt(menuThemeTouchColor));
		        			
		        		}

		                text.setTextColor(menu_text_touch_color);
						
						break;

					}

					case MotionEvent.ACTION_MOVE: {

						// moveY is a superclass field, not a local, and holds the raw Y on screen,
						// which is in the same coordinate space as getLocationOnScreen.
						moveY = (int) event.getRawY();        					       					

						int[] location = new int[2];

						// location[1] receives the row's top edge in screen pixels, so the
						// finger's raw Y can be compared with it directly.
						view.getLocationOnScreen(location);

						// Only the vertical position is checked. For example, with a top of 300
						// and a height of 120, a raw Y of 450 is outside 300..420, so the
						// highlight is cleared while the finger is still down.
						if (location[1] > moveY || moveY > location[1] + view.getHeight()) {

							layout.setBackgroundColor(menu_background_color);

							text.setTextColor(menu_text_color);

						}

						break;

					}

					case MotionEvent.ACTION_UP: {

						moveY = (int) event.getRawY();        					       					

						int[] location = new int[2];

						view.getLocationOnScreen(location);

						// The same bounds, inclusive at both ends, decide whether the release
						// counts. A release at Y 420 with top 300 and height 120 selects the row,
						// while one at 421 changes nothing.
						if (location[1] <= moveY && moveY <= location[1] + view.getHeight()) {
							
							// The key checks are separate ifs, not else-ifs, so every branch whose
							// key equals the passed string runs. Each branch updates the check
							// images of its own group only.
							if (whatsapp.equals("SHOWGROUPSETTINGS")) {
								
								sgimage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
								snimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
	        					
	        					// The field is assigned before SpeedDialBeallitasok is built and
	        					// called, so that call runs after the new value is in place.
	        					background_longclick = SHOWGROUPSETTINGS;		        					
		        				new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
		        				
							}
							
							if (whatsapp.equals("SHOWNOTHING")) {
								
								sgimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
								snimage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
	        					
	        					background_longclick = SHOWNOTHING;		        					
		        				new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
		        				
							}
							
							// Click-group selections store lowercase words in touch, the same
							// words touchSettings tests when marking the initial check.
							if (whatsapp.equals("OPTION-CLICK")) {
								
								soimage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
								ccimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
								wsimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
	        					
	        					touch = "option";		        					
		        				new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
		        				
							}
							
							if (whatsapp.equals("CALL-CLICK")) {
								
								soimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
								ccimage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
								wsimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
	        					
	        					touch = "call";		        					
		        				new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
		        				
							}
							
							if (whatsapp.equals("SMS-CLICK")) {
								
								soimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
								ccimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
								wsimage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
	        					
	        					touch = "sms";		        					
		        				new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
		        				
							}
							
							// Long-click branches set all seven images, keeping a single checked
							// row in that group.
							if (whatsapp.equals(MENU)) {
								
								coimage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
								videoimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
								smsimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
								waimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
								wacallimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
								wavideocallimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
								dnimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
	        					
	        					contact_longtouch = MENU;		        					
		        				new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
		        				
							}
							
							if (whatsapp.equals(VIDEOCALL)) {
								
								coimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
								videoimage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
								smsimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
								waimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
								wacallimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
								wavideocallimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
								dnimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
	        					
	        					contact_longtouch = VIDEOCALL;		        					
		        				new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
		        				
							}
							
							if (whatsapp.equals(SMS)) {
								
								coimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
								videoimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
								smsimage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
								waimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
								wacallimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
								wavideocallimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
								dnimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
	        					
	        					contact_longtouch = SMS;		        					
		        				new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
		        				
							}
							
							if (whatsapp.equals(WHATSAPP)) {
								
								coimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
								videoimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
								smsimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
								waimage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
								wacallimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
								wavideocallimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
								dnimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
	        					
	        					contact_longtouch = WHATSAPP;		        					
		        				new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
		        				
							}
							
							if (whatsapp.equals(WHATSAPPCALL)) {
								
								coimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
								videoimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
								smsimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
								waimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
								wacallimage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
								wavideocallimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
								dnimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
	        					
	        					contact_longtouch = WHATSAPPCALL;		        					
		        				new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
		        				
							}
							
							if (whatsapp.equals(WHATSAPPVIDEOCALL)) {
								
								coimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
								videoimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
								smsimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
								waimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
								wacallimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
								wavideocallimage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
								dnimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
	        					
	        					contact_longtouch = WHATSAPPVIDEOCALL;		        					
		        				new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
		        				
							}
							
							if (whatsapp.equals("DONOTHING")) {
								
								coimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
								videoimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
								smsimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
								waimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
								wacallimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
								wavideocallimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
								dnimage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
	        					
	        					// The "Do nothing" row stores SHOWNOTHING, which is the value
	        					// touchSettings looks for to check dnimage.
	        					contact_longtouch = SHOWNOTHING;		        					
		        				new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
		        				
							}												

						}
						
						// The highlight is cleared on every release, inside or outside the row,
						// after any selection is applied.
						layout.setBackgroundColor(menu_background_color);

						text.setTextColor(menu_text_color);							

						break;

					}

					// A cancelled gesture only restores the idle colors and never selects
					// anything.
					case MotionEvent.ACTION_CANCEL: {

						layout.setBackgroundColor(menu_background_color);		

						text.setTextColor(menu_text_color);

					}								

				}

				// Returning true for every event, including ACTION_DOWN, keeps the row receiving
				// the later MOVE, UP and CANCEL events of the same gesture.
				return true;

			}

		});		

	}	
	   
}
