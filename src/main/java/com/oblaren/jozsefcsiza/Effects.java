/*
 * Turns stored theme settings into the shared drawables, bitmaps and color lists that the speed
 * dial views draw with. initialize() parses color strings and layout flags (shape, rounded_frames,
 * frame_effect, show_image, contact_label_position) into GradientDrawables for contacts, labels,
 * touch states, menus, groups and shadows, and calls canvasInit() to render check-box and
 * radio-button bitmaps from the menu colors. randomcolors() later rebuilds the contact, label and
 * divider drawables with a color from flatUiColorList, avoiding repeats within a cycle. The
 * remaining methods fill backgroundImageList, add cycling color stripes to a menu and style header
 * rows. Most fields read and written here are not declared in this class, so their values are
 * shared with the SpeedDialActivity side.
 */
package com.oblaren.jozsefcsiza;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Random;

/**
 * Reads and writes unqualified fields and constants such as shape, radius, gridwidth and
 * contact_gradient that are not declared here; the Context passed to the constructor is the one
 * used to create views in addColorLayoutToMenu.
 */
public class Effects extends SpeedDialActivity {
	Context context;
	
	public Effects(Context context) {
		this.context = context;
	}
	

	/**
	 * Stored colors are decimal integer strings, so each Integer.parseInt call throws
	 * NumberFormatException on a non-numeric value. The menu colors must be parsed before
	 * canvasInit(), because it draws its bitmaps with menu_text_color and menu_background_color.
	 */
	@Override
	public void initialize() {
		//divider color
		divider_color = Integer.parseInt(menuDividerColor);
		
		//menu background color
		menu_background_color = Integer.parseInt(menuThemeColor);
		
		//menu text color
		menu_text_color = Integer.parseInt(menuThemeTextColor);
		
		//menu touch text color
		menu_text_touch_color = Color.WHITE;

		// canvas initialization
		canvasInit();

		//noimage drawable
		noimage_drawable = noImageList[Integer.parseInt(no_image)];
		
		//menu top header gradient
		addcontactheader = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,  new int [] {
		        Color.rgb(0,165,229),
		        Color.rgb(0,165,229)
		});
		
