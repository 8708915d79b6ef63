/*
 * Shows and drives a dialog of contact-label options for the speed-dial grid, keeping each option
 * as a "1"/"0" or numeric string in shared SpeedDialActivity settings. contactLabelSettings
 * inflates the dialog, hides the menu and settings layouts while it is shown, and wires every row
 * through playtouchevent. A release inside a row flips that row's flag, updates checkbox bitmaps
 * and greys out dependent rows, and calls speedDialBeallitasokKiir. It then either tears down and
 * redraws the whole grid after a 100 ms delay behind a please-wait alert, or resizes the existing
 * label views in place. The position row is usable only while images are shown, and the
 * frame-height row only while both images and text are shown.
 */
package com.oblaren.jozsefcsiza;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Built with a Context instead of being started as an activity. All dialogs, inflaters and helpers
 * here use that context, while the grid lists, sizes and flags it edits are SpeedDialActivity
 * members.
 */
public class ContactLabelSettings extends SpeedDialActivity {

	Context context;
	
	/**
	 * The show-text, frame-height and position rows are fields rather than locals because the
	 * SHOWTEXT and SHOWIMAGE handlers change the enabled state and text colour of other rows.
	 */
	LinearLayout stlayout,fhlayout,lplayout,silayout;
	/**
	 * seekBarDialog is replaced each time a slider dialog opens; the label-height slider listener
	 * reaches its preview text through whichever dialog this field holds.
	 */
	Dialog labelDialog,seekBarDialog;
	
