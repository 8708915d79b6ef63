package com.oblaren.jozsefcsiza;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Header formatting and
 * canvas bitmap initialisation
 *
 */
public class DialPadEffects extends DialPadActivity{
	
	public DialPadEffects(Context context){
		super(context);
		this.context = context;
	}

	/**
	 * Initialises the canvas bitmap images
	 */
	public void canvasInit(){
		//DRAW CHEKCED AND UNCHEKCED IMAGES
		DialPadEffects.checkAndRadioButtonWidth = (int)(27*density);
		SpeedDialCanvas dialPadCanvas = new SpeedDialCanvas();
		// The last argument selects the checked or unchecked variant.
		SpeedDialCanvas.checkedBitmap = dialPadCanvas.drawChekcedUncheckedImage(DialPadEffects.checkAndRadioButtonWidth, 
				DialPadEffects.checkAndRadioButtonWidth, density, 
				DialPadEffects.dialPadMenuTextColor, DialPadActivity.dialPadBackGroundColor, true);
		SpeedDialCanvas.uncheckedBitmap = dialPadCanvas.drawChekcedUncheckedImage(DialPadEffects.checkAndRadioButtonWidth, 
				DialPadEffects.checkAndRadioButtonWidth, density, 
				DialPadEffects.dialPadMenuTextColor, DialPadActivity.dialPadBackGroundColor, false);
		//DRAW RADIO BUTTON ON AND OFF
		SpeedDialCanvas.radioButtonOnBitmap = dialPadCanvas.drawRadioButtonOnOffImage(DialPadEffects.checkAndRadioButtonWidth, 
				DialPadEffects.checkAndRadioButtonWidth, density, 
				DialPadEffects.dialPadMenuTextColor, DialPadActivity.dialPadBackGroundColor, true);
		SpeedDialCanvas.radioButtonOffBitmap = dialPadCanvas.drawRadioButtonOnOffImage(DialPadEffects.checkAndRadioButtonWidth, 
				DialPadEffects.checkAndRadioButtonWidth, density, 
				DialPadEffects.dialPadMenuTextColor, DialPadActivity.dialPadBackGroundColor, false);
	}

	/**
	 * Formats all headers within the program
	 * @param headerLayout is the layout 
	 * @param headerDotLayout		is the linear layout that contains the dot
	 * @param header				is the textview that contains the header text
	 * @param headerImage			is the image view that contains the header image 
	 * @param resourceId			is the resourceId assocaited to the image
	 * @param text					which the text of the header
	 */
	public void formatHeaders(LinearLayout headerLayout, LinearLayout headerDotLayout, 
			TextView header, ImageView headerImage, int resourceId, String text){
		//sets header text
		header.setText(text);
		header.setTypeface(DialPadActivity.menuFont);
		header.setTextColor(Color.WHITE);
		// The size is in dip, so it scales with screen density.
		header.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DialPadActivity.option_text_height);

		//sets header background color
		headerLayout.setBackgroundColor(DialPadActivity.dialPadMenuTouchColor);
		// The layout and the text share one colour, so no edge shows between them.
		header.setBackgroundColor(DialPadActivity.dialPadMenuTouchColor);
		//for hebrew/arabic
		if(Language.language.equals(Language.HEBREW) || Language.language.equals(Language.ARABIC)){	
			header.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL); 
		}
		else{	
			header.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL); 
		}
		
        //sets the logo next to the header text
		headerImage.setBackgroundResource(resourceId);	
		
		//The little white oval dot of the header
		final GradientDrawable d = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, 
				new int[] {Color.WHITE,Color.WHITE});
		// Two equal gradient stops give a solid fill. The oval follows the layout bounds and is
		// only a circle if the layout is square.
		d.setShape(GradientDrawable.OVAL);
		
		headerDotLayout.setBackground(d);
	}
	

}
