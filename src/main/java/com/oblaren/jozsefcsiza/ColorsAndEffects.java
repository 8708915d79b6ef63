/*
 * Builds the appearance menu of the speed-dial screen and its sub-dialogs, and applies each choice
 * to the live contact grid. Every option row gets a touch listener that highlights the row on
 * press. A release inside the row's vertical bounds dispatches on a string name to a color dialog,
 * a list dialog, a seek-bar dialog or a checkbox toggle. Handlers change shared string settings,
 * save them through speedDialBeallitasokKiir(), and then repaint the grid. They repaint either
 * slot by slot across the parallel lists groupIdList, totalContactsList, pluszIdList and
 * relativeLayoutList, or by emptying viewPager and redrawing everything after a 100 ms delay
 * behind a wait alert.
 */
package com.oblaren.jozsefcsiza;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnShowListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Paints menu items with appropriate colors.
 * Starts different dialogs.
 * Redraws the SpeedDial screen (refresh).
 */
public class ColorsAndEffects extends SpeedDialActivity {
	
	/**
	 * The context of the Speed Dial
	 */
	Context context;

	/**
	 * Dialogs are created on demand, and each opener assigns a new instance, so a field holds the
	 * most recently opened one. seekBarDialog is shared by the frame-radius and image-size
	 * dialogs.
	 */
	Dialog colorsAndEffectsDialog;
	Dialog contactColorDialog;
	Dialog backGroundDialog;
	Dialog seekBarDialog;

	/**
	 * Checkbox images of the transparent and random rows, assigned only in contactColor(). The
	 * random and transparent handlers and colorChanged("contact_color", ...) switch their bitmaps,
	 * so those paths expect contactColor() to have run first.
	 */
	ImageView randomColorImage;
	ImageView transparentColorImage;
	
	/**
	 * Row texts kept as fields: labelColorText is assigned in colorsAndEffects() and
	 * singleColorText in contactColor().
	 */
	TextView singleColorText;
	TextView labelColorText;
	
	/**
	 * Row layouts kept alongside their texts. labelColorLayout is disabled when the menu opens
	 * under the random color style.
	 */
	LinearLayout singleColorLayout;
	LinearLayout labelColorLayout;
	
	/**
	 * Only stores the context. Every dialog, inflater and helper in this class is built from it,
	 * and backgroundGallery() casts it to Activity, so an Activity context is expected.
	 */
	public ColorsAndEffects(Context context) {
		this.context = context;
	}
	
