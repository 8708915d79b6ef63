/*
 * Builds and shows a settings dialog for the dial pad, and applies each choice as soon as its row
 * is tapped. dialPadThemeSettings fills a scrolling list with rows. Each row comes from
 * drawOptionElement, drawDividerElement or drawButtonHeightElement, and each of these hands the
 * row to playtouchevent, which attaches one touch listener. On release inside a row, the listener
 * does one of three things: it opens a colour picker, opens the SIM card settings, or flips a
 * stored flag. In each case it updates the checkbox bitmaps, commits the value to mPrefs and
 * rebuilds the main pager through redrawAll. The checkbox ImageView fields are filled while rows
 * are drawn and read later by the listener, so the rows must exist before any tap is handled.
 */
package com.oblaren.jozsefcsiza;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Reads and writes state reached through DialPadActivity, such as density, textFont, the dialPad*
 * colours, the theme names, mPrefs and the main layouts. A change made here is therefore visible
 * to the rest of the dialer, and redrawAll rebuilds the screen from it.
 */
public class DialPadThemeSettings extends DialPadActivity {
	
	/**
	 * Every view and dialog built here is created with this context, including the colour picker
	 * and SIM card dialogs opened from the listener.
	 */
	Context context;
	
	/**
	 * Kept as a field so the colour picker's dismiss listener, which runs after
	 * dialPadThemeSettings has returned, can close this dialog.
	 */
	Dialog dialPadThemeDialog;
	
	/**
	 * Row keys passed as settingsMessage. playtouchevent compares them with equals to choose what
	 * a tap does, and drawDividerElement uses them to choose the initial checkbox state. The
	 * divider rows use the literals "DIVIDER" and "DIVIDER2" instead of fields, so those literals
	 * must match in all three places.
	 */
	String ROUNDBUTTONS = "roundbuttons";
	String TONES = "tones";
	String ABCTEXT = "abctext";
	String BUTTONCOLOR = "buttoncolor";
	String THINCIRCLE = "thincircle";
	String BOLDTEXT = "boldtext";
	String THEMECOLOR = "themecolor";
	String LISTVIEWCOLOR = "listviewcolor";
	String SIMCARDDIALPAD = "SIMCARDDIALPAD";
	
	
	/**
	 * Passed as colorValue to the rows and painted on each row's vertical strip.
	 */
	int blueColor = Color.rgb(52, 152, 219);
	int greenColor = Color.rgb(26, 188, 156);
	int yellowColor = Color.rgb(241, 196, 15);
	int redColor = Color.rgb(142, 89, 182);
	

	GradientDrawable dialPadThemeTouchDrawable;
	GradientDrawable blackThemeButtonDrawable;
    GradientDrawable blackThemeShadowDrawable;
    
	GradientDrawable grayThemeButtonDrawable;
    GradientDrawable grayThemeShadowDrawable;
    
	GradientDrawable whiteThemeButtonDrawable;
    GradientDrawable whiteThemeShadowDrawable;
    
    int blackThemeButtonColor;
	int blackThemeBackgroundColor;
    int blackThemeTextColor;
    int blackThemeShadowColor;
    int blackThemeStrokeColor;
    
	int grayThemeButtonColor;
	int grayThemeBackgroundColor;
    int grayThemeTextColor;
    int grayThemeShadowColor;
    int grayThemeStrokeColor;
    
	int whiteThemeButtonColor;
	int whiteThemeBackgroundColor;
    int whiteThemeTextColor;
    int whiteThemeShadowColor;
    int whiteThemeStrokeColor;
	int themeSettingsDividerColor;
	
	/**
	 * Assigned in drawDividerElement when the matching row is drawn. The ROUNDBUTTONS, TONES and
	 * ABCTEXT handlers swap these images' bitmaps.
	 */
	ImageView roundButtonsImageView;
	ImageView dialPadTonesImageView;
	ImageView abcTextImageView;
	ImageView blackButtonImageView;
	ImageView grayButtonImageView;
	ImageView whiteButtonImageView;
	
	/**
	 * Set by drawDividerElement for the "DIVIDER" and "DIVIDER2" rows. The matching tap handlers
	 * read them back.
	 */
	ImageView dividerCheckBoximage;
	ImageView callLogContactsDividerCheckBoximage;
	/**
	 * Passed as checkBoximage to every draw call. Only drawOptionElement forwards it to
	 * playtouchevent, and the handlers for its rows (colours and SIM card) never touch it.
	 */
	ImageView blackCheckBoxImage;
	ImageView grayCheckBoxImage;
	ImageView whiteCheckBoxImage;

	/**
	 * Filled by drawButtonHeightElement. Each size handler dereferences all three, so all three
	 * size rows must have been drawn before any of them is tapped.
	 */
	ImageView normalButtonCheckBoxImage;
	ImageView smallButtonCheckBoxImage;
	ImageView xlargeButtonCheckBoxImage;
	
	ImageView redButtonImageView;
	ImageView blueButtonImageView;
	ImageView orangeButtonImageView;
	ImageView yellowButtonImageView;
	ImageView midnightBlueButtonImageView;
	ImageView magentaButtonImageView;
	ImageView greenButtonImageView;
	ImageView lightBlueButtonImageView;
	ImageView lightGrayButtonImageView;
	ImageView lightGreenButtonImageView;
	

	ImageView lightGrayCheckBoxImage;
	ImageView midnightBlueCheckBoxImage;
	
	
	/**
	 * super(context) runs first, then the context is stored for the view building below.
	 */
	public DialPadThemeSettings(Context context) {
		super(context);
		
		this.context = context;
		
	}