	/**
	 * Checkbox images that handlers outside their own row also update, for example SHOWIMAGE
	 * rechecking stimage and clearing lpimage.
	 */
	ImageView fhimage,stimage,lpimage,siimage;
	TextView st,fh,lp,si;
	
/**
 * Only stores the context; no view exists until contactLabelSettings runs.
 */
public ContactLabelSettings(Context context) {
    	
	this.context = context;
    }

/**
 * Builds and shows the dialog, then looks up the rows in the inflated view and styles them.
 * Calling show() before the lookups works because every lookup goes through the inflated view, not
 * through the dialog.
 */
public void contactLabelSettings() {
	
	labelDialog = new Dialog(context); 
	// Cancelling restores the isMenu/isSettings flags and makes both menu layouts visible again,
	// reversing what the show listener did.
	labelDialog.setOnCancelListener(new Dialog.OnCancelListener() {
		@Override
		public void  onCancel(DialogInterface arg0) {
			isMenu = true;
			isSettings = true;
			speedDialMenuMainLayout.setVisibility(View.VISIBLE);
			speedDialSettingsMainLayout.setVisibility(View.VISIBLE);
			arg0.dismiss();
		} });
	
	// While the dialog is up, the menu and settings layouts are hidden and their flags cleared, so
	// only this dialog is visible.
	labelDialog.setOnShowListener(new Dialog.OnShowListener() {
		@Override
		public void  onShow(DialogInterface arg0) {
			isMenu = false;
			isSettings = false;
			speedDialMenuMainLayout.setVisibility(View.GONE);
			speedDialSettingsMainLayout.setVisibility(View.GONE);
		} });

	
	LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    final View view = layoutInflater.inflate(R.layout.contactlabelsettings, null);
    
    labelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    labelDialog.setContentView(view);
    // A transparent window background lets the inflated layout's own colours and header formatting
    // show without the default dialog frame.
    labelDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	labelDialog.show();
	
	view.findViewById(R.id.scrollViewcontactlabelsettings).setBackgroundColor(divider_color);
	
	TextView contactlabelsettingsHeader = (TextView) view.findViewById(R.id.contactlabelsettingsHeader);
	LinearLayout contactlabelsettingsHeaderLayout = (LinearLayout) view.findViewById(R.id.contactlabelsettingsHeaderLayout);
	LinearLayout contactlabelsettingsHeaderDot = (LinearLayout) view.findViewById(R.id.contactlabelsettingsHeaderDot);
	ImageView contactlabelsettingsHeaderImage = (ImageView) view.findViewById(R.id.contactlabelsettingsHeaderImage);
	LinearLayout colorLayout = (LinearLayout) view.findViewById(R.id.colorLayoutcontactlabelsettings);
    
    // Palette squares are 45 dp converted to pixels with the screen density, e.g. density 2.0
    // gives 90 px.
    int colorPaletteSize = (int) (45*density);
    Effects e = new Effects(context);
    e.addColorLayoutToMenu(colorLayout,colorPaletteSize,8);
	e.formatHeaders(contactlabelsettingsHeaderLayout, contactlabelsettingsHeaderDot, contactlabelsettingsHeader, contactlabelsettingsHeaderImage, R.drawable.contactlabelsettingstouch, Language._settingslabel);
    
	TextView _padding = (TextView) view.findViewById(R.id.contactpadding);
	TextView _font = (TextView) view.findViewById(R.id.labelfont);
	TextView _showimage = (TextView) view.findViewById(R.id.showimage);
	TextView _labelfontbold = (TextView) view.findViewById(R.id.labelfontbold);
	st = (TextView) view.findViewById(R.id.showtext);
	TextView labelheight = (TextView) view.findViewById(R.id.labelheight);
	fh = (TextView) view.findViewById(R.id.labelframeheight);
	lp = (TextView) view.findViewById(R.id.labelposition);

	LinearLayout paddingLayout = (LinearLayout) view.findViewById(R.id.contactpaddingLayout);
	LinearLayout fontLayout = (LinearLayout) view.findViewById(R.id.labelfontLayout);
	LinearLayout labelfontboldLayout = (LinearLayout) view.findViewById(R.id.labelfontboldLayout);
	LinearLayout showImageLayout = (LinearLayout) view.findViewById(R.id.showimageLayout);
	stlayout = (LinearLayout) view.findViewById(R.id.showtextLayout);
	LinearLayout labelheightLayout = (LinearLayout) view.findViewById(R.id.labelheightLayout);
	fhlayout = (LinearLayout) view.findViewById(R.id.labelframeheightLayout);
	lplayout = (LinearLayout) view.findViewById(R.id.labelpositionLayout);
	
	lpimage = (ImageView) view.findViewById(R.id.labelpositionimage);
	ImageView fhbimage = (ImageView) view.findViewById(R.id.labelfontboldimage);
	ImageView contactpaddingimage = (ImageView) view.findViewById(R.id.contactpaddingimage);
	stimage = (ImageView) view.findViewById(R.id.showtextimage);
	siimage = (ImageView) view.findViewById(R.id.showimageimage);
	
	// Each row gets a type key that selects its branch in the touch handler, plus its own entry
	// from touchColorList at indices 0 to 7. The three rows that open a picker or slider pass a
	// null image, and their branches never use imageView.
	playtouchevent(labelfontboldLayout,_labelfontbold,fhbimage,"BOLD",touchColorList[0]);
	playtouchevent(stlayout,st,stimage,"SHOWTEXT",touchColorList[2]);
	playtouchevent(showImageLayout,_showimage,siimage,"SHOWIMAGE",touchColorList[1]);
	playtouchevent(lplayout,lp,lpimage,"POSITION",touchColorList[3]);
	playtouchevent(paddingLayout,_padding,contactpaddingimage,"PADDING",touchColorList[4]);
	playtouchevent(fontLayout,_font,null,"LABELFONT",touchColorList[5]);
	playtouchevent(labelheightLayout,labelheight,null,"LABELHEIGHT",touchColorList[6]);
	playtouchevent(fhlayout,fh,null,"FRAMEHEIGHT",touchColorList[7]);
	
	
    _labelfontbold.setText(Language._bold);
    st.setText(Language._showtext);
    labelheight.setText(Language._labeltextheight);
    fh.setText(Language._contactlabelheight);
    lp.setText(Language._contactlabelposition);
    _showimage.setText(Language._showimage);
    _font.setText(Language._contactlabelfont);
    _padding.setText(Language._contactpadding);
    
    _labelfontbold.setTypeface(menuFont);
    st.setTypeface(menuFont);
    labelheight.setTypeface(menuFont);
    fh.setTypeface(menuFont);
    lp.setTypeface(menuFont);
    _showimage.setTypeface(menuFont);
    _font.setTypeface(menuFont);
    _padding.setTypeface(menuFont);
    
    _labelfontbold.setEnabled(true);
    st.setEnabled(true);
    labelheight.setEnabled(true);
    fh.setEnabled(true);
    lp.setEnabled(true);
    _showimage.setEnabled(true);
    _font.setEnabled(true);
    _padding.setEnabled(true);
    labelfontboldLayout.setEnabled(true);
    stlayout.setEnabled(true);
    labelheightLayout.setEnabled(true);
    fhlayout.setEnabled(true);
    lplayout.setEnabled(true);
    showImageLayout.setEnabled(true);
    fontLayout.setEnabled(true);
    paddingLayout.setEnabled(true);
    
    labelfontboldLayout.setBackgroundColor(menu_background_color);
    stlayout.setBackgroundColor(menu_background_color);
    labelheightLayout.setBackgroundColor(menu_background_color);
    fhlayout.setBackgroundColor(menu_background_color);
    lplayout.setBackgroundColor(menu_background_color);
    showImageLayout.setBackgroundColor(menu_background_color);
    fontLayout.setBackgroundColor(menu_background_color);
    paddingLayout.setBackgroundColor(menu_background_color);

    _labelfontbold.setTextColor(menu_text_color);
    st.setTextColor(menu_text_color);
    labelheight.setTextColor(menu_text_color);
    fh.setTextColor(menu_text_color);
    lp.setTextColor(menu_text_color);
    _showimage.setTextColor(menu_text_color);
    _font.setTextColor(menu_text_color);
    _padding.setTextColor(menu_text_color);
    
    _labelfontbold.setTextSize(TypedValue.COMPLEX_UNIT_SP,option_text_height);
    st.setTextSize(TypedValue.COMPLEX_UNIT_SP,option_text_height);
    labelheight.setTextSize(TypedValue.COMPLEX_UNIT_SP,option_text_height);
    fh.setTextSize(TypedValue.COMPLEX_UNIT_SP,option_text_height);
    lp.setTextSize(TypedValue.COMPLEX_UNIT_SP,option_text_height);
    _showimage.setTextSize(TypedValue.COMPLEX_UNIT_SP,option_text_height);
    _font.setTextSize(TypedValue.COMPLEX_UNIT_SP,option_text_height);
    _padding.setTextSize(TypedValue.COMPLEX_UNIT_SP,option_text_height);
    
    // Hebrew and Arabic interfaces align the row texts to the right; all other languages align
    // them to the left.
    if (Language.language.equals(Language.HEBREW) || Language.language.equals(Language.ARABIC)) {
    
	    _labelfontbold.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
	    st.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
	    labelheight.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
	    fh.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
	    lp.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
	    _showimage.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
	    _font.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
	    _padding.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
    } else {
    	_labelfontbold.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        st.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        labelheight.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        fh.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        lp.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        _showimage.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        _font.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        _padding.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    }
    
    // Checkbox bitmaps reflect the stored flags: "1" shows checkedBitmap, and any other value
    // shows uncheckedBitmap.
    if (contact_padding.equals("1")) {
    	contactpaddingimage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
    } else contactpaddingimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
    
    if (label_bold.equals("1")) {
    	fhbimage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
    } else fhbimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
    
    if (show_text.equals("1")) {
    	stimage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
    } else stimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);