		//contact list divider gradient
		contact_divider_left_gradient = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,  new int [] {
				Integer.parseInt(label_color),
				Integer.parseInt(contact_color)
		});

		// Uses the same two colors as the left divider with mirrored orientation: label_color is
		// the start color at the right edge of the left divider and at the left edge of this one.
		contact_divider_right_gradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,  new int [] {
				Integer.parseInt(label_color),
				Integer.parseInt(contact_color)
		});

		
		//shadow gradient
		shadow_gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,  new int [] {
		        Color.argb(50, 0, 0, 0),
		        Color.argb(0, 128, 128, 128)
		});
		
		// The radii array holds x,y pairs for top-left, top-right, bottom-right and bottom-left,
		// so zeros in the first four slots round only the bottom corners.
		if (rounded_frames.equals("1")) {
			shadow_gradient.setCornerRadii(new float[]{0, 0, 0, 0, 
					radius, radius, radius, radius});
		}
		
		
		//text gradient
		text_gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,  new int [] {
				Integer.parseInt(contact_color),
				Integer.parseInt(contact_color)
		});
		// setCornerRadii replaces any earlier value, so when several of the following conditions
		// match, the last one wins. For example, a rounded rectangle with show_image "0" first
		// gets bottom-only corners here, then all four corners at the show_image check further
		// down.
		if (rounded_frames.equals("1") && shape.equals(RECTANGLE)) {
			text_gradient.setCornerRadii(new float[]{0, 0, 0, 0, 
					radius, radius, radius, radius});
		}
		//rounded circle layout with label position 0 rounds all corners
		if (rounded_frames.equals("1") && shape.equals(CIRCLE)
				&& contact_label_position.equals("0")) {
			text_gradient.setCornerRadii(new float[]{radius, radius, radius, radius, 
					radius, radius, radius, radius});
		}
		
		// Half of gridwidth on the top corners gives a semicircular top; for example, gridwidth
		// 200 gives radius 100. This rule ignores rounded_frames and replaces the all-corner
		// radius set just above when the label position is "1".
		if (shape.equals(CIRCLE) && contact_label_position.equals("1")) {
			text_gradient.setCornerRadii(new float[]{gridwidth/2, gridwidth/2, gridwidth/2, gridwidth/2, 
					0, 0, 0, 0});
		}
		
		// A circle without an image gets every corner at half of gridwidth, overriding the
		// top-only radius from the label-position rule.
		if (shape.equals(CIRCLE) && show_image.equals("0")) {
			text_gradient.setCornerRadii(new float[]{gridwidth/2, gridwidth/2, gridwidth/2, gridwidth/2, 
					gridwidth/2, gridwidth/2, gridwidth/2, gridwidth/2});
		}
		
		if (rounded_frames.equals("1") && shape.equals(RECTANGLE) && show_image.equals("0")) {
			text_gradient.setCornerRadii(new float[]{radius, radius, radius, radius, 
					radius, radius, radius, radius});
		}
		
		// On circles the label always gets the 1-pixel frame stroke; on rectangles only when
		// images are hidden, otherwise the frame comes from contact_gradient.
		if (frame_effect.equals("1") && shape.equals(CIRCLE)) {
			text_gradient.setStroke(1, Integer.parseInt(frame_color));
		}
		
		if (frame_effect.equals("1") && shape.equals(RECTANGLE) && show_image.equals("0")) {
			text_gradient.setStroke(1, Integer.parseInt(frame_color));
		}
		
		//text gradient touch
		text_gradient_touch = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,  new int [] {
				Color.rgb(27,188,185),
				Color.rgb(27,188,185)
		});
		// The touch drawable repeats the text_gradient corner and stroke rules with a fixed fill
		// color, so any change to those rules has to be made in both places.
		if (rounded_frames.equals("1") && shape.equals(RECTANGLE)) {
			text_gradient_touch.setCornerRadii(new float[]{0, 0, 0, 0, 
					radius, radius, radius, radius});
		}
		//rounded circle layout with label position 0 rounds all corners
		if (rounded_frames.equals("1") && shape.equals(CIRCLE)
				&& contact_label_position.equals("0")) {
			text_gradient_touch.setCornerRadii(new float[]{radius, radius, radius, radius, 
					radius, radius, radius, radius});
		}
		
		if (shape.equals(CIRCLE) && contact_label_position.equals("1")) {
			text_gradient_touch.setCornerRadii(new float[]{gridwidth/2, gridwidth/2, gridwidth/2, gridwidth/2, 
					0, 0, 0, 0});
		}
		
		if (shape.equals(CIRCLE) && show_image.equals("0")) {
			text_gradient_touch.setCornerRadii(new float[]{gridwidth/2, gridwidth/2, gridwidth/2, gridwidth/2, 
					gridwidth/2, gridwidth/2, gridwidth/2, gridwidth/2});
		}
		
		if (rounded_frames.equals("1") && shape.equals(RECTANGLE) && show_image.equals("0")) {
			text_gradient_touch.setCornerRadii(new float[]{radius, radius, radius, radius, 
					radius, radius, radius, radius});
		}
	
		if (frame_effect.equals("1") && shape.equals(CIRCLE)) {
			text_gradient_touch.setStroke(1, Integer.parseInt(frame_color));
		}
		
		if (frame_effect.equals("1") && shape.equals(RECTANGLE) && show_image.equals("0")) {
			text_gradient_touch.setStroke(1, Integer.parseInt(frame_color));
		}


		//contact background gradient
		contact_gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,  new int [] {
				Integer.parseInt(contact_color),
				Integer.parseInt(contact_color)
		});
		// OVAL follows the view's bounds, so corner radii are applied below only for rectangles,
		// since GradientDrawable uses radii only for the RECTANGLE shape.
		if (shape.equals(CIRCLE)) {
			contact_gradient.setShape(GradientDrawable.OVAL);
		} else {
			contact_gradient.setShape(GradientDrawable.RECTANGLE);
		}

		//corner radius for rounded frames
		if (rounded_frames.equals("1") && shape.equals(RECTANGLE)) {
			contact_gradient.setCornerRadii(new float[]{radius, radius, radius, radius, 
					radius, radius, radius, radius});
		}
		
		//stroke width and color for frames
		if (frame_effect.equals("1")) {
			contact_gradient.setStroke(1, Integer.parseInt(frame_color));
		}
		
		//contact background gradient touch
		contact_gradient_touch = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,  new int [] {
				Color.rgb(27,188,185),
				Color.rgb(27,188,185)
		});
		if (shape.equals(CIRCLE)) {
			contact_gradient_touch.setShape(GradientDrawable.OVAL);
		} else {
			contact_gradient_touch.setShape(GradientDrawable.RECTANGLE);
		}
		
		//corner radius for rounded frames
		if (rounded_frames.equals("1") && shape.equals(RECTANGLE)) {
			contact_gradient_touch.setCornerRadii(new float[]{radius, radius, radius, radius, 
					radius, radius, radius, radius});
		}
		
		if (frame_effect.equals("1")) {
			contact_gradient_touch.setStroke(1, Integer.parseInt(frame_color));
		}
		
		
		//options listview background gradient touch
		option_touch = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,  new int [] {
				Color.rgb(27,188,185),
				Color.rgb(27,188,185)
		});
		
		//options listview background gradient touch 2
		option_touch2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,  new int [] {
				Color.rgb(27,188,185),
				Color.rgb(27,188,185)
		});
		
		//call option background gradient
		call_option_gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,  new int [] {
				Color.rgb(27,188,185),
				Color.rgb(27,188,185)
		});
		// Of the menu option drawables, only the call option background takes the frame stroke.
		if (frame_effect.equals("1")) {
			call_option_gradient.setStroke(1, Integer.parseInt(frame_color));
		}
		
		//call option background gradient touch
		call_option_gradient_touch = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,  new int [] {
				Color.argb(100, 0, 184, 255),
				Color.argb(100, 0, 184, 255)
		});
		
		//image shadow gradient
		image_shadow_gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,  new int [] {
		        Color.argb(100, 0, 0, 0),
		        Color.argb(0, 248, 248, 248)
		});
		
		// Like shadow_gradient, only the bottom corners are rounded, and only when rounded frames
		// are on.
		if (rounded_frames.equals("1")) {
			image_shadow_gradient.setCornerRadii(new float[]{0, 0, 0, 0, 
					radius, radius, radius, radius});
		}
		
		//group divider gradient top part
		group_divider_top = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,  new int [] {
		        Integer.parseInt(frame_color),
		        Integer.parseInt(frame_color)
		});
		
		//group devider gradient bottom part
		group_divider_bottom = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,  new int [] {
		        Integer.parseInt(frame_color),
		        Integer.parseInt(frame_color)
		});

		
		//text group gradient
		group_gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,  new int [] {
		        Color.rgb(27,188,185),
		        Color.rgb(27,188,185)
		});
		
		
		//group shadow gradients
		group_shadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,  new int [] {
		        Color.argb(255, 0, 147, 204),
		        Color.argb(0, 210, 210, 210)
		});
		
		// The group shadow drawables are separate instances with identical colors, so each can be
		// set on its own view without sharing one drawable's state.
		group_shadow2 = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,  new int [] {
		        Color.argb(255, 0, 147, 204),
		        Color.argb(0, 210, 210, 210)
		});
		
		group_shadow3 = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,  new int [] {
		        Color.argb(255, 0, 147, 204),
		        Color.argb(0, 210, 210, 210)
		});

		group_left_shadow = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,  new int [] {
		        Color.argb(255, 0, 147, 204),
		        Color.argb(0, 210, 210, 210)
		});
		
		group_right_shadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,  new int [] {
		        Color.argb(255, 0, 147, 204),
		        Color.argb(0, 210, 210, 210)
		});
		
		group_left_shadow2 = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,  new int [] {
		        Color.argb(255, 0, 147, 204),
		        Color.argb(0, 210, 210, 210)
		});
		
		group_right_shadow2 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,  new int [] {
		        Color.argb(255, 0, 147, 204),
		        Color.argb(0, 210, 210, 210)
		});

		marker_shadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,  new int [] {
				Color.argb(75, 0, 0, 0),
				Color.argb(0, 210, 210, 210)
		});
		
		//stroke color for menu textboxes
		editTextDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,  new int[] {
				menu_background_color, menu_background_color });
		// A 1-pixel stroke in the divider color outlines menu text boxes whose fill matches the
		// menu background.
		editTextDrawable.setStroke(1, divider_color);
	}

	/**
	 * Picks contact colors without repeats inside a cycle: randomCount counts indices already used
	 * and randomFlatUiColorList stores them. When randomCount is 0 or equals totalRandomColors, a
	 * new cycle starts with a fresh array. totalRandomColors must be positive, since
	 * Random.nextInt throws otherwise, and flatUiColorList needs at least that many entries.
	 */
	public void randomcolors() {
		Random rand = new Random();  
		
		// randomNum starts at 0 only to satisfy definite assignment; both branches overwrite it
		// before use.
		int randomGradientColor, randomNum = 0;
		
		//default contact color
		randomGradientColor = flatUiColorList[0];
		
		// Example with totalRandomColors 3: calls pick, say, 2, then 0, then 1; on the fourth call
		// randomCount is 3, so this test fails and a new cycle starts. The first pick of a new
		// cycle can equal the last pick of the previous one.
		if (randomCount != totalRandomColors && randomCount != 0) {
			boolean colorRepeated = true;
			
			// Rejection sampling: it redraws until the index is not yet in the cycle, so the last
			// pick of a cycle may need many draws.
			while (colorRepeated) {
				randomNum = rand.nextInt((totalRandomColors)); //generate random number
				
				randomGradientColor = flatUiColorList[randomNum]; //pick the contact color
				
				colorRepeated = false;
				//match with all previously generated random colors
				for (int i = 0; i < randomCount; i++) {
					// Compares stored indices, not color values, so two equal colors at different
					// indices count as different picks.
					if (randomFlatUiColorList[i] == randomNum){
						colorRepeated = true;
						break;
					}
				}
			}
			
			//saving generated random number in global array
			randomFlatUiColorList[randomCount] = randomNum;
			// Advancing after the store keeps randomCount equal to the number of filled slots in
			// randomFlatUiColorList.
			randomCount++;
		} else {
			//making randomCount to zero for restarting to generate all
			//random colors again whenever all random colors are generated 
			randomCount = 0;
			
			//generate random number at first if everything is fresh and new or
			//completed for one cycle
			randomNum = rand.nextInt((totalRandomColors)); //generate random number
			
			randomGradientColor = flatUiColorList[randomNum]; //pick the contact color
			
			// A new array clears the previous cycle's picks; its length is read from
			// totalRandomColors at this moment.
			randomFlatUiColorList = new int[totalRandomColors]; //new array of random colors for new cycle
			randomFlatUiColorList[randomCount] = randomNum; //save first generated random color
			randomCount++;
		}
		
		// Random mode always uses a white label color, independent of label_color.
		randomlabelcolor = Color.WHITE; //white labelcolor
		
		//============ contact list divider gradient ============//
		contact_divider_left_gradient = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,  new int [] {
				Color.WHITE,
				randomGradientColor
		});

		// Both dividers use white in place of label_color and fade into the random color.
		contact_divider_right_gradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,  new int [] {
				Color.WHITE,
				randomGradientColor
		});
		
		//============ contact_gradient ============//
		contact_gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,  new int [] {
				randomGradientColor,
				randomGradientColor
		});
		// Only contact_gradient, text_gradient and the two dividers are rebuilt here; the touch
		// drawables keep the colors set in initialize().
		if (shape.equals(CIRCLE)) {
			contact_gradient.setShape(GradientDrawable.OVAL);
		} else {
			contact_gradient.setShape(GradientDrawable.RECTANGLE);
		}
		//if rounded frames is checked in layout shows rounded frames
		if (rounded_frames.equals("1") && shape.equals(RECTANGLE)) {
			contact_gradient.setCornerRadii(new float[]{radius, radius, radius, radius, 
					radius, radius, radius, radius});
		}
		//if frames is checked in layout shows frames stroke
		//stroke width and color for frames
		if (frame_effect.equals("1")) {
			contact_gradient.setStroke(1, Integer.parseInt(frame_color));
		}
		
		
		//text gradient
		text_gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,  new int [] {
				randomGradientColor,
				randomGradientColor
		});
		// Repeats the corner and stroke rules from initialize() for text_gradient, including the
		// last-match-wins order.
		if (rounded_frames.equals("1") && shape.equals(RECTANGLE)) {
			text_gradient.setCornerRadii(new float[]{0, 0, 0, 0, 
					radius, radius, radius, radius});
		}
		//rounded circle layout with label position 0 rounds all corners
		if (rounded_frames.equals("1") && shape.equals(CIRCLE)
				&& contact_label_position.equals("0")) {
			text_gradient.setCornerRadii(new float[]{radius, radius, radius, radius, 
					radius, radius, radius, radius});
		}
		
		if (shape.equals(CIRCLE) && contact_label_position.equals("1")) {
			text_gradient.setCornerRadii(new float[]{gridwidth/2, gridwidth/2, gridwidth/2, gridwidth/2, 
					0, 0, 0, 0});
		}
		
		if (shape.equals(CIRCLE) && show_image.equals("0")) {
			text_gradient.setCornerRadii(new float[]{gridwidth/2, gridwidth/2, gridwidth/2, gridwidth/2, 
					gridwidth/2, gridwidth/2, gridwidth/2, gridwidth/2});
		}
		
		if (rounded_frames.equals("1") && shape.equals(RECTANGLE) && show_image.equals("0")) {
			text_gradient.setCornerRadii(new float[]{radius, radius, radius, radius, 
					radius, radius, radius, radius});
		}
		if (frame_effect.equals("1") && shape.equals(CIRCLE)) {
			text_gradient.setStroke(1, Integer.parseInt(frame_color));
		}
		
		if (frame_effect.equals("1") && shape.equals(RECTANGLE) && show_image.equals("0")) {
			text_gradient.setStroke(1, Integer.parseInt(frame_color));
		}
		
		
	}
	
	/**
	 * Fills slots 0 to 29 with resources background1 to background30, so each index is one less
	 * than the number in the resource name, and backgroundImageList needs at least 30 slots.
	 */
	public void backgroundImagesToList(){
		backgroundImageList[0] = R.drawable.background1;
		backgroundImageList[1] = R.drawable.background2;
		backgroundImageList[2] = R.drawable.background3;
		backgroundImageList[3] = R.drawable.background4;
		backgroundImageList[4] = R.drawable.background5;
		backgroundImageList[5] = R.drawable.background6;
		backgroundImageList[6] = R.drawable.background7;
		backgroundImageList[7] = R.drawable.background8;
		backgroundImageList[8] = R.drawable.background9;
		backgroundImageList[9] = R.drawable.background10;
		backgroundImageList[10] = R.drawable.background11;
		backgroundImageList[11] = R.drawable.background12;
		backgroundImageList[12] = R.drawable.background13;
		backgroundImageList[13] = R.drawable.background14;
		backgroundImageList[14] = R.drawable.background15;
		backgroundImageList[15] = R.drawable.background16;
		backgroundImageList[16] = R.drawable.background17;
		backgroundImageList[17] = R.drawable.background18;
		backgroundImageList[18] = R.drawable.background19;
		backgroundImageList[19] = R.drawable.background20;
		backgroundImageList[20] = R.drawable.background21;
		backgroundImageList[21] = R.drawable.background22;
		backgroundImageList[22] = R.drawable.background23;
		backgroundImageList[23] = R.drawable.background24;
		backgroundImageList[24] = R.drawable.background25;
		backgroundImageList[25] = R.drawable.background26;
		backgroundImageList[26] = R.drawable.background27;
		backgroundImageList[27] = R.drawable.background28;
		backgroundImageList[28] = R.drawable.background29;
		backgroundImageList[29] = R.drawable.background30;
	}
	
	
	/**
	 * Sizes are 27 dp converted to pixels and truncated by the int cast; for example, density 1.5
	 * gives 40.5, stored as 40. The four bitmaps go into static fields of SpeedDialCanvas, so each
	 * call replaces them for every user of that class.
	 */
	public void canvasInit(){
		//width of check box/radio button
		checkAndRadioButtonWidth = (int) (density * 27.0f);
		
		//draw the check box on canvas
		SpeedDialCanvas canvasDraw = new SpeedDialCanvas();

		SpeedDialCanvas.checkedBitmap = canvasDraw.drawChekcedUncheckedImage(checkAndRadioButtonWidth, checkAndRadioButtonWidth, 
				density, menu_text_color, menu_background_color, true);

		SpeedDialCanvas.uncheckedBitmap = canvasDraw.drawChekcedUncheckedImage(checkAndRadioButtonWidth, checkAndRadioButtonWidth, 
				density, menu_text_color, menu_background_color, false);

		SpeedDialCanvas.radioButtonOnBitmap = canvasDraw.drawRadioButtonOnOffImage(checkAndRadioButtonWidth, checkAndRadioButtonWidth, 
				density, menu_text_color, menu_background_color, true);

		SpeedDialCanvas.radioButtonOffBitmap = canvasDraw.drawRadioButtonOnOffImage(checkAndRadioButtonWidth, checkAndRadioButtonWidth, 
				density, menu_text_color, menu_background_color, false);
	}
	
	/**
	 * Menu stripes cycle through these four colors in this order.
	 */
	int blueColor = Color.rgb(6, 179, 219), greenColor = Color.rgb(77, 212, 135); 
	int yellowColor = Color.rgb(227, 183, 62), redColor = Color.rgb(180, 61, 41);
	/**
	 * heightForMenuOptions is used as the number of stripes and the length of touchColorList, and
	 * layoutWidth as each stripe's height; each stripe is 4 dp wide. With menuLeftColors "0" the
	 * layout and every stripe get width 0, but the views and touchColorList are still filled. A
	 * negative heightForMenuOptions throws NegativeArraySizeException.
	 */
	public void addColorLayoutToMenu(LinearLayout colorLayout, int layoutWidth, int heightForMenuOptions){
		int colorWidth = 4;
		
		//collapse color layout width when left colors are off
		if (menuLeftColors.equals("0")) {
			colorLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT));
		}
		
		// touchColorList is replaced on each call, so it records the stripe colors of the last
		// menu built.
		touchColorList = new int [heightForMenuOptions];
		
		int counter = 0;
		int [] simpleColorList = { blueColor, greenColor, yellowColor, redColor };
		
		for (int i=0; i < heightForMenuOptions; i++) {
			// The counter wraps at 4, the length of simpleColorList, acting like i % 4: six
			// options give blue, green, yellow, red, blue, green.
			if (counter == 4) {
				counter = 0;
			}
			
			//make layout params
			LinearLayout.LayoutParams colorViewParams = new LinearLayout.LayoutParams((int) (density * colorWidth), layoutWidth);
			
			//collapse color view width when left colors are off
			if (menuLeftColors.equals("0")) {
				colorViewParams.width = 0;
			}
			
			//create color view and add it to the layout
			LinearLayout verticalColor = new LinearLayout(context);
			colorLayout.addView(verticalColor, colorViewParams);
			
			//cycle through the simple colors
			verticalColor.setBackgroundColor(simpleColorList[counter]);
			
			// touchColorList[i] holds the same color as stripe i.
			touchColorList[i] = simpleColorList[counter];
			
			counter++;
		}
	}
	
	public void formatHeaders(LinearLayout linearLayout, LinearLayout bottomDividerLayout, TextView headerText, 
			ImageView imageView, int drawableResource, String headerName){
		// format header
		headerText.setText(headerName);
		headerText.setTypeface(menuFont);
		headerText.setTextColor(Color.WHITE);
		// The size is given in dip, so option_text_height scales with screen density like the
		// other dp sizes.
		headerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
		
		// The container and the text both get the touch color, so the header shows one solid
		// color.
		linearLayout.setBackgroundColor(Integer.parseInt(menuThemeTouchColor));
		headerText.setBackgroundColor(Integer.parseInt(menuThemeTouchColor)); //touch color
		
		//for right side to left languages
		if (Language.language.equals(Language.HEBREW) 
				|| Language.language.equals(Language.ARABIC)) {
			// Hebrew and Arabic are right-to-left, so the header text is right-aligned and still
			// centered vertically.
			headerText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		} else {
			headerText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		}
		
		imageView.setBackgroundResource(drawableResource);
		
		// Each call creates its own drawable, so every header's divider has its own instance.
		GradientDrawable helpDivider = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,  new int [] {
				Color.WHITE,
				Color.WHITE
		});
		// A white OVAL stretched to the divider layout's bounds.
		helpDivider.setShape(GradientDrawable.OVAL);
		bottomDividerLayout.setBackground(helpDivider);
	}
}
