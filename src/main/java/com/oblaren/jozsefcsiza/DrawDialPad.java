/*
 * Builds the dialer screen in code and places every part as an absolute child of the inherited
 * dialPadRelativeLayout: a number field, a contact-details row, a four-row keypad, a bottom row
 * with add, call and erase, and a hidden Copy/Paste/Hide strip. drawDialPad is the entry point. It
 * fills the static size fields from display size, density and the appearance settings, creates the
 * shared DialPadTouch, then calls the section builders in a fixed order. Each section's topMargin
 * is counted upward from the bottom of the screen by the bottom-row height and keypad-row heights,
 * so the sections stack without gaps and the keypad sits on the bottom edge. Every interactive
 * view is handed to DialPadTouch for its listener. MyTextView paints digits, the plus sign and the
 * erase chevron straight onto a Canvas instead of using TextView.
 */
package com.oblaren.jozsefcsiza;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Extends DialPadActivity to reach its inherited settings (colors, appearance, density, display
 * size, spacer) and layout fields. The static fields below are computed once in drawDialPad and
 * read by the other draw methods, which is why those methods must run after it.
 */
public class DrawDialPad extends DialPadActivity {
	
	/**
	 * Asset path of the typeface loaded in drawDialPad and used for digits, letters, the number
	 * field and the contact name.
	 */
	static String dialPadFont = "fonts/robotothin.ttf";
	Context context;
	/**
	 * Subtracted from displayHeight in every topMargin; it is zero in full-screen mode, so the
	 * layout then reaches the top of the display.
	 */
	static int statusbarHeight; 
	static int leftMargin;
	static int topMargin;
	/**
	 * Created in drawDialPad before any section is built; every section attaches its listeners
	 * through this one instance.
	 */
	static DialPadTouch dialPadTouch;
	/**
	 * Keypad height in px, commonWidth divided by dialPadOszto; only the XLARGE branch of
	 * drawDialPad reads it back, to share out the leftover height.
	 */
	static int dialPadHeight;
	/**
	 * Dialer-row height in px, commonWidth divided by dialerHeightOszto; used with dialPadHeight
	 * only for the XLARGE height split.
	 */
	static int dialerHeight;
	/**
	 * Call icon size in px (30 dp); drawDialer scales it by 1.3 or 1.6 for square buttons.
	 */
	static int dialPadIconHeight;
	/**
	 * Call cell width for square buttons, half of commonWidth.
	 */
	static int dialerWidth;
	/**
	 * Copy of displayWidth and the width of every full-width row; all column widths derive from
	 * it.
	 */
	static int commonWidth;
	static int paddingHeight;
	static int contactDetailsHeight;
	static int numberHeight;
	/**
	 * Erase cell width for square buttons; it equals searchWidth because both split what the call
	 * cell leaves.
	 */
	static int callLogWidth;
	static int searchWidth;
	/**
	 * Top edge of the fourth keypad row. drawDialpad stores it so addDialButtonToDialPad can place
	 * the '*' key's settings icon in dialPadRelativeLayout coordinates.
	 */
	static int topInteger;
	static int numberWidth;
	static int copyPasteHeight;
	/**
	 * Digit view of the key being built; it is reassigned for each key and passed to that key's
	 * listener at once, so after the keypad is done it holds the '#' view.
	 */
	static MyTextView myTextView;
	/**
	 * Plus and chevron views of the bottom row, built in drawDialer and passed to the add and
	 * erase listeners.
	 */
	static MyTextView addTextView;
	static MyTextView eraseTextView;
	
	static int totalHeight;
	/**
	 * Divisors of commonWidth that set the keypad and dialer-row heights; drawDialPad picks them
	 * per appearance.
	 */
	static double dialPadOszto;	
	static double dialerHeightOszto;	
	
	
	/**
	 * Loaded in drawDialPad; MyTextView and getTextHeight both read it, so measurement and drawing
	 * use the same font.
	 */
	static Typeface dialPadTypeFace;
	
	/**
	 * Keeps the context for building every view below; nothing is drawn until drawDialPad is
	 * called.
	 */
	public DrawDialPad(Context context) {
		super(context);
	      this.context = context;
	}
	
	/**
	 * Computes all shared sizes, then builds the sections from top to bottom; the called methods
	 * depend on the statics set here and on dialPadTouch.
	 */
	public void drawDialPad() {
		
		// Full-screen mode hides the status bar, so no offset is taken off the height.
		if(full_screen.equals("1") ){
			statusbarHeight = 0;
		}
		else{
			statusbarHeight = SpeedDialActivity.statusBarHeight;
		}
		
		// Loaded before any view is built, because every section below sets this typeface.
		dialPadTypeFace = Typeface.createFromAsset(this.context.getAssets(),dialPadFont);

		// These defaults stay in place unless the appearance is SMALL or XLARGE. With width 1080,
		// 1.25 gives an 864 px keypad and 4.5 gives a 240 px dialer row.
		dialPadOszto = 1.25;
		dialerHeightOszto = 4.5;
		paddingHeight = (int) (density * 0);
		
		// SMALL makes the keypad shorter: width 1080 / 1.5 gives 720 px, and 1080 / 6.5 gives a
		// 166 px dialer row.
		if (dialPadAppearance.equals(SMALL)){
			dialPadOszto = 1.5;
			dialerHeightOszto = 6.5;
			paddingHeight = (int) (density * 50);
		}
			// Marks the pad as drawn and creates the touch handler before any section needs to
			// attach a listener.
			isDrawDialPad = true;
			dialPadTouch = new DialPadTouch(this.context);
			commonWidth = displayWidth;
			totalHeight = displayHeight;
			// Text sizes in dip for the contact and number rows; they are raised on screens wider
			// than 480 px.
			contactDetailsTextHeight = 14;
			numberTextHeight = 36;

			if (displayWidth > 480){
				contactDetailsTextHeight = 16;
				numberTextHeight = 40;
			}
			// Row heights converted from dp to px through density, so 100 dp is 300 px at density
			// 3; XLARGE replaces these below.
			numberHeight = (int) (density * 100);
			contactDetailsHeight = (int) (density * 100);
			copyPasteHeight = (int) (density * 40);
			
			// XLARGE makes the keypad taller: the divisor is 1.1 up to width 480 and 1.0 above it,
			// so each keypad row is then a quarter of the screen width.
			if (dialPadAppearance.equals(XLARGE)){
				if (displayWidth <= 480){
					dialPadOszto = 1.1;
					numberHeight = (int) (density * 75);
					contactDetailsHeight = (int) (density * 75);
				}
				else{
						dialPadOszto = 1.0;
						numberHeight = (int) (density * 75);
						contactDetailsHeight = (int) (density * 75);
				}						
			}	 		 
			// Truncation to int happens after the division: 1080 / 1.25 = 864 and 1080 / 4.5 =
			// 240.
			dialPadHeight = (int) ( commonWidth / dialPadOszto) ;
			dialerHeight = (int) ( commonWidth / dialerHeightOszto) ;

			if (dialPadAppearance.equals(XLARGE)){
				// XLARGE shares the height above the keypad and dialer row equally between the
				// contact and number rows. With height 1920, width 1080 and no status bar: (1920 -
				// (1080 + 240)) / 2 = 300 px each.
				contactDetailsHeight = (displayHeight - statusbarHeight - (dialPadHeight + dialerHeight)) / 2;
				numberHeight = (displayHeight - statusbarHeight - (dialPadHeight + dialerHeight)) / 2;
			}
			 		
			// Number width is 5 dp narrower than the screen.
			numberWidth = commonWidth - (int) (density * 5);
			// For square buttons the call cell takes half the width, and the add and erase cells
			// share the rest minus one spacer each. Width 1080 with spacer 3 gives 540, 267 and
			// 267, which with two spacers adds up to 1080.
			dialerWidth =  (commonWidth / 2);
			searchWidth = (commonWidth - dialerWidth	) / 2 - dialPadSpacer;
			callLogWidth = (commonWidth - dialerWidth ) / 2 - dialPadSpacer;
			
			  // ikonméret még ennyit skálázza
			  dialPadIconHeight = (int) (density * 30);
 
			 // Without grid lines, or with round buttons, the whole screen gets the pad
			 // background, so gaps between sections show no other color.
			 if (dialPadDivider.equals("0")  || isRoundDialPadButtons) {				
					dialPadMainRelativeLayout.setBackgroundColor(dialPadBackGroundColor);	
			 } 
			 

			// létrehozzuk a hátteret
			 LinearLayout backGroudnLayout = new LinearLayout(this.context);
			 // A 200 dp strip at the top in the pad background color. It is added first, so every
			 // later section lies above it in drawing order.
			 RelativeLayout.LayoutParams parametersbackGroudnLayout = new RelativeLayout.LayoutParams(commonWidth, (int) (density * 200)); 	
			 parametersbackGroudnLayout.topMargin = 0;
			 parametersbackGroudnLayout.leftMargin = 0;
			 dialPadRelativeLayout.addView(backGroudnLayout, parametersbackGroudnLayout);
			 backGroudnLayout.setBackgroundColor(dialPadBackGroundColor);	

			 // ez a dialpad felső mező intefésze
			 	 drawNumberInterface();
			 	 
			// Contact Details interface
			 drawContactDetailsInterface();	
			// ez a dialpad középső intefésze
			 drawDialpad();
			 
			 //ez a dialpad alsó mező interfésze
			 drawDialer();
			 // Called last so the hidden menu is the topmost child over the contact row, which has
			 // the same position.
			 drawCopyPasteMenu();					
	}	
	