    // Without images the label-position row is greyed and disabled. Touch listeners of disabled
    // views are not invoked by the framework, so the row ignores taps until images are switched
    // back on.
    if (show_image.equals("1")) {
    	siimage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
    	lp.setTextColor(menu_text_color);
    	lplayout.setEnabled(true);
    } else {
    	siimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
    	lp.setTextColor(Color.GRAY);
    	lplayout.setEnabled(false);
    }
    
    if (contact_label_position.equals("1")) {
    	lpimage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
    } else lpimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
    
    // The frame-height row needs both images and text. Its state is re-evaluated the same way
    // after every SHOWTEXT or SHOWIMAGE toggle.
    if (show_image.equals("1") && show_text.equals("1")) {
    	fh.setTextColor(menu_text_color);
    	fhlayout.setEnabled(true);
    } else {
    	fh.setTextColor(Color.GRAY);
    	fhlayout.setEnabled(false);
    }
	
}


	/**
	 * Attaches one touch listener per row that highlights on press, runs the row's action only if
	 * the finger lifts inside the row, and restores the normal colours on release, drag-out or
	 * cancel. The type string picks the action, so it must match one of the eight keys used in
	 * contactLabelSettings.
	 */
	private void playtouchevent(final LinearLayout layout,final TextView textView,final ImageView imageView,final String type,final int touchColor) {
		
		layout.setOnTouchListener(new View.OnTouchListener() {  
		    @Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					
					// The highlight colour is the row's own touch colour when menuLeftColors is
					// "1"; otherwise menuThemeTouchColor is parsed as a decimal integer colour.
					layout.setBackground(null);
					if (menuLeftColors.equals("1")) layout.setBackgroundColor(touchColor);
					else layout.setBackgroundColor(Integer.parseInt(menuThemeTouchColor));
					textView.setTextColor(menu_text_touch_color);
					break;
				}
				case MotionEvent.ACTION_UP: {
					
					// Only the vertical position is checked. For a row at screen y 400 with height
					// 120, a release at raw y 530 falls outside, so no action runs, but the
					// colours are still reset below.
					moveY = (int) event.getRawY(); 
					final int[] location = new int[2]; 
					v.getLocationOnScreen(location); 
					if (location[1] <= moveY && moveY <= location[1] + v.getHeight()) {
				        
						// Toggles the padding flag, saves the settings, then rebuilds the whole
						// grid through contactPadding.
						if (type.equals("PADDING")) {
					    	
					    	if (contact_padding.equals("1")) {
					    		imageView.setImageBitmap(SpeedDialCanvas.uncheckedBitmap); 
					    		contact_padding = "0";
					    		
								SpeedDialBeallitasok speedDialBeallitasok = new SpeedDialBeallitasok(context);
								speedDialBeallitasok.speedDialBeallitasokKiir();
								
					    	} else {
					    		imageView.setImageBitmap(SpeedDialCanvas.checkedBitmap);
					    		contact_padding = "1";
					    		
								SpeedDialBeallitasok speedDialBeallitasok = new SpeedDialBeallitasok(context);
								speedDialBeallitasok.speedDialBeallitasokKiir();
								
					    	}
					    	
					    	contactPadding();
						
						}
					    
					    // Toggles bold, saves, and restyles the existing labels in place through
					    // contactLabelBold, without rebuilding the grid.
					    if (type.equals("BOLD")) {
					    	
					    	if (label_bold.equals("1")) {
					    		imageView.setImageBitmap(SpeedDialCanvas.uncheckedBitmap); 
					    		label_bold = "0";
					    		
								SpeedDialBeallitasok speedDialBeallitasok = new SpeedDialBeallitasok(context);
								speedDialBeallitasok.speedDialBeallitasokKiir();
								
					    	} else {
					    		imageView.setImageBitmap(SpeedDialCanvas.checkedBitmap);
					    		label_bold = "1";
					    		
								SpeedDialBeallitasok speedDialBeallitasok = new SpeedDialBeallitasok(context);
								speedDialBeallitasok.speedDialBeallitasokKiir();
								
					    	}
					    	
					    	contactLabelBold();
						
						}
					    
						if (type.equals("SHOWTEXT")) {
				    	
				    		// Switching text off forces show_image to "1", so images and text are
				    		// never hidden together. The position row is re-enabled because images
				    		// are now on.
				    		if (show_text.equals("1")) {
				    			imageView.setImageBitmap(SpeedDialCanvas.uncheckedBitmap); 
					    		show_text = "0";
					    		show_image = "1";
					    		siimage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
					    		lp.setTextColor(menu_text_color);
					    		lplayout.setEnabled(true);
					    		SpeedDialBeallitasok speedDialBeallitasok = new SpeedDialBeallitasok(context);
					    		speedDialBeallitasok.speedDialBeallitasokKiir();
					    		
					    	} else {
					    		imageView.setImageBitmap(SpeedDialCanvas.checkedBitmap);
					    		show_text = "1";
					    		lp.setTextColor(menu_text_color);
				    			lplayout.setEnabled(true);		
								SpeedDialBeallitasok speedDialBeallitasok = new SpeedDialBeallitasok(context);
								speedDialBeallitasok.speedDialBeallitasokKiir();
								
					    	}
				    		
				    		// Recomputes the frame-height row from both flags after the toggle;
				    		// turning text off always greys it.
				    		if (show_image.equals("1") && show_text.equals("1")) {
				    			fh.setTextColor(menu_text_color);
				    			fhlayout.setEnabled(true);
				    		} else {
				    			fh.setTextColor(Color.GRAY);
				    			fhlayout.setEnabled(false);
				    		}
				    		
							showText();
						
						} 
						
						if (type.equals("SHOWIMAGE")) {
					    	
					    	// Switching images off forces text on and resets label position to
					    	// "0". Both dependent rows are greyed and their checkboxes updated to
					    	// match.
					    	if (show_image.equals("1")) {
					    		
					    		imageView.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
					    		fh.setTextColor(Color.GRAY);
					    		fhlayout.setEnabled(false);
					    		lp.setTextColor(Color.GRAY);
					    		lplayout.setEnabled(false);
					    		
					    		show_image = "0";
					    		show_text = "1";
					    		contact_label_position = "0";
					    		stimage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
					    		lpimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
					    		
					    		SpeedDialBeallitasok speedDialBeallitasok = new SpeedDialBeallitasok(context);
								speedDialBeallitasok.speedDialBeallitasokKiir();
					    		
					    		
					    	} else {
					    		imageView.setImageBitmap(SpeedDialCanvas.checkedBitmap);
					    		show_image = "1";
					    		fh.setTextColor(menu_text_color);
					    		fhlayout.setEnabled(true);
					    		lp.setTextColor(menu_text_color);
					    		lplayout.setEnabled(true);
					    		
					    		SpeedDialBeallitasok speedDialBeallitasok = new SpeedDialBeallitasok(context);
								speedDialBeallitasok.speedDialBeallitasokKiir();
								
					    	}
					    	
					    	// Repeats the frame-height rule after the toggle. After switching
					    	// images off the row stays grey, because show_image is now "0".
					    	if (show_image.equals("1") && show_text.equals("1")) {
					    		fh.setTextColor(menu_text_color);
				    			fhlayout.setEnabled(true);
				    		} else {
				    			fh.setTextColor(Color.GRAY);
				    			fhlayout.setEnabled(false);
				    		}
					    	
					    	showImage();
						
						}
					    
					    // Only reachable while images are shown, since the row is disabled
					    // otherwise. It toggles the flag, saves, and rebuilds through
					    // contactLabelPosition.
					    if (type.equals("POSITION")) {
					    	
					    	if (contact_label_position.equals("1")) {
					    		imageView.setImageBitmap(SpeedDialCanvas.uncheckedBitmap); 
					    		contact_label_position = "0";
					    		
								SpeedDialBeallitasok speedDialBeallitasok = new SpeedDialBeallitasok(context);
								speedDialBeallitasok.speedDialBeallitasokKiir();
								
					    	} else {
					    		imageView.setImageBitmap(SpeedDialCanvas.checkedBitmap);
					    		contact_label_position = "1";
					    		
								SpeedDialBeallitasok speedDialBeallitasok = new SpeedDialBeallitasok(context);
								speedDialBeallitasok.speedDialBeallitasokKiir();
								
					    	}
					    	
							contactLabelPosition();
						
						}
					    
					    // These three rows only open a picker or slider; the flag changes happen
					    // in those dialogs' callbacks.
					    if (type.equals("LABELHEIGHT")) {
					    	contactLabelHeight();
						
						}
					     
					    if (type.equals("LABELFONT")) {
					    	contactLabelFont();
						
						}
					    
					    if (type.equals("FRAMEHEIGHT")) {
					    	contactLabelFrameHeight();
						
						}
				    	
					}
					
					// Runs after every release, inside or outside the row, so the highlight never
					// sticks.
					layout.setBackgroundColor(menu_background_color);
					textView.setTextColor(menu_text_color);
					break;
					}
				case MotionEvent.ACTION_MOVE: {
					moveY = (int) event.getRawY(); 
					final int[] location = new int[2]; 
					v.getLocationOnScreen(location); 
					// Dragging out of the row's vertical bounds removes the highlight early.
					// Dragging back in does not restore it, because only ACTION_DOWN highlights.
					if (location[1] > moveY || moveY > location[1] + v.getHeight()) {
						layout.setBackgroundColor(menu_background_color);
						textView.setTextColor(menu_text_color);
						}
					break;
				}
				case MotionEvent.ACTION_CANCEL: {
					layout.setBackgroundColor(menu_background_color);
					textView.setTextColor(menu_text_color);
					break;
				}

				}
				// Consuming every event is what keeps the MOVE and UP events coming to this
				// listener after DOWN.
				return true;
			}
		});
		
	}
	
