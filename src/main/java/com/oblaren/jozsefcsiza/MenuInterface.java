/*
 * Builds and shows a dialog with three menu appearance rows (menu color, left side colors, show
 * dividers) and wires a touch handler to each row. Each handler highlights its row on press,
 * clears the highlight if the finger leaves the row vertically or the gesture is cancelled, and
 * acts on release only when the finger is still within the row's vertical bounds. Each action
 * changes appearance fields shared through SpeedDialActivity, saves them with
 * SpeedDialBeallitasok, then redRaw rebuilds whichever menu or settings layout is open and
 * dismisses the dialog that menuInterface created.
 */
package com.oblaren.jozsefcsiza;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
 * Fields used here but not declared here, such as density, menuLeftColors and the menu colors,
 * come from SpeedDialActivity, so changes made in this class are visible to code that reads those
 * fields.
 */
public class MenuInterface extends SpeedDialActivity {
	
	/**
	 * Only stores the context; the dialog itself is built and shown by menuInterface.
	 */
	public MenuInterface(Context con) {
		context = con;
	}
	
	public void menuInterface() {
		
		menuInterfaceDialog = new Dialog(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View inflatedView = inflater.inflate(R.layout.menuinterface, null);
		menuInterfaceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		menuInterfaceDialog.setContentView(inflatedView);
		// A transparent window background removes the default dialog frame, so only the inflated
		// layout's own look shows.
		menuInterfaceDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		menuInterfaceDialog.show();
		inflatedView.findViewById(R.id.scrollViewmenuinterfacesettings).setHorizontalFadingEdgeEnabled(false);
		inflatedView.findViewById(R.id.scrollViewmenuinterfacesettings).setHorizontalScrollBarEnabled(false);
		inflatedView.findViewById(R.id.scrollViewmenuinterfacesettings).setVerticalFadingEdgeEnabled(false);
		inflatedView.findViewById(R.id.scrollViewmenuinterfacesettings).setVerticalScrollBarEnabled(false);
		
		TextView header = (TextView) inflatedView.findViewById(R.id.menuinterfaceHeader);
		LinearLayout headerLayout = (LinearLayout) inflatedView.findViewById(R.id.menuinterfaceHeaderLayout);
		LinearLayout headerDot = (LinearLayout) inflatedView.findViewById(R.id.menuinterfaceHeaderDot);
		ImageView headerImage = (ImageView) inflatedView.findViewById(R.id.menuinterfaceHeaderImage);
		
		LinearLayout colorLayout = (LinearLayout) inflatedView.findViewById(R.id.colorLayoutmenuinterface);
		// Converts 45 dp to pixels; for example, a density of 2.0 gives a 90 pixel color strip.
		int colorLayoutHeight = (int) ((float) 45 * density);
		Effects colors = new Effects(context);
		colors.addColorLayoutToMenu(colorLayout, colorLayoutHeight, 3);
		
		colors.formatHeaders(headerLayout, headerDot, header, headerImage, R.drawable.themestouch, Language._menuinterface);
		
		TextView interfaceColorText = (TextView) inflatedView.findViewById(R.id.interfaceColor);
		TextView interfaceLeftColorsText = (TextView) inflatedView.findViewById(R.id.interfaceLeftColors);
		TextView interfaceShowDividerssText = (TextView) inflatedView.findViewById(R.id.interfaceShowDividersText);
		LinearLayout interfaceColorLayout = (LinearLayout) inflatedView.findViewById(R.id.interfaceColorLayout);
		LinearLayout interfaceLeftColorsLayout = (LinearLayout) inflatedView.findViewById(R.id.interfaceLeftColorsLayout);
		LinearLayout interfaceShowDividersLayout = (LinearLayout) inflatedView.findViewById(R.id.interfaceShowDividersLayout);
		ImageView interfaceLeftColorsImage = (ImageView) inflatedView.findViewById(R.id.interfaceLeftColorsImage);
		ImageView interfaceShowDividersImage = (ImageView) inflatedView.findViewById(R.id.interfaceShowDividersImage);
		
		// Each row gets its own entry of touchColorList, indexes 0 to 2, which is its press
		// highlight when left side colors are on. The color row passes no image because its branch
		// never uses one.
		playtouchevent(interfaceColorLayout, interfaceColorText, null, "MENUCOLOR", touchColorList[0]);
		playtouchevent(interfaceLeftColorsLayout, interfaceLeftColorsText, interfaceLeftColorsImage, "LEFTCOLORS", touchColorList[1]);
		playtouchevent(interfaceShowDividersLayout, interfaceShowDividerssText, interfaceShowDividersImage, "DIVIDERS", touchColorList[2]);
		
		// The current theme name stays current because every theme change ends in redRaw, which
		// dismisses this dialog.
		interfaceColorText.setText("Menu color" + " (" + menuThemeName + ")");
		interfaceLeftColorsText.setText("Left side colors");
		interfaceShowDividerssText.setText("Show dividers");
		
		interfaceColorText.setTypeface(menuFont);
		interfaceLeftColorsText.setTypeface(menuFont);
		interfaceShowDividerssText.setTypeface(menuFont);
		interfaceColorLayout.setBackgroundColor(menu_background_color);
		interfaceLeftColorsLayout.setBackgroundColor(menu_background_color);
		interfaceShowDividersLayout.setBackgroundColor(menu_background_color);
		interfaceColorText.setTextColor(menu_text_color);
		interfaceLeftColorsText.setTextColor(menu_text_color);
		interfaceShowDividerssText.setTextColor(menu_text_color);
		interfaceColorText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
		interfaceLeftColorsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
		interfaceShowDividerssText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
		
		// Hebrew and Arabic labels are right aligned. Every other language is left aligned.
		if (Language.language.equals(Language.HEBREW)) {
			interfaceColorText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			interfaceLeftColorsText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			interfaceShowDividerssText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		} else if (Language.language.equals(Language.ARABIC)) {
			interfaceColorText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			interfaceLeftColorsText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			interfaceShowDividerssText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		} else {
			interfaceColorText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			interfaceLeftColorsText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			interfaceShowDividerssText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		}
		
		
		// Only the string "1" counts as on; any other value, including "0", shows the unchecked
		// image. The field must not be null, because equals is called on it.
		if (menuLeftColors.equals("1")) {
			interfaceLeftColorsImage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
		} else {
			interfaceLeftColorsImage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
		}
		
		if (menu_divider.equals("1")) {
			interfaceShowDividersImage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
		} else {
			interfaceShowDividersImage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
		}
		
	}
	
	
	
	/**
	 * The name string picks the action on release, so it must match one of "MENUCOLOR",
	 * "LEFTCOLORS" or "DIVIDERS" exactly. Any other name still highlights but does nothing.
	 */
	private void playtouchevent(final LinearLayout layout, final TextView textView, final ImageView imageView, final String name, final int color) {
		
		layout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				switch (event.getAction()) {
					
					case MotionEvent.ACTION_DOWN:
						layout.setBackground(null);
						// With left colors on, the row's own color is the highlight. Otherwise the
						// theme touch color is parsed from its decimal string form, so that string
						// must hold a valid int.
						if (menuLeftColors.equals("1")) {
							layout.setBackgroundColor(color);
						} else {
							layout.setBackgroundColor(Integer.parseInt(menuThemeTouchColor));
						}
						textView.setTextColor(Color.WHITE);
						break;
						
					case MotionEvent.ACTION_UP:
						// Only the vertical position is checked. For example, with the row top at
						// 300 and a height of 60, a release at raw Y 350 acts, a release at 370
						// does not, and any horizontal drift is ignored.
						moveY = (int) event.getRawY();
						int[] location2 = new int[2];
						v.getLocationOnScreen(location2);
						
						if (location2[1] <= moveY && moveY <= (location2[1] + v.getHeight())) {
							if (name.equals("MENUCOLOR") == true) {
								FlatUIColorsDialog flat = new FlatUIColorsDialog(context, displayWidth, displayHeight, density);
								flat.showFlatUiColorsDialog();
								
								// The choice is read from static fields of FlatUIColorsDialog when
								// it closes, and it is applied only when isSelected is true, so
								// closing without a choice changes nothing.
								flat.flatUiColorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
									@Override
									public void onDismiss(DialogInterface arg0) {
										if (FlatUIColorsDialog.isSelected == true) {
											menuThemeColor = Integer.toString(FlatUIColorsDialog.returnThemeColor);
											menuThemeTextColor = Integer.toString(FlatUIColorsDialog.returnTextColor);
											menuThemeTouchColor = Integer.toString(FlatUIColorsDialog.returnTouchColor);
											menuThemeName = FlatUIColorsDialog.returnThemeString;
											menuThemeIconName = FlatUIColorsDialog.returnIconName;
											
											// Every theme change resets the divider color to a
											// fixed light gray, whatever the chosen theme.
											divider_color = Color.rgb(225, 225, 225);
											menu_background_color = Integer.parseInt(menuThemeColor);
											menu_text_color = Integer.parseInt(menuThemeTextColor);
											menu_text_touch_color = Color.WHITE;

											// Saves the new values first, then rebuilds the open
											// layouts from the fields just set.
											new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
											redRaw();
										}
									}
								});
							}
							
							if (name.equals("LEFTCOLORS") == true) {
								// Flips the flag between the strings "1" and "0" and swaps the
								// check image to match, then saves and redraws the same way as a
								// theme change.
								if (menuLeftColors.equals("1")) {
									menuLeftColors = "0";
									imageView.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
								} else {
									menuLeftColors = "1";
									imageView.setImageBitmap(SpeedDialCanvas.checkedBitmap);
								}
								new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
								redRaw();
							}
							
							if (name.equals("DIVIDERS") == true) {
								if (menu_divider.equals("1")) {
									menu_divider = "0";
									imageView.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
								} else {
									menu_divider = "1";
									imageView.setImageBitmap(SpeedDialCanvas.checkedBitmap);
								}
								new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
								redRaw();
							}
							
						}
						// Restores the normal colors after every release, whether or not an action
						// ran.
						layout.setBackgroundColor(menu_background_color);
						textView.setTextColor(menu_text_color);
						break;
						
					case MotionEvent.ACTION_MOVE:
						moveY = (int) event.getRawY();
						int[] location3 = new int[2];
						v.getLocationOnScreen(location3);
						// Leaving the row only removes the highlight. Moving back in does not
						// restore it, yet a release inside the bounds still acts.
						if (location3[1] > moveY || moveY > (location3[1] + v.getHeight())) {
							layout.setBackgroundColor(menu_background_color);
							textView.setTextColor(menu_text_color);
						}
						break;
						
					case MotionEvent.ACTION_CANCEL:
						layout.setBackgroundColor(menu_background_color);
						textView.setTextColor(menu_text_color);
						break;
						
				}
				// Returning true for every event keeps the gesture on this row, so the row
				// receives the later move and up events.
				return true;
			}
		});
		
	}

	
	
	/**
	 * Re-initializes Effects first. Then it removes and rebuilds the menu layout, the settings
	 * layout, or both, but only those whose field is not null. It closes this dialog last, so it
	 * relies on menuInterface having set menuInterfaceDialog.
	 */
	private void redRaw() {
		Effects refresh = new Effects(context);
		refresh.initialize();
		if (speedDialMenuMainLayout != null) {
			try {
				// Any exception from removing the view is ignored, and the layout is rebuilt
				// anyway.
				mainRelativeLayout.removeView(speedDialMenuMainLayout);
			} catch (Exception ex) {
			}
			new Menu(context).speedDialMenu(PRESSED);
		}
		if (speedDialSettingsMainLayout != null) {
			try {
				mainRelativeLayout.removeView(speedDialSettingsMainLayout);
			} catch (Exception ex) {
			}
			new Settings(context).showSettings(PRESSED);
		}
		menuInterfaceDialog.dismiss();
	}
	
	
	Context context;
	/**
	 * Set by menuInterface and dismissed by redRaw after each applied change.
	 */
	Dialog menuInterfaceDialog;
	
}