	 // ez a szám felsö mező
    // Number interface   
	 public void drawNumberInterface(){	
	// A keypad row is a quarter of the keypad height: width 1080 with divisor 1.25 gives 864 / 4 =
	// 216 px. Each section recomputes this value the same way so their edges meet.
	int dialPadButtonheight = (int) ( commonWidth / dialPadOszto) /4;
	      // for other button
	int dialPadOtherButtonheight = dialPadButtonheight;	

	// Bottom-row height: XLARGE always uses 1.25, square buttons use 1.5 (1080 gives 720 / 4 = 180
	// px), and round buttons use the keypad divisor, so they match a keypad row.
	if (dialPadAppearance.equals(XLARGE)){
		dialPadOtherButtonheight = (int) ( commonWidth /1.25) / 4;
		} else {
			if (!isRoundDialPadButtons) {
				dialPadOtherButtonheight = (int) ( commonWidth / 1.5 ) / 4;
			}
			else{
				dialPadOtherButtonheight = (int) ( commonWidth / dialPadOszto ) / 4;
			}
		}
	
	 // Number interface   	
	 		 LinearLayout numberInterfaceMainLayout = new LinearLayout(this.context);
			 RelativeLayout.LayoutParams parametersnumberInterfaceMainLayout = new RelativeLayout.LayoutParams(commonWidth, contactDetailsHeight); 	
			 // Counted up from the bottom: the bottom row, four keypad rows, then two
			 // contact-detail heights. With height 1920, width 1080, density 3 and square buttons:
			 // 1920 - 180 - 864 - 600 = 276, so the row spans 276 to 576, just above the contact
			 // row.
			 parametersnumberInterfaceMainLayout.topMargin = displayHeight - statusbarHeight - dialPadOtherButtonheight - (dialPadButtonheight * 4) - contactDetailsHeight * 2  ;
			 parametersnumberInterfaceMainLayout.leftMargin = 0;	
			 dialPadRelativeLayout.addView(numberInterfaceMainLayout, parametersnumberInterfaceMainLayout);
			 numberInterfaceMainLayout.setGravity(Gravity.CENTER);	
			 numberInterfaceMainLayout.setOrientation(LinearLayout.VERTICAL);
			 numberInterfaceMainLayout.setBackgroundColor(dialPadBackGroundColor);	
	 		
	 		 // An inherited field, so other code can read and change the typed number. Phone input
	 		 // type, no cursor and no background make it look like a large label.
	 		 numberTextView = new SpeedDialActivity.NoImeEditText(this.context);
	 		 LinearLayout.LayoutParams parametersNumberTextView = new LinearLayout.LayoutParams(commonWidth, contactDetailsHeight);   
	 		 numberInterfaceMainLayout.addView(numberTextView, parametersNumberTextView);
	 		 numberTextView.setGravity(Gravity.CENTER);
	 		 numberTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, numberTextHeight);	 		
	 		 numberTextView.setTextColor(dialPadTextColor);				
	 		 numberTextView.setTypeface(dialPadTypeFace , Typeface.BOLD);
	 		 // Single line keeps long numbers from wrapping and pushing the row taller.
	 		 numberTextView.setSingleLine();
	 		 numberTextView.setBackground(null);
	 		 numberTextView.setInputType(InputType.TYPE_CLASS_PHONE);
			 numberTextView.setCursorVisible(false);
			 