/**
 * Opens a single-choice list of the two fonts with the current one preselected. Roboto maps to 0
 * and Arial to 1; a stored value matching neither keeps 0. The index passed to the dialog is
 * columnID+1, so Arial is passed as 2.
 */
private void contactLabelFont() {
	    
		columnspinner = new String[] {"Roboto","Arial"};
		int columnID = 0;
		if (contact_label_font.equals(ROBOTO)) columnID = 0;
		if (contact_label_font.equals(ARIAL)) columnID = 1;
	    
		SpeedDialAlert alert = new SpeedDialAlert(context);
		alert.speedDialSingleChoiceDialog(columnspinner, FONT, columnID+1,R.drawable.contactlabelsettingstouch, Language._contactlabelfont);
	} 

/**
 * which 0 loads the Roboto typeface from the asset at SpeedDialActivity.font. which 1 sets
 * contactTypeFace to null, which TextView treats as the default family. Any other value changes
 * nothing but still saves and rebuilds.
 */
public void contactLabelFontExecute (int which) {
	
	if (which == 0) {
		contact_label_font = ROBOTO;
		contactTypeFace = Typeface.createFromAsset(context.getAssets(), SpeedDialActivity.font);
	}
	if (which == 1) {
		contact_label_font = ARIAL;
		contactTypeFace = null;
	}

	Effects ef = new Effects(context);
	ef.initialize();
	
	SpeedDialBeallitasok speedDialBeallitasok = new SpeedDialBeallitasok(context);
	speedDialBeallitasok.speedDialBeallitasokKiir();
	
	// Removes the grid's pages and shows the please-wait alert. The redraw is posted to this
	// thread's Handler 100 ms later, so this method returns and the alert can be drawn before the
	// rebuild starts.
	viewPager.removeAllViews();
	final SpeedDialAlert alert = new SpeedDialAlert(context);
	alert.speedDialPleaseWait();

	Handler h = new Handler();
    h.postDelayed(new Runnable() {
     public void run() {
    	 
    	 	// activeGROUP is saved before speeddialkirajzol and written back afterwards.
    	 	// groupAktivalUjrarajzolaskor then reactivates that same group, so the redraw does not
    	 	// leave the user on a different group.
    	 	tempString = activeGROUP;
			SpeedDialKirajzol speedDialKirajzol = new SpeedDialKirajzol(context);
			speedDialKirajzol.speeddialkirajzol();
			activeGROUP = tempString;
			
			GroupAktival speedDialGroupAktival = new GroupAktival(context);
			speedDialGroupAktival.groupAktivalUjrarajzolaskor(activeGROUP);
			
      // The alert is closed only at the end of the runnable; if the redraw throws, it stays open.
      alert.speedDialPleaseWaitCancel();
      }
    }, 100);
	
}
	