	// Theme Settings dialog
	@SuppressWarnings("deprecation")
	public void dialPadThemeSettings(){
		
		
		// A fresh Dialog is made each time the settings are opened, so its rows always reflect the
		// current state.
		dialPadThemeDialog = new Dialog(context);
		LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View views = li.inflate(R.layout.dialpadthemesettings, null);
		// The title feature has to be requested before setContentView. Android rejects window
		// feature requests once content has been added.
		dialPadThemeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialPadThemeDialog.setContentView(views);
		// A transparent window background means only the inflated layout and the rows draw
		// anything. show() comes before the rows are added, but findViewById works because the
		// content view is already set.
		dialPadThemeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialPadThemeDialog.show();
		

	    // Base row height in dp. The header uses optionsHeight - 10, so at density 2.0 it is (40 -
	    // 10) * 2.0 = 60 px tall.
	    int optionsHeight = 40;
	    // Separator rows are drawn with zero height
	    int heightSpace = 0;
	    
	    
	    
		// The scroll view goes into the inflated layout, and optionsLinearLayout, its only child,
		// receives every row in the order it is added below.
		LinearLayout optionsMainLayout = (LinearLayout)dialPadThemeDialog.findViewById(R.id.dialPadThemeSettingsMainLayout);
		LayoutParams optionsMainLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		optionsMainLayoutParams.gravity = Gravity.CENTER;
		
		
		CustomViews.BounceScrollView bounceScrollView = new CustomViews.BounceScrollView(context);
		optionsMainLayout.addView(bounceScrollView, optionsMainLayoutParams);
		bounceScrollView.setHorizontalFadingEdgeEnabled(false);
		bounceScrollView.setHorizontalScrollBarEnabled(false);
		bounceScrollView.setVerticalFadingEdgeEnabled(false);
		bounceScrollView.setVerticalScrollBarEnabled(false);
		// setWillNotDraw(true) marks the scroll view as having no drawing of its own. Its children
		// still draw.
		bounceScrollView.setWillNotDraw(true);

		
		LinearLayout optionsLinearLayout = new LinearLayout(context);
		LayoutParams optionsLinearLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		optionsLinearLayoutParams.gravity = Gravity.CENTER;
		bounceScrollView.addView(optionsLinearLayout, optionsLinearLayoutParams);
		optionsLinearLayout.setOrientation(LinearLayout.VERTICAL);
		optionsLinearLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		
		// Header sizing, for example at density 1.5: (40 - 10) * 1.5 = 45 px high, matching the
		// parent's width.
		LayoutParams optionsDialLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int) ((optionsHeight - 10) * density));
		optionsDialLayoutParams.gravity = Gravity.CENTER;
		TextView optionsSimCardTextView = new TextView(context);
		optionsLinearLayout.addView(optionsSimCardTextView, optionsDialLayoutParams);
		optionsSimCardTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		optionsSimCardTextView.setTextColor(Color.WHITE);
		// The header uses the same colour that a row takes while it is pressed in playtouchevent.
		optionsSimCardTextView.setBackgroundColor(dialPadMenuTouchColor);
		optionsSimCardTextView.setTypeface(textFont);
		optionsSimCardTextView.setText("Settings");
		optionsSimCardTextView.setGravity(Gravity.CENTER);
		
		
		
	    // Every separator is built the same way. Because heightSpace is 0, the height is 0 *
	    // density = 0 px at any density, so separators stay in the layout but take no space.
	    // Raising heightSpace would show them in themeSettingsDividerColor.
	    LayoutParams simcardParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int)(heightSpace * density));
	    simcardParams.gravity = Gravity.CENTER;
	    LinearLayout simcardSeparate = new LinearLayout(context);
	    optionsLinearLayout.addView(simcardSeparate, simcardParams);
	    simcardSeparate.setBackgroundColor(themeSettingsDividerColor);
	    simcardSeparate.setGravity(Gravity.CENTER);
		
		// Simcard dialpad
		drawOptionElement(blackCheckBoxImage, optionsLinearLayout, blackThemeBackgroundColor, blackThemeTextColor, blackThemeButtonDrawable, 
			blackThemeShadowDrawable, Language._simcard, SIMCARDDIALPAD, greenColor);
		
		
		// Theme                               
		
	    LayoutParams themeSmallParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int)(heightSpace * density));
	    themeSmallParams.gravity = Gravity.CENTER;
	    LinearLayout themeSmallParamsSeparate = new LinearLayout(context);
	    optionsLinearLayout.addView(themeSmallParamsSeparate, themeSmallParams);
	    themeSmallParamsSeparate.setBackgroundColor(themeSettingsDividerColor);
	    themeSmallParamsSeparate.setGravity(Gravity.CENTER);
	    
		// The label embeds dialPadThemeName as it is when the dialog is built. After a colour is
		// picked the dialog is dismissed, so a stale label is never left on screen.
		drawOptionElement(blackCheckBoxImage, optionsLinearLayout, blackThemeBackgroundColor, blackThemeTextColor, blackThemeButtonDrawable, 
				blackThemeShadowDrawable, "Theme (" + dialPadThemeName + ")", THEMECOLOR, blueColor);
		
		// Buttons color
		
	    LayoutParams buttonSizeParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int)(heightSpace * density));
	    buttonSizeParams.gravity = Gravity.CENTER;
	    LinearLayout buttonSizeSeparate = new LinearLayout(context);
	    optionsLinearLayout.addView(buttonSizeSeparate, buttonSizeParams);
	    buttonSizeSeparate.setBackgroundColor(themeSettingsDividerColor);
	    buttonSizeSeparate.setGravity(Gravity.CENTER);
	    
		// The buttons and Contacts/Call log rows follow the same pattern as the theme row. Their
		// keys, BUTTONCOLOR and LISTVIEWCOLOR, send a tap to the colour picker.
		drawOptionElement(blackCheckBoxImage, optionsLinearLayout, blackThemeBackgroundColor, blackThemeTextColor, blackThemeButtonDrawable, 
				blackThemeShadowDrawable, "Buttons (" + dialPadButtonsThemeName + ")", BUTTONCOLOR, greenColor);

	    LayoutParams listviewParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int)(heightSpace * density));
	    listviewParams.gravity = Gravity.CENTER;
	    LinearLayout listviewSeparate = new LinearLayout(context);
	    optionsLinearLayout.addView(listviewSeparate, listviewParams);
	    listviewSeparate.setBackgroundColor(themeSettingsDividerColor);
	    listviewSeparate.setGravity(Gravity.CENTER);
	    
		drawOptionElement(blackCheckBoxImage, optionsLinearLayout, blackThemeBackgroundColor, blackThemeTextColor, blackThemeButtonDrawable, 
				blackThemeShadowDrawable, "Contacts/Call log (" + callLogListViewsThemeName + ")", LISTVIEWCOLOR, yellowColor);
		
		
		// Draw Xlarge element
		
	    LayoutParams buttonSpaceAppearanceParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int)(heightSpace * density));
	    buttonSpaceAppearanceParams.gravity = Gravity.CENTER;
	    LinearLayout buttonSpaceAppearanceSeparate = new LinearLayout(context);
	    optionsLinearLayout.addView(buttonSpaceAppearanceSeparate, buttonSpaceAppearanceParams);
	    buttonSpaceAppearanceSeparate.setBackgroundColor(themeSettingsDividerColor);
	    buttonSpaceAppearanceSeparate.setGravity(Gravity.CENTER);
	    
		// The three size rows behave like radio buttons, keyed by XLARGE, NORMAL and SMALL. The
		// row labelled "Large button" stores NORMAL.
		drawButtonHeightElement(blackCheckBoxImage, optionsLinearLayout, blackThemeBackgroundColor, blackThemeTextColor, blackThemeButtonDrawable, 
				blackThemeShadowDrawable, "XLarge button", XLARGE, greenColor);
				
		
		
		// Draw Large element
		
	    LayoutParams buttonLargeParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int)(heightSpace * density));
	    buttonLargeParams.gravity = Gravity.CENTER;
	    LinearLayout buttonLargeSeparate = new LinearLayout(context);
	    optionsLinearLayout.addView(buttonLargeSeparate, buttonLargeParams);
	    buttonLargeSeparate.setBackgroundColor(themeSettingsDividerColor);
	    buttonLargeSeparate.setGravity(Gravity.CENTER);
	    
		// The label "Large" and the key NORMAL differ. The key is what is stored in
		// dialPadAppearance and in preferences.
		drawButtonHeightElement(blackCheckBoxImage, optionsLinearLayout, blackThemeBackgroundColor, blackThemeTextColor, blackThemeButtonDrawable, 
				blackThemeShadowDrawable, "Large button", NORMAL, redColor);
				

		// Draw Small element
		
	    LayoutParams buttonSmallParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int)(heightSpace * density));
	    buttonSmallParams.gravity = Gravity.CENTER;
	    LinearLayout buttonSmallSeparate = new LinearLayout(context);
	    optionsLinearLayout.addView(buttonSmallSeparate, buttonSmallParams);
	    buttonSmallSeparate.setBackgroundColor(themeSettingsDividerColor);
	    buttonSmallSeparate.setGravity(Gravity.CENTER);
	    
		// Last of the three size rows. Only after this call are all three size checkbox fields
		// set.
		drawButtonHeightElement(blackCheckBoxImage, optionsLinearLayout, blackThemeBackgroundColor, blackThemeTextColor, blackThemeButtonDrawable, 
				blackThemeShadowDrawable, "Small button", SMALL, blueColor);
				
		
		// Draw checkbox options
		
	    LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int)(heightSpace * density));
	    dividerParams.gravity = Gravity.CENTER;
	    LinearLayout dividerSeparate = new LinearLayout(context);
	    optionsLinearLayout.addView(dividerSeparate, dividerParams);
	    dividerSeparate.setBackgroundColor(themeSettingsDividerColor);
	    dividerSeparate.setGravity(Gravity.CENTER);
	    
		// Checkbox rows. drawDividerElement picks each one's initial tick from the current flag
		// and records the image in a field where a handler needs it.
		drawDividerElement(blackCheckBoxImage, optionsLinearLayout, blackThemeBackgroundColor, blackThemeTextColor, blackThemeButtonDrawable, 
				blackThemeShadowDrawable, "Round buttons", ROUNDBUTTONS, greenColor);
				
		
	    LayoutParams thinCircleParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int)(heightSpace * density));
	    thinCircleParams.gravity = Gravity.CENTER;
	    LinearLayout thinCircleSeparate = new LinearLayout(context);
	    optionsLinearLayout.addView(thinCircleSeparate, thinCircleParams);
	    thinCircleSeparate.setBackgroundColor(themeSettingsDividerColor);
	    thinCircleSeparate.setGravity(Gravity.CENTER);
	    
		drawDividerElement(blackCheckBoxImage, optionsLinearLayout, blackThemeBackgroundColor, blackThemeTextColor, blackThemeButtonDrawable, 
				blackThemeShadowDrawable, "Thin circle", THINCIRCLE, greenColor);
		
	    LayoutParams boldTextParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int)(heightSpace * density));
	    boldTextParams.gravity = Gravity.CENTER;
	    LinearLayout boldTextSeparate = new LinearLayout(context);
	    optionsLinearLayout.addView(boldTextSeparate, boldTextParams);
	    boldTextSeparate.setBackgroundColor(themeSettingsDividerColor);
	    boldTextSeparate.setGravity(Gravity.CENTER);
	    
		drawDividerElement(blackCheckBoxImage, optionsLinearLayout, blackThemeBackgroundColor, blackThemeTextColor, blackThemeButtonDrawable, 
				blackThemeShadowDrawable, "Bold numbers", BOLDTEXT, greenColor);
		
	    LayoutParams abcTextParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int)(heightSpace * density));
	    abcTextParams.gravity = Gravity.CENTER;
	    LinearLayout abcTextSeparate = new LinearLayout(context);
	    optionsLinearLayout.addView(abcTextSeparate, abcTextParams);
	    abcTextSeparate.setBackgroundColor(themeSettingsDividerColor);
	    abcTextSeparate.setGravity(Gravity.CENTER);
	    
		drawDividerElement(blackCheckBoxImage, optionsLinearLayout, blackThemeBackgroundColor, blackThemeTextColor, blackThemeButtonDrawable, 
				blackThemeShadowDrawable, "ABC text(rec. buttons)", ABCTEXT, yellowColor);
		
	    LayoutParams tonesParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int)(heightSpace * density));
	    tonesParams.gravity = Gravity.CENTER;
	    LinearLayout tonesSeparate = new LinearLayout(context);
	    optionsLinearLayout.addView(tonesSeparate, tonesParams);
	    tonesSeparate.setBackgroundColor(themeSettingsDividerColor);
	    tonesSeparate.setGravity(Gravity.CENTER);
	    
		// The tones row is ticked when tones are on, which is the inverse of the isDialPadMute
		// flag.
		drawDividerElement(blackCheckBoxImage, optionsLinearLayout, blackThemeBackgroundColor, blackThemeTextColor, blackThemeButtonDrawable, 
				blackThemeShadowDrawable, "Dialpad tones", TONES, redColor);
		

	    LayoutParams dividerSettingsParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int)(heightSpace * density));
	    dividerSettingsParams.gravity = Gravity.CENTER;
	    LinearLayout dividerSettingsSeparate = new LinearLayout(context);
	    optionsLinearLayout.addView(dividerSettingsSeparate, dividerSettingsParams);
	    dividerSettingsSeparate.setBackgroundColor(themeSettingsDividerColor);
	    dividerSettingsSeparate.setGravity(Gravity.CENTER);
	    
		// "DIVIDER" toggles dialPadDivider, the dial pad divider flag.
		drawDividerElement(blackCheckBoxImage, optionsLinearLayout, blackThemeBackgroundColor, blackThemeTextColor, blackThemeButtonDrawable, 
				blackThemeShadowDrawable, "Show dividers", "DIVIDER", blueColor);
		
		
	    LayoutParams callLogDividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int)(heightSpace * density));
	    callLogDividerParams.gravity = Gravity.CENTER;
	    LinearLayout callLogDividerSeparate = new LinearLayout(context);
	    optionsLinearLayout.addView(callLogDividerSeparate, callLogDividerParams);
	    callLogDividerSeparate.setBackgroundColor(themeSettingsDividerColor);
	    callLogDividerSeparate.setGravity(Gravity.CENTER);
	    
		// "DIVIDER2" toggles callLogContactsDivider, the Call log/Contacts divider flag, stored
		// independently of "DIVIDER".
		drawDividerElement(blackCheckBoxImage, optionsLinearLayout, blackThemeBackgroundColor, blackThemeTextColor, blackThemeButtonDrawable, 
				blackThemeShadowDrawable, "Show Call Log/Contacts dividers", "DIVIDER2", yellowColor);
				
	    
	    
	    
	}

	// Draw settings option element, with vertical strip, and text
	public void drawOptionElement(ImageView checkBoximage, LinearLayout optionsLinearLayout, int optionsBackgroundColor, 
			int optionsTextColor, Drawable optionsButtonDrawable, Drawable optionsShadowDrawable, String optionsText, String settingsMessage, int colorValue){
		
		// A final copy of colorValue, used for the strip's background.
		final int colorValueFinal = colorValue;

		// Each row is 40 dp high and fills the width. For example, 40 * 2.0 = 80 px at density
		// 2.0.
		LayoutParams dialLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (40 * density));
		dialLayoutParams.gravity = Gravity.CENTER;
		
		LinearLayout dialLayout = new LinearLayout(context);
		optionsLinearLayout.addView(dialLayout, dialLayoutParams);
		dialLayout.setOrientation(LinearLayout.HORIZONTAL);
		dialLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		// This background is the resting colour. playtouchevent switches it to
		// dialPadMenuTouchColor on press and back to this on release or cancel.
		dialLayout.setBackgroundColor(dialPadBackGroundColor);

		// Draw element vertical strip
		
		LayoutParams verticalStripParams = new LayoutParams((int) (0 * density), (int) (40 * density));
		// The strip's width is 0 * density = 0 px, so its colour takes up no width in the row.
		verticalStripParams.gravity = Gravity.CENTER;
		
		LinearLayout verticalStripLayout = new LinearLayout(context);
		dialLayout.addView(verticalStripLayout, verticalStripParams);
		verticalStripLayout.setBackgroundColor(colorValueFinal);

		// Draw element text
		TextView optionsTextView = new TextView(context);
		// The label wraps its text and has 10 dp margins on both sides, so it starts 10 dp from
		// the row's left edge.
		LayoutParams optionsDialLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, (int) (40 * density));
		optionsDialLayoutParams.leftMargin = (int)(10 * density);
		optionsDialLayoutParams.rightMargin = (int)(10 * density);
		optionsDialLayoutParams.gravity = Gravity.CENTER;
		dialLayout.addView(optionsTextView, optionsDialLayoutParams);
		optionsTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		optionsTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		optionsTextView.setTextColor(dialPadMenuTextColor);
		optionsTextView.setTypeface(textFont);
		optionsTextView.setText(optionsText);
		
		// These rows have no checkbox of their own, so the checkBoximage passed in by the caller
		// is forwarded as it is.
		playtouchevent(dialLayout, optionsTextView, checkBoximage, settingsMessage, colorValue);
	}
	
	
	// Draw settings divider element, with vertical strip, and image, and text
	public void drawDividerElement(ImageView checkBoximage, LinearLayout optionsLinearLayout, int optionsBackgroundColor, 
			int optionsTextColor, Drawable optionsButtonDrawable, Drawable optionsShadowDrawable, String optionsText, String settingsMessage, int colorValue){
		
		// Same row layout as drawOptionElement, with a checkbox square added between the strip and
		// the label.
		final int colorValueFinal = colorValue;

		LayoutParams dialLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (40 * density));
		dialLayoutParams.gravity = Gravity.CENTER;
		
		LinearLayout dialLayout = new LinearLayout(context);
		optionsLinearLayout.addView(dialLayout, dialLayoutParams);
		dialLayout.setOrientation(LinearLayout.HORIZONTAL);
		dialLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		dialLayout.setBackgroundColor(dialPadBackGroundColor);

		// Draw element vertical strip
		
		LayoutParams verticalStripParams = new LayoutParams((int) (0 * density), (int) (40 * density));
		verticalStripParams.gravity = Gravity.CENTER;
		
		LinearLayout verticalStripLayout = new LinearLayout(context);
		dialLayout.addView(verticalStripLayout, verticalStripParams);
		verticalStripLayout.setBackgroundColor(colorValueFinal);
		
		// Draw image
		LayoutParams checkBoximageParams = new LayoutParams((int) (40 * density), (int) (40 * density));
		// A 40 dp square cell centres a 27 dp image, leaving (40 - 27) / 2 = 6.5 dp around it.
		checkBoximageParams.gravity = Gravity.CENTER;
		
		LinearLayout checkBoximageLayout = new LinearLayout(context);
		dialLayout.addView(checkBoximageLayout, checkBoximageParams);
		checkBoximageLayout.setOrientation(LinearLayout.HORIZONTAL);
		checkBoximageLayout.setGravity(Gravity.CENTER);
		
		ImageView imageChecked = new ImageView(context);
		LayoutParams togglebuttonParams = new LayoutParams((int) (27 * density), (int) (27 * density));
		checkBoximageLayout.addView(imageChecked, togglebuttonParams);
		
		// Each key branch records imageChecked in its field, so a later tap can swap the bitmap,
		// and sets the initial tick from the current state. Only the string "1" counts as on. Any
		// other value of dialPadDivider shows unchecked.
		if (settingsMessage.equals("DIVIDER")){
			dividerCheckBoximage = imageChecked;
			if (dialPadDivider.equals("1"))
				imageChecked.setImageBitmap(SpeedDialCanvas.checkedBitmap);
			else
				imageChecked.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
		}
		
		if (settingsMessage.equals("DIVIDER2")){
			callLogContactsDividerCheckBoximage = imageChecked;
			// Same rule for the Call log/Contacts divider: "1" shows checked, anything else shows
			// unchecked.
			if (callLogContactsDivider.equals("1"))
				imageChecked.setImageBitmap(SpeedDialCanvas.checkedBitmap);
			else
				imageChecked.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
		}
		
		if (settingsMessage.equals(ROUNDBUTTONS)){
			roundButtonsImageView = imageChecked;
			if (isRoundDialPadButtons)
				imageChecked.setImageBitmap(SpeedDialCanvas.checkedBitmap);
			else  
				imageChecked.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
		}

		// Inverted on purpose: the row reads "Dialpad tones", so a muted pad (isDialPadMute true)
		// shows the unchecked bitmap.
		if (settingsMessage.equals(TONES)){
			dialPadTonesImageView = imageChecked;
			if (isDialPadMute)
				imageChecked.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
			else  
				imageChecked.setImageBitmap(SpeedDialCanvas.checkedBitmap);
		}

		if (settingsMessage.equals(ABCTEXT)){
			abcTextImageView = imageChecked;
			if (isAbcOnButtons)
				imageChecked.setImageBitmap(SpeedDialCanvas.checkedBitmap);
			else  
				imageChecked.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
		}
	
		// THINCIRCLE and BOLDTEXT keep no field for their image. Their handlers use the
		// checkBoxImageView that playtouchevent captures instead.
		if (settingsMessage.equals(THINCIRCLE)){
			if (isThinDialPadCircle)
				imageChecked.setImageBitmap(SpeedDialCanvas.checkedBitmap);
			else  
				imageChecked.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
				}
				
		if (settingsMessage.equals(BOLDTEXT)){
			if (isBoldDialPadText)
				imageChecked.setImageBitmap(SpeedDialCanvas.checkedBitmap);
			else  
				imageChecked.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
				}
				
				
		// Draw element text
		TextView optionsTextView = new TextView(context);
		LayoutParams optionsDialLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, (int) (40 * density));
		optionsDialLayoutParams.leftMargin = (int)(10 * density);
		optionsDialLayoutParams.rightMargin = (int)(10 * density);
		optionsDialLayoutParams.gravity = Gravity.CENTER;
		dialLayout.addView(optionsTextView, optionsDialLayoutParams);
		optionsTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		optionsTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		optionsTextView.setTextColor(dialPadMenuTextColor);
		optionsTextView.setTypeface(textFont);
		optionsTextView.setText(optionsText);
		
		// Forwards this row's own imageChecked, not the checkBoximage argument, so the THINCIRCLE
		// and BOLDTEXT handlers update the right image.
		playtouchevent(dialLayout, optionsTextView, imageChecked, settingsMessage, colorValue);
	}
	
	// Draw settings xlarge, large, Small size element, small buttons, xlarge buttons, etc, with vertical strip, and image, and text
	public void drawButtonHeightElement(ImageView checkBoximage, LinearLayout optionsLinearLayout, int optionsBackgroundColor, 
			int optionsTextColor, Drawable optionsButtonDrawable, Drawable optionsShadowDrawable, String optionsText, String settingsMessage, int colorValue){
		
		// A final copy of the label, used for the text view below.
		final String optionsTextFinal = optionsText;

		final int colorValueFinal = colorValue;

		LayoutParams dialLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (40 * density));
		dialLayoutParams.gravity = Gravity.CENTER;
		
		LinearLayout dialLayout = new LinearLayout(context);
		optionsLinearLayout.addView(dialLayout, dialLayoutParams);
		dialLayout.setOrientation(LinearLayout.HORIZONTAL);
		dialLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		dialLayout.setBackgroundColor(dialPadBackGroundColor);

		// Draw element vertical strip
		
		LayoutParams verticalStripParams = new LayoutParams((int) (0 * density), (int) (40 * density));
		verticalStripParams.gravity = Gravity.CENTER;
		
		LinearLayout verticalStripLayout = new LinearLayout(context);
		dialLayout.addView(verticalStripLayout, verticalStripParams);
		verticalStripLayout.setBackgroundColor(colorValueFinal);
		
		// Draw image
		LayoutParams checkBoximageParams = new LayoutParams((int) (40 * density), (int) (40 * density));
		checkBoximageParams.gravity = Gravity.CENTER;
		
		LinearLayout checkBoximageLayout = new LinearLayout(context);
		dialLayout.addView(checkBoximageLayout, checkBoximageParams);
		checkBoximageLayout.setOrientation(LinearLayout.HORIZONTAL);
		checkBoximageLayout.setGravity(Gravity.CENTER);
		
		ImageView imageChecked = new ImageView(context);
		LayoutParams togglebuttonParams = new LayoutParams((int) (27 * density), (int) (27 * density));
		checkBoximageLayout.addView(imageChecked, togglebuttonParams);
		
		// The row is ticked only when its key equals the current dialPadAppearance. If
		// dialPadAppearance holds none of XLARGE, NORMAL or SMALL, all three rows start unchecked.
		if (settingsMessage.equals(dialPadAppearance))
			imageChecked.setImageBitmap(SpeedDialCanvas.checkedBitmap);
		else  
			imageChecked.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
		
		
		// Each size row stores its image in its own field. The size handlers rewrite all three
		// images on every tap.
		if (settingsMessage.equals(NORMAL))
			normalButtonCheckBoxImage = imageChecked;
		
		if (settingsMessage.equals(SMALL))
			smallButtonCheckBoxImage = imageChecked;
		
		if (settingsMessage.equals(XLARGE))
			xlargeButtonCheckBoxImage = imageChecked;
		
		
		// Draw element text
		TextView optionsTextView = new TextView(context);
		LayoutParams optionsDialLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, (int) (40 * density));
		optionsDialLayoutParams.leftMargin = (int)(10 * density);
		optionsDialLayoutParams.rightMargin = (int)(10 * density);
		optionsDialLayoutParams.gravity = Gravity.CENTER;
		dialLayout.addView(optionsTextView, optionsDialLayoutParams);
		optionsTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		optionsTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		optionsTextView.setTextColor(dialPadMenuTextColor);
		optionsTextView.setTypeface(textFont);
		optionsTextView.setText(optionsTextFinal);
		
		// The size row's own image is forwarded, though the size handlers work through the three
		// fields instead.
		playtouchevent(dialLayout, optionsTextView, imageChecked, settingsMessage, colorValue);
	}
	
	
	// Clicking settings rows events
	private void playtouchevent(final LinearLayout layout, final TextView optionstextView, final ImageView checkBoxImageView, final String settingsMessage, final int colorValue){
		
		// The listener returns true for every action. This keeps the row as the gesture's target,
		// so MOVE, CANCEL and UP events keep arriving after DOWN.
		layout.setOnTouchListener(new View.OnTouchListener() {
			
			@SuppressWarnings("deprecation")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction())
				{
					case (MotionEvent.ACTION_DOWN): 
					{
						// loc and moveY are shared fields, not locals. They are reassigned on
						// every event before being read.
						loc = new int[2];
						// The background is cleared before the pressed colour is set, which gives
						// the row a flat highlight and white text while the finger is down.
						layout.setBackground(null);
						layout.setBackgroundColor(dialPadMenuTouchColor);
						optionstextView.setTextColor(Color.WHITE);
	                return true;
					}
	                case (MotionEvent.ACTION_MOVE):
	                {
	                	// Raw Y is a screen coordinate, so it is compared with the row's top on
	                	// screen from getLocationOnScreen. For a row whose top is at 300 px and
	                	// height is 80 px, a finger at 390 px is outside, so the highlight is
	                	// removed. It is not put back if the finger returns.
	                	moveY = (int) (event.getRawY());
	
	        			loc = new int[2];
	         	        v.getLocationOnScreen(loc);
	        			if (loc[1] > moveY || moveY > (loc[1] + v.getHeight())){
	        				layout.setBackground(null);
	        				layout.setBackgroundColor(dialPadBackGroundColor);
	        				optionstextView.setTextColor(dialPadMenuTextColor);
	    				}
	                	return true; //indicate event was handled
	                }
	                // A cancelled gesture only restores the resting look. No setting changes.
	                case (MotionEvent.ACTION_CANCEL):
	                {
	        			layout.setBackground(null);
	        			layout.setBackgroundColor(dialPadBackGroundColor);
		 		        optionstextView.setTextColor(dialPadMenuTextColor);
		                return true;
	                }
	                case (MotionEvent.ACTION_UP):
	                { 
	                	

	                	// The resting look is restored before the hit test, so the row is
	                	// un-highlighted even when the release turns out to be outside it.
	                	layout.setBackground(null);
	                	layout.setBackgroundColor(dialPadBackGroundColor);
	        			optionstextView.setTextColor(dialPadMenuTextColor);
	        			
	                	moveY = (int) (event.getRawY());
	
	        			loc = new int[2];
	         	        v.getLocationOnScreen(loc);
	        			// Only vertical bounds are tested. With top 300 and height 80, a release
	        			// at 380 px still acts, because 380 is not greater than 380, while a
	        			// release at 381 px returns with no change.
	        			if (loc[1] > moveY || moveY > (loc[1] + v.getHeight())){
	        			return true;
	        			}
	     				

	        			// The three colour rows open the picker. The new colours are applied only
	        			// in its dismiss listener, and only when FlatUIColorsDialog.isSelected is
	        			// true. Closing the picker without a selection changes nothing.
	        			if (settingsMessage.equals(BUTTONCOLOR) || settingsMessage.equals(THEMECOLOR) || settingsMessage.equals(LISTVIEWCOLOR)){
	        				FlatUIColorsDialog flatUIColorsDialog = new FlatUIColorsDialog(context, displayWidth, displayHeight, density);
	        				
	        				flatUIColorsDialog.showFlatUiColorsDialog();
	        				
	        				// Draw items when clicking ok option checked
	        				flatUIColorsDialog.flatUiColorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
								
								@Override
								public void onDismiss(DialogInterface arg0) {

				    				// Redraw items
									if (FlatUIColorsDialog.isSelected){
										
					        				// The theme choice drives the pad background, hint,
					        				// copy-paste, text and menu colours. Menu text and
					        				// touch colours follow the theme, so these settings
					        				// rows change too.
					        				if (settingsMessage.equals(THEMECOLOR)){
					        					dialPadHintColor = FlatUIColorsDialog.returnHintColor;
					        					dialPadCopyPasteColor = FlatUIColorsDialog.returnCopyPasteColor;
					        					dialPadBackGroundColor = FlatUIColorsDialog.returnThemeColor;
						        				dialPadTextColor = FlatUIColorsDialog.returnTextColor;
						        				
					        					dialPadThemeName = FlatUIColorsDialog.returnThemeString;
					        					
					        					dialPadMenuTextColor = FlatUIColorsDialog.returnTextColor;
					        					dialPadMenuTouchColor = FlatUIColorsDialog.returnTouchColor;
												
												// With round buttons, button text takes
												// dialPadTextColor and the icon name comes from the
												// picker. Rectangle buttons keep their own text
												// colour.
												if (isRoundDialPadButtons){
								        			dialPadButtonsTextColor = dialPadTextColor;
								    				dialPadIconColor = FlatUIColorsDialog.returnIconName;
								    			}
					        				}
	
					        				// The button choice sets fill, text, touch colour,
					        				// theme name and divider colour from the picker.
					        				if (settingsMessage.equals(BUTTONCOLOR)){
					        					dialPadButtonsColor = FlatUIColorsDialog.returnThemeColor;
					        					dialPadButtonsTextColor = FlatUIColorsDialog.returnTextColor;
					        					dialPadTouchColor = FlatUIColorsDialog.returnTouchColor;
					        					dialPadButtonsThemeName = FlatUIColorsDialog.returnThemeString;
					        					dialPadDividerColor = FlatUIColorsDialog.returnDividerColor;
					        					
												// Here dialPadTextColor is the theme's text colour,
												// so for round buttons it overwrites the
												// returnTextColor assigned just above.
												if (isRoundDialPadButtons){
								        			dialPadButtonsTextColor = dialPadTextColor;
								    				dialPadIconColor = FlatUIColorsDialog.returnIconName;
								    			}
					        				}
	
					        				// The list choice sets only the call log and contacts
					        				// colours and name. The dial pad itself is left alone.
					        				if (settingsMessage.equals(LISTVIEWCOLOR)){
					        					callLogListViewsThemeName = FlatUIColorsDialog.returnThemeString;
					        					callLogContactsBackGroundColor = FlatUIColorsDialog.returnThemeColor;
					        					callLogContactsTouchColor = FlatUIColorsDialog.returnTouchColor;
					        					callLogContactsTextColor = FlatUIColorsDialog.returnTextColor;
	
					        				}

			    							// The divider colour is set to black after every
			    							// colour selection, replacing any returnDividerColor
			    							// assigned in the button branch.
			    							dialPadDividerColor = Color.BLACK;

											// Every colour key is written whichever branch ran, so
											// unchanged values are saved again with their current
											// values. commit() writes synchronously before the
											// redraw below.
											SharedPreferences.Editor editor = mPrefs.edit();
				        					editor.putInt("dialPadBackGroundColor", dialPadBackGroundColor);
				        					editor.putString("dialPadThemeName", dialPadThemeName);
				        					editor.putString("dialPadButtonsThemeName", dialPadButtonsThemeName);
				        					editor.putString("dialPadIconColor", dialPadIconColor);
				        					editor.putInt("dialPadButtonsColor", dialPadButtonsColor);
				        					editor.putInt("dialPadButtonsTextColor", dialPadButtonsTextColor);
				        					editor.putInt("dialPadDividerColor", dialPadDividerColor);
				        					editor.putInt("dialPadHintColor", dialPadHintColor);
				        					editor.putInt("dialPadCopyPasteColor", dialPadCopyPasteColor);
				        					editor.putInt("dialPadTouchColor", dialPadTouchColor);
				        					editor.putInt("dialPadTextColor", dialPadTextColor);
				        					editor.putInt("dialPadMenuTextColor", dialPadMenuTextColor);
				        					editor.putInt("dialPadMenuTouchColor", dialPadMenuTouchColor);
				        					editor.putInt("callLogContactsTouchColor", callLogContactsTouchColor);
				        					editor.putInt("callLogContactsTextColor", callLogContactsTextColor);
				        					editor.putString("callLogListViewsThemeName", callLogListViewsThemeName);
				        					editor.putInt("callLogContactsBackGroundColor", callLogContactsBackGroundColor);	
				        					editor.commit();
				    							
					        				// Runs canvasInit on a new DialPadEffects after the
					        				// new colours are in the fields, and before the pad is
					        				// rebuilt.
					        				new DialPadEffects(context).canvasInit();
			    				  															
											// The settings dialog closes because its rows were
											// built with the old colours and label text. Reopening
											// it builds them again.
											dialPadThemeDialog.dismiss();
											
											// The status bar is recoloured to match the new dial
											// pad background.
											setStatusBarColor(context, dialPadBackGroundColor, "");
											
											redrawAll();
										}
								}
							});
	        			}
	
	        			
	        			// Works like a radio button: all three size images are reset and only the
	        			// tapped one is ticked. A null size field here would throw, so all three
	        			// rows must exist.
	        			if (settingsMessage.equals(NORMAL)){
	
        					xlargeButtonCheckBoxImage.setBackground(null);
        					xlargeButtonCheckBoxImage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
        					smallButtonCheckBoxImage.setBackground(null);
        					smallButtonCheckBoxImage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
        					normalButtonCheckBoxImage.setBackground(null);
        					normalButtonCheckBoxImage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
        					// The in-memory dialPadAppearance and the stored value are updated
        					// together, so the next drawButtonHeightElement and the next launch
        					// agree.
        					dialPadAppearance = NORMAL;
        					
    						SharedPreferences.Editor editor = mPrefs.edit();
    						editor.putString("dialPadAppearance", NORMAL);
    						editor.commit();
    						

	        			}
	
	        			// SMALL follows the same radio pattern: small ticked, the other two
	        			// unticked.
	        			if (settingsMessage.equals(SMALL)){
	
        					xlargeButtonCheckBoxImage.setBackground(null);
        					xlargeButtonCheckBoxImage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
        					smallButtonCheckBoxImage.setBackground(null);
        					smallButtonCheckBoxImage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
        					normalButtonCheckBoxImage.setBackground(null);
        					normalButtonCheckBoxImage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
        					dialPadAppearance = SMALL;
        					
    						SharedPreferences.Editor editor = mPrefs.edit();
    						editor.putString("dialPadAppearance", SMALL);
    						editor.commit();

	        			}
	        			

	        			// XLARGE follows the same radio pattern: xlarge ticked, the other two
	        			// unticked.
	        			if (settingsMessage.equals(XLARGE)){
	
        					xlargeButtonCheckBoxImage.setBackground(null);
        					xlargeButtonCheckBoxImage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
        					smallButtonCheckBoxImage.setBackground(null);
        					smallButtonCheckBoxImage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
        					normalButtonCheckBoxImage.setBackground(null);
        					normalButtonCheckBoxImage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);

        					dialPadAppearance = XLARGE;
        					
    						SharedPreferences.Editor editor = mPrefs.edit();
    						editor.putString("dialPadAppearance", XLARGE);
    						editor.commit();

	        			}

	        			
	        			// Flips between "1" and "0". Any stored value other than "1" is treated as
	        			// off, so a tap sets it to "1".
	        			if (settingsMessage.equals("DIVIDER")){

		     				if (dialPadDivider.equals("1")){
		     					dividerCheckBoximage.setBackground(null);
		     					dividerCheckBoximage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
		     					dialPadDivider = "0";
		     					
		     				}
		     				
		     				else{
		     					dividerCheckBoximage.setBackground(null);
		     					dividerCheckBoximage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
		     					dialPadDivider = "1";
		     					
		     				}
		     				
							// The divider colour is also set to black and saved alongside the
							// flag.
							dialPadDividerColor = Color.BLACK;

		    				// Save dialpad divider
	    					SharedPreferences.Editor editor = mPrefs.edit();
	    					editor.putString("dialPadDivider", dialPadDivider);
	    					editor.putInt("dialPadDividerColor", dialPadDividerColor);
	    					editor.commit();
		     				
	        			}

	        			
	        			// Same toggle for the Call log/Contacts divider flag. dialPadDividerColor
	        			// is again set to black and saved.
	        			if (settingsMessage.equals("DIVIDER2")){

		     				if (callLogContactsDivider.equals("1")){
		     					callLogContactsDividerCheckBoximage.setBackground(null);
		     					callLogContactsDividerCheckBoximage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
		     					callLogContactsDivider = "0";
		     					
		     				}
		     				
		     				else{
		     					callLogContactsDividerCheckBoximage.setBackground(null);
		     					callLogContactsDividerCheckBoximage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
		     					callLogContactsDivider = "1";
		     					
		     				}
		     				
							dialPadDividerColor = Color.BLACK;

		    				// Save call log / contacts divider
	    					SharedPreferences.Editor editor = mPrefs.edit();
		    				editor.putString("callLogContactsDivider", callLogContactsDivider);
	    					editor.putInt("dialPadDividerColor", dialPadDividerColor);
	    					editor.commit();
		     				
	        			}
	        			
	        			if (settingsMessage.equals(ROUNDBUTTONS)){
		     				
		     				// Turning round buttons off picks a text colour for rectangle buttons:
		     				// dark gray rgb(75, 75, 75) on the WHITE, SILVER and YELLOW button
		     				// themes, and white on any other theme.
		     				if (isRoundDialPadButtons){
		     					isRoundDialPadButtons = false;
		     					roundButtonsImageView.setBackground(null);
		     					roundButtonsImageView.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
		     					
            					if (dialPadButtonsThemeName.equals(FlatUIColorsDialog.WHITE) 
            							|| dialPadButtonsThemeName.equals(FlatUIColorsDialog.SILVER)
            							|| dialPadButtonsThemeName.equals(FlatUIColorsDialog.YELLOW))	
            						dialPadButtonsTextColor = Color.rgb(75, 75, 75);
            					else
            						dialPadButtonsTextColor = Color.WHITE;
		     					
		     				}
		     				
		     				else{
		     					// Turning round buttons on makes button text follow
		     					// dialPadTextColor, the same rule the colour picker branch
		     					// applies.
		     					isRoundDialPadButtons = true;
	     						roundButtonsImageView.setBackground(null);
		     					roundButtonsImageView.setImageBitmap(SpeedDialCanvas.checkedBitmap);
		     					
		     					dialPadButtonsTextColor = dialPadTextColor;
		     				}
	    					
		    				// Save round buttons setting
	    					SharedPreferences.Editor editor = mPrefs.edit();
	    					// The flag and the recomputed text colour are saved together, so they
	    					// cannot go out of step after a restart.
	    					editor.putBoolean("isRoundDialPadButtons", isRoundDialPadButtons);	
	    					editor.putInt("dialPadButtonsTextColor", dialPadButtonsTextColor);
	    					editor.commit();
		     				
	        			}
	        			
	        			
	        			if (settingsMessage.equals(THINCIRCLE)){
		     				
		     				// Uses the captured checkBoxImageView, because thin circle has no
		     				// image field.
		     				if (isThinDialPadCircle){
		     					isThinDialPadCircle = false;
     							checkBoxImageView.setBackground(null);
     							checkBoxImageView.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
		     					
		     				}
		     				
		     				else{
		     					isThinDialPadCircle = true;
     							checkBoxImageView.setBackground(null);
		     					checkBoxImageView.setImageBitmap(SpeedDialCanvas.checkedBitmap);
		     					
		     				}
	    					
		    				// Save thin circle setting
	    					SharedPreferences.Editor editor = mPrefs.edit();
	    					editor.putBoolean("isThinDialPadCircle", isThinDialPadCircle);	
	    					editor.commit();
		     				
	        			}
	        			
	        			
	        			if (settingsMessage.equals(BOLDTEXT)){
		     				
		     				// Bold numbers toggles the same way, again through the captured image.
		     				if (isBoldDialPadText){
		     					isBoldDialPadText = false;
     							checkBoxImageView.setBackground(null);
     							checkBoxImageView.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
		     					
		     				}
		     				
		     				else{
		     					isBoldDialPadText = true;
     							checkBoxImageView.setBackground(null);
		     					checkBoxImageView.setImageBitmap(SpeedDialCanvas.checkedBitmap);
		     					
		     				}
	    					
		    				// Save bold numbers setting
	    					SharedPreferences.Editor editor = mPrefs.edit();
	    					editor.putBoolean("isBoldDialPadText", isBoldDialPadText);	
	    					editor.commit();
		     				
	        			}
	        			
	        			if (settingsMessage.equals(TONES)){
		     				
		     				// Unmuting ticks the box and muting clears it, matching the inverted
		     				// initial state set in drawDividerElement.
		     				if (isDialPadMute){
		     					isDialPadMute = false;
		     					dialPadTonesImageView.setBackground(null);
		     					dialPadTonesImageView.setImageBitmap(SpeedDialCanvas.checkedBitmap);
		     					
		     				}
		     				
		     				else{
		     					isDialPadMute = true;
		     					dialPadTonesImageView.setBackground(null);
		     					dialPadTonesImageView.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
		     					
		     				}
	    					
		    				// Save dialpad tones setting
	    					SharedPreferences.Editor editor = mPrefs.edit();
	    					editor.putBoolean("isDialPadMute", isDialPadMute);	
	    					editor.commit();
		     				
	        			}
	        			
	        			
	        			if (settingsMessage.equals(ABCTEXT)){
		     				
		     				// ABC text toggles isAbcOnButtons and its image through the
		     				// abcTextImageView field.
		     				if (isAbcOnButtons){
		     					isAbcOnButtons = false;
		     					abcTextImageView.setBackground(null);
		     					abcTextImageView.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
		     					
		     				}
		     				
		     				else{
		     					isAbcOnButtons = true;
		     					abcTextImageView.setBackground(null);
		     					abcTextImageView.setImageBitmap(SpeedDialCanvas.checkedBitmap);
		     					
		     				}
	    					
		    				// Save ABC text setting
	    					SharedPreferences.Editor editor = mPrefs.edit();
		    				editor.putBoolean("isAbcOnButtons", isAbcOnButtons);		
	    					editor.commit();
		     				
	        			}

        					
						// The SIM card row opens SimCardSettings with false and saves nothing
						// here.
						if (settingsMessage.equals(SIMCARDDIALPAD)){
							new SimCardSettings(context).simCardSettings(false);
						}
	        			
	        			
	        			// Every row except the SIM card rebuilds the pad at once. For colour rows
	        			// this happens just after the picker opens, and redrawAll runs again on
	        			// dismiss if a colour was chosen.
	        			if (!settingsMessage.equals(SIMCARDDIALPAD))
	        				redrawAll();

	                	return true;
	                }
	            }                       
	            // Actions not listed above, such as extra pointers, are consumed as well.
	            return true;
				}
		});

	}

	// Redraw all items in dialpad
	public void redrawAll(){

		// All of the main layout's children are removed, and the pager, its adapter and all three
		// pages are rebuilt. Nothing from the old pager is reused.
		dialPadMainRelativeLayout.removeAllViews();
		dialPadMainRelativeLayout.setBackgroundColor(dialPadBackGroundColor);
	    
	    // Setup ViewPager
		viewPagerDialPad = new ViewPager(context, null);
		RelativeLayout.LayoutParams viewPagerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	    viewPagerParams.leftMargin = 0;
	    viewPagerParams.topMargin = 0;
	    dialPadMainRelativeLayout.addView(viewPagerDialPad, viewPagerParams);
		// The pager is drawn through a hardware layer. Its own setWillNotDraw below leaves the
		// drawing to its pages.
		viewPagerDialPad.setLayerType(View.LAYER_TYPE_HARDWARE, null);
	    pageSliderDialPad = new PageSliderDialPad();	
	    // A new ViewPagerChangeListener and a new PageSliderDialPad adapter are attached to the
	    // new pager.
	    viewPagerDialPad.setOnPageChangeListener(new ViewPagerChangeListener());
	    viewPagerDialPad.setAdapter(pageSliderDialPad);
		viewPagerDialPad.setWillNotDraw(true);
	    viewPagerDialPad.setBackgroundColor(dialPadBackGroundColor);
	    
	    
	    // Draw contacts groups relative layout
		contactsRelativeLayout = new RelativeLayout(context);
		contactsRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		viewPagerDialPad.addView(contactsRelativeLayout);
		contactsRelativeLayout.setBackgroundColor(dialPadBackGroundColor);
	    
	    // Draw dialpad
		dialPadRelativeLayout = new RelativeLayout(context);
		dialPadRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		viewPagerDialPad.addView(dialPadRelativeLayout);
		dialPadRelativeLayout.setBackgroundColor(dialPadBackGroundColor);
		
	    // Draw call log
		callLogRelativeLayout = new RelativeLayout(context);
		callLogRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		viewPagerDialPad.addView(callLogRelativeLayout);
		callLogRelativeLayout.setBackgroundColor(dialPadBackGroundColor);
		
		// The draw and cursor-loaded flags are cleared before the three draw calls, so none
		// carries over from the pager that was just removed.
		isDrawContacts = false;
		isDrawDialPad = false;
		isDrawCallLog = false;
		isContactsCursorLoaded = false;
		isCallLogCursorLoaded = false;


		// The pages are drawn into the new relative layouts in contacts, dial pad, call log order,
		// with the CONTACTS and CALLOG modes.
		new DrawContacts(context).drawContacts(CONTACTS);
		new DrawDialPad(context).drawDialPad();
		new DrawCallLog(context).drawCallLog(CALLOG);

		// The pager moves to the dial pad page only when isDialPad is set. Otherwise it stays at
		// ViewPager's default item, index 0, the contacts page. notifyDataSetChanged then makes
		// the adapter refresh its pages.
		if (isDialPad){
			viewPagerDialPad.setCurrentItem(1);
			viewPagerDialPad.getAdapter().notifyDataSetChanged();
		}

		
	}
	
}