	/**
	 * Opens the main appearance menu. It wires the 14 option rows, styles them alike, and sets
	 * checkbox images from the current settings. Nothing is saved here; settings change only in
	 * the touch handlers.
	 */
	public void colorsAndEffects() {
		
		// The ProOnly instance is created and not kept; only the effects of its constructor matter
		// here.
		new ProOnly(context, density);
				
		colorsAndEffectsDialog = new Dialog(context);
		// Cancelling the menu undoes what the show listener did: both panels become visible again
		// and isMenu and isSettings are raised again.
		colorsAndEffectsDialog.setOnCancelListener(new OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				isMenu = true;
				isSettings = true;
				speedDialMenuMainLayout.setVisibility(View.VISIBLE);
				speedDialSettingsMainLayout.setVisibility(View.VISIBLE);
				dialog.dismiss();
			}
		});
		
		// While the menu is on screen, the menu and settings panels under it are hidden and both
		// flags are cleared. Together with the cancel listener, this keeps the flags and the
		// visibility in step.
		colorsAndEffectsDialog.setOnShowListener(new OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				isMenu = false;
				isSettings = false;
				speedDialMenuMainLayout.setVisibility(View.GONE);
				speedDialSettingsMainLayout.setVisibility(View.GONE);
			}
		});
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent; the dialog's content view supplies the layout instead.
		final View view = inflater.inflate(R.layout.colors, null);
		// requestWindowFeature must be called before setContentView, so the title is removed
		// first.
		colorsAndEffectsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		colorsAndEffectsDialog.setContentView(view);
		// A transparent window background lets the inflated layout's own colors show instead of
		// the default dialog background.
		colorsAndEffectsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		colorsAndEffectsDialog.show();
		
		// Fading edges and scroll bars are turned off in both directions. setWillNotDraw(true)
		// marks the scroll view as drawing nothing of its own, so only its children paint.
		view.findViewById(R.id.scrollViewcolors).setHorizontalFadingEdgeEnabled(false);
		view.findViewById(R.id.scrollViewcolors).setHorizontalScrollBarEnabled(false);
		view.findViewById(R.id.scrollViewcolors).setVerticalFadingEdgeEnabled(false);
		view.findViewById(R.id.scrollViewcolors).setVerticalScrollBarEnabled(false);
		view.findViewById(R.id.scrollViewcolors).setWillNotDraw(true);
		
		final TextView header = (TextView) view.findViewById(R.id.colorsandefectsHeader);
		final LinearLayout headerLayout = (LinearLayout) view.findViewById(R.id.colorsandefectsHeaderLayout);
		final LinearLayout headerDot = (LinearLayout) view.findViewById(R.id.colorsandefectsHeaderDot);
		final ImageView headerImage = (ImageView) view.findViewById(R.id.colorsandefectsHeaderImage);
		final LinearLayout colorLayout = (LinearLayout) view.findViewById(R.id.colorLayoutcolorsandefects);
		
		// Row height for the color strip: 45 dp converted to pixels. For example, density 2.0
		// gives 90 px; the cast truncates, so density 1.33 gives 59.
		int linearLayoutheight = (int)(45 * density);
		
		Effects effects = new Effects(context);
		// The count 14 equals the number of option rows wired below; contactColor() and
		// backgrounds() pass 3 for their three rows.
		effects.addColorLayoutToMenu(colorLayout, linearLayoutheight, 14);
		// The header gets the same touch drawable and a localized title, as in each sub-dialog
		// here.
		effects.formatHeaders(headerLayout, headerDot, header, headerImage, R.drawable.effectstouch, Language._colors);
		
		labelColorText = (TextView) view.findViewById(R.id.contactlabelcolor);
		final TextView contactcolortext = (TextView) view.findViewById(R.id.contactcolor);
		final TextView backgroundtext = (TextView) view.findViewById(R.id.backgrounds);
		final TextView contactimageshadow = (TextView) view.findViewById(R.id.contactimageeffect);
		final TextView contactshadow = (TextView) view.findViewById(R.id.contacteffect);
		final TextView frameeffect = (TextView) view.findViewById(R.id.frameeffect);
		final TextView roundedframeeffect = (TextView) view.findViewById(R.id.roundedframeeffect);
		final TextView roundedimageeffect = (TextView) view.findViewById(R.id.roundedimageeffect);
		final TextView imagesize = (TextView) view.findViewById(R.id.imagesize);
		final TextView shape = (TextView) view.findViewById(R.id.shape);
		final TextView noimagetext = (TextView) view.findViewById(R.id.noimage);
		final TextView frameradiustext = (TextView) view.findViewById(R.id.frameradius);
		
		final TextView bottommenubartext = (TextView) view.findViewById(R.id.bottommenubarcolor);
		final TextView framecolortext = (TextView) view.findViewById(R.id.framecolor);
		
		labelColorLayout = (LinearLayout) view.findViewById(R.id.contactlabelcolorLayout);
		final LinearLayout contactcolorsLayout = (LinearLayout) view
				.findViewById(R.id.contactcolorLayout);
		final LinearLayout backgroundLayout = (LinearLayout) view
				.findViewById(R.id.backgroundsLayout);
		final LinearLayout contactimageshadowLayout = (LinearLayout) view
				.findViewById(R.id.contactimageeffectLayout);
		final LinearLayout contactshadowLayout = (LinearLayout) view
				.findViewById(R.id.contacteffectLayout);
		final LinearLayout frameeffectLayout = (LinearLayout) view
				.findViewById(R.id.frameeffectLayout);
		final LinearLayout roundedframeeffectLayout = (LinearLayout) view
				.findViewById(R.id.roundedframeeffectLayout);
		final LinearLayout roundedimageeffectLayout = (LinearLayout) view
				.findViewById(R.id.roundedimageffectLayout);
		final LinearLayout imagesizeLayout = (LinearLayout) view
				.findViewById(R.id.imagesizeLayout);
		final LinearLayout shapeLayout = (LinearLayout) view
				.findViewById(R.id.shapeLayout);
		
		final LinearLayout noimageLayout = (LinearLayout) view
				.findViewById(R.id.noimageLayout);
		
		final LinearLayout frameradiusLayout = (LinearLayout) view
				.findViewById(R.id.frameradiusLayout);
		
		final LinearLayout bottommenubarcolorLayout = (LinearLayout) view
				.findViewById(R.id.bottommenubarcolorLayout);
		
		final LinearLayout framecolorLayout = (LinearLayout) view
				.findViewById(R.id.framecolorLayout);
		
		final ImageView contactimageeffectimage = (ImageView) view.findViewById(R.id.contactimageeffectimage);
		final ImageView contacteffectimage = (ImageView) view.findViewById(R.id.contacteffectimage);
		final ImageView frameeffectimage = (ImageView) view.findViewById(R.id.frameeffectimage);
		final ImageView roundedframeeffectimage = (ImageView) view.findViewById(R.id.roundedframeeffectimage);
		final ImageView roundedimageeffectimage = (ImageView) view.findViewById(R.id.roundedimageeffectimage);
		final ImageView noimageimage = (ImageView) view.findViewById(R.id.noimageimage);
		
		// Each row is bound to a name that its release handler dispatches on, plus one entry of
		// touchColorList for its press highlight; indices 0 to 13 are each used once. Rows without
		// a checkbox pass null as image, and only the five toggle rows read image.
		playtouchevent(contactimageshadowLayout, contactimageshadow, contactimageeffectimage, "IMAGESHADOW", touchColorList[8]);
		playtouchevent(contactshadowLayout, contactshadow, contacteffectimage, "CONTACTSHADOW", touchColorList[7]);
		playtouchevent(frameeffectLayout, frameeffect, frameeffectimage, "FRAME", touchColorList[9]);
		playtouchevent(roundedframeeffectLayout, roundedframeeffect, roundedframeeffectimage, "ROUNDEDFRAME", touchColorList[10]);
		playtouchevent(roundedimageeffectLayout, roundedimageeffect, roundedimageeffectimage, "ROUNDEDIMAGE", touchColorList[12]);
		playtouchevent(labelColorLayout, labelColorText, null, "LABELCOLOR", touchColorList[1]);
		playtouchevent(backgroundLayout, backgroundtext, null, "BACKGROOUNDS", touchColorList[3]);
		playtouchevent(contactcolorsLayout, contactcolortext, null, "CONTACTCOLOR", touchColorList[2]);
		playtouchevent(imagesizeLayout, imagesize, null, "IMAGESIZE", touchColorList[4]);
		playtouchevent(shapeLayout, shape, null, "SHAPE", touchColorList[5]);
		playtouchevent(noimageLayout, noimagetext, noimageimage, "NOIMAGE", touchColorList[6]);
		playtouchevent(frameradiusLayout, frameradiustext, null, "RADIUS", touchColorList[11]);
		playtouchevent(bottommenubarcolorLayout, bottommenubartext, null, "BOTTOMMENUCOLOR", touchColorList[13]);
		playtouchevent(framecolorLayout, framecolortext, null, "FRAMECOLOR", touchColorList[0]);
		
		// Labels come from Language statics, so they follow the language active when the dialog is
		// built.
		labelColorText.setText(Language._labelcolor);
		backgroundtext.setText(Language._background);
		contactshadow.setText(Language._contacthadow);
		frameeffect.setText(Language._frameeffect);
		contactcolortext.setText(Language._contactcolor);
		contactimageshadow.setText(Language._contactimageshadow);
		roundedframeeffect.setText(Language._roundedframe);
		roundedimageeffect.setText(Language._showcorners);
		imagesize.setText(Language._imagepadding);
		shape.setText(Language._shape);
		noimagetext.setText(Language._empty);
		frameradiustext.setText(Language._frameradius);
		
		bottommenubartext.setText(Language._bottommenubar);
		framecolortext.setText(Language._framecolor);
		
		// Typeface, size and color are applied row by row. A new row must be added to each of
		// these blocks and to both gravity branches, or it keeps its layout defaults.
		labelColorText.setTypeface(menuFont);
		backgroundtext.setTypeface(menuFont);
		contactshadow.setTypeface(menuFont);
		frameeffect.setTypeface(menuFont);
		contactcolortext.setTypeface(menuFont);
		contactimageshadow.setTypeface(menuFont);
		roundedframeeffect.setTypeface(menuFont);
		roundedimageeffect.setTypeface(menuFont);
		imagesize.setTypeface(menuFont);
		shape.setTypeface(menuFont);
		noimagetext.setTypeface(menuFont);
		frameradiustext.setTypeface(menuFont);
		
		bottommenubartext.setTypeface(menuFont);
		framecolortext.setTypeface(menuFont);
		
		// Sizes are given in dip, so option_text_height scales with screen density like the row
		// height.
		labelColorText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
		backgroundtext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
		contactcolortext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
		contactshadow.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
		frameeffect.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
		contactimageshadow.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
		roundedframeeffect.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
		roundedimageeffect.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
		imagesize.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
		shape.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
		noimagetext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
		frameradiustext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
		
		bottommenubartext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
		framecolortext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
		
		labelColorText.setTextColor(menu_text_color);
		backgroundtext.setTextColor(menu_text_color);
		contactshadow.setTextColor(menu_text_color);
		contactcolortext.setTextColor(menu_text_color);
		frameeffect.setTextColor(menu_text_color);
		contactimageshadow.setTextColor(menu_text_color);
		roundedframeeffect.setTextColor(menu_text_color);
		roundedimageeffect.setTextColor(menu_text_color);
		imagesize.setTextColor(menu_text_color);
		shape.setTextColor(menu_text_color);
		noimagetext.setTextColor(menu_text_color);
		frameradiustext.setTextColor(menu_text_color);
		
		bottommenubartext.setTextColor(menu_text_color);
		framecolortext.setTextColor(menu_text_color);
		
		// Hebrew and Arabic labels are right-aligned and every other language is left-aligned;
		// both keep vertical centering.
		if (!Language.language.equals(Language.HEBREW) && !Language.language.equals(Language.ARABIC)) {
			labelColorText.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			backgroundtext.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			contactcolortext.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			contactimageshadow.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			contactshadow.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			frameeffect.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			roundedframeeffect.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			roundedimageeffect.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			imagesize.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			shape.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			noimagetext.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			frameradiustext.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			
			bottommenubartext.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			framecolortext.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		} else {
			labelColorText.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
			backgroundtext.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
			contactcolortext.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
			contactimageshadow.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
			contactshadow.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
			frameeffect.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
			roundedframeeffect.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
			roundedimageeffect.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
			imagesize.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
			shape.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
			noimagetext.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
			frameradiustext.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
			
			bottommenubartext.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
			framecolortext.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		}
		
		// Rows start in the idle menu color, and the touch listeners return them to
		// menu_background_color at the end of each gesture.
		labelColorLayout.setBackgroundColor(menu_background_color);
		backgroundLayout.setBackgroundColor(menu_background_color);
		contactcolorsLayout.setBackgroundColor(menu_background_color);
		contactimageshadowLayout.setBackgroundColor(menu_background_color);
		contactshadowLayout.setBackgroundColor(menu_background_color);
		frameeffectLayout.setBackgroundColor(menu_background_color);
		roundedframeeffectLayout.setBackgroundColor(menu_background_color);
		roundedimageeffectLayout.setBackgroundColor(menu_background_color);
		imagesizeLayout.setBackgroundColor(menu_background_color);
		shapeLayout.setBackgroundColor(menu_background_color);
		noimageLayout.setBackgroundColor(menu_background_color);
		frameradiusLayout.setBackgroundColor(menu_background_color);
		
		bottommenubarcolorLayout.setBackgroundColor(menu_background_color);
		framecolorLayout.setBackgroundColor(menu_background_color);
		
		// Loading the no-image preview can run out of memory. The code requests garbage collection
		// and tries once more; if that also fails, the preview stays without a background.
		try {
			noimageimage.setBackgroundResource(noimage_drawable);			
		} catch (OutOfMemoryError e) {
	        System.gc();
         	try {
         		noimageimage.setBackgroundResource(noimage_drawable);
			} catch (OutOfMemoryError oomee) {
		        System.gc();
			}
		}
		
		// Settings flags are the strings "1" and "0"; any value other than "1" shows as unchecked.
		if (contact_shadow.equals("1")) {
			contacteffectimage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
		} else {
			contacteffectimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
		}
		
		if (contact_image_shadow.equals("1")) {
			contactimageeffectimage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
		} else {
			contactimageeffectimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
		}
		
		if (frame_effect.equals("1")) {
			frameeffectimage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
		} else {
			frameeffectimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
		}
		
		if (rounded_frames.equals("1")) {
			roundedframeeffectimage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
		} else {
			roundedframeeffectimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
		}
		
		if (rounded_image.equals("1")) {
			roundedimageeffectimage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
		} else {
			roundedimageeffectimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
		}
		
		// Under the random color style, labels get random colors, so the label-color row is greyed
		// with divider_color and disabled. A disabled view does not pass touches to its
		// OnTouchListener, so the row cannot open its color dialog.
		if (color_style.equals(RANDOMCOLOR)) {
			labelColorText.setTextColor(divider_color);
			labelColorLayout.setEnabled(false);
		}
		
	}
	
	/**
	 * Attaches the press-highlight and tap-dispatch behaviour of the main menu rows. image is the
	 * row's checkbox and may be null for rows that never toggle; color is the highlight used when
	 * menuLeftColors is "1".
	 */
	private void playtouchevent(final LinearLayout layout, final TextView text, 
								final ImageView image, final String name, final int color) {

		layout.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:
					// The background is cleared before the highlight is set, so any drawable
					// background is dropped. menuThemeTouchColor is an int stored as a decimal
					// string and is parsed on every press.
					layout.setBackground(null);
					if (menuLeftColors.equals("1")) {
						layout.setBackgroundColor(color);
					} else {
						layout.setBackgroundColor(Integer.parseInt(menuThemeTouchColor));
					}
					text.setTextColor(menu_text_touch_color);
					break;
				// Only the vertical position is tested: raw screen Y against the row's top
				// (vec[1]) and its bottom. Leaving the band resets the colors, but moving back
				// inside does not re-highlight the row.
				case MotionEvent.ACTION_MOVE:
					// moveY is a field written by all three listener kinds in this class; each
					// handler reads it only within the same event.
					moveY = (int) event.getRawY();
					int[] vec = new int[2];
					v.getLocationOnScreen(vec);
					if (vec[1] > moveY || moveY > vec[1] + v.getHeight()) {
						layout.setBackgroundColor(menu_background_color);
						text.setTextColor(menu_text_color);
					}
					break;
				case MotionEvent.ACTION_UP:
					moveY = (int) event.getRawY();
					vec = new int[2];
					v.getLocationOnScreen(vec);
					
					// A tap counts only if the release lies within the row's band, inclusive at
					// both ends. With the row at screen Y 300 and 90 px high, a release at 390
					// fires and one at 391 does not. The names below are distinct, so at most one
					// branch runs.
					if (vec[1] <= moveY && moveY <= vec[1] + v.getHeight()) {
						
						// BACKGROUNDS
						if (name.equals("BACKGROOUNDS")) {
							// Opens the backgrounds sub-dialog on top of this menu, which stays
							// open underneath.
							backgrounds();
						}
						// FRAME COLOR
						if (name.equals("FRAMECOLOR")) {
							// The color dialog starts at the stored frame color, parsed from its
							// decimal string. Only onOk acts; cancelling leaves frame_color
							// unchanged.
							ColorDialog dialog = new ColorDialog(context, Integer.parseInt(frame_color), 
																 R.drawable.effectstouch, Language._framecolor, 
																 new ColorDialog.OnAmbilWarnaListener() {
		                         					// The chosen ARGB int goes to colorChanged(), which
		                         					// stores it, saves, and recolors every slot.
		                         					public void onOk(ColorDialog dialog, int color) {
		                         						colorChanged("frame_color", color);
		                         					}
		
		                         					@Override
		                         					public void onCancel(ColorDialog dialog) {
		                         					}
							});
							dialog.show();
						}
						// LABEL COLOR
						if (name.equals("LABELCOLOR")) {
							// Same pattern for the label color, seeded from label_color. This row
							// is reachable only when it was enabled as the menu opened.
							ColorDialog dialog = new ColorDialog(context, Integer.parseInt(label_color),
																 R.drawable.effectstouch, Language._labelcolor,
																 new ColorDialog.OnAmbilWarnaListener() {
		                         					public void onOk(ColorDialog dialog, int color) {
		                         						colorChanged("label_color", color);
		                         					}
		
		                         					@Override
		                         					public void onCancel(ColorDialog dialog) {
		                         					}
							});
							dialog.show();
						}
						// CONTACT COLOR
						if (name.equals("CONTACTCOLOR")) {
							// Opens the contact color sub-dialog; the style change happens inside
							// it.
							contactColor();
						}
						// FRAME EFFECT
						if (name.equals("FRAME")) {
							// Toggle pattern shared by the five checkbox rows: flip the "1"/"0"
							// string, swap the checkbox bitmap, save, then call the matching
							// refresh. Both branches save before the refresh runs, so the refresh
							// sees the new value.
							if (frame_effect.equals("1")) {
								image.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);	
								frame_effect = "0";
								// Save settings
								new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
							} else {
								image.setImageBitmap(SpeedDialCanvas.checkedBitmap);
								frame_effect = "1";
								// Save settings
								new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
							}
							// frameEffectRefresh() rebuilds the whole grid after a delay, while
							// the two shadow toggles adjust existing views at once.
							frameEffectRefresh();
						}
						// IMAGE SHADOW
						if (name.equals("IMAGESHADOW")) {
							if (contact_image_shadow.equals("1")) {
								image.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);	
								contact_image_shadow = "0";
								// Save settings
								new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
							} else {
								image.setImageBitmap(SpeedDialCanvas.checkedBitmap);
								contact_image_shadow = "1";
								// Save settings
								new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
							}
							// imageEffectRefresh() acts only when shape is RECTANGLE. With circles
							// the setting is saved but no view changes.
							imageEffectRefresh();
						}
						// CONTACT SHADOW
						if (name.equals("CONTACTSHADOW")) {
							if (contact_shadow.equals("1")) {
								image.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);	
								contact_shadow = "0";
								// Save settings
								new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
							} else {
								image.setImageBitmap(SpeedDialCanvas.checkedBitmap);
								contact_shadow = "1";
								// Save settings
								new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
							}
							// Runs synchronously over every group, without a wait alert.
							contactEffectRefresh();
						}
						// ROUNDED FRAMES
						if (name.equals("ROUNDEDFRAME")) {
							if (rounded_frames.equals("1")) {
								image.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);	
								rounded_frames = "0";
								// Save settings
								new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
							} else {
								image.setImageBitmap(SpeedDialCanvas.checkedBitmap);
								rounded_frames = "1";
								// Save settings
								new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
							}
							// Rounded frames need a full rebuild of the grid, like the frame
							// effect.
							roundedFramesRefresh();
						}
						// ROUNDED IMAGES
						if (name.equals("ROUNDEDIMAGE")) {
							if (rounded_image.equals("1")) {
								image.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);	
								rounded_image = "0";
								// Save settings
								new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
							} else {
								image.setImageBitmap(SpeedDialCanvas.checkedBitmap);
								rounded_image = "1";
								// Save settings
								new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
							}
							// Redraws only the contact images, after a delay, without clearing
							// viewPager.
							roundedImageRefresh();
						}
						// IMAGE SIZE
						if (name.equals("IMAGESIZE")) {
							// imageSizeRefresh() opens the seek-bar dialog; resizing happens in
							// its listener as the bar moves.
							imageSizeRefresh();
						}
						// SHAPE
						if (name.equals("SHAPE")) {
							// Opens the shape list; the choice is applied by
							// contactShapeExecute().
							contactShape();
						}
						// NO IMAGE
						if (name.equals("NOIMAGE")) {
							// Opens the list of no-image styles.
							noImage();
						}
						// RADIUS
						if (name.equals("RADIUS")) {
							// Opens the frame radius seek bar.
							frameRadius();
						}
						// BOTTOM MENU BAR
						if (name.equals("BOTTOMMENUCOLOR")) {
							// Opens the bottom menu bar color list.
							bottomMenuBarColor();
						}
					}
					
					// After any release, inside the row or not, the row returns to its idle
					// colors, even when a dialog was just opened over it.
					layout.setBackgroundColor(menu_background_color);
					text.setTextColor(menu_text_color);

					break;
				// When the gesture is cancelled, for example because a scrolling parent takes it
				// over, the colors reset without any dispatch.
				case MotionEvent.ACTION_CANCEL:
					layout.setBackgroundColor(menu_background_color);
					text.setTextColor(menu_text_color);
					break;
				}
				// Returning true for every action keeps the gesture's later MOVE, UP and CANCEL
				// events coming to this listener.
				return true;
			}
		});

	}
	
	/**
	 * Opens the contact color sub-dialog with three rows. Transparent and random act as mutually
	 * exclusive checkboxes, and single color opens a color picker. The main menu stays open
	 * underneath.
	 */
	public void contactColor() {
		
		contactColorDialog = new Dialog(context);
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = inflater.inflate(R.layout.contactcolor, null);
		contactColorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		contactColorDialog.setContentView(view);
		contactColorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		contactColorDialog.show();
		
		// Unlike the main menu, this dialog's scroll view gets divider_color as its background.
		view.findViewById(R.id.scrollViewcontactcolorsettings).setBackgroundColor(divider_color);
		view.findViewById(R.id.scrollViewcontactcolorsettings).setHorizontalFadingEdgeEnabled(false);
		view.findViewById(R.id.scrollViewcontactcolorsettings).setHorizontalScrollBarEnabled(false);
		view.findViewById(R.id.scrollViewcontactcolorsettings).setVerticalFadingEdgeEnabled(false);
		view.findViewById(R.id.scrollViewcontactcolorsettings).setVerticalScrollBarEnabled(false);

		final TextView header = (TextView) view.findViewById(R.id.contactcolorHeader);
		final LinearLayout headerLayout = (LinearLayout) view.findViewById(R.id.contactcolorHeaderLayout);
		final LinearLayout headerDot = (LinearLayout) view.findViewById(R.id.contactcolorHeaderDot);
		final ImageView headerImage = (ImageView) view.findViewById(R.id.contactcolorHeaderImage);
		
		final LinearLayout colorLayout = (LinearLayout) view.findViewById(R.id.colorLayoutcontactcolor);
		
		int linearLayoutheight = (int)(45 * density);
		
		Effects effects = new Effects(context);
		// Three rows, so the color strip gets 3.
		effects.addColorLayoutToMenu(colorLayout, linearLayoutheight, 3);
		effects.formatHeaders(headerLayout, headerDot, header, headerImage, R.drawable.effectstouch, Language._contactcolor);
		
		final TextView transparenttext = (TextView) view.findViewById(R.id.contacttransparentcolor);
		final TextView randomcolortext = (TextView) view.findViewById(R.id.contactrandomcolor);
		singleColorText = (TextView) view.findViewById(R.id.contactsinglecolor);
		
		// The checkbox images are stored in fields because colorChanged() unchecks both when a
		// single color is picked.
		transparentColorImage = (ImageView)view.findViewById(R.id.contacttransparentcolorimage);
		randomColorImage = (ImageView)view.findViewById(R.id.contactrandomcolorimage);
		
		LinearLayout transparentColorLayout = (LinearLayout)view.findViewById(R.id.contacttransparentcolorLayout);
		LinearLayout randomColorLayout = (LinearLayout)view.findViewById(R.id.contactrandomcolorLayout);
		singleColorLayout = (LinearLayout)view.findViewById(R.id.contactsinglecolorLayout);

		// The three rows use touchColorList entries 0 to 2 for their highlights; single color has
		// no checkbox and passes null.
		playtoucheventcolor(transparentColorLayout, transparenttext, transparentColorImage, "TRANSPARENTCOLOR", touchColorList[0]);
		playtoucheventcolor(randomColorLayout, randomcolortext, randomColorImage, "RANDOMCOLOR", touchColorList[1]);
		playtoucheventcolor(singleColorLayout, singleColorText, null, "SINGLECOLOR", touchColorList[2]);
		
		transparenttext.setText(Language._transparent);
		randomcolortext.setText(Language._randomcolor);
		singleColorText.setText(Language._singlecolor);

		transparenttext.setTypeface(menuFont);
		randomcolortext.setTypeface(menuFont);
		singleColorText.setTypeface(menuFont);
		
		transparenttext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
		randomcolortext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
		singleColorText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
		
		transparenttext.setTextColor(menu_text_color);
		randomcolortext.setTextColor(menu_text_color);
		singleColorText.setTextColor(menu_text_color);
		
		if (!Language.language.equals(Language.HEBREW) && !Language.language.equals(Language.ARABIC)) {
			transparenttext.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			randomcolortext.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			singleColorText.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		} else {
			transparenttext.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
			randomcolortext.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
			singleColorText.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		}
		
		transparentColorLayout.setBackgroundColor(menu_background_color);
		randomColorLayout.setBackgroundColor(menu_background_color);
		singleColorLayout.setBackgroundColor(menu_background_color);
		
		// Exactly one state shows. TRANSPARENTCOLOR checks the transparent box and RANDOMCOLOR the
		// random box. Any other style, such as ONECOLOR, leaves both unchecked, since single color
		// has no box of its own.
		if (color_style.equals(TRANSPARENTCOLOR)) {
			transparentColorImage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
			randomColorImage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
		} else if  (color_style.equals(RANDOMCOLOR)) {
			randomColorImage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
			transparentColorImage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
		} else {
			transparentColorImage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
			randomColorImage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
		}
		
	}
	
	/**
	 * Same press, move and release handling as playtouchevent, with the contact-color actions. The
	 * release test and color reset are identical in all three listener builders, so a change to
	 * one usually belongs in all three.
	 */
	private void playtoucheventcolor(final LinearLayout layout, final TextView text, 
								final ImageView image, final String name, final int color) {

		layout.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:
					layout.setBackground(null);
					if (menuLeftColors.equals("1")) {
						layout.setBackgroundColor(color);
					} else {
						layout.setBackgroundColor(Integer.parseInt(menuThemeTouchColor));
					}
					text.setTextColor(menu_text_touch_color);
					break;
				case MotionEvent.ACTION_MOVE:
					moveY = (int) event.getRawY();
					int[] vec = new int[2];
					v.getLocationOnScreen(vec);
					if (vec[1] > moveY || moveY > vec[1] + v.getHeight()) {
						layout.setBackgroundColor(menu_background_color);
						text.setTextColor(menu_text_color);
					}
					break;
				case MotionEvent.ACTION_UP:
					moveY = (int) event.getRawY();
					vec = new int[2];
					v.getLocationOnScreen(vec);
					if (vec[1] <= moveY && moveY <= vec[1] + v.getHeight()) {

						// SINGLE COLOR (ONECOLOR)
						if (name.equals("SINGLECOLOR")) {
							// Seeded from contact_color. Confirming calls
							// colorChanged("contact_color", ...), which switches color_style to
							// ONECOLOR.
							ColorDialog dialog = new ColorDialog(context, Integer.parseInt(contact_color),
																 R.drawable.effectstouch, Language._contactcolor, 
																 new ColorDialog.OnAmbilWarnaListener() {
		                         					public void onOk(ColorDialog dialog, int color) {
		                         						colorChanged("contact_color", color);
		                         					}
		
		                         					@Override
		                         					public void onCancel(ColorDialog dialog) {
		                         					}
							});
							dialog.show();
						}
						// RANDOMCOLOR
						if (name.equals("RANDOMCOLOR")) {
							// Checks this row and unchecks transparent. color_style must be set
							// before the loop, because contactColorExecute() branches on it for
							// every slot.
							image.setImageBitmap(SpeedDialCanvas.checkedBitmap);
							transparentColorImage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
							
							color_style = RANDOMCOLOR;
							// Save settings
							new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();

							// The four lists are parallel: index i describes one group, and its
							// contact count is stored as a decimal string.
							for (int i = 0; i < groupIdList.size(); i++) {
								contactColorExecute(groupIdList.get(i),
										Integer.parseInt(totalContactsList.get(i)),
										pluszIdList.get(i),
										relativeLayoutList.get(i));
							}
						}
						// TRANSPARENTCOLOR
						if (name.equals("TRANSPARENTCOLOR")) {
							image.setImageBitmap(SpeedDialCanvas.checkedBitmap);
							randomColorImage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
							
							// Color.TRANSPARENT is 0, so contact_color becomes "0" before saving
							// and repainting.
							color_style = TRANSPARENTCOLOR;
							contact_color = Integer.toString(Color.TRANSPARENT);
							// Save settings
							new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();

							for (int i = 0; i < groupIdList.size(); i++) {
								contactColorExecute(groupIdList.get(i),
										Integer.parseInt(totalContactsList.get(i)),
										pluszIdList.get(i),
										relativeLayoutList.get(i));
							}
						}
					}
					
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
	 * Opens the backgrounds sub-dialog with rows for a plain color, a built-in image and a gallery
	 * picture.
	 */
	public void backgrounds() {
		
		backGroundDialog = new Dialog(context);
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = inflater.inflate(R.layout.background, null);
		backGroundDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		backGroundDialog.setContentView(view);
		backGroundDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		backGroundDialog.show();

		view.findViewById(R.id.scrollViewbackground).setBackgroundColor(divider_color);
		view.findViewById(R.id.scrollViewbackground).setHorizontalFadingEdgeEnabled(false);
		view.findViewById(R.id.scrollViewbackground).setHorizontalScrollBarEnabled(false);
		view.findViewById(R.id.scrollViewbackground).setVerticalFadingEdgeEnabled(false);
		view.findViewById(R.id.scrollViewbackground).setVerticalScrollBarEnabled(false);
		
		final TextView header = (TextView) view.findViewById(R.id.backgroundHeader);
		final LinearLayout headerLayout = (LinearLayout) view.findViewById(R.id.backgroundHeaderLayout);
		final LinearLayout headerDot = (LinearLayout) view.findViewById(R.id.backgroundHeaderDot);
		final ImageView headerImage = (ImageView) view.findViewById(R.id.backgroundHeaderImage);
		final LinearLayout colorLayout = (LinearLayout) view.findViewById(R.id.colorLayoutbackground);
		
		int linearLayoutheight = (int)(45 * density);
		
		Effects effects = new Effects(context);
		// Three rows, so the color strip gets 3.
		effects.addColorLayoutToMenu(colorLayout, linearLayoutheight, 3);
		effects.formatHeaders(headerLayout, headerDot, header, headerImage, R.drawable.effectstouch, Language._background);
		
		final TextView backgroundcolortext = (TextView) view.findViewById(R.id.backgroundcolor);
		final TextView backgroundimagetext = (TextView) view.findViewById(R.id.backgroundimage);
		final TextView backgroundgallerytext = (TextView) view.findViewById(R.id.backgroundgallery);
		
		LinearLayout backgroundcolorlayout = (LinearLayout)view.findViewById(R.id.backgroundcolorLayout);
		LinearLayout backgroundimagelayout = (LinearLayout)view.findViewById(R.id.backgroundimageLayout);
		LinearLayout backgroundgallerylayout = (LinearLayout)view.findViewById(R.id.backgroundgalleryLayout);

		// Each row uses touchColorList entries 0 to 2 and a name the release handler dispatches
		// on.
		playtoucheventbackgrounds(backgroundcolorlayout, backgroundcolortext, "BACKGROUNDCOLOR", touchColorList[0]);
		playtoucheventbackgrounds(backgroundimagelayout, backgroundimagetext, "BACKGROUNDIMAGE", touchColorList[1]);
		playtoucheventbackgrounds(backgroundgallerylayout, backgroundgallerytext, "GALLERY", touchColorList[2]);
		
		backgroundcolortext.setText(Language._backgroundcolor);
		backgroundimagetext.setText(Language._backgroundimage);
		backgroundgallerytext.setText(Language._gallery);
		
		backgroundcolortext.setTypeface(menuFont);
		backgroundimagetext.setTypeface(menuFont);
		backgroundgallerytext.setTypeface(menuFont);
		
		backgroundcolortext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
		backgroundimagetext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
		backgroundgallerytext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
		
		backgroundcolortext.setTextColor(menu_text_color);
		backgroundimagetext.setTextColor(menu_text_color);
		backgroundgallerytext.setTextColor(menu_text_color);
		
		if (!Language.language.equals(Language.HEBREW) && !Language.language.equals(Language.ARABIC)) {
			backgroundcolortext.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			backgroundimagetext.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			backgroundgallerytext.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		} else {
			backgroundcolortext.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
			backgroundimagetext.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
			backgroundgallerytext.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		}
		
		backgroundcolorlayout.setBackgroundColor(menu_background_color);
		backgroundimagelayout.setBackgroundColor(menu_background_color);
		backgroundgallerylayout.setBackgroundColor(menu_background_color);

	}
	
	/**
	 * Background-row variant of the shared touch handling. It takes no checkbox image, since none
	 * of its rows toggles.
	 */
	private void playtoucheventbackgrounds(final LinearLayout layout, final TextView text,
								final String name, final int color) {

		layout.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:
					layout.setBackground(null);
					if (menuLeftColors.equals("1")) {
						layout.setBackgroundColor(color);
					} else {
						layout.setBackgroundColor(Integer.parseInt(menuThemeTouchColor));
					}
					text.setTextColor(menu_text_touch_color);
					break;
				case MotionEvent.ACTION_MOVE:
					moveY = (int) event.getRawY();
					int[] vec = new int[2];
					v.getLocationOnScreen(vec);
					if (vec[1] > moveY || moveY > vec[1] + v.getHeight()) {
						layout.setBackgroundColor(menu_background_color);
						text.setTextColor(menu_text_color);
					}
					break;
				case MotionEvent.ACTION_UP:
					moveY = (int) event.getRawY();
					vec = new int[2];
					v.getLocationOnScreen(vec);
					if (vec[1] <= moveY && moveY <= vec[1] + v.getHeight()) {
						
						// BACKGROUND COLOR
						if (name.equals("BACKGROUNDCOLOR")) {
                            // Seeded from background_color. On confirmation, colorChanged()
                            // switches the background mode to COLOR and repaints the main layout.
                            ColorDialog dialog = new ColorDialog(
                            		context,
                                    Integer.parseInt(background_color),
                                    R.drawable.effectstouch,
                                    Language._backgroundcolor,
                                    new ColorDialog.OnAmbilWarnaListener() {
                                    	@Override
                                        public void onOk(ColorDialog dialog, int color) {
                                            colorChanged("background_color", color);
                                        }
                                    	@Override
                                        public void onCancel(ColorDialog dialog) {
                                        }
                            		});
                            dialog.show();
                        }
                   	    // Built-in image list and gallery picker; each opens on top of this
                   	    // sub-dialog.
                   	    if (name.equals("BACKGROUNDIMAGE")) {
                   		 	backgroundImage();
                        }
                   	    if (name.equals("GALLERY")) {
                   	    	backgroundGallery();
                        }
					}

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
	 * Offers 30 built-in backgrounds under fixed English labels; the list index matches the index
	 * into backgroundImageList used by backgroundImageRefresh().
	 */
	public void backgroundImage() {
		columnspinner = new String[] {
				"Background 1", "Background 2", "Background 3",
				"Background 4", "Background 5", "Background 6",
				"Background 7", "Background 8", "Background 9",
				"Background 10", "Background 11", "Background 12",
				"Background 13", "Background 14", "Background 15",
				"Background 16", "Background 17",
				"Background 18", "Background 19", "Background 20",
				"Background 21", "Background 22", "Background 23",
				"Background 24", "Background 25", "Background 26",
				"Background 27", "Background 28", "Background 29",
				"Background 30"};
		
		// background_image holds a 0-based index as a string, and the dialog receives it plus one.
		// For example, stored "4" (label "Background 5") is passed as 5.
		int position = Integer.parseInt(background_image);
		
		// The single-choice dialog is tagged with BACKGROUNDIMAGE and gets the touch drawable and
		// a localized title.
		new SpeedDialAlert(context).speedDialSingleChoiceDialog(columnspinner, BACKGROUNDIMAGE,
																position + 1, R.drawable.effectstouch,
																Language._backgroundimage);
	}
	
	/**
	 * Starts the system image picker with crop extras, so a gallery picture becomes the
	 * background.
	 */
	public void backgroundGallery() {
		try {

			// Fixed file name for the background picture; the temp file below uses the same name
			// with "temp" appended.
			changepicturefilename = "speeddialbackground.sdp";

			// The name is committed to mPrefs before the picker starts; commit() writes
			// synchronously.
			SharedPreferences.Editor editor = mPrefs.edit();
			editor.putString("changepicturefilename", changepicturefilename);
			editor.commit();
			
			// Opening and closing the stream creates an empty file in the app's files directory,
			// so the File and Uri below point at an existing path.
			FileOutputStream outputStream = context.openFileOutput(
																changepicturefilename
																		+ "temp",
																Context.MODE_WORLD_WRITEABLE);
			outputStream.close();
			File photo = new File(context.getFilesDir()
										+ File.separator
										+ changepicturefilename + "temp");

			// The pick intent asks for a crop with the screen's aspect ratio and output size, for
			// example 1080 x 1920. The result is written as PNG to mImageCaptureUri rather than
			// returned in the result data.
			Intent getPickIntent = new Intent(Intent.ACTION_PICK,
											  MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			// Crop Intent
			getPickIntent.putExtra("crop", "true");

			getPickIntent.putExtra("aspectX", displayWidth);
			getPickIntent.putExtra("aspectY", displayHeight);
			getPickIntent.putExtra("outputX", displayWidth);
			getPickIntent.putExtra("outputY", displayHeight);
			getPickIntent.putExtra("return-data", false);
		    getPickIntent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
			// The Uri is kept in a field, not a local, and its path is also passed as
			// "image-path".
			mImageCaptureUri = Uri.fromFile(photo);
		    getPickIntent.putExtra(MediaStore.EXTRA_OUTPUT,
		                                 mImageCaptureUri);
		    getPickIntent.putExtra("image-path", mImageCaptureUri.getPath());
			((Activity) context).startActivityForResult(getPickIntent, SELECT_GALLERY);
		} catch (IOException e) {
		}
	}
	
	/**
	 * Applies built-in background i: it sets the drawable from backgroundImageList[i], stores i as
	 * a string, and switches the mode to IMAGE. It saves before BackgroundImage paints, so the
	 * paint reads the new values.
	 */
	public void backgroundImageRefresh(int i) {
		backgroundimage_drawable = backgroundImageList[i];
		background_image = Integer.toString(i);
		background = IMAGE;
		// Save settings
		new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
		new BackgroundImage(context).setBackgroundImage();
	}
	
	/**
	 * Offers default, black and white icon colors for the bottom menu bar.
	 */
	public void bottomMenuBarColor() {
		columnspinner = new String[] {Language._defaultcolor, Language._black, Language._white};

		// position defaults to 0, the default entry. BLACK maps to 1 and WHITE to 2; any other
		// value stays at 0 and is passed as 1.
		int position = 0;
		if (bottom_menu_icon_color.equals(BLACK)) {
			position = 1;
		}
		if (bottom_menu_icon_color.equals(WHITE)) {
			position = 2;
		}

		new SpeedDialAlert(context).speedDialSingleChoiceDialog(columnspinner, BOTTOMMENUBARCOLOR,
																position + 1, R.drawable.effectstouch,
																Language._bottommenubar);
	}

	/**
	 * Maps the list index to the setting: 0 to COLOR, 1 to BLACK, 2 to WHITE. Any other index
	 * leaves the value unchanged, but it is still saved.
	 */
	public void bottomMenuBarColorExecute(int i) {

		if (i == 0) {
			bottom_menu_icon_color = COLOR;
		}

		if (i == 1) {
			bottom_menu_icon_color = BLACK;
		}

		if (i == 2) {
			bottom_menu_icon_color = WHITE;
		}
		
		new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
		
		// Only when the bottom menu is shown is the reserved height recomputed and the bar
		// rebuilt; otherwise the new color is just saved.
		if (show_bottom_menu.equals("1")) {

			// Icon size of 60 dp in pixels, for example 120 at density 2.0.
			mainMenuIconWidth = (int) (60 * density);

			if (show_groups.equals("1")) {
				// With groups shown, the reserved height is group_height in dp plus
				// grid_space*density/1.5 plus the icon plus ProOnly.adHeight. At density 2,
				// group_height "30" and grid_space 6 this is 60 + 8 + 120 + adHeight.
				int groupNameHeight = (int) (Integer.parseInt(group_height) * density);
				extraHeight = groupNameHeight + (int) ((grid_space * density) / 1.5) + mainMenuIconWidth + ProOnly.adHeight;
			} else {
				extraHeight = mainMenuIconWidth + ProOnly.adHeight;
			}

			// The group buttons and the bottom bar are destroyed before the buttons are redrawn
			// for activeGROUP.
			GroupButtons groupButtons = new GroupButtons(context);
			groupButtons.groupButtonsDestroy();
			new BottomMenuBar(context).destroy();
			groupButtons.groupButtonsDraw(activeGROUP);

			// Each group's extra layout is resized to the new extraHeight.
			for (int j = 0; j < groupIdList.size(); j++) {
				showHideExtraLayout(groupIdList.get(j), relativeLayoutList.get(j), extraHeight,
									pluszIdList.get(j));
			}
			
		}
	}
	
	/**
	 * Resizes one group's extra layout to height h and keeps its stored left and top position.
	 * extraLayoutLocation holds one [left, top] pair of decimal strings per group.
	 */
	public void showHideExtraLayout(String groupid, RelativeLayout relativelayout, int h, int pluszid) {

		// Groups are spaced 1000 apart in pluszid; integer division gives the group index, so 3000
		// and 3999 both give 3.
		int group = pluszid / 1000;
		
		int left = Integer.parseInt(extraLayoutLocation.get(group).get(0));
		int bottom = Integer.parseInt(extraLayoutLocation.get(group).get(1));

		// The layout is found by tag groupid + "extralayout" and must exist in relativelayout,
		// since its layout params are set without a check.
		LinearLayout extralayout = (LinearLayout) relativelayout.findViewWithTag(groupid + "extralayout");

		// Width 0 and height h; the margins place it at the stored left and top.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0,h);
		params.leftMargin = left;
		params.topMargin = bottom;

		extralayout.setLayoutParams(params);

		// The same left and top values are written back as a new list at the group's index, so
		// extraLayoutLocation must already have an entry there.
		List<String> location = new ArrayList<String>();
		location.add(Integer.toString(left));
		location.add(Integer.toString(bottom));
		
		extraLayoutLocation.set(group, location);
	}
	
	/**
	 * Offers six no-image styles; no_image holds the selected index as a string and is passed plus
	 * one.
	 */
	public void noImage() {
		
		columnspinner = new String[] {"Black", "Gray", "White", "Green", "Yellow", "Blue"};
		
		int position = Integer.parseInt(no_image);
		
		new SpeedDialAlert(context).speedDialSingleChoiceDialog(columnspinner, NOIMAGE,
																position + 1, R.drawable.effectstouch,
																Language._empty);
	}
	
	/**
	 * Sets the placeholder drawable from noImageList[i], stores i and saves, then repaints every
	 * slot that shows a placeholder.
	 */
	public void noImageRefresh(int i) {
		noimage_drawable = noImageList[i];
		no_image = Integer.toString(i);
		// Save settings
		new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();		
		
		final SpeedDialAlert alert = new SpeedDialAlert(context);
		alert.speedDialPleaseWait();
		
		// Posting with a 100 ms delay on the current thread's Handler lets the wait alert draw
		// before the loop occupies the thread. The alert is closed when the loop finishes.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < groupIdList.size(); i++) {
					noImageRefreshExecute(groupIdList.get(i),
										   Integer.parseInt(totalContactsList.get(i)),
										   pluszIdList.get(i),
										   relativeLayoutList.get(i));
				}
				alert.speedDialPleaseWaitCancel();
			}
		}, 100);
		
	}
	
	/**
	 * Repaints one group's placeholders: the add slot gets the add icon matching no_image, and
	 * contacts without their own picture get the new no-image bitmap.
	 */
	private void noImageRefreshExecute(String groupid, int totalcontacts, int pluszid, RelativeLayout relativelayout) {

		ImageView imagetmp;
		TextView textViewtmp;
		ImageView imageshadowtmp;
		
		// Covers slots 0 to totalcontacts inclusive, capped below TOTALEMBEREK. For example,
		// totalcontacts 5 visits six slots, 0 to 5.
		for (int j = 0; j < totalcontacts + 1; j++) {
			if (j < TOTALEMBEREK) {

				// View ids are a base id plus slot index plus the group's pluszid; for example,
				// slot 2 in the group with pluszid 3000 is imageID + 3002.
				imagetmp = (ImageView) relativelayout.findViewById(imageID + j + pluszid);
				textViewtmp = (TextView) relativelayout.findViewById(textViewID + j + pluszid);
				imageshadowtmp = (ImageView) relativelayout.findViewById(imageshadowID + j + pluszid);
				
				// The per-slot picture file is the slot index, then groupid, then ".sdp". This
				// overwrites the shared changepicturefilename, which afterwards holds the last
				// slot's name.
				changepicturefilename = Integer.toString(j) + groupid + ".sdp";

				File privateFolder = new File(context.getFilesDir() + File.separator
												+ changepicturefilename);

				
				// The add slot never shows an image shadow.
				if (textViewtmp.getTag().equals(ADD)) {
					imageshadowtmp.setVisibility(View.GONE);
					// no_image "0" to "5" selects add1 to add6; any other value leaves the current
					// background.
					if (no_image.equals("0")) {
						imagetmp.setBackgroundResource(R.drawable.add1);
					}
					if (no_image.equals("1")) {
						imagetmp.setBackgroundResource(R.drawable.add2);
					}
					if (no_image.equals("2")) {
						imagetmp.setBackgroundResource(R.drawable.add3);
					}
					if (no_image.equals("3")) {
						imagetmp.setBackgroundResource(R.drawable.add4);
					}
					if (no_image.equals("4")) {
						imagetmp.setBackgroundResource(R.drawable.add5);
					}
					if (no_image.equals("5")) {
						imagetmp.setBackgroundResource(R.drawable.add6);
					}
				}
				
				// A slot with no readable picture file whose tag is neither "-1" nor ADD is a
				// contact without its own photo, so it gets the placeholder bitmap.
				if (!(privateFolder.canRead())
						&& !textViewtmp.getTag().equals("-1")
						&& !textViewtmp.getTag().equals(ADD)) {
					
					imageshadowtmp.setVisibility(View.GONE);
					
					try {
							
						// Plain rectangles use the bitmap as loaded. Rounded images or circles go
						// through getRoundedCornerImage(). With shape RECTANGLE or CIRCLE, exactly
						// one branch applies.
						if (rounded_image.equals("0") && shape.equals(RECTANGLE)) {
							Bitmap src = new GetBitmap(context,
													   shape,
													   imagewidth, noimage_drawable, gridwidth,
													   density, Integer.parseInt(frame_radius)).getBitmapFromFile(groupid,
															   															  j,
															   															  Integer.parseInt(image_oszto));
							imagetmp.setImageBitmap(src);
						}
							
						if (rounded_image.equals("1") || shape.equals(CIRCLE)) {
							GetBitmap imag = new GetBitmap(context,
														   shape,
														   imagewidth, noimage_drawable, gridwidth,
														   density, Integer.parseInt(frame_radius));
							Bitmap src  = imag.getBitmapFromFile(groupid,
																	    j,
																	    Integer.parseInt(image_oszto));
							Bitmap dest = imag.getRoundedCornerImage(src);
							imagetmp.setImageBitmap(dest);
						}
					} catch (OutOfMemoryError e) {
				        // On out-of-memory, the code requests garbage collection and repeats the
				        // same two branches once; a second failure leaves the slot's old image.
				        System.gc();
         				 try {
         					 if (rounded_image.equals("0") && shape.equals(RECTANGLE)) {
         						 Bitmap src = new GetBitmap(context,shape,
         								 					imagewidth,
         								 					noimage_drawable,
         								 					gridwidth,
         								 					density,
         								 					Integer.parseInt(frame_radius)).getBitmapFromFile(groupid,
         								 																  j,
         								 																  Integer.parseInt(image_oszto));
         						 imagetmp.setImageBitmap(src);
         					 }
								
         					 if (rounded_image.equals("1") || shape.equals(CIRCLE)) {
         						 GetBitmap imag = new GetBitmap(context,
         								 						shape,
         								 						imagewidth,
         								 						noimage_drawable,
         								 						gridwidth,
         								 						density, 
         								 						Integer.parseInt(frame_radius));
         						 Bitmap src  	= imag.getBitmapFromFile(groupid, j, Integer.parseInt(image_oszto));
         						 Bitmap dest 	= imag.getRoundedCornerImage(src);
         						 imagetmp.setImageBitmap(dest);
         					 }
         				 } catch (OutOfMemoryError oomee) {
         					 System.gc();
         				 }
					}
				}
			}
		}
	}
	
	/**
	 * Offers rectangle and circle; the current shape selects entry 0 or 1, and any other value
	 * stays 0.
	 */
	public void contactShape() {
		
		columnspinner = new String[] {Language._rectangle, Language._circle};
		
		int position = 0;
		if (shape.equals(RECTANGLE)) {
			position = 0;
		}
		if (shape.equals(CIRCLE)) {
			position = 1;
		}

		new SpeedDialAlert(context).speedDialSingleChoiceDialog(columnspinner, SHAPE, 
																position + 1, R.drawable.effectstouch,
																Language._shape);
	}
	
	/**
	 * Sets the shape from the list index (0 RECTANGLE, 1 CIRCLE; others leave it unchanged), then
	 * rebuilds the whole grid.
	 */
	public void contactShapeExecute(int i) {

		if (i == 0) {
			shape = RECTANGLE;
		}

		if (i == 1) {
			shape = CIRCLE;
		}

		// Effects.initialize() runs before saving and before the rebuild, so the rebuild uses
		// state prepared for the new shape.
		new Effects(context).initialize();
		// Save settings
		new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
		// All pages are removed now; the rebuild runs 100 ms later behind the wait alert, so the
		// grid is empty in between.
		viewPager.removeAllViews();
		
		final SpeedDialAlert alert = new SpeedDialAlert(context);
		alert.speedDialPleaseWait();

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// activeGROUP is saved in tempString around the redraw and put back afterwards, so
				// the same group is reactivated even if speeddialkirajzol() changes it.
				tempString = activeGROUP;
				new SpeedDialKirajzol(context).speeddialkirajzol();
				activeGROUP = tempString;
				GroupAktival groupaktival = new GroupAktival(context);
				groupaktival.groupAktivalUjrarajzolaskor(activeGROUP);
				alert.speedDialPleaseWaitCancel();
			}
		}, 100);
		
	}
	
	/**
	 * Redraws contact images for the current rounded-image setting, after a delay behind a wait
	 * alert.
	 */
	public void roundedImageRefresh() {
		
		final SpeedDialAlert alert = new SpeedDialAlert(context);
		alert.speedDialPleaseWait();
		
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < groupIdList.size(); i++) {
					roundedImageRefreshExecute(groupIdList.get(i),
											   Integer.parseInt(totalContactsList.get(i)),
											   pluszIdList.get(i),
											   relativeLayoutList.get(i));
				}
				alert.speedDialPleaseWaitCancel();
			}
		}, 100);
		
	}
	
	/**
	 * Re-renders each contact image and resizes its image shadow. The loop runs j < totalcontacts,
	 * so unlike the other per-slot methods it skips the extra last slot.
	 */
	private void roundedImageRefreshExecute(String groupid, int totalcontacts, int pluszid, RelativeLayout relativelayout) {
		
		Bitmap src;
		ImageView imagetmp;

		// One GetBitmap is built per group from the current shape, sizes and frame radius, and
		// reused for every slot.
		GetBitmap imag = new GetBitmap(context,
									   shape,
									   imagewidth,
									   noimage_drawable,
									   gridwidth,
									   density,
									   Integer.parseInt(frame_radius));

		Bitmap dest;
		TextView textViewtmp;
		for (int j = 0; j < totalcontacts; j++) {
			if (j < TOTALEMBEREK) {

				imagetmp = (ImageView) relativelayout.findViewById(imageID + j + pluszid);
				textViewtmp = (TextView) relativelayout.findViewById(textViewID + j + pluszid);
				
				try {
					// Slots tagged "-1" are empty and keep their images; only the shadow below is
					// adjusted for them.
					if (!textViewtmp.getTag().equals("-1")) {
						if (rounded_image.equals("0") && shape.equals(RECTANGLE)) {
							src = imag.getBitmapFromFile(groupid, j, Integer.parseInt(image_oszto));
							imagetmp.setImageBitmap(src);
						}
						if (rounded_image.equals("1") || shape.equals(CIRCLE)) {
							src = imag.getBitmapFromFile(groupid, j,
														 Integer.parseInt(image_oszto));
							dest = imag.getRoundedCornerImage(src);
							imagetmp.setImageBitmap(dest);
						}
					}
				} catch (OutOfMemoryError e) {
			        // Out-of-memory handling as elsewhere: collect garbage, retry once, and give
			        // up silently on a second failure.
			        System.gc();
         			 try {
         				 if (!textViewtmp.getTag().equals("-1")) {
         					 if (rounded_image.equals("0") && shape.equals(RECTANGLE)) {
         						 src = imag.getBitmapFromFile(groupid, j, Integer.parseInt(image_oszto));
         						 imagetmp.setImageBitmap(src);
         					 }
         					 if (rounded_image.equals("1") || shape.equals(CIRCLE)) {
         						 src = imag.getBitmapFromFile(groupid, j, Integer.parseInt(image_oszto));
         						 dest = imag.getRoundedCornerImage(src);
         						 imagetmp.setImageBitmap(dest);
         					 }
         				 }
         			 } catch (OutOfMemoryError oomee) {
         				 System.gc();
         			 }
				}
				
				ImageView imageshadowtmp = (ImageView) relativelayout.findViewById(imageshadowID + j + pluszid);

				// The shadow is imagewidth wide and (grid_space*density)/1.5 tall. With rounded
				// images it is narrowed by twice the radius, for example 200 - 2*12 = 176 px.
				int imageshadowwidth = (int) ((grid_space * density) / 1.5);
				LayoutParams imageshadowparams = new LinearLayout.LayoutParams(
																				imagewidth,
																				imageshadowwidth);
				if (rounded_image.equals("1")) {
					imageshadowparams.width = imagewidth - (radius * 2);
				}
				imageshadowtmp.setLayoutParams(imageshadowparams);
				// The background is cleared and image_shadow_gradient set again on every pass.
				imageshadowtmp.setBackground(null);
				imageshadowtmp.setBackground(image_shadow_gradient);
				// Empty slots hide their shadow when show_empty is "0".
				if (textViewtmp.getTag().toString().equals("-1")
						&& show_empty.equals("0")) {
					imageshadowtmp.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Applies the rounded-frame setting through a full rebuild: initialize, save, clear viewPager,
	 * and redraw after 100 ms with activeGROUP restored.
	 */
	private void roundedFramesRefresh() {
		new Effects(context).initialize();
		// Save settings
		new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
		
		viewPager.removeAllViews();
		
		final SpeedDialAlert alert = new SpeedDialAlert(context);
		alert.speedDialPleaseWait();

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				tempString = activeGROUP;
				new SpeedDialKirajzol(context).speeddialkirajzol();
				activeGROUP = tempString;
				GroupAktival groupaktival = new GroupAktival(context);
				groupaktival.groupAktivalUjrarajzolaskor(activeGROUP);
				alert.speedDialPleaseWaitCancel();
			}
		}, 100);
		
	}
	
	/**
	 * Applies contact_shadow to every group immediately, with no wait alert.
	 */
	private void contactEffectRefresh() {
		for (int i = 0; i < groupIdList.size(); i++) {
			contactEffectRefreshExecute(groupIdList.get(i),
										Integer.parseInt(totalContactsList.get(i)),
										pluszIdList.get(i),
										relativeLayoutList.get(i));
		}
	}
	
	/**
	 * Sets the visibility of each slot's contact shadow layout, which is found by tag "shadow" + j
	 * + groupid, for slots 0 to totalcontacts.
	 */
	private void contactEffectRefreshExecute(String groupid, int totalcontacts, int pluszid, RelativeLayout relativelayout) {

		for (int j = 0; j < totalcontacts + 1; j++) {
			if (j < TOTALEMBEREK) {

				TextView textViewtmp;

				textViewtmp = (TextView) relativelayout.findViewById(textViewID + j + pluszid);

				LinearLayout linearlayouttmp = (LinearLayout) relativelayout.findViewWithTag("shadow"
																								+ j
																								+ groupid);

				// The rules run in order, and later ones win. Shadow on makes the layout visible;
				// an empty slot with show_empty "0", or shadow off, hides it; no text with a
				// circle shape hides it too. For example, an empty slot stays hidden even with the
				// shadow on.
				if (contact_shadow.equals("1")) {
					linearlayouttmp.setVisibility(View.VISIBLE);
				}

				if ((textViewtmp.getTag().toString().equals("-1") && show_empty.equals("0"))
						|| contact_shadow.equals("0")) {
					linearlayouttmp.setVisibility(View.GONE);
				}

				if ((show_text.equals("0")) && (shape.equals(CIRCLE))) {
					linearlayouttmp.setVisibility(View.GONE);
				}
			}
		}
	}
	
	/**
	 * Image shadows are updated only for rectangles; with circles this call changes nothing.
	 */
	private void imageEffectRefresh() {
		if (shape.equals(RECTANGLE)) {
			for (int i = 0; i < groupIdList.size(); i++) {
				imageEffectRefreshExecute(groupIdList.get(i),
										  Integer.parseInt(totalContactsList.get(i)),
										  pluszIdList.get(i),
										  relativeLayoutList.get(i));
			}
		}
	}

	/**
	 * Sets image-shadow visibility per slot, using the same id arithmetic as the other per-slot
	 * methods.
	 */
	private void imageEffectRefreshExecute(String groupid, int totalcontacts, int pluszid, RelativeLayout relativelayout) {

		for (int j = 0; j < totalcontacts + 1; j++) {
			if (j < TOTALEMBEREK) {

				TextView textViewtmp;

				textViewtmp = (TextView) relativelayout.findViewById(textViewID + j + pluszid);

				ImageView imageImageshadowtmp = (ImageView) relativelayout.findViewById(imageshadowID + j + pluszid);

				if (contact_image_shadow.equals("1")) {
					imageImageshadowtmp.setVisibility(View.VISIBLE);
				}

				// Shown only when contact_image_shadow is "1". It is hidden for empty slots, when
				// the setting is off, and for the extra slot j == totalcontacts.
				if ((textViewtmp.getTag().toString().equals("-1"))
						|| contact_image_shadow.equals("0") || (j == totalcontacts)) {
					imageImageshadowtmp.setVisibility(View.GONE);
				}

				// Overwrites the shared changepicturefilename with this slot's file name while
				// checking for a picture.
				changepicturefilename = Integer.toString(j) + groupid + ".sdp";
				File privateFolder = new File(context.getFilesDir() + File.separator
												+ changepicturefilename);
				// A contact with no readable picture file gets no image shadow.
				if (!textViewtmp.getTag().toString().equals("-1")) {
					if (!privateFolder.canRead()) {
						imageImageshadowtmp.setVisibility(View.GONE);
					}
				
				}
			}
		}
	}
	
	/**
	 * Applies the frame effect through a full rebuild: initialize, save, clear viewPager, and
	 * redraw after 100 ms with activeGROUP restored.
	 */
	private void frameEffectRefresh() {
		new Effects(context).initialize();
		// Save settings
		new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
		
		viewPager.removeAllViews();
		
		final SpeedDialAlert alert = new SpeedDialAlert(context);
		alert.speedDialPleaseWait();

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				tempString = activeGROUP;
				new SpeedDialKirajzol(context).speeddialkirajzol();
				activeGROUP = tempString;
				GroupAktival groupaktival = new GroupAktival(context);
				groupaktival.groupAktivalUjrarajzolaskor(activeGROUP);
				alert.speedDialPleaseWaitCancel();
			}
		}, 100);
	}

	/**
	 * Repaints one group's colors for the current color_style: label text color, contact, image
	 * and label backgrounds, and dividers.
	 */
	private void contactColorExecute(String groupid, int totalcontacts, int pluszid, RelativeLayout relativelayout) {

		// For the single and transparent styles, Effects is initialized once per group. The random
		// style instead calls randomcolors() per slot.
		if (color_style.equals(ONECOLOR) || color_style.equals(TRANSPARENTCOLOR)) {
			new Effects(context).initialize();
		}

		TextView textViewtmp;
		LinearLayout contactlayouttmp;
		LinearLayout imagelayouttmp;
		LinearLayout textviewlayouttmp;
		// The random sequence restarts for each group: randomCount goes back to 0 and
		// randomFlatUiColorList is replaced by a new array of totalRandomColors entries.
		randomCount = 0;
		
		randomFlatUiColorList = new int[totalRandomColors];

		for (int j = 0; j < totalcontacts + 1; j++) {
			if (j < TOTALEMBEREK) {

				if (color_style.equals(RANDOMCOLOR)) {
					new Effects(context).randomcolors();
				}

				textViewtmp = (TextView) relativelayout.findViewById(textViewID + j + pluszid);

				if (color_style.equals(ONECOLOR) || color_style.equals(TRANSPARENTCOLOR)) {
					// label_color is a decimal string. In the random style, each slot's label
					// takes randomlabelcolor as left by randomcolors().
					textViewtmp.setTextColor(Integer.parseInt(label_color));
				} else {
					textViewtmp.setTextColor(randomlabelcolor);
				}

				// The contact layout's id is j + pluszid with no base id added.
				contactlayouttmp = (LinearLayout) relativelayout.findViewById(j + pluszid);
				contactlayouttmp.setBackground(null);

				// Rectangles put contact_gradient on the whole contact layout, and circles put it
				// on the image layout. Each layout is cleared first, so the other one ends up
				// without a background.
				if (shape.equals(RECTANGLE)) {
					contactlayouttmp.setBackground(contact_gradient);
				}

				imagelayouttmp = (LinearLayout) relativelayout.findViewWithTag("imagelayout" + j
																				+ groupid);
				imagelayouttmp.setBackground(null);

				if (shape.equals(CIRCLE)) {
					imagelayouttmp.setBackground(contact_gradient);
				}

				textviewlayouttmp = (LinearLayout) relativelayout.findViewById(textViewLayoutID + j
																				+ pluszid);

				textviewlayouttmp.setBackground(null);

				// The label strip gets text_gradient when contact_label_position is "1" or the
				// shape is a circle.
				if ((contact_label_position.equals("1")) || (shape.equals(CIRCLE))) {
					textviewlayouttmp.setBackground(text_gradient);
				}

				// Empty slots with show_empty "0" lose all three backgrounds, whatever was set
				// just above.
				if (textViewtmp.getTag().toString().equals("-1")
						&& show_empty.equals("0")) {
					contactlayouttmp.setBackground(null);
					textviewlayouttmp.setBackground(null);
					imagelayouttmp.setBackground(null);
				}

				LinearLayout dividerleft = (LinearLayout) relativelayout.findViewWithTag("dividerleft"
																							+ j
																							+ groupid);

				LinearLayout dividerright = (LinearLayout) relativelayout.findViewWithTag("dividerright"
																							+ j
																							+ groupid);
				// findViewWithTag returns null for a slot without dividers, and the catch then
				// skips the divider update for that slot.
				try {
					dividerleft.setBackground(null);
					dividerleft.setBackground(contact_divider_left_gradient);
					dividerright.setBackground(null);
					dividerright.setBackground(contact_divider_right_gradient);
				} catch (Exception e) {

				}

			}
		}
	}
	
	/**
	 * Applies a picked color by name. Each branch stores the int as a decimal string, saves, and
	 * repaints what depends on it; an unknown name does nothing.
	 */
	public void colorChanged(String name, int color) {

		// background color
		if (name.equals("background_color")) {
			// The background color mode replaces any background image on the main layout, and the
			// group buttons and bottom bar are rebuilt. The save comes last in this branch.
			background_color = Integer.toString(color);
			background = COLOR;
			mainRelativeLayout.setBackground(null);
			mainRelativeLayout.setBackgroundColor(Integer.parseInt(background_color));
			BottomMenuBar bottomMenuBar = new BottomMenuBar(context);
			GroupButtons groupButtons = new GroupButtons(context);
			bottomMenuBar.destroy();
			groupButtons.groupButtonsDestroy();
			groupButtons.groupButtonsDraw(activeGROUP);
			// Save settings
			new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
		}
		// frame color
		if (name.equals("frame_color")) {
			// A new frame color is saved and Effects reinitialized before every group is
			// recolored, and then the group buttons and bottom bar are rebuilt.
			frame_color = Integer.toString(color);
			// Save settings
			new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
			new Effects(context).initialize();

			for (int i = 0; i < groupIdList.size(); i++) {
				contactColorExecute(groupIdList.get(i),
									Integer.parseInt(totalContactsList.get(i)),
									pluszIdList.get(i), 
									relativeLayoutList.get(i));
			}
			GroupButtons groupButtons = new GroupButtons(context);
			groupButtons.groupButtonsDestroy();
			new BottomMenuBar(context).destroy();
			groupButtons.groupButtonsDraw(activeGROUP);
		}
		// one color
		if (name.equals("contact_color")) {
			// Picking a single contact color switches the style to ONECOLOR and unchecks both
			// checkbox images of the contact color dialog.
			color_style = ONECOLOR;
			contact_color = Integer.toString(color);
			transparentColorImage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
			randomColorImage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
			// Save settings
			new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
			new Effects(context).initialize();

			for (int i = 0; i < groupIdList.size(); i++) {
				contactColorExecute(groupIdList.get(i),
									Integer.parseInt(totalContactsList.get(i)),
									pluszIdList.get(i),
									relativeLayoutList.get(i));
			}
		}
	
		if (name.equals("label_color")) {
			// Only label colors and dividers are repainted; contact backgrounds are not touched.
			label_color = Integer.toString(color);
			// Save settings
			new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();

			for (int i = 0; i < groupIdList.size(); i++) {
				labelColorExecute(groupIdList.get(i),
								  Integer.parseInt(totalContactsList.get(i)),
								  pluszIdList.get(i),
								  relativeLayoutList.get(i));
			}
		}

	}
	
	/**
	 * Like contactColorExecute() but limited to label text colors and dividers, over slots 0 to
	 * totalcontacts.
	 */
	private void labelColorExecute(String groupid, int totalcontacts, int pluszid, RelativeLayout relativelayout) {

		if (color_style.equals(ONECOLOR) || color_style.equals(TRANSPARENTCOLOR)) {
			new Effects(context).initialize();
		}

		TextView textViewtmp;
		// The random sequence restarts per group here as well, so each random-style label takes
		// the randomlabelcolor from that slot's randomcolors() call.
		randomCount = 0;
		randomFlatUiColorList = new int[totalRandomColors];

		for (int j = 0; j < totalcontacts + 1; j++) {
			if (j < TOTALEMBEREK) {

				if (color_style.equals(RANDOMCOLOR)) {
					new Effects(context).randomcolors();
				}

				textViewtmp = (TextView) relativelayout.findViewById(textViewID + j + pluszid);

				if (color_style.equals(ONECOLOR) || color_style.equals(TRANSPARENTCOLOR)) {
					textViewtmp.setTextColor(Integer.parseInt(label_color));

				} else {
					textViewtmp.setTextColor(randomlabelcolor);
				}
				
				LinearLayout dividerleft = (LinearLayout) relativelayout.findViewWithTag("dividerleft"
																							+ j
																							+ groupid);

				LinearLayout dividerright = (LinearLayout) relativelayout.findViewWithTag("dividerright"
																							+ j
																							+ groupid);
				// Slots without dividers are skipped through the catch, as in
				// contactColorExecute().
				try {
					dividerleft.setBackground(null);
					dividerleft.setBackground(contact_divider_left_gradient);
					dividerright.setBackground(null);
					dividerright.setBackground(contact_divider_right_gradient);
				} catch (Exception e) {

				}

			}
		}
	}
	
	/**
	 * Opens a seek-bar dialog for the frame corner radius, 0 to 100. Every move of the bar saves
	 * the setting and repaints.
	 */
	private void frameRadius() {
		seekBarDialog = new Dialog(context);
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.alert, null);
		seekBarDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		seekBarDialog.setContentView(layout);
		seekBarDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// The dialog width is displayWidth/2 + displayWidth/3 with integer division, for example
		// 540 + 360 = 900 px on a 1080 px screen.
		seekBarDialog.getWindow().setLayout(displayWidth / 2 + displayWidth / 3, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		// The generic alert layout's scroll view receives a vertical container that holds the seek
		// bar.
		final ScrollView scrollView = (ScrollView) seekBarDialog.findViewById(R.id.alertscrollView);
		
		final TextView header = (TextView) layout.findViewById(R.id.alertHeader);
		final LinearLayout headerLayout = (LinearLayout) layout.findViewById(R.id.alertHeaderLayout);
		final LinearLayout headerDot = (LinearLayout) layout.findViewById(R.id.alertHeaderDot);
		final ImageView headerImage = (ImageView) layout.findViewById(R.id.alertHeaderImage);
		
		new Effects(context).formatHeaders(headerLayout, headerDot, header, headerImage, R.drawable.effectstouch, 
				 Language._frameradius);
		
		LinearLayout.LayoutParams linearlayoutparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
		linearlayoutparams.gravity = Gravity.CENTER;
		LinearLayout linearlayout = new LinearLayout(context);
		scrollView.addView(linearlayout, linearlayoutparams);
		linearlayout.setOrientation(LinearLayout.VERTICAL);
		linearlayout.setBackgroundColor(menu_background_color);
		linearlayout.setGravity(Gravity.CENTER);
		
		linearlayoutparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		linearlayoutparams.gravity = Gravity.CENTER;
		LinearLayout seekbarlayout = new LinearLayout(context);
		linearlayout.addView(seekbarlayout, linearlayoutparams);
		seekbarlayout.setOrientation(LinearLayout.VERTICAL);
		seekbarlayout.setBackgroundColor(menu_background_color);
		seekbarlayout.setGravity(Gravity.CENTER);
		
		LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// 10 dp margins on each side of the bar.
		params.topMargin = (int) (10*density);
		params.leftMargin=(int) (10*density);
		params.rightMargin=(int) (10*density);
		params.bottomMargin=(int) (10*density);
		SeekBar seekbar = new SeekBar(context);
		seekbar.setMax(100);
		seekbar.setIndeterminate(false);
		// frame_radius is a decimal string from 0 to 100.
		seekbar.setProgress(Integer.parseInt(frame_radius));
		seekbar.setVisibility(View.VISIBLE);
		seekbar.setBackgroundColor(Color.TRANSPARENT);
		seekbar.setThumb(context.getResources().getDrawable(R.drawable.thumb));
		seekbar.setProgressDrawable(context.getResources().getDrawable(R.drawable.seekbar_progress));
		seekbar.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// The listener is attached after setProgress(), so opening the dialog does not trigger a
		// save or repaint.
		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				frame_radius = Integer.toString(progress);
				// The radius in pixels is gridwidth/200 times the progress, truncated; for
				// example, gridwidth 300 and progress 50 give 1.5 * 50 = 75. Progress 100 gives
				// half the grid width.
				radius = (int) ((float) (gridwidth / 200.0) * Integer.parseInt(frame_radius));
				// Save settings
				new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
				new Effects(context).initialize();
				// The saved radius is repainted into the grid only while rounded frames are on.
				if (rounded_frames.equals("1")) {
					for (int i = 0; i < groupIdList.size(); i++) {
						frameRadiusExecute(groupIdList.get(i),
										   Integer.parseInt(totalContactsList.get(i)),
										   pluszIdList.get(i),
										   relativeLayoutList.get(i));
					}
				}
			}
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
		});
		seekbarlayout.addView(seekbar, params);
		
		seekBarDialog.show();
	}
	
	/**
	 * Applies the current radius to each slot: it resizes the contact shadow strip and reapplies
	 * the contact, image and label backgrounds for slots 0 to totalcontacts.
	 */
	private void frameRadiusExecute(String groupid, int totalcontacts, int pluszid, RelativeLayout relativelayout) {

		for (int j = 0; j < totalcontacts + 1; j++) {
			if (j < TOTALEMBEREK) {

				TextView textViewtmp;

				textViewtmp = (TextView) relativelayout.findViewById(textViewID + j + pluszid);

				LinearLayout linearlayouttmp = (LinearLayout) relativelayout.findViewWithTag("shadow"
																								+ j
																								+ groupid);
				// The shadow strip is gridwidth wide and (grid_space*density)/1.5 tall.
				int linearlayoutshadowwidth = (int) ((grid_space * density) / 1.5);
				LayoutParams linearlayoutshadowparams = new LinearLayout.LayoutParams(gridwidth,
									linearlayoutshadowwidth);
				// The strip is narrowed by twice the radius for rounded rectangles, or for rounded
				// circles with label position "0". For example, 300 - 2*75 = 150 px.
				if ((rounded_frames.equals("1") && shape.equals(RECTANGLE))
						|| ((contact_label_position.equals("0")) && (rounded_frames.equals("1"))
								&& (shape.equals(CIRCLE)))) {
					linearlayoutshadowparams.width = gridwidth - (radius * 2);
				}
				linearlayouttmp.setLayoutParams(linearlayoutshadowparams);

				LinearLayout contactlayouttmp = (LinearLayout) relativelayout.findViewById(j + pluszid);
				contactlayouttmp.setBackground(null);

				if (shape.equals(RECTANGLE)) {
					contactlayouttmp.setBackground(contact_gradient);
				}

				LinearLayout imagelayouttmp = (LinearLayout) relativelayout.findViewWithTag("imagelayout"
																							+ j
																							+ groupid);
				imagelayouttmp.setBackground(null);

				if (shape.equals(CIRCLE)) {
					imagelayouttmp.setBackground(contact_gradient);
				}

				LinearLayout textviewlayouttmp = (LinearLayout) relativelayout.findViewById(textViewLayoutID
																								+ j
																								+ pluszid);

				textviewlayouttmp.setBackground(null);

				if (contact_label_position.equals("1") || (shape.equals(CIRCLE))) {
					textviewlayouttmp.setBackground(text_gradient);
				}

				// Empty slots with show_empty "0" keep no backgrounds.
				if (textViewtmp.getTag().toString().equals("-1")
						&& show_empty.equals("0")) {
					contactlayouttmp.setBackground(null);
					textviewlayouttmp.setBackground(null);
					imagelayouttmp.setBackground(null);
				}
			}
		}
	}
	
	/**
	 * Opens a seek-bar dialog for image padding, 0 to 30; every move recomputes imagewidth, saves,
	 * and resizes all images.
	 */
	private void imageSizeRefresh() {
		seekBarDialog = new Dialog(context);
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.alert, null);
		seekBarDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		seekBarDialog.setContentView(layout);
		seekBarDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Same width rule as the radius dialog: half plus a third of the display width.
		seekBarDialog.getWindow().setLayout(displayWidth / 2 + displayWidth / 3, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		final ScrollView scrollView = (ScrollView) seekBarDialog.findViewById(R.id.alertscrollView);
		
		final TextView header = (TextView) layout.findViewById(R.id.alertHeader);
		final LinearLayout headerLayout = (LinearLayout) layout.findViewById(R.id.alertHeaderLayout);
		final LinearLayout headerDot = (LinearLayout) layout.findViewById(R.id.alertHeaderDot);
		final ImageView headerImage = (ImageView) layout.findViewById(R.id.alertHeaderImage);
		
		new Effects(context).formatHeaders(headerLayout, headerDot, header, headerImage, R.drawable.effectstouch, 
				Language._imagepadding);
		
		LinearLayout.LayoutParams linearlayoutparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		linearlayoutparams.gravity = Gravity.CENTER;
		LinearLayout linearlayout = new LinearLayout(context);
		scrollView.addView(linearlayout, linearlayoutparams);
		linearlayout.setOrientation(LinearLayout.VERTICAL);
		linearlayout.setBackgroundColor(menu_background_color);
		linearlayout.setGravity(Gravity.CENTER);
		
		linearlayoutparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		linearlayoutparams.gravity = Gravity.CENTER;
		LinearLayout seekbarlayout = new LinearLayout(context);
		linearlayout.addView(seekbarlayout, linearlayoutparams);
		seekbarlayout.setOrientation(LinearLayout.VERTICAL);
		seekbarlayout.setBackgroundColor(menu_background_color);
		seekbarlayout.setGravity(Gravity.CENTER);
		
		LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.topMargin = (int) (10*density);
		params.leftMargin=(int) (10*density);
		params.rightMargin=(int) (10*density);
		params.bottomMargin=(int) (10*density);
		SeekBar seekbar = new SeekBar(context);
		seekbar.setMax(30);
		seekbar.setIndeterminate(false);
		// image_size is a decimal string from 0 to 30.
		seekbar.setProgress(Integer.parseInt(image_size));
		seekbar.setVisibility(View.VISIBLE);
		seekbar.setBackgroundColor(Color.TRANSPARENT);
		seekbar.setThumb(context.getResources().getDrawable(R.drawable.thumb));
		seekbar.setProgressDrawable(context.getResources().getDrawable(R.drawable.seekbar_progress));
		seekbar.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// The listener is attached after setProgress(), so opening the dialog does not change
		// anything.
		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				image_size = Integer.toString(progress);
				// Padding is gridwidth / progress for 2 to 29, 0 for 30, and gridwidth/2 for 0 and
				// 1. The 0 case avoids division by zero, and 1 would make the padding equal the
				// whole grid.
				if (!image_size.equals("0") && !image_size.equals("30") && !image_size.equals("1") ) {
					imageviewpadding = gridwidth / Integer.parseInt(image_size);
				}
				if (image_size.equals("30")) {
					imageviewpadding = 0;
				}
				if (image_size.equals("0")) {
					imageviewpadding = gridwidth / 2;
				}
				if (image_size.equals("1")) {
					imageviewpadding = gridwidth / 2;
				}
				// The image width is what remains after the padding, minus 2 px. For example,
				// gridwidth 300 at progress 10 gives padding 30 and width 268; at 30 the width is
				// 298, and at 0 or 1 it is 148.
				imagewidth = gridwidth - imageviewpadding - 2;
				// Save settings
				new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
				for (int i = 0; i < groupIdList.size(); i++) {
					imageSizeRefreshExecute(groupIdList.get(i),
							 Integer.parseInt(totalContactsList.get(i)),
							 pluszIdList.get(i),
							 relativeLayoutList.get(i));
				}
			}
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		seekbarlayout.addView(seekbar, params);
		
		seekBarDialog.show();
		
	}
	
	/**
	 * Resizes each slot's image to a square of imagewidth and its image shadow to match, for slots
	 * 0 to totalcontacts.
	 */
	private void imageSizeRefreshExecute(String groupid, int totalcontacts, int pluszid, RelativeLayout relativelayout) {

		ImageView imagetmp;
		for (int j = 0; j < totalcontacts + 1; j++) {
			if (j < TOTALEMBEREK) {

				imagetmp = (ImageView) relativelayout.findViewById(imageID + j + pluszid);
				imagetmp.setLayoutParams(new LinearLayout.LayoutParams(imagewidth,imagewidth));
				ImageView imageshadowtmp = (ImageView) relativelayout.findViewById(imageshadowID + j + pluszid);

				int imageshadowwidth = (int) ((grid_space * density) / 1.5);
				LayoutParams imageshadowparams = new LinearLayout.LayoutParams(
																				imagewidth,
																				imageshadowwidth);
				// With rounded images the shadow is narrowed by twice the radius, as in
				// roundedImageRefreshExecute().
				if (rounded_image.equals("1")) {
					imageshadowparams.width = imagewidth - (radius * 2);
				}
				imageshadowtmp.setLayoutParams(imageshadowparams);

			}
		}
	}
	
}