/**
 * Same delayed rebuild as the font change, but gridSizeInit and Effects.initialize run first
 * because the label placement changed.
 */
private void contactLabelPosition() {
		
	gridSizeInit();
	Effects ef = new Effects(context);
	ef.initialize();
	
	viewPager.removeAllViews();
	final SpeedDialAlert alert = new SpeedDialAlert(context);
	alert.speedDialPleaseWait();

	Handler h = new Handler();
    h.postDelayed(new Runnable() {
     public void run() {
    	 
    	 tempString = activeGROUP;
			SpeedDialKirajzol speedDialKirajzol = new SpeedDialKirajzol(context);
			speedDialKirajzol.speeddialkirajzol();
			activeGROUP = tempString;
			
			GroupAktival speedDialGroupAktival = new GroupAktival(context);
			speedDialGroupAktival.groupAktivalUjrarajzolaskor(activeGROUP);
			
      alert.speedDialPleaseWaitCancel();
      }
    }, 100);
	
}

/**
 * Opens a slider for the label frame height. Progress 0 to 300 maps to heights 20 to 320, so a
 * stored "60" starts the thumb at 40. Each change saves and resizes the existing views through
 * contactLabelFrameHeightRefresh instead of rebuilding.
 */
public void contactLabelFrameHeight() {
	seekBarDialog = new Dialog(context); 
	LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    final View view = layoutInflater.inflate(R.layout.alert, null);
	seekBarDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    seekBarDialog.setContentView(view);
    seekBarDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    // The dialog is five-sixths of the screen width using integer division, e.g. 1080 px gives 540
    // + 360 = 900 px.
    seekBarDialog.getWindow().setLayout(displayWidth/2+displayWidth/3, LayoutParams.WRAP_CONTENT);
    
    // Found through the dialog rather than the inflated view; this works because setContentView
    // has already attached the view.
    ScrollView alertscrollView = (ScrollView) seekBarDialog.findViewById(R.id.alertscrollView);
    
    TextView alertHeader = (TextView) view.findViewById(R.id.alertHeader);
	LinearLayout alertHeaderLayout = (LinearLayout) view.findViewById(R.id.alertHeaderLayout);
	LinearLayout alertHeaderDot = (LinearLayout) view.findViewById(R.id.alertHeaderDot);
	ImageView alertHeaderImage = (ImageView) view.findViewById(R.id.alertHeaderImage);
	Effects e = new Effects(context);
	e.formatHeaders(alertHeaderLayout, alertHeaderDot, alertHeader, alertHeaderImage, R.drawable.contactlabelsettingstouch, Language._contactlabelheight);
    
	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	params.gravity = Gravity.CENTER;
	LinearLayout layoutMenu = new LinearLayout(context);
	alertscrollView.addView(layoutMenu,params);
	layoutMenu.setOrientation(LinearLayout.VERTICAL);
	layoutMenu.setBackgroundColor(menu_background_color);
	layoutMenu.setGravity(Gravity.CENTER);
	
	// innerlayout
	LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	params2.gravity = Gravity.CENTER;
	LinearLayout innerLayout = new LinearLayout(context);
	layoutMenu.addView(innerLayout,params2);
	innerLayout.setOrientation(LinearLayout.VERTICAL);
	innerLayout.setBackgroundColor(SpeedDialActivity.menu_background_color);
	innerLayout.setGravity(Gravity.CENTER);
    	
	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	lp.topMargin = (int) (10*density);
	lp.leftMargin = (int) (10*density);
	lp.rightMargin = (int) (10*density);
	lp.bottomMargin = (int) (10*density);
	SeekBar sb = new SeekBar(context);
	sb.setMax(300);
	sb.setIndeterminate(false);
	// The initial progress is set before the listener is attached, so opening the dialog does not
	// trigger a save or a relayout. A stored height below 20 gives a negative progress, which
	// SeekBar clamps to 0.
	sb.setProgress(Integer.parseInt(SpeedDialActivity.contact_label_height)-20);
	sb.setVisibility(View.VISIBLE);
	sb.setBackgroundColor(Color.TRANSPARENT);
	sb.setThumb(context.getResources().getDrawable(R.drawable.thumb)); 
	sb.setProgressDrawable(context.getResources().getDrawable(R.drawable.seekbar_progress));
	sb.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
	
	sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
		public void onStopTrackingTouch(SeekBar seekBar) {
		}
		public void onStartTrackingTouch(SeekBar seekBar) {
		}
		public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
			
			// Fires for every step while dragging, so the settings are saved and all groups laid
			// out again on each step.
			SpeedDialActivity.contact_label_height = Integer.toString(progress+20);
			SpeedDialBeallitasok speedDialBeallitasok = new SpeedDialBeallitasok(context);
			speedDialBeallitasok.speedDialBeallitasokKiir();
			
			contactLabelFrameHeightRefresh();
		}
	});
	
	innerLayout.addView(sb,lp);
	seekBarDialog.show();
    
}