			 // The row and its field are handed to DialPadTouch together, so the listener can act
			 // on the text from a touch anywhere on the row.
			 dialPadTouch.setontouchListenerCopyPaste(numberInterfaceMainLayout, numberTextView);	
			 
	 }	
	 
	 
	 // Contact Details interface   
	 public void drawContactDetailsInterface(){
		// Same keypad-row and bottom-row heights as drawNumberInterface, recomputed so this row's
		// bottom edge meets the first keypad row.
		int dialPadButtonheight = (int) ( commonWidth / dialPadOszto) /4;
		// for other button
		int dialPadOtherButtonheight = dialPadButtonheight;	
		if (dialPadAppearance.equals(XLARGE)){
			dialPadOtherButtonheight = (int) ( commonWidth /1.25) / 4;
			} else {
				if (!isRoundDialPadButtons) {
					dialPadOtherButtonheight = (int) ( commonWidth / 1.5) / 4;
				}
				else{
					dialPadOtherButtonheight = (int) ( commonWidth / dialPadOszto) / 4;
				}
			}
		
	 // Stored in an inherited field so other code can reach this row, which shares its place with
	 // the hidden copy/paste strip.
	 contactDetailsInterfaceMainLayout = new LinearLayout(this.context);
	 RelativeLayout.LayoutParams parametersContactDetailsInterfaceMainLayout = new RelativeLayout.LayoutParams(commonWidth, contactDetailsHeight); 	
	 // One contact-detail height above the keypad. In the worked example: 1920 - 180 - 864 - 300 =
	 // 576.
	 parametersContactDetailsInterfaceMainLayout.topMargin = displayHeight - statusbarHeight - dialPadOtherButtonheight - (dialPadButtonheight * 4) - contactDetailsHeight * 1 ;
	 parametersContactDetailsInterfaceMainLayout.leftMargin = 0;	
	 dialPadRelativeLayout.addView(contactDetailsInterfaceMainLayout, parametersContactDetailsInterfaceMainLayout);
	 contactDetailsInterfaceMainLayout.setGravity(Gravity.CENTER);	
	 contactDetailsInterfaceMainLayout.setOrientation(LinearLayout.HORIZONTAL);
	 contactDetailsInterfaceMainLayout.setBackgroundColor(dialPadBackGroundColor);	


	 contactDetailsNameTextView = new TextView(this.context);
	 // WRAP_CONTENT with the parent's centre gravity keeps the name centred whatever its length.
	 LinearLayout.LayoutParams parametersContactDetailsNameTextView = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);   
	 contactDetailsInterfaceMainLayout.addView(contactDetailsNameTextView, parametersContactDetailsNameTextView);
	 contactDetailsNameTextView.setGravity(Gravity.CENTER);
	 // The name text is two thirds of the number size: 36 gives 24 dip, 40 gives about 26.7 dip.
	 contactDetailsNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) (numberTextHeight / 1.5));		
	 contactDetailsNameTextView.setTextColor(dialPadTextColor);
	 contactDetailsNameTextView.setTypeface(dialPadTypeFace , Typeface.BOLD);
	 contactDetailsNameTextView.setSingleLine();	
	 
	 // The row and the name view go to DialPadTouch together; the whole row is the touch area.
	 dialPadTouch.setontouchListenerFillWithNumber(contactDetailsInterfaceMainLayout, contactDetailsNameTextView);			 
				
	}		 
	 
	 
    // Dial Pad interface
	 public void drawDialpad(){

			int dialPadButtonheight = (int) ( commonWidth / dialPadOszto) /4;
			// Width of one keypad column after two spacers: width 1080 with spacer 3 gives 1074 /
			// 3 = 358 px.
			int dialPadButtonOneTwoThreeFourWidth = (commonWidth - (dialPadSpacer * 2)) / 3;
			int dialPadButtonFiveWidth;
			// ha a szélesség nem osztható 3-al, a maradék miatt +1-et adunk hozzá
			
			
			if ((commonWidth - (dialPadSpacer * 2)) % 3 != 0 ) {
				dialPadButtonFiveWidth = ((commonWidth - (dialPadSpacer * 2)) / 3) + 1;
				
			}
			else
			{
				dialPadButtonFiveWidth = dialPadButtonOneTwoThreeFourWidth;
			}
			
			
			// Keys are drawn one spacer shorter than their row, so the row background shows as a
			// line below each key.
			int dialPadSpace = dialPadSpacer;
			int dialPadOtherButtonheight;
			
			// Bottom-row height by the same rule as the other sections; all four keypad rows are
			// placed above it.
			if (dialPadAppearance.equals(XLARGE)){
				dialPadOtherButtonheight = (int) ( commonWidth / 1.25) / 4;
				} else {
					if (!isRoundDialPadButtons) {
						dialPadOtherButtonheight = (int) ( commonWidth / 1.5 ) / 4;
					}
					else{
						dialPadOtherButtonheight = (int) ( commonWidth / dialPadOszto ) / 4;
					}
				}
			

			// ha nincs elválasztó rácson akkor nem kell a háttér sem.
			
			 if (dialPadDivider.equals("1")  && !isRoundDialPadButtons ) {
				// létrehozzuk a hátteret
				 LinearLayout dialPadBackGroudnLayout = new LinearLayout(this.context);
				 // A strip one spacer tall, in the divider color, straddles the top edge of the
				 // first row and forms the grid line above the keypad; it is only added for square
				 // keys with grid lines.
				 RelativeLayout.LayoutParams parametersbackGroudnLayout = new RelativeLayout.LayoutParams(commonWidth, dialPadSpacer); 	
				 parametersbackGroudnLayout.topMargin = displayHeight - statusbarHeight - dialPadOtherButtonheight - (dialPadButtonheight * 4) - dialPadSpace / 2 ;
				 parametersbackGroudnLayout.leftMargin = 0;
				 dialPadRelativeLayout.addView(dialPadBackGroudnLayout, parametersbackGroudnLayout);				
				 dialPadBackGroudnLayout.setBackgroundColor(dialPadDividerColor);	
			 }


			 LinearLayout numberLayoutLineFirst = new LinearLayout(this.context);
			 RelativeLayout.LayoutParams rellayoutParametersNumberLayoutLineFirst = new RelativeLayout.LayoutParams(commonWidth, dialPadButtonheight); 	
			 // The +1 moves every row down one pixel. Rows step by one row height, so in the
			 // example the first row starts at 1920 - 180 - 864 + 1 = 877.
			 rellayoutParametersNumberLayoutLineFirst.topMargin = displayHeight - statusbarHeight - dialPadOtherButtonheight - (dialPadButtonheight * 4) + 1 ;
			 rellayoutParametersNumberLayoutLineFirst.leftMargin = 0;	
			 dialPadRelativeLayout.addView(numberLayoutLineFirst, rellayoutParametersNumberLayoutLineFirst);
			 numberLayoutLineFirst.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
			 numberLayoutLineFirst.setOrientation(LinearLayout.HORIZONTAL);
			 
			// need check dialPadDivider to pick color
			 if (dialPadDivider.equals("1")){
					 if (!isRoundDialPadButtons ) {
						 numberLayoutLineFirst.setBackgroundColor(dialPadDividerColor);		
					 }
					 else{
						 numberLayoutLineFirst.setBackgroundColor(dialPadBackGroundColor);	
					 }

			 }	
			 else {
				 numberLayoutLineFirst.setBackgroundColor(dialPadButtonsColor);
			 }	 
		
			// The first two keys are followed by a spacer; the last one fills what remains of the
			// row.
			addDialButtonToDialPad(numberLayoutLineFirst, "", "1", 1, dialPadButtonFiveWidth,  dialPadButtonheight - dialPadSpace, true);
			addDialButtonToDialPad(numberLayoutLineFirst, "ABC", "2", 2, dialPadButtonFiveWidth,  dialPadButtonheight - dialPadSpace, true);
			addDialButtonToDialPad(numberLayoutLineFirst, "DEF", "3", 3, LayoutParams.MATCH_PARENT,  dialPadButtonheight - dialPadSpace, false);			

			LinearLayout underLineForNumberLayoutLineFirst = new LinearLayout(this.context);
			 // A one-pixel line on top of the first row, added after it so it draws above it; it
			 // is colored only for square keys with grid lines and transparent without grid lines.
			 RelativeLayout.LayoutParams rellayoutParametersUnderLineForNumberLayoutLineFirst  = new RelativeLayout.LayoutParams(commonWidth, 1); 	
			 rellayoutParametersUnderLineForNumberLayoutLineFirst.topMargin = displayHeight - statusbarHeight - dialPadOtherButtonheight - (dialPadButtonheight * 4) + 1;
			 rellayoutParametersUnderLineForNumberLayoutLineFirst.leftMargin = 0;	
			 dialPadRelativeLayout.addView(underLineForNumberLayoutLineFirst, rellayoutParametersUnderLineForNumberLayoutLineFirst);
			 underLineForNumberLayoutLineFirst.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
			 underLineForNumberLayoutLineFirst.setOrientation(LinearLayout.HORIZONTAL);
			 
			// need check dialPadDivider to pick color
			 if (dialPadDivider.equals("1")){
					 if (!isRoundDialPadButtons) {
						 underLineForNumberLayoutLineFirst.setBackgroundColor(dialPadDividerColor);		
					 }
				 }
			 else {
					 underLineForNumberLayoutLineFirst.setBackgroundColor(Color.TRANSPARENT);		
				 }	 

			 // number line second
			 LinearLayout numberLayoutLineSecond = new LinearLayout(this.context);
			 RelativeLayout.LayoutParams rellayoutParametersNumberLayoutLineSecond = new RelativeLayout.LayoutParams(commonWidth, dialPadButtonheight); 	
			 // Each later row starts one keypad-row height lower than the one before: 3, 2 and
			 // then 1 row heights above the bottom row.
			 rellayoutParametersNumberLayoutLineSecond.topMargin = displayHeight - statusbarHeight - dialPadOtherButtonheight - (dialPadButtonheight * 3) + 1 ;
			 rellayoutParametersNumberLayoutLineSecond.leftMargin = 0;	
			 dialPadRelativeLayout.addView(numberLayoutLineSecond, rellayoutParametersNumberLayoutLineSecond);
			 numberLayoutLineSecond.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
			 numberLayoutLineSecond.setOrientation(LinearLayout.HORIZONTAL);
			 
			// need check dialPadDivider to pick color
			 if (dialPadDivider.equals("1")){
				 if ( !isRoundDialPadButtons ) {
					 numberLayoutLineSecond.setBackgroundColor(dialPadDividerColor);		
				 }
				 else{
					 numberLayoutLineSecond.setBackgroundColor(dialPadBackGroundColor);	
				 }
			 }	
			 else {
				 numberLayoutLineSecond.setBackgroundColor(dialPadButtonsColor);		
			 }	 


				// Same pattern as the first row: two fixed-width keys with spacers, then a key
				// that fills the rest.
				addDialButtonToDialPad(numberLayoutLineSecond, "GHI", "4", 4, dialPadButtonFiveWidth,  dialPadButtonheight - dialPadSpace, true);
				addDialButtonToDialPad(numberLayoutLineSecond, "JKL", "5", 5, dialPadButtonFiveWidth,  dialPadButtonheight - dialPadSpace, true);
				addDialButtonToDialPad(numberLayoutLineSecond, "MNO", "6", 6, LayoutParams.MATCH_PARENT,  dialPadButtonheight - dialPadSpace, false);				

				// number line third
				 LinearLayout numberLayoutLineThird = new LinearLayout(this.context);
				 RelativeLayout.LayoutParams rellayoutParametersNumberLayoutLineThird = new RelativeLayout.LayoutParams(commonWidth, dialPadButtonheight); 	
				 rellayoutParametersNumberLayoutLineThird.topMargin = displayHeight - statusbarHeight - dialPadOtherButtonheight - (dialPadButtonheight * 2) + 1 ;
				 rellayoutParametersNumberLayoutLineThird.leftMargin = 0;	
				 dialPadRelativeLayout.addView(numberLayoutLineThird, rellayoutParametersNumberLayoutLineThird);
				 numberLayoutLineThird.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
				 numberLayoutLineThird.setOrientation(LinearLayout.HORIZONTAL);	
				 
				// need check dialPadDivider to pick color
				 if (dialPadDivider.equals("1")){
					 if ( !isRoundDialPadButtons ) {
						 numberLayoutLineThird.setBackgroundColor(dialPadDividerColor);		
					 }
					 else{
						 numberLayoutLineThird.setBackgroundColor(dialPadBackGroundColor);	
					 }
				 }	
				 else {
					 numberLayoutLineThird.setBackgroundColor(dialPadButtonsColor);		
				 }	 

					addDialButtonToDialPad(numberLayoutLineThird, "PQRS", "7", 7, dialPadButtonFiveWidth,  dialPadButtonheight - dialPadSpace, true);
					addDialButtonToDialPad(numberLayoutLineThird, "TUV", "8", 8, dialPadButtonFiveWidth,  dialPadButtonheight - dialPadSpace, true);
					addDialButtonToDialPad(numberLayoutLineThird, "WXYZ", "9", 9, LayoutParams.MATCH_PARENT,  dialPadButtonheight - dialPadSpace, false);				

					// number line fourth: *, 0 (with +) and #
					 LinearLayout numberLayoutLineFourth = new LinearLayout(this.context);
					 RelativeLayout.LayoutParams rellayoutParametersNumberLayoutLineFourth  = new RelativeLayout.LayoutParams(commonWidth, dialPadButtonheight); 	
					 rellayoutParametersNumberLayoutLineFourth.topMargin = displayHeight - statusbarHeight - dialPadOtherButtonheight - (dialPadButtonheight * 1) + 1 ;
					 rellayoutParametersNumberLayoutLineFourth.leftMargin = 0;	
					 dialPadRelativeLayout.addView(numberLayoutLineFourth, rellayoutParametersNumberLayoutLineFourth );
			
					 numberLayoutLineFourth.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
					 numberLayoutLineFourth.setOrientation(LinearLayout.HORIZONTAL);	
					 // Equals the fourth row's top. It must be set before the '*' key below is
					 // added, because that key's settings icon is placed from this value.
					 topInteger = (displayHeight - statusbarHeight - dialPadOtherButtonheight - (dialPadButtonheight * 1) + 1);
					 
					// need check dialPadDivider to pick color
					 if (dialPadDivider.equals("1")){
						 if ( !isRoundDialPadButtons ) {
							 numberLayoutLineFourth .setBackgroundColor(dialPadDividerColor);		
						 }
						 else{
							 numberLayoutLineFourth.setBackgroundColor(dialPadBackGroundColor);	
						 }
					}	
					 else {
						 numberLayoutLineFourth .setBackgroundColor(dialPadButtonsColor);		
					 }	 
					 					 
						// '*' and '#' pass 10 and 11 as numeric values. The '0' key's letters are
						// '+', which also gives it the square background size in
						// addDialButtonToDialPad; '#' shows 'IMEI'.
						addDialButtonToDialPad(numberLayoutLineFourth, "", "*", 10, dialPadButtonFiveWidth,  dialPadButtonheight - dialPadSpace, true);
						addDialButtonToDialPad(numberLayoutLineFourth, "+", "0", 0, dialPadButtonFiveWidth,  dialPadButtonheight - dialPadSpace, true);
						addDialButtonToDialPad(numberLayoutLineFourth, "IMEI", "#", 11, LayoutParams.MATCH_PARENT, dialPadButtonheight - dialPadSpace, false);						
										
	 }		
	 
	 
	 	 
	   /**
	    * Adds one key to a row in this order: an outer cell of the given size, an inner background
	    * (the circle for round keys), a MyTextView digit, optional letters, a settings icon for
	    * '*', an optional trailing spacer, and finally the touch listener.
	    */
	   public void addDialButtonToDialPad(LinearLayout dialWhatLayout, String alphabet, String number, int numericValue, int width, int height, boolean withspacer){
		   // Round keys: the row background is removed, and new outline and touch drawables are
		   // stored in inherited fields. Each call replaces them, so afterwards the fields hold
		   // the '#' key's drawables, while each key's circle keeps the instance set on it below.
		   if(isRoundDialPadButtons){
			   	dialWhatLayout.setBackground(null);		   	
				dialPadNumberBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {Color.TRANSPARENT, Color.TRANSPARENT});
			    dialPadNumberBackground.setShape(GradientDrawable.OVAL);
					// Outline width: 1 px for thin circles; otherwise 2 dp below width 720 and 1
					// dp at 720 or more.
					if(isThinDialPadCircle){
						dialPadNumberBackground.setStroke(1, dialPadButtonsColor);
					}
					else{
						if (displayWidth < 720){
								dialPadNumberBackground.setStroke((int) (density * 2), dialPadButtonsColor);		
						} else {
							dialPadNumberBackground.setStroke((int) (density * 1), dialPadButtonsColor);		
						}
					}
	 		  
	 		    // Touch fill for a round key: an oval filled with the button color.
	 		    dialPadNumberBackgroundTouch = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {dialPadButtonsColor, dialPadButtonsColor}); 		
	 	    	dialPadNumberBackgroundTouch.setShape(GradientDrawable.OVAL);
	 	    	
	 	    	// When the pad and button theme names match, the touch fill becomes gray instead
	 	    	// of the button color.
	 	    	if(dialPadThemeName.equals(dialPadButtonsThemeName)){
	 				dialPadNumberBackgroundTouch = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {Color.GRAY, Color.GRAY});
	 		    	dialPadNumberBackgroundTouch.setShape(GradientDrawable.OVAL);
	 			}
		}
		
	    LinearLayout dialPadDialButtonLayout = new LinearLayout(this.context);
		// Width is a column width, or MATCH_PARENT for the third key; height is the row height
		// minus one spacer.
		LinearLayout.LayoutParams parametersDialPadDialButtonLayout = new LinearLayout.LayoutParams(width, height); 		
		parametersDialPadDialButtonLayout.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		dialWhatLayout.addView(dialPadDialButtonLayout, parametersDialPadDialButtonLayout);
		dialPadDialButtonLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		
		// Round keys in the left column align right and those in the right column align left,
		// which pulls the circles toward the middle column.
		if(isRoundDialPadButtons){
			if (number.equals("1") || number.equals("4") || number.equals("7")  || number.equals("*") ){
				dialPadDialButtonLayout.setGravity(Gravity.TOP | Gravity.RIGHT);
		   	}
			if (number.equals("3") || number.equals("6") || number.equals("9")  || number.equals("#") ){
				dialPadDialButtonLayout.setGravity(Gravity.TOP | Gravity.LEFT);
		   	}
		}
		dialPadDialButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
		// Square keys are filled with the button color; round keys stay transparent so only the
		// outlined circle shows.
		if(!isRoundDialPadButtons){		
			dialPadDialButtonLayout.setBackgroundColor(dialPadButtonsColor);		
		}
		// One column width (358 px for width 1080 and spacer 3), halved below to size the digit
		// and letter areas.
		int widthForNumberBackGround = (commonWidth - (dialPadSpacer * 2)) / 3;
		LinearLayout backGroundLayout = new LinearLayout(this.context);
		LinearLayout.LayoutParams parametersbackGroundLayout;
		
		LinearLayout.LayoutParams parametersNumberTextView;	
		
		// Square keys other than '*' and '0' split into a digit half and a letters half, so the
		// background is half a column wide. Other keys get a square the key height minus 5 dp;
		// with a 216 px row, spacer 3 and density 3 that is 213 - 15 = 198 px, the circle for
		// round keys.
		if (!isRoundDialPadButtons && !number.equals("*") && !alphabet.equals("+")) {
			parametersbackGroundLayout = new LinearLayout.LayoutParams(widthForNumberBackGround / 2, height);
		}
		else{	
			parametersbackGroundLayout = new LinearLayout.LayoutParams(height - (int) (density * 5), height - (int) (density * 5));
		}
		dialPadDialButtonLayout.addView(backGroundLayout, parametersbackGroundLayout);	
		backGroundLayout.setGravity(Gravity.CENTER);
		if(isRoundDialPadButtons){
			backGroundLayout.setBackground(dialPadNumberBackground);
		}
					// Digit size in px: 55 dp by default, 50 dp for NORMAL, 40 dp for SMALL.
					int generalSize = (int) (density * 55);
					if (dialPadAppearance.equals(NORMAL)){
						generalSize = (int) (density * 50);
					}
					else if (dialPadAppearance.equals(SMALL)){
						generalSize = (int) (density * 40);
					}
						
						// a betű magassága fontonként más és más
						int textViewHeight = getTextHeight(number, generalSize);	

						if(isRoundDialPadButtons){
								// Round keys use the pad text color and square keys the button
								// text color. The drawing area is half a column wide (179 px in
								// the example) and textViewHeight tall.
								myTextView = new MyTextView(this.context, dialPadTextColor, generalSize, textViewHeight, (widthForNumberBackGround / 2), number);
						}else{
								myTextView = new MyTextView(this.context, dialPadButtonsTextColor, generalSize, textViewHeight, (widthForNumberBackGround / 2), number);
						}

						parametersNumberTextView = new LinearLayout.LayoutParams((widthForNumberBackGround / 2), textViewHeight);
						
						parametersNumberTextView.gravity = Gravity.CENTER;
						
						// With letters on square keys the digit moves right, 10 dp up to width 480
						// and 15 dp beyond; '*' also moves down by a seventh of the key height.
						if (!isRoundDialPadButtons && isAbcOnButtons) {
							if (displayWidth <= 480){
								parametersNumberTextView.leftMargin = (int) (density * 10);
							}
							else{
								parametersNumberTextView.leftMargin = (int) (density * 15);
							}
							
							if (number.equals("*")){
								parametersNumberTextView.topMargin = height / 7 ;
							}
						}
						
						
						
						backGroundLayout.addView(myTextView, parametersNumberTextView);						

					LinearLayout.LayoutParams parametersAlphabetTextView;  
					 // Stays null unless letters are shown, and is passed to the listener either
					 // way.
					 TextView alphabetTextView = null;
					// Letters appear only on square keys with the letters option, in the second
					// half of the cell.
					if (!isRoundDialPadButtons && isAbcOnButtons) {
						 alphabetTextView = new TextView(this.context);
			      parametersAlphabetTextView = new LinearLayout.LayoutParams((widthForNumberBackGround / 2), height);  
					 // Pulled up 1 dp, or 4 dp for '0', whose letters are '+'.
					 parametersAlphabetTextView.topMargin = (int) (density * 1)  * -1;
					 
					 if (number.equals("0")){
						 parametersAlphabetTextView.topMargin = (int) (density * 1) * -4;
					 }
					 
					 parametersAlphabetTextView.gravity =  Gravity.CENTER;
					 dialPadDialButtonLayout.addView(alphabetTextView, parametersAlphabetTextView);						
					 alphabetTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
					
					 	// Letters are 14 dip for NORMAL and XLARGE and 12 dip otherwise.
					 	if (dialPadAppearance.equals(NORMAL) || dialPadAppearance.equals(XLARGE)) {
							 alphabetTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);		
						} else {
							 alphabetTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);		
						}

					 alphabetTextView.setTextColor(dialPadButtonsTextColor);	
					 alphabetTextView.setTypeface(dialPadTypeFace , Typeface.BOLD);
					 alphabetTextView.setText(alphabet);
					 alphabetTextView.setPadding(0,  (int) (3 * density), 0, 0);
					}
    		
			ImageView settingsIconTouch = null;				
          // The '*' key also gets a settings icon, a quarter of the key height square. It is added
          // to dialPadRelativeLayout directly and placed from topInteger, so it floats over the
          // key.
          if (number.equals("*")){      	   	   
                   settingsIconTouch = new ImageView(this.context);
                   int settingsIconSize = height / 4;
                   RelativeLayout.LayoutParams parametersImageViewTouch = new RelativeLayout.LayoutParams(settingsIconSize, settingsIconSize);    
                   // Just below the key's middle: topInteger plus half the key height plus 5 dp.
                   parametersImageViewTouch.topMargin = topInteger + (height / 2) + (int) (density * 5);
                      		        
					if(isRoundDialPadButtons){
							   // Round keys: the column width minus half the circle, then an
							   // eighth of the key height less. In the example: 358 - 198 / 2 =
							   // 259, then 259 - 213 / 8 = 233 px.
							   parametersImageViewTouch.leftMargin = (widthForNumberBackGround - ((height - (int) (density * 5))) / 2);
							   parametersImageViewTouch.leftMargin = parametersImageViewTouch.leftMargin - (height / 8);
					}
					else if (!isRoundDialPadButtons && isAbcOnButtons) {
							   // Square keys with letters: the icon starts at half a column and
							   // sits an eighth of the key height higher, plus 1 dp. Without
							   // letters it is centred on half a column: 179 - 26 = 153 px.
							   parametersImageViewTouch.topMargin = topInteger + (height / 2) - (height / 8) + (int) (density * 1);	
							   parametersImageViewTouch.leftMargin = (widthForNumberBackGround / 2);					   	
					}		
					else{
							   parametersImageViewTouch.leftMargin = (widthForNumberBackGround / 2) - (height / 8);
					}

					dialPadRelativeLayout.addView(settingsIconTouch, parametersImageViewTouch);	
					
					// ha nem gömb 
					if(!isRoundDialPadButtons){	
							if (dialPadButtonsThemeName.equals(FlatUIColorsDialog.WHITE) || 
							dialPadButtonsThemeName.equals(FlatUIColorsDialog.SILVER) ||
							dialPadButtonsThemeName.equals(FlatUIColorsDialog.YELLOW) ){
								settingsIconTouch.setBackgroundResource(R.drawable.setting);
							}
							else{
								settingsIconTouch.setBackgroundResource(R.drawable.settingtouch);
							}
					}
					else{			
						if (dialPadThemeName.equals(FlatUIColorsDialog.WHITE) || 
							dialPadThemeName.equals(FlatUIColorsDialog.SILVER) ||
							dialPadThemeName.equals(FlatUIColorsDialog.YELLOW) ){
								settingsIconTouch.setBackgroundResource(R.drawable.setting);
							}
							else{
								settingsIconTouch.setBackgroundResource(R.drawable.settingtouch);
							}
                }

			}

		// Spacer after the first two keys of a row, one spacer wide, which lets the row background
		// show between keys.
		if(withspacer){
			LinearLayout spacerLayout = new LinearLayout(this.context);
			LinearLayout.LayoutParams parametersDialPadDialButtonLayoutSpacer = new LinearLayout.LayoutParams(dialPadSpacer, height); 
			parametersDialPadDialButtonLayoutSpacer.gravity = Gravity.CENTER;
			dialWhatLayout.addView(spacerLayout, parametersDialPadDialButtonLayoutSpacer);		
		}
		
			// Square keys react across the whole cell; round keys react only on their circle. The
			// icon and letter views may be null.
			if ( !isRoundDialPadButtons ) {
				dialPadTouch.setontouchListenerDialButtons(dialPadDialButtonLayout, number, numericValue,  settingsIconTouch , myTextView , alphabetTextView);
			}
			else{
				dialPadTouch.setontouchListenerDialButtons(backGroundLayout, number, numericValue,  settingsIconTouch , myTextView , alphabetTextView);
			}
		
	}	
	   
	   /**
	    * A View that paints one label. The strings 'add' and 'erase' become a plus and a
	    * left-pointing chevron drawn with lines; any other string is drawn as text centred at half
	    * of textWidth with its baseline near the bottom.
	    */
	   public class MyTextView extends View {
	   	 /**
	   	  * Each view has its own Paint, so the STROKE style set in onDraw for 'add' and 'erase'
	   	  * changes only that view.
	   	  */
	   	 private Paint mPaint;
	   	 private int textWidth;
	   	 private String textString;
	   	 private int layoutHeight;
	   	 
   	   	 /**
   	   	  * widthHeight becomes layoutHeight and textViewLayoutHeightNPadding becomes textWidth.
   	   	  * For digits, callers pass the glyph height and half a column; for add and erase, they
   	   	  * pass the bottom-row height and the cell width.
   	   	  */
   	   	 public MyTextView(Context context, int letterColor, int generalSize, int widthHeight, int textViewLayoutHeightNPadding, String textSting) {
   	         super(context);  
   	         mPaint = new Paint();
   	         
   	        mPaint.setAntiAlias(true);
   	        mPaint.setTextAlign(Paint.Align.CENTER);
   	        mPaint.setTextSize(generalSize);	            
   	        mPaint.setColor(letterColor);	
   	        // The bold option picks the bold style of the shared pad typeface, the same choice
   	        // getTextHeight makes when measuring.
   	        if (isBoldDialPadText){
   	        	mPaint.setTypeface(Typeface.create(dialPadTypeFace , Typeface.BOLD));
   	        }
   	        else{
   	  	      mPaint.setTypeface(dialPadTypeFace);
   	        }
   	        mPaint.setAlpha(255);	           
   	        mPaint.setFilterBitmap(false);
   	        
   	        textString = textSting;
   	        textWidth = textViewLayoutHeightNPadding;	 	     
   	        layoutHeight = widthHeight;
   	         
   	     }
   	     
   	     @Override
   	     protected void onDraw(Canvas canvas) {
	    	 
   	    	 super.onDraw(canvas);
   	    	 
				// 'add': a plus centred at (textWidth / 2 + 1, layoutHeight / 2 + 1 dp).
				if (textString.equals("add")) {

  	        	
  	        	// Line length is 15 dp for NORMAL and XLARGE and 10 dp otherwise, but square
  	        	// buttons always use 15 dp; at density 3 the plus spans 45 px.
  	        	int generalLineLenght = 0;
  	        	if (dialPadAppearance.equals(NORMAL) || dialPadAppearance.equals(XLARGE)){
  	        		generalLineLenght = (int) (density * 15);
  	        	}
  	        	else{
  	        		generalLineLenght = (int) (density * 10);
  	        	}
  				
  				int lineLenght = generalLineLenght ;				

  				if (!isRoundDialPadButtons) {
  					lineLenght = (int) (density * 15);
  				}				

  				mPaint.setStyle(Style.STROKE);
  				// Stroke width is truncated to whole pixels: density 3 gives 2 px, while density 1
  				// gives 0, which Android draws as a one-pixel hairline.
  				mPaint.setStrokeWidth((int) (density * 0.75));				

  				//horiz line
  				//(x1-x2 y1-y2)
  				canvas.drawLine((textWidth / 2  + 1) - (lineLenght / 2),
  						(layoutHeight / 2 )+ (int) (density * 1), 
  						(textWidth / 2  + 1)+ (lineLenght / 2),
  						(layoutHeight / 2)+ (int) (density * 1),
  						mPaint);

  				// vert line
  				canvas.drawLine((textWidth / 2 + 1), 
  						(layoutHeight / 2) - (lineLenght / 2)+ (int) (density * 1), 
  						(textWidth / 2 + 1),
  						(layoutHeight / 2) + (lineLenght / 2)+ (int) (density * 1),
  						mPaint);
  				
			}
			else if (textString.equals("erase")) {
				
				// 'erase': two lines run from a point left of centre to the upper and lower right,
				// forming '<'. With a 45 px length the point is 45 / 1.9 ≈ 23.7 px left of centre,
				// and the ends are 20 px right of centre and 20 px above and below.
				int generalLineLenght = 0;
	        	if (dialPadAppearance.equals(NORMAL) || dialPadAppearance.equals(XLARGE)){
	        		generalLineLenght = (int) (density * 15);
	        	}
	        	else{
	        		generalLineLenght = (int) (density * 10);
	        	}
	        
  				int lineLenght = generalLineLenght;

  				if (!isRoundDialPadButtons) {
  					lineLenght = (int) (density * 15);
  				}
  				
  				mPaint.setStyle(Style.STROKE);
  				mPaint.setStrokeWidth((int) (density * 0.75));

  				// diag from left/middle to right/bottom
  				//(x1-x2 y1-y2)
  				canvas.drawLine((float) ((textWidth / 2) - (lineLenght / 1.9)),
  						((layoutHeight / 2) + (int) (density * 1)),
  						(float) ((textWidth / 2) + (lineLenght / 2.25)),
  						(float) ((layoutHeight / 2) + (lineLenght / 2.25)), 
  						mPaint);

  				// diag from left/middle to right/top
  				canvas.drawLine((float) ((textWidth / 2) - (lineLenght / 1.9)), 
  						((layoutHeight / 2) + (int) (density * 1)),
  						(float) ((textWidth/ 2) + (lineLenght / 2.25)),
  						(float) ((layoutHeight/ 2) - (lineLenght / 2.25)),    
  						mPaint);

			}
			else {
				// The baseline is 1 dp above the bottom of the glyph-sized view. Bold text moves
				// 0.75 dp left (truncated to px), and '*' without bold sits 3 dp higher.
				if (isBoldDialPadText){
	   	    		canvas.drawText(textString, textWidth / 2 - (int) (density * 0.75), layoutHeight - (int) (density * 1), mPaint);
	   	    	}
	   	    	else if (textString.equals("*")){
	   	    		canvas.drawText(textString, textWidth / 2, layoutHeight - (int) (density * 3), mPaint);
	   	    	}
	   	    	else{
	   	    		canvas.drawText(textString, textWidth / 2, layoutHeight - (int) (density * 1), mPaint);

	   	    	}
				
				// small + sign on the 0 button
				if  (textString.equals("0" ) && (
						isRoundDialPadButtons ||
						!isRoundDialPadButtons && !isAbcOnButtons))
				{
					// A small plus is drawn on '0' whenever its '+' letters are not shown, which
					// means round keys or square keys without letters; its lines are 8 dp long for
					// NORMAL and XLARGE, 6.5 dp otherwise.
					int generalLineLenght = 0;
		        	if (dialPadAppearance.equals(NORMAL) || dialPadAppearance.equals(XLARGE)){
		        		generalLineLenght = (int) (density * 8);
		        	}
		        	else{
		        		generalLineLenght = (int) (density * 6.5);
		        	}
		        	
		  				int lineLenght = generalLineLenght;
		  							
		  				// Only the stroke width changes here; the paint keeps its text setup, and
		  				// the lines use the same centre as the 'add' plus.
		  				mPaint.setStrokeWidth((int) (density * 0.75));
		  												
		  				//horiz line
		  				//(x1-x2 y1-y2)
		  				canvas.drawLine((textWidth / 2 + 1) - (lineLenght / 2), 
		  						(layoutHeight / 2 ) + (int) (density * 1), 
		  						(textWidth / 2 + 1) + (lineLenght / 2),
		  						(layoutHeight / 2 ) + (int) (density * 1),
		  						mPaint);

		  				// vert line
		  				canvas.drawLine((textWidth / 2 + 1), 
		  						(layoutHeight / 2) - (lineLenght / 2) + (int) (density * 1), 
		  						(textWidth / 2 + 1),
		  						(layoutHeight / 2) + (lineLenght / 2) + (int) (density * 1), 
		  						mPaint);

				}
				
			}

   	     }	     
   	     
   	     /**
   	      * Recolors the paint and requests a redraw, so a caller can change the color of a digit,
   	      * plus or chevron in place.
   	      */
   	     public void setTextColor(int color) {
   	    	 mPaint.setColor(color);  
   	    	 invalidate();
   	     }

   	  } // textview
	   
	   /**
	    * Measures how far the glyphs rise above the baseline, using the same size and typeface as
	    * MyTextView, and adds 2 dp. bounds.top is negative above the baseline, hence Math.abs.
	    */
	   public int getTextHeight(String text, int generalSize){
		   int textHeight;
		   Rect bounds = new Rect();
		   Paint textPaint = new Paint();
		   textPaint.setTextSize(generalSize);
		    if (isBoldDialPadText){
		    	textPaint.setTypeface(Typeface.create(dialPadTypeFace , Typeface.BOLD));
	        }
	        else{
	        	textPaint.setTypeface(dialPadTypeFace);
	        }
		   textPaint.getTextBounds(text, 0,text.length(), bounds);
		   textHeight = Math.abs(bounds.top) + ((int) (density * 2)) ;

		   return textHeight;
	   }
	   

	 
	/**
	 * Builds the bottom row, left to right: add cell, spacer, call cell, spacer, erase cell, in a
	 * full-width layout running from the bottom-row line to the parent's bottom.
	 */
	public void drawDialer() {
			
			// Call background: transparent for square buttons and a filled oval in the button
			// color for round ones. Its touch variant is an oval in the touch color for square
			// buttons and gray for round ones.
			if(!isRoundDialPadButtons){
				dialBackgroundDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {Color.TRANSPARENT, Color.TRANSPARENT});
			}
			else{
		        dialBackgroundDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {dialPadButtonsColor, dialPadButtonsColor}); 		
			    dialBackgroundDrawable.setShape(GradientDrawable.OVAL);
			}
					
			if(!isRoundDialPadButtons){
				dialBackgroundDrawableTouch = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {dialPadTouchColor, dialPadTouchColor}); 		
				dialBackgroundDrawableTouch.setShape(GradientDrawable.OVAL);
			}
			else{
		    	dialBackgroundDrawableTouch = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {Color.GRAY, Color.GRAY});
		    	dialBackgroundDrawableTouch.setShape(GradientDrawable.OVAL);					
			}
			
			// One outlined oval in the text color backs both the add and the erase circle. Its
			// outline width follows the same rule as the keypad circles.
			addContactBackgroundDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {Color.TRANSPARENT, Color.TRANSPARENT});
			addContactBackgroundDrawable.setShape(GradientDrawable.OVAL);
			
			if (isThinDialPadCircle){
					addContactBackgroundDrawable.setStroke(1,dialPadTextColor );	
			}
			else{
				if (displayWidth < 720){
						addContactBackgroundDrawable.setStroke((int) (density * 2), dialPadTextColor);

				} else {

						addContactBackgroundDrawable.setStroke((int) (density * 1), dialPadTextColor);	
					}
			}
			
			// Touch fill for add and erase: an oval in the button color, replaced by gray when the
			// pad and button theme names match.
			eraseAddbackgroundDrawableTouch = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {dialPadButtonsColor, dialPadButtonsColor}); 		
			eraseAddbackgroundDrawableTouch.setShape(GradientDrawable.OVAL);

			if(dialPadThemeName.equals(dialPadButtonsThemeName)){
								eraseAddbackgroundDrawableTouch = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {Color.GRAY, Color.GRAY});
								eraseAddbackgroundDrawableTouch.setShape(GradientDrawable.OVAL);
							}

			int dialPadOtherButtonHeight;
			// A keypad column width, used as the cell width for round buttons so the three circles
			// line up under the key columns.
			int dialerHeightSpacer = (commonWidth - (dialPadSpacer * 2)) / 3;
			// Bottom-row height by the same rule as the other sections; square buttons with width
			// 1080 give 180 px.
			dialPadOtherButtonHeight = (int) ( commonWidth / dialPadOszto) /4;
			
			if (dialPadAppearance.equals(XLARGE)){
				dialPadOtherButtonHeight = (int) ( commonWidth /1.25) / 4;
				} else {
					if (!isRoundDialPadButtons) {
						dialPadOtherButtonHeight = (int) ( commonWidth / 1.5 ) / 4;
					}
					else{
						dialPadOtherButtonHeight = (int) ( commonWidth / dialPadOszto ) / 4;
					}
				}			
																											   
			 LinearLayout dialerWrapLayout = new LinearLayout(this.context);
			 RelativeLayout.LayoutParams parametersDialerWrapLayout = new RelativeLayout.LayoutParams(commonWidth, LayoutParams.MATCH_PARENT); 	
			 // Starts one bottom-row height above the bottom, plus 1 px: 1741 in the example.
			 // MATCH_PARENT then reaches the parent's bottom.
			 parametersDialerWrapLayout.topMargin = displayHeight - statusbarHeight - (dialPadOtherButtonHeight) * 1 + 1;
			 parametersDialerWrapLayout.leftMargin = 0;	
			 dialPadRelativeLayout.addView(dialerWrapLayout, parametersDialerWrapLayout);
			 
			 dialerWrapLayout.setGravity(Gravity.CENTER);
			 dialerWrapLayout.setOrientation(LinearLayout.HORIZONTAL);

			 // need check dialPadDivider to pick color
			 if (dialPadDivider.equals("1")){
				 if (!isRoundDialPadButtons ) {
					 dialerWrapLayout.setBackgroundColor(dialPadDividerColor);		
				 }
				 else{
					 dialerWrapLayout.setBackgroundColor(dialPadBackGroundColor);	
				 }
			 }	
			 else {
				 dialerWrapLayout.setBackgroundColor(dialPadButtonsColor);		
			 }	 

			// Round buttons then drop that background, so only the circles show over the pad.
			if(isRoundDialPadButtons){
				dialerWrapLayout.setBackground(null);
			}
														
															// add
														 addMainLayout = new LinearLayout(this.context);
														 // The add cell is searchWidth wide for square
														 // buttons.
														 LinearLayout.LayoutParams parametersAddLayout =  new LinearLayout.LayoutParams(searchWidth, LayoutParams.MATCH_PARENT); 	
														 parametersAddLayout.gravity = Gravity.CENTER;																																								 
														 
														// For round buttons the add cell is one column wide,
														// and its content is pushed right, toward the call
														// circle.
														if(isRoundDialPadButtons){
															parametersAddLayout.width = dialerHeightSpacer;
															parametersAddLayout.gravity = Gravity.RIGHT;
														}
													    dialerWrapLayout.addView(addMainLayout, parametersAddLayout);											 
														
														addMainLayout.setGravity(Gravity.CENTER);
														addMainLayout.setOrientation(LinearLayout.HORIZONTAL);
														if(!isRoundDialPadButtons){
															addMainLayout.setBackgroundColor(dialPadButtonsColor);
														}
														else{
															addMainLayout.setGravity(Gravity.RIGHT);
														}									
														
														LinearLayout addInnerLayout = new LinearLayout(this.context);
														
														LinearLayout.LayoutParams parametersAddInnerLayout;		
														 
														// Round: the add circle is a square of half the
														// bottom-row height (108 px for a 216 px row).
														// Square: the inner layout fills the cell.
														if (isRoundDialPadButtons){
															parametersAddInnerLayout = new LinearLayout.LayoutParams(dialPadOtherButtonHeight / 2, dialPadOtherButtonHeight / 2); 
														}
														else{
															parametersAddInnerLayout = new LinearLayout.LayoutParams(searchWidth, LayoutParams.MATCH_PARENT); 
														}
									
														parametersAddInnerLayout.gravity = Gravity.CENTER;
														addMainLayout.addView(addInnerLayout, parametersAddInnerLayout);													

														addInnerLayout.setGravity(Gravity.CENTER);
														addInnerLayout.setOrientation(LinearLayout.HORIZONTAL);
														
														if(isRoundDialPadButtons){
															addInnerLayout.setBackground(addContactBackgroundDrawable);
														}

														
														// gömbnek kell
														if (isRoundDialPadButtons){
																// For round buttons an empty layout follows the
																// circle; with right gravity it shifts the circle
																// left by a quarter row height minus 4 dp, or plus 4
																// dp for XLARGE. With a 216 px row at density 3: 54
																// - 12 = 42 px.
																LinearLayout addTestLayout = new LinearLayout(this.context);
																LinearLayout.LayoutParams parametersAddTestLayout;	
																
																if (!dialPadAppearance.equals(XLARGE)){
																		int addWidthTestL = (dialPadOtherButtonHeight / 4) - (int) (density * 4); 
																		parametersAddTestLayout = new LinearLayout.LayoutParams(addWidthTestL, LayoutParams.MATCH_PARENT);
																 									
																	}		
																else{
																		int addWidthTestL = (dialPadOtherButtonHeight / 4) + (int) (density * 4); 
																		parametersAddTestLayout = new LinearLayout.LayoutParams(addWidthTestL, LayoutParams.MATCH_PARENT); 
																	}
														
																addMainLayout.addView(addTestLayout, parametersAddTestLayout);
														}	 						
													
														 // Paint text size for the add view: 28 or 23 dp for
														 // round buttons, 50 or 40 dp for square ones, by
														 // appearance.
														 int  textSize = (int) (density * 15);
														 if(isRoundDialPadButtons){
															 if (dialPadAppearance.equals(NORMAL) || dialPadAppearance.equals(XLARGE)) {
																 textSize = (int) (density * 28);
															} else {
																 textSize = (int) (density * 23);
															}
														 }
														 else{
															 if (dialPadAppearance.equals(NORMAL) || dialPadAppearance.equals(XLARGE)){
																 textSize = (int) (density * 50);
																}
															 else{
																 textSize = (int) (density * 40);
															 }
														 }
														               
														// Create a TextView
														if(isRoundDialPadButtons){
															// textWidth matches the view width set below (a
															// column for round buttons, searchWidth for square
															// ones), so the plus lands in the middle of the
															// view.
															addTextView = new MyTextView(this.context, dialPadTextColor, textSize, dialPadOtherButtonHeight, dialerHeightSpacer, "add" );
														}
														else{
															addTextView = new MyTextView(this.context, dialPadButtonsTextColor, textSize, dialPadOtherButtonHeight, searchWidth , "add" );
														}
														 
														 
														 // The view is the full bottom-row height, which
														 // centres the plus vertically at layoutHeight / 2.
														 LinearLayout.LayoutParams parametersAddTextView = new LinearLayout.LayoutParams(dialerHeightSpacer, dialPadOtherButtonHeight);  
														 
														 if(!isRoundDialPadButtons){
															 parametersAddTextView = new LinearLayout.LayoutParams(searchWidth, dialPadOtherButtonHeight); 
														 }
														 
														 parametersAddTextView.gravity = Gravity.CENTER;
														 addInnerLayout.addView(addTextView, parametersAddTextView);
																									
														
																						//spacer
													LinearLayout dialPadSpacerLayout = new LinearLayout(this.context);
													// Spacer between the add and call cells, one spacer
													// wide, showing the wrapper's background.
													LinearLayout.LayoutParams parametersDialPadSpacerLayout = new LinearLayout.LayoutParams(dialPadSpacer , LayoutParams.MATCH_PARENT); 
													parametersDialPadSpacerLayout.gravity = Gravity.CENTER;
													dialerWrapLayout.addView(dialPadSpacerLayout, parametersDialPadSpacerLayout);
													 
													// dialPadButTouch - callButtonLayout														 															 
														 dialMainLayout = new LinearLayout(this.context);
														  // The call cell is half the width for square buttons
														  // and one column wide for round buttons.
														  LinearLayout.LayoutParams parametersDialMainLayout = new LinearLayout.LayoutParams(dialerWidth , LayoutParams.MATCH_PARENT); 	
														  if(isRoundDialPadButtons){
																 parametersDialMainLayout.width =  dialerHeightSpacer;
														  }
														  parametersDialMainLayout.gravity = Gravity.CENTER;															
														  dialerWrapLayout.addView(dialMainLayout, parametersDialMainLayout);														
														  dialMainLayout.setGravity(Gravity.CENTER);
														  dialMainLayout.setOrientation(LinearLayout.HORIZONTAL);
														  if(!isRoundDialPadButtons){																													
																dialMainLayout.setBackgroundColor(dialPadButtonsColor);
														  }
																	
																					
														  	LinearLayout callButtonLayout = new LinearLayout(this.context);					  												
																									
																 // Square: the call background is 1.6 icon sizes
																 // square (48 dp) holding a 1.3x icon (39 dp). Round:
																 // a circle 5 dp smaller than the row height (216 -
																 // 15 = 201 px) holding a 30 dp icon.
																 LinearLayout.LayoutParams parametersCallButtonLayout = new LinearLayout.LayoutParams((int) (dialPadIconHeight * 1.6) , (int) (dialPadIconHeight * 1.6));   
														  		
																if(isRoundDialPadButtons){
																	 parametersCallButtonLayout = new LinearLayout.LayoutParams(dialPadOtherButtonHeight - (int) (density * 5), dialPadOtherButtonHeight - (int) (density * 5)); 	
																 }								
														  	
																parametersCallButtonLayout.gravity = Gravity.CENTER;
															  	
														  		dialMainLayout.addView(callButtonLayout, parametersCallButtonLayout);												  												
														  		callButtonLayout.setGravity(Gravity.CENTER);
														  		callButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
														  		callButtonLayout.setBackground(dialBackgroundDrawable);

 																																		
																					ImageView callLogCallButtonIcon = new ImageView(this.context);
																					LinearLayout.LayoutParams parametersCallLogCallButtonIcon = new LinearLayout.LayoutParams(dialPadIconHeight, dialPadIconHeight); 	
																				
																					if(!isRoundDialPadButtons){
																						parametersCallLogCallButtonIcon = new LinearLayout.LayoutParams((int) (dialPadIconHeight * 1.3), (int) (dialPadIconHeight * 1.3)); 	
																					}					
																					
																					callButtonLayout.addView(callLogCallButtonIcon, parametersCallLogCallButtonIcon);
																					
																					// The white call icon is used unless the button
																					// theme is WHITE, SILVER or YELLOW, which get the
																					// black icon; both shapes of button fill the call
																					// background with the button color.
																					if (!dialPadButtonsThemeName.equals(FlatUIColorsDialog.WHITE) && 
																							!dialPadButtonsThemeName.equals(FlatUIColorsDialog.SILVER) &&
																							!dialPadButtonsThemeName.equals(FlatUIColorsDialog.YELLOW) ){
																						callLogCallButtonIcon.setBackgroundResource(R.drawable.dialpadcallwhite);
																					}
																					else{
																						callLogCallButtonIcon.setBackgroundResource(R.drawable.dialpadcallblack);
																					}
																							
																																
																											//eraseLayoutForSpacer															
																						LinearLayout eraseLayoutForSpacer = new LinearLayout(this.context);
																						// Spacer between the call and erase cells, mirroring
																						// the one before the call cell.
																						LinearLayout.LayoutParams parametersEraseLayoutForSpacer = new LinearLayout.LayoutParams(dialPadSpacer , LayoutParams.MATCH_PARENT); 
																						parametersEraseLayoutForSpacer.gravity = Gravity.CENTER;
																						dialerWrapLayout.addView(eraseLayoutForSpacer, parametersEraseLayoutForSpacer);
																						
																						// erase layout
																					 eraseMainLayout = new LinearLayout(this.context);
																					  // The erase cell is callLogWidth wide for square
																					  // buttons and one column wide for round ones; for
																					  // round buttons its content is pushed left, toward
																					  // the call circle.
																					  LinearLayout.LayoutParams parametersEraseMainLayout = new LinearLayout.LayoutParams(callLogWidth, LayoutParams.MATCH_PARENT); 	
																					  if(isRoundDialPadButtons){
																							 parametersEraseMainLayout.width =  dialerHeightSpacer;
																					  }
																					  parametersEraseMainLayout.gravity = Gravity.CENTER;															
																					  dialerWrapLayout.addView(eraseMainLayout, parametersEraseMainLayout);																							
																					  eraseMainLayout.setGravity(Gravity.CENTER);
																					  eraseMainLayout.setOrientation(LinearLayout.HORIZONTAL);
																					  if(!isRoundDialPadButtons){
																								eraseMainLayout.setBackgroundColor(dialPadButtonsColor);
																					  }
																				     else{	
																						  	eraseMainLayout.setGravity(Gravity.LEFT);
																					     }
									
					 // For round buttons an empty layout goes before the circle; with left gravity
					 // it moves the circle right by a quarter row height minus 2 dp, or plus 6 dp
					 // for XLARGE: 54 - 6 = 48 px in the example.
					 if (isRoundDialPadButtons){											
												 LinearLayout eraseTestLayout = new LinearLayout(this.context);				
													LinearLayout.LayoutParams parametersEraseTestLayout;			
										
													if (!dialPadAppearance.equals(XLARGE)){
														int eraseWidthTestLayout = (dialPadOtherButtonHeight / 4) - (int) (density * 2); 
														
														parametersEraseTestLayout = new LinearLayout.LayoutParams(eraseWidthTestLayout , LayoutParams.MATCH_PARENT); 
														 
														}
												  else{
														int eraseWidthTestLayout = (dialPadOtherButtonHeight / 4) + (int) (density * 6); 
														parametersEraseTestLayout = new LinearLayout.LayoutParams(eraseWidthTestLayout , LayoutParams.MATCH_PARENT);
													   }

													eraseMainLayout.addView(eraseTestLayout, parametersEraseTestLayout);
										}
									
																					  	LinearLayout eraseButtonLayout = new LinearLayout(this.context);
																						 LinearLayout.LayoutParams parametersEraseButtonLayout = new LinearLayout.LayoutParams(callLogWidth, LayoutParams.MATCH_PARENT);
																						
																						  if(isRoundDialPadButtons){
																								 // Same half-row-height square as the add circle, so
																								 // both side circles match in size.
																								 parametersEraseButtonLayout = new LinearLayout.LayoutParams(dialPadOtherButtonHeight / 2, dialPadOtherButtonHeight / 2); 
																						  }
																						 parametersEraseButtonLayout.gravity = Gravity.CENTER;
																						 eraseMainLayout.addView(eraseButtonLayout, parametersEraseButtonLayout);	
																						 eraseButtonLayout.setGravity(Gravity.CENTER);
																						 eraseButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
																						 // gömbnek kell
																						if(isRoundDialPadButtons){
																							 // This is the same outline drawable instance that
																							 // backs the add circle.
																							 eraseButtonLayout.setBackground(addContactBackgroundDrawable);
																						}
																											
																							// Create a TextView
																							int  textSizeTwo = (int) (density * 15);
																							 if(isRoundDialPadButtons){
																								 if (dialPadAppearance.equals(NORMAL) || dialPadAppearance.equals(XLARGE)) {
																									 textSizeTwo = (int) (density * 28);
																								} else {
																									 textSizeTwo = (int) (density * 23);
																								}
																							 }
																							 else{
																								 if (dialPadAppearance.equals(NORMAL) || dialPadAppearance.equals(XLARGE)){
																									 textSizeTwo = (int) (density * 50);
																									}
																								 else{
																									 textSizeTwo = (int) (density * 40);
																								 }
																							 }															
																							               
																							               if(isRoundDialPadButtons){
																								     // Drawing area for the erase view mirrors the add
																								     // view: a column wide for round buttons,
																								     // callLogWidth for square ones, the full row height
																								     // tall.
																								     eraseTextView = new MyTextView(this.context, dialPadTextColor, textSizeTwo, dialPadOtherButtonHeight, dialerHeightSpacer, "erase" ); 
																							               }
																							               else{
																								     eraseTextView = new MyTextView(this.context, dialPadButtonsTextColor, textSizeTwo, dialPadOtherButtonHeight, callLogWidth, "erase" ); 
																							               }
																							               
																							               
																							               LinearLayout.LayoutParams parametersEraseTextView = new LinearLayout.LayoutParams(dialerHeightSpacer, dialPadOtherButtonHeight);  
																							               if(!isRoundDialPadButtons){
																								 parametersEraseTextView = new LinearLayout.LayoutParams(callLogWidth, dialPadOtherButtonHeight);  																							              	 
																							               }
																							 
																							 parametersEraseTextView.gravity = Gravity.CENTER;

																							eraseButtonLayout.addView(eraseTextView, parametersEraseTextView);
					
									 // Square buttons: the whole cell is the touch target, and the
									 // inner layout is passed alongside it. Round buttons: the
									 // circle itself is passed in both places.
									 if (!isRoundDialPadButtons) {
										 dialPadTouch.setontouchListenerAddContact(addMainLayout, addInnerLayout, addTextView);	
										 dialPadTouch.setontouchListenerCallAndOthers(dialMainLayout, callButtonLayout, callLogCallButtonIcon , "CALL");
										 dialPadTouch.setontouchListenerErasenumber(eraseMainLayout, eraseButtonLayout, eraseTextView);
									 }
									 else{
										 dialPadTouch.setontouchListenerAddContact(addInnerLayout, addInnerLayout, addTextView);
										 dialPadTouch.setontouchListenerCallAndOthers(callButtonLayout, callButtonLayout, callLogCallButtonIcon , "CALL");
										 dialPadTouch.setontouchListenerErasenumber(eraseButtonLayout, eraseButtonLayout, eraseTextView);								
									 }

				
		   }
		   
	 
	   
			/**
			 * Builds a centred Copy | Paste | Hide strip over the contact-details row and leaves
			 * it hidden. copyPasteMainLayout is an inherited field, so other code can show it.
			 */
			public void drawCopyPasteMenu() {	
				
				// Same keypad-row and bottom-row heights as the other sections, so the strip lines
				// up with the contact row.
				int dialPadButtonheight = (int) ( commonWidth / dialPadOszto) /4;
				// for other button
				int dialPadOtherButtonheight = dialPadButtonheight;	

				if (dialPadAppearance.equals(XLARGE)){
					dialPadOtherButtonheight = (int) ( commonWidth /1.25) / 4;
					} else {
						if (!isRoundDialPadButtons) {
							dialPadOtherButtonheight = (int) ( commonWidth / 1.5) / 4;
						}
						else{
							dialPadOtherButtonheight = (int) ( commonWidth / dialPadOszto) / 4;
						}
					}
				
				 // Copy / Paste / Hide menu
				 	 LinearLayout copyPasteWrapLayout = new LinearLayout(this.context);
					 RelativeLayout.LayoutParams parametersCopyPasteWrapLayout = new RelativeLayout.LayoutParams(commonWidth, contactDetailsHeight); 	
					 // Same topMargin as the contact-details row, so when shown the strip lies
					 // over it.
					 parametersCopyPasteWrapLayout.topMargin = displayHeight - statusbarHeight - dialPadOtherButtonheight - (dialPadButtonheight * 4) - contactDetailsHeight * 1;
					 parametersCopyPasteWrapLayout.leftMargin = 0;	
					 dialPadRelativeLayout.addView(copyPasteWrapLayout, parametersCopyPasteWrapLayout);
					 copyPasteWrapLayout.setGravity(Gravity.CENTER);	
					 copyPasteWrapLayout.setOrientation(LinearLayout.HORIZONTAL);

			 copyPasteMainLayout = new LinearLayout(this.context);
			 // WRAP_CONTENT width keeps the three labels together, centred in the full-width
			 // wrapper, at copyPasteHeight (40 dp) tall.
			 LinearLayout.LayoutParams parametersCopyPasteMainLayout = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,  copyPasteHeight); 	 
			 copyPasteWrapLayout.addView(copyPasteMainLayout, parametersCopyPasteMainLayout);
			 copyPasteMainLayout.setGravity(Gravity.CENTER);	
			 copyPasteMainLayout.setOrientation(LinearLayout.HORIZONTAL);
		     copyPasteMainLayout.setBackgroundColor(dialPadBackGroundColor);	
		     
		     TextView copyTextView = new TextView(this.context);
		     
		     LinearLayout.LayoutParams parametersCopyTextView = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,  copyPasteHeight);   
		     parametersCopyTextView.gravity = Gravity.CENTER;				     			     
		     
		     copyPasteMainLayout.addView(copyTextView, parametersCopyTextView);
		     // 12 dp horizontal padding sets the tap width around each label's text.
		     copyTextView.setPadding((int) (12 * density), 0, (int) (12 * density), 0);
		     copyTextView.setGravity(Gravity.CENTER);
		     copyTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);		
		     copyTextView.setTextColor(dialPadTextColor);	
		     copyTextView.setBackgroundColor(dialPadBackGroundColor);

		     copyTextView.setTypeface(textFont);
		     copyTextView.setText("Copy");
		     
		     // Each label gets the shared listener with its own action key: COPY, PASTE or HIDE.
		     dialPadTouch.setontouchListenerCopyPasteHideOptions(copyTextView, "COPY");
		     
		     // vonal
			 LinearLayout dividerLayout = new LinearLayout(this.context);				 
			 // One-pixel separators between labels, spanning the strip's height.
			 LinearLayout.LayoutParams parametersDividerLayout = new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT); 	 
			 copyPasteMainLayout.addView(dividerLayout, parametersDividerLayout);
			 
		     TextView pasteTextView = new TextView(this.context);
		     
		     LinearLayout.LayoutParams parametersPasteTextView = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,  copyPasteHeight);   
		     parametersPasteTextView.gravity = Gravity.CENTER;
		     copyPasteMainLayout.addView(pasteTextView, parametersPasteTextView);		     
		     pasteTextView.setPadding((int) (12 * density), 0, (int) (12 * density), 0);
		     pasteTextView.setGravity(Gravity.CENTER);
		     pasteTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);		
		     pasteTextView.setTextColor(dialPadTextColor);	
		     pasteTextView.setBackgroundColor(dialPadBackGroundColor);
		     pasteTextView.setTypeface(textFont);
		     pasteTextView.setText("Paste");
		     
		     dialPadTouch.setontouchListenerCopyPasteHideOptions(pasteTextView, "PASTE");
		     
		     LinearLayout dividerLayoutTwo = new LinearLayout(this.context);			 
			 LinearLayout.LayoutParams parametersDividerLayoutTwo = new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT); 	 
			 copyPasteMainLayout.addView(dividerLayoutTwo, parametersDividerLayoutTwo);

		     
		     TextView hideTextView = new TextView(this.context);

		     
		     LinearLayout.LayoutParams parametersHtideTextView = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,  copyPasteHeight);   
		     parametersHtideTextView.gravity = Gravity.CENTER;
		     copyPasteMainLayout.addView(hideTextView, parametersHtideTextView);
		     hideTextView.setPadding((int) (12 * density), 0, (int)  (12 * density), 0);
		     hideTextView.setGravity(Gravity.CENTER);
		     hideTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);		
		     hideTextView.setTextColor(dialPadTextColor);	
		     hideTextView.setBackgroundColor(dialPadBackGroundColor);

		     hideTextView.setTypeface(textFont);
		     hideTextView.setText("Hide");
		     
		     dialPadTouch.setontouchListenerCopyPasteHideOptions(hideTextView, "HIDE");
		     // Hidden at first. Only the inner strip is hidden; the empty full-width wrapper stays
		     // in place.
		     copyPasteMainLayout.setVisibility(View.GONE);
	
	}
	   
}