/**
 * Re-lays out every group in place. groupIdList, totalContactsList, pluszIdList and
 * relativeLayoutList are read with the same index, so they must stay the same length and in the
 * same order.
 */
public void contactLabelFrameHeightRefresh() {
	
	gridSizeInit();
	for (int a=0;a<SpeedDialActivity.groupIdList.size();a++) {
		
		// The first column starts one pixel further right than the top offset, e.g. grid_space 5
		// at density 2 gives starterX 11 and starterY 10.
		int starterX = (int) (grid_space*density)+1;
		int starterY = (int) (grid_space*density);
		int total = Integer.parseInt(totalContactsList.get(a)); 
		String groupID = groupIdList.get(a);
		int pluszID = pluszIdList.get(a);
		RelativeLayout layout = relativeLayoutList.get(a);
		frameHeightsRedraw(groupID,total,pluszID,layout,starterX,starterY);
	}
	
}

/**
 * Walks total+1 cells, the last being the add-button slot, stopping at TOTALEMBEREK. For each cell
 * it sets the position and size of the cell, the label frame and the label text, recording the add
 * slot's coordinates on the way. It then places the group's closing "extralayout" below the last
 * row.
 */
public void frameHeightsRedraw(String groupID,int total,int pluszID,RelativeLayout relativeLayout,int starterX,int starterY) {
	
	int x = starterX;
	int y = starterY;
	
	for (int i=0;i<total+1;i++) {
	if (i < TOTALEMBEREK) {

		// A new row starts whenever i is a multiple of totalcolumns_draw, except at i 0. With 3
		// columns, cells 3 and 6 wrap, and x resets without the extra pixel used for the first
		// row's starterX.
		if (i>0) {
		if (i % totalcolumns_draw == 0) {
			x = (int) (grid_space*density);
			y = y + gridheight; 
		}}

		LinearLayout il = (LinearLayout) relativeLayout.findViewWithTag("contact"+i+groupID);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(gridwidth,gridheight);
		// The add slot is full height when show_add is "1" and collapsed to 0 when it is "0".
		// Every other cell keeps gridheight.
		if (show_add.equals("1")) {
			if (i == total) params.height = gridheight;
		}
		if (show_add.equals("0")) {
			if (i == total) params.height = 0;
		}
		// Stores the add slot's x,y as strings at index pluszID/1000 of addButonLocation, e.g.
		// pluszID 3000 writes entry 3. That entry must already exist, because set() does not grow
		// the list.
		if (i == total) {
			List<String> entry = new ArrayList<String>();
			entry.add(Integer.toString(x));
			entry.add(Integer.toString(y));
			addButonLocation.set(pluszID/1000, entry);
		}
		params.leftMargin = x;
		params.topMargin = y;
		il.setLayoutParams(params);
		
		// Child views are found by adding the cell index and the group's pluszID to a base id,
		// e.g. textViewLayoutID+2+3000 for cell 2 of that group.
		LinearLayout ll = (LinearLayout) relativeLayout.findViewById(textViewLayoutID+i+pluszID);
		
	    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    llp.height = Integer.parseInt(SpeedDialActivity.contact_label_height);
	    llp.width = gridwidth;
	    // With the label on top, a negative top margin pulls the label frame up over the picture.
	    // For a height of 40 the margin is -41 with rectangles and -40 with circles, and the width
	    // shrinks by 2 px.
	    if (contact_label_position.equals("1") && shape.equals(RECTANGLE)) {
			llp.topMargin = (Integer.parseInt(SpeedDialActivity.contact_label_height)+1)*-1;
			llp.width = gridwidth-2;
		}
	    if (contact_label_position.equals("1") && shape.equals(CIRCLE)) {
			llp.topMargin = Integer.parseInt(SpeedDialActivity.contact_label_height)*-1;
			llp.width = gridwidth-2;
		}
	    // Hiding text collapses both the frame and the text view to zero height rather than
	    // removing them, so the ids stay valid for later refreshes.
	    if (show_text.equals("0")) llp.height = 0;
		ll.setLayoutParams(llp);
	    
		TextView t = (TextView) relativeLayout.findViewById(textViewID+i+pluszID);
	    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params2.height = Integer.parseInt(SpeedDialActivity.contact_label_height);
		params2.width = gridwidth;
		if (show_text.equals("0")) params2.height = 0;
		t.setLayoutParams(params2);
		
	    ImageView i2 = (ImageView) relativeLayout.findViewById(imageID+i+pluszID);
		// The add slot's image also carries its position as an "x/y" tag string.
		if (i == total) i2.setTag(Integer.toString(x)+"/"+Integer.toString(y));
		
	    // With an odd column count each step is gridwidth plus the spacing; with an even count it
	    // is one pixel more. For gridwidth 200 and spacing 10 px that is 210 or 211.
	    if (totalcolumns_draw % 2 != 0) x = x + gridwidth + (int) (grid_space*density); // páratlan oszlopszám
	    else x = x + gridwidth + (int) (grid_space*density)+1;

	}}
	
	//closing layout
	int closingtop = 0;
	int plusz = pluszID/1000;
	// The closing layout keeps the left position recorded earlier; only its top is recalculated
	// here.
	int closingleft = Integer.parseInt(extraLayoutLocation.get(plusz).get(0));
	
	// With images, a bottom label adds its height and one extra pixel below the picture. For
	// gridwidth 200, label height 40 and spacing 10 that gives 251. The two image branches are
	// complementary, so exactly one of them applies.
	if (show_image.equals("1")) {
	if (contact_label_position.equals("0") && show_text.equals("1")) { // label bottom
		closingtop = closingtop + gridwidth + 1 + Integer.parseInt(SpeedDialActivity.contact_label_height) + (int) (grid_space*density) * 1;
	} }
	
	if (show_image.equals("1")) {
	if (contact_label_position.equals("1") || show_image.equals("0") || show_text.equals("0")) { // label top
		closingtop = closingtop + gridwidth + (int) (grid_space*density) * 1;
	} }
	
	// Without images each row counts as gridwidth plus spacing.
	if (show_image.equals("0")) { // no image
		closingtop = closingtop + gridwidth + (int) (grid_space*density) * 1;
	}

	// y still holds the top of the last row. It moves below that row only if the row is partly
	// filled or the add slot is shown.
	if (total % totalcolumns_draw != 0 || show_add.equals("1")) {
		y = y + closingtop;
	} 

	// The closing layout is full extraHeight tall when groups or the bottom menu are shown, else 0
	// px. Its new position is recorded only if a view with that tag exists in the group.
	LinearLayout lastlayout = (LinearLayout) relativeLayout.findViewWithTag(groupID+"extralayout");
	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0,SpeedDialActivity.extraHeight); 
	if (show_groups.equals("1") || show_bottom_menu.equals("1")) params.height = SpeedDialActivity.extraHeight;
	else params.height = 0;
	params.leftMargin = closingleft;
	params.topMargin = y;
	if (lastlayout != null) {
		lastlayout.setLayoutParams(params);
		
		List<String> entry = new ArrayList<String>();
		entry.add(Integer.toString(closingleft));
		entry.add(Integer.toString(y));
		extraLayoutLocation.set(plusz, entry);
	}
	
}

/**
 * Opens a slider for label text size. Progress 0 to 50 maps to 6 to 56 sp, so a stored "14" starts
 * at 8. A preview text in the same dialog resizes live, and all grid labels are resized through
 * labelHeightRefresh.
 */
public void contactLabelHeight() {
	seekBarDialog = new Dialog(context); 
	LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    final View view = layoutInflater.inflate(R.layout.alert, null);
	seekBarDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    seekBarDialog.setContentView(view);
    seekBarDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    seekBarDialog.getWindow().setLayout(displayWidth/2+displayWidth/3, LayoutParams.WRAP_CONTENT);
    
    ScrollView alertscrollView = (ScrollView) seekBarDialog.findViewById(R.id.alertscrollView);
    
    TextView alertHeader = (TextView) view.findViewById(R.id.alertHeader);
	LinearLayout alertHeaderLayout = (LinearLayout) view.findViewById(R.id.alertHeaderLayout);
	LinearLayout alertHeaderDot = (LinearLayout) view.findViewById(R.id.alertHeaderDot);
	ImageView alertHeaderImage = (ImageView) view.findViewById(R.id.alertHeaderImage);
	Effects e = new Effects(context);
	e.formatHeaders(alertHeaderLayout, alertHeaderDot, alertHeader, alertHeaderImage, R.drawable.contactlabelsettingstouch, Language._labeltextheight);
    
	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	params.gravity = Gravity.CENTER;
	LinearLayout layoutMenu = new LinearLayout(context);
	alertscrollView.addView(layoutMenu,params);
	layoutMenu.setOrientation(LinearLayout.VERTICAL);
	layoutMenu.setBackgroundColor(menu_background_color);
	layoutMenu.setGravity(Gravity.CENTER);
	
	// innerlayout
	LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	params2.gravity = Gravity.CENTER;
	LinearLayout innerLayout = new LinearLayout(context);
	layoutMenu.addView(innerLayout,params2);
	innerLayout.setOrientation(LinearLayout.VERTICAL);
	innerLayout.setBackgroundColor(SpeedDialActivity.menu_background_color);
	innerLayout.setGravity(Gravity.CENTER);
    	
	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	lp.topMargin = (int) (10*density);
	lp.leftMargin = (int) (10*density);
	lp.rightMargin = (int) (10*density);
	lp.bottomMargin = (int) (10*density);
	SeekBar sb = new SeekBar(context);
	sb.setMax(50);
	sb.setIndeterminate(false);
	// As in the frame-height slider, the progress is set before the listener exists, so opening
	// the dialog saves nothing.
	sb.setProgress(Integer.parseInt(label_height)-6);
	sb.setVisibility(View.VISIBLE);
	sb.setBackgroundColor(Color.TRANSPARENT);
	sb.setThumb(context.getResources().getDrawable(R.drawable.thumb)); 
	sb.setProgressDrawable(context.getResources().getDrawable(R.drawable.seekbar_progress));
	sb.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
	
	sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
		public void onStopTrackingTouch(SeekBar seekBar) {
		}
		public void onStartTrackingTouch(SeekBar seekBar) {
		}
		public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
			
			// The preview is looked up by the fixed id 123456 assigned below. The slider is only
			// shown together with that view, so the lookup succeeds once dragging starts.
			TextView t = (TextView) seekBarDialog.findViewById(123456);
			t.setTextSize(TypedValue.COMPLEX_UNIT_SP,progress+6);
			SpeedDialActivity.label_height = Integer.toString(progress+6);
			SpeedDialBeallitasok speedDialBeallitasok = new SpeedDialBeallitasok(context);
			speedDialBeallitasok.speedDialBeallitasokKiir();
			
			labelHeightRefresh(progress);
			
		}
	});
	
	innerLayout.addView(sb,lp);
	  
	LinearLayout.LayoutParams lp40 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
	lp40.gravity = Gravity.CENTER;
	LinearLayout divider = new LinearLayout(context);
	layoutMenu.addView(divider,lp40);
	divider.setBackgroundColor(divider_color);
	divider.setGravity(Gravity.CENTER);
	
	LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	params3.gravity = Gravity.CENTER;
	LinearLayout temp = new LinearLayout(context);
	layoutMenu.addView(temp,params3);
	temp.setOrientation(LinearLayout.HORIZONTAL);
	temp.setBackgroundColor(SpeedDialActivity.menu_background_color);
	temp.setGravity(Gravity.CENTER);
	
	LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	params4.gravity = Gravity.CENTER;
	LinearLayout innerTemp = new LinearLayout(context);
	temp.addView(innerTemp,params4);
	innerTemp.setOrientation(LinearLayout.VERTICAL);
	innerTemp.setBackgroundColor(SpeedDialActivity.menu_background_color);
	innerTemp.setGravity(Gravity.CENTER);
    	
	LinearLayout.LayoutParams lp10 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	lp10.gravity = Gravity.CENTER;
	lp10.bottomMargin = (int) (10*density);
	lp10.topMargin = (int) (10*density);
	TextView tv = new TextView(context);
	innerTemp.addView(tv,lp10);
	tv.setText(Language._labeltextheight);
	tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,Integer.parseInt(label_height));
	tv.setTextColor(SpeedDialActivity.menu_text_color);
	tv.setGravity(Gravity.CENTER);
	// Must match the id the slider listener looks up.
	tv.setId(123456);
	tv.setTypeface(menuFont);
	
	seekBarDialog.show();
    
}

/**
 * Same delayed full rebuild, run after the show-image flag changed; gridSizeInit and
 * Effects.initialize run first.
 */
public void showImage() {
	
	gridSizeInit();
	Effects ef = new Effects(context);
	ef.initialize();
	
	viewPager.removeAllViews();
	final SpeedDialAlert alert = new SpeedDialAlert(context);
	alert.speedDialPleaseWait();

	Handler h = new Handler();
    h.postDelayed(new Runnable() {
     public void run() {
    	 
    	 tempString = activeGROUP;
			SpeedDialKirajzol speedDialKirajzol = new SpeedDialKirajzol(context);
			speedDialKirajzol.speeddialkirajzol();
			activeGROUP = tempString;
			
			GroupAktival speedDialGroupAktival = new GroupAktival(context);
			speedDialGroupAktival.groupAktivalUjrarajzolaskor(activeGROUP);
			
      alert.speedDialPleaseWaitCancel();
      }
    }, 100);
	
}

/**
 * Same delayed full rebuild, run after the show-text flag changed.
 */
public void showText() {
	
	gridSizeInit();
	Effects ef = new Effects(context);
	ef.initialize();
	
	viewPager.removeAllViews();
	final SpeedDialAlert alert = new SpeedDialAlert(context);
	alert.speedDialPleaseWait();

	Handler h = new Handler();
    h.postDelayed(new Runnable() {
     public void run() {
    	 
    	 tempString = activeGROUP;
			SpeedDialKirajzol speedDialKirajzol = new SpeedDialKirajzol(context);
			speedDialKirajzol.speeddialkirajzol();
			activeGROUP = tempString;
			
			GroupAktival speedDialGroupAktival = new GroupAktival(context);
			speedDialGroupAktival.groupAktivalUjrarajzolaskor(activeGROUP);
			
      alert.speedDialPleaseWaitCancel();
      }
    }, 100);
	
}

/**
 * Same delayed full rebuild, run after the padding flag changed.
 */
public void contactPadding() {
	
	gridSizeInit();
	Effects ef = new Effects(context);
	ef.initialize();
	
	viewPager.removeAllViews();
	final SpeedDialAlert alert = new SpeedDialAlert(context);
	alert.speedDialPleaseWait();

	Handler h = new Handler();
    h.postDelayed(new Runnable() {
     public void run() {
    	 
    	 tempString = activeGROUP;
			SpeedDialKirajzol speedDialKirajzol = new SpeedDialKirajzol(context);
			speedDialKirajzol.speeddialkirajzol();
			activeGROUP = tempString;
			
			GroupAktival speedDialGroupAktival = new GroupAktival(context);
			speedDialGroupAktival.groupAktivalUjrarajzolaskor(activeGROUP);
			
      alert.speedDialPleaseWaitCancel();
      }
    }, 100);
	
}

/**
 * Resizes every label in every group, including the add slot's, to progress+6 sp, the same mapping
 * the slider uses. Views are found on the activity, so the context must be an Activity.
 */
public void labelHeightRefresh(int progress) {
	
		for (int a=0;a<SpeedDialActivity.groupIdList.size();a++) {
			
			int total = Integer.parseInt(totalContactsList.get(a)); 
			int pluszID = pluszIdList.get(a);
			
			for (int i=0;i<total+1;i++) {
				if (i < TOTALEMBEREK) {
					
					TextView text = (TextView) ((Activity) context).findViewById(textViewID+i+pluszID);
					text.setTextSize(TypedValue.COMPLEX_UNIT_SP,progress+6);
					
				}
			}
			
		} 
	}

/**
 * Style 0 is Typeface.NORMAL and 1 is Typeface.BOLD, applied to contactTypeFace. When
 * contactTypeFace is null (Arial), the default family gets the style.
 */
public void contactLabelBold() {
		
		for (int a=0;a<SpeedDialActivity.groupIdList.size();a++) {
			
			int total = Integer.parseInt(totalContactsList.get(a)); 
			int pluszID = pluszIdList.get(a);
			
			for (int i=0;i<total+1;i++) {
				if (i < TOTALEMBEREK) {
					
					TextView text = (TextView) ((Activity) context).findViewById(textViewID+i+pluszID);
					if (label_bold.equals("0")) text.setTypeface(contactTypeFace, 0);
					else text.setTypeface(contactTypeFace, 1);
					
				}
			}
			
		} 
	}

}
