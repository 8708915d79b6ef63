/*
 * Builds the speed dial app's full-screen menu on top of mainRelativeLayout and handles its touch
 * and slide animations. speedDialMenu sets density-scaled sizes in fields and builds a scrollable
 * column of entries, pairing each addDivider with an addSpeedDialMenuElement under a shared
 * numeric id. It then either zooms the menu in or leaves it placed for a drag. playtouchevent
 * gives each row a listener that highlights it and lets a leftward drag move the whole menu. On
 * release the row either runs its entry's action or calls startMenuAnimationSwiped to settle the
 * menu open or remove it. The inherited speedDialMenuMainLayout and isMenu, and the status bar
 * color, are state shared with the rest of the activity, and speedDialMenu must set the size
 * fields before any row is built.
 */
package com.oblaren.jozsefcsiza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Extends SpeedDialActivity to use its shared fields (density, display sizes, theme strings,
 * mainRelativeLayout, the menu layout) directly; all views are created with the Context passed to
 * the constructor.
 */
public class Menu extends SpeedDialActivity {
	/**
	 * Context every view is created with; shareVia casts it to Activity, so it must be one when
	 * sharing.
	 */
	Context context;
	/**
	 * Asset path of the typeface loaded into menuFont each time speedDialMenu runs.
	 */
	String font = "fonts/robotothin.ttf";
	Typeface menuFont;
	// Custom layout to scroll the LinearLayouts vertically
	static CustomViews.BounceScrollView bounceScrollView;
	/**
	 * Divider strip of the row being pressed, found by id on ACTION_DOWN. It is static so all rows
	 * and resetDividers share it, and resetDividers leaves it pointing at the last divider it
	 * found.
	 */
	static LinearLayout dividerLayout;
	/**
	 * Pixel sizes and colors filled in by speedDialMenu; they stay 0 until it runs, so building
	 * rows before that gives zero-sized views. For example, at density 2.0 swipeWidth is 40 px and
	 * imageMainLayoutHeight is 136 px.
	 */
	int swipeWidth, textViewHeight, dividerHeight, imageHeight,
			imageLayoutHeight, imageMainLayoutHeight, dividerColor, textColor,
			textColorTouch, colorSchemeWidth;
	/**
	 * Set once a drag passes swipeWidth horizontally; from then on the row moves the menu instead
	 * of acting as a button, and the tap action is skipped on release.
	 */
	boolean isSwipe;

	/**
	 * Only stores the context; speedDialMenu must be called to set the sizes and build the views.
	 */
	public Menu(Context con) {
		this.context = con;
	}

	// Create the speed dial menu
	public void speedDialMenu(String _fromWhere) {
		// The ProOnly instance is never read; it is built here, before ProOnly.adHeight is used
		// for the bottom spacer.
		@SuppressWarnings("unused")
		ProOnly _proOnly = new ProOnly(context, density);
		// set active group
		activeGROUP = mPrefs.getString("activegroup", groupIdList.get(0));
		// isMenu is raised before any view exists; it drops back to false only when the CLOSE
		// entry or a BACK swipe closes the menu.
		isMenu = true;
		// set values
		menuFont = Typeface.createFromAsset(context.getAssets(), font);
		// Horizontal drag distance that turns a press into a swipe; at density 3 the finger must
		// move more than 60 px.
		swipeWidth = (int) (20 * density);
		// no side bars when the menu colors setting is "0"
		if (menuLeftColors.equals("0")) {
			colorSchemeWidth = 0;
		} else {
			// With colors on, the side bars are 4 dp, e.g. 8 px at density 2; every row and
			// divider adds this width on both sides.
			colorSchemeWidth = (int) (4 * density);
		}
		// light gray color
		dividerColor = Color.rgb(240, 240, 240);
		// theme setting
		textColor = Integer.parseInt(menuThemeTextColor);
		// set touch color
		textColorTouch = Color.WHITE;

		// The sizes below are dp scaled by density and truncated to whole pixels; 1 dp at density
		// 1.5 gives 1 px.
		imageHeight = (int) (36 * density);
		imageLayoutHeight = (int) (60 * density);
		textViewHeight = (int) (45 * density);
		imageMainLayoutHeight = (int) (68 * density);
		dividerHeight = (int) (1 * density);

		// A full size layout contains the scrollview and all content in it
		speedDialMenuMainLayout = new LinearLayout(context);
		// The layout starts exactly displayWidth wide; the animation code later widens it by
		// colorSchemeWidth so the right bar fits.
		RelativeLayout.LayoutParams _miniLayoutParams = new RelativeLayout.LayoutParams(
				displayWidth, LayoutParams.MATCH_PARENT);
		// Pressed: the menu is placed on screen at once.
		if (_fromWhere.equals(PRESSED)) {
			// on created
			if (show_animations.equals("1")) {
			_miniLayoutParams.leftMargin = 0;
			}
			if (show_animations.equals("0")) {
				_miniLayoutParams.leftMargin = 0;
				}
			_miniLayoutParams.topMargin = 0;
		}
		// Swiped: placed one full screen width to the left, e.g. leftMargin -1080 on a 1080 px
		// display, so it waits off screen to be dragged or animated in.
		if (_fromWhere.equals(SWIPED)) {
			// on created
			_miniLayoutParams.leftMargin = displayWidth * -1;
			_miniLayoutParams.topMargin = 0;
		}

		// This sets the final top margin for both cases: below the status bar unless full screen
		// is on.
		if (full_screen.equals("1")) {
			_miniLayoutParams.topMargin = 0;
		} else {
			_miniLayoutParams.topMargin = statusBarHeight;
		}
		mainRelativeLayout.addView(speedDialMenuMainLayout, _miniLayoutParams);
		// Theme colors are kept as decimal strings of packed color ints and parsed at each use; a
		// non-numeric value would throw NumberFormatException.
		speedDialMenuMainLayout
				.setBackgroundColor(Integer.parseInt(menuThemeColor));
		speedDialMenuMainLayout.setOrientation(LinearLayout.HORIZONTAL);
		speedDialMenuMainLayout.setGravity(Gravity.TOP | Gravity.CENTER);

		// BounceScrollView
		bounceScrollView = new CustomViews.BounceScrollView(context);
		LinearLayout.LayoutParams _bounceScrollViewParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		speedDialMenuMainLayout.addView(bounceScrollView,
				_bounceScrollViewParams);
		bounceScrollView.setHorizontalFadingEdgeEnabled(false);
		bounceScrollView.setHorizontalScrollBarEnabled(false);
		bounceScrollView.setVerticalFadingEdgeEnabled(false);
		bounceScrollView.setVerticalScrollBarEnabled(false);
		// setWillNotDraw(true) tells the scroll view it draws nothing itself; its children still
		// draw.
		bounceScrollView.setWillNotDraw(true);

		// A full size layout contains all the elements of the speed dial menu
		// Vertical layout
		LinearLayout _allContentLayout = new LinearLayout(context);
		LinearLayout.LayoutParams _allContentLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		bounceScrollView.addView(_allContentLayout, _allContentLayoutParams);
		_allContentLayout.setOrientation(LinearLayout.VERTICAL);
		_allContentLayout.setGravity(Gravity.TOP | Gravity.CENTER);

		// Four accent colors repeat in the order blue, green, orange, red down the list; each
		// colors the side bars and the touch highlight of its entry.
		int blue = Color.rgb(0x06, 0xb3, 0xdb);
		int green = Color.rgb(0x4d, 0xd4, 0x87);
		int orange = Color.rgb(0xe3, 0xb7, 0x3e);
		int red = Color.rgb(0xb4, 0x3d, 0x29);
		
		// Each entry is preceded by a divider with the same id. The id must be unique in the menu,
		// because the touch handler finds the divider with findViewById. List order does not
		// follow id order: SHARE uses 14 right after RATEIT with 1.
		addDivider(_allContentLayout, blue, 1);
		addSpeedDialMenuElement(_allContentLayout, blue, R.drawable.rateit,
				R.drawable.rateittouch, Language._rate, "RATEIT", 1);		
		addDivider(_allContentLayout, green, 14);
		addSpeedDialMenuElement(_allContentLayout, green, R.drawable.share,
				R.drawable.sharetouch, Language._share, "SHARE", 14);		
		addDivider(_allContentLayout, orange, 2);
		addSpeedDialMenuElement(_allContentLayout, orange, R.drawable.setting,
				R.drawable.settingtouch, Language._settings, "SETTINGS", 2);		
		addDivider(_allContentLayout, red, 17);
		addSpeedDialMenuElement(_allContentLayout, red,
				R.drawable.groupsettings, R.drawable.groupsettingstouch,
				Language._groupimportfromphonebook, "GROUPIMPORT", 17);		
		addDivider(_allContentLayout, blue, 3);
		addSpeedDialMenuElement(_allContentLayout, blue,
				R.drawable.importdata, R.drawable.importdatatouch,
				Language._import, "IMPORT", 3);
		addDivider(_allContentLayout, green, 4);
		addSpeedDialMenuElement(_allContentLayout, green,
				R.drawable.exportdata, R.drawable.exportdatatouch,
				Language._export, "EXPORT", 4);		
		addDivider(_allContentLayout, orange, 5);
		addSpeedDialMenuElement(_allContentLayout, orange,
				R.drawable.touchsettings, R.drawable.touchsettingstouch,
				Language._manualorder, "MANUALORDER", 5);		
		addDivider(_allContentLayout, red, 6);
		addSpeedDialMenuElement(_allContentLayout, red,
				R.drawable.abc, R.drawable.abctouch,
				Language._abc, "ABCORDER", 6);			
		addDivider(_allContentLayout, blue, 7);
		addSpeedDialMenuElement(_allContentLayout, blue,	
				R.drawable.myapps, R.drawable.myappstouch,
				Language._myapps, "MYAPPS", 7);		
		addDivider(_allContentLayout, green, 8);
		addSpeedDialMenuElement(_allContentLayout, green,
				R.drawable.mail, R.drawable.mailtouch,
				Language._email, "EMAIL", 8);
		addDivider(_allContentLayout, orange, 9);
		addSpeedDialMenuElement(_allContentLayout, orange,
				R.drawable.help, R.drawable.helptouch,
				Language._help + " (Youtube)", "HELP", 9);		
		addDivider(_allContentLayout, red, 10);
		addSpeedDialMenuElement(_allContentLayout, red,
				R.drawable.about, R.drawable.abouttouch, Language._info,
				"INFO", 10);		
		addDivider(_allContentLayout, blue, 11);
		addSpeedDialMenuElement(_allContentLayout, blue,
				R.drawable.reset, R.drawable.resettouch,
				Language._reset, "RESET", 11);
		addDivider(_allContentLayout, green, 12);
		addSpeedDialMenuElement(_allContentLayout, green, R.drawable.buypro,
				R.drawable.buyprotouch, "Remove Ad (" + Language._donate + ")",
				"BUYPRO", 12);		
		addDivider(_allContentLayout, orange, 15);
		addSpeedDialMenuElement(_allContentLayout, orange,
				R.drawable.credits, R.drawable.creditstouch,
				Language._credits, "CREDITS", 15);		
		addDivider(_allContentLayout, red, 16);
		addSpeedDialMenuElement(_allContentLayout, red,
				R.drawable.permissions, R.drawable.permissionstouch,
				Language._permissions, "PERMISSIONS", 16);			
		addDivider(_allContentLayout, blue, 13);
		// Only the label depends on the language; the CLOSE id and icons stay the same.
		if (Language.language.equals(Language.ENGLISH)) {
		addSpeedDialMenuElement(_allContentLayout, blue,
				R.drawable.closeapp, R.drawable.closeapptouch,
				"Close this menu", "CLOSE", 13);
		} else {
	    addSpeedDialMenuElement(_allContentLayout, blue,
	    				R.drawable.closeapp, R.drawable.closeapptouch,
	    				Language._cancel, "CLOSE", 13);
	    			}
		
		// adding extra element on the bottom
		LinearLayout _orientationLayout = new LinearLayout(context);
		// A line as tall as dividerHeight closes the list, matching the top line drawn above every
		// entry.
		LinearLayout.LayoutParams _orientationLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, dividerHeight);
		_allContentLayout.addView(_orientationLayout, _orientationLayoutParams);
		_orientationLayout.setOrientation(LinearLayout.HORIZONTAL);
		if (menu_divider.equals("1")) {
			_orientationLayout.setBackgroundColor(Color.BLACK);
			} else {
		_orientationLayout.setBackgroundColor(Integer
				.parseInt(menuThemeColor));
			}

		// adding extra layout for the ad
		LinearLayout _orientationLayout2 = new LinearLayout(context);
		// Blank space as tall as ProOnly.adHeight ends the scroll content, so the last entries can
		// scroll above that height at the bottom.
		LinearLayout.LayoutParams _orientationLayout2Params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, ProOnly.adHeight);
		_allContentLayout
				.addView(_orientationLayout2, _orientationLayout2Params);
		_orientationLayout2.setOrientation(LinearLayout.HORIZONTAL);
		
		// show the menu according the way it started
		if (_fromWhere.equals(PRESSED)) {
			startMenuAnimationPressed();
		} else {
			// back color when entering in menu after swiping
			setStatusBarColor(context,Integer.parseInt(menuThemeColor),"");
		}
		
		// put the ad view front
		adViewToFront();
	}

	/***********************************************************************************
	 * MENU ANIMATION
	 ************************************************************************************/
	public void startMenuAnimationPressed() {
		// With animations off, only the left-bar step below runs and the menu keeps the params set
		// in speedDialMenu.
		if (show_animations.equals("1")) {
		speedDialMenuMainLayout.startAnimation(zoomInAlphaInAnimation);
		Handler handler = new Handler();
		// After 330 ms the zoom is treated as finished. The layout then gets its final width
		// displayWidth + colorSchemeWidth (e.g. 1088 px), and the animation is cleared so the view
		// rests at its layout position.
		handler.postDelayed(new Runnable() {
			public void run() {
				RelativeLayout.LayoutParams miniLayoutParams = new RelativeLayout.LayoutParams(
						displayWidth + colorSchemeWidth, LayoutParams.MATCH_PARENT);
				miniLayoutParams.leftMargin = 0;
				miniLayoutParams.topMargin = 0;
				if (full_screen.equals("1")) {
					miniLayoutParams.topMargin = 0;
				} else {
					miniLayoutParams.topMargin = statusBarHeight;
				}
				speedDialMenuMainLayout.setLayoutParams(miniLayoutParams);
				speedDialMenuMainLayout.invalidate();
				speedDialMenuMainLayout.clearAnimation();
				// set the menu status bar color
				setStatusBarColor(context,Integer.parseInt(menuThemeColor),"");				
				
			}
		}, 330);
		}
		// bring left bar to the front
		if (menuLeftBarLayout != null) {
			// bringToFront moves the left bar to the top of its parent's drawing order.
			menuLeftBarLayout.bringToFront();
		}
	}

	/**
	 * Settles the menu after a drag: FORWARD slides it back fully open, and BACK slides it off the
	 * left edge and removes it. It first resets the layout to -colorSchemeWidth, then translates
	 * from the dragged spot. After the 250 ms animation it writes the final margin, so the view
	 * rests where the animation ended.
	 */
	public void startMenuAnimationSwiped(final int _moveX, int _velocityX,
			final String _endSide) {

		// Clears any running animation so the location read below is the dragged layout position,
		// not an animated one.
		speedDialMenuMainLayout.clearAnimation();
		RelativeLayout.LayoutParams miniLayoutParams = new RelativeLayout.LayoutParams(
				displayWidth + colorSchemeWidth, LayoutParams.MATCH_PARENT);
		// the position when the menu created - only taking care of left bars
		miniLayoutParams.leftMargin = colorSchemeWidth * -1;
		miniLayoutParams.topMargin = 0;
		if (full_screen.equals("1")) {
			miniLayoutParams.topMargin = 0;
		} else {
			miniLayoutParams.topMargin = statusBarHeight;
		}
		speedDialMenuMainLayout.setLayoutParams(miniLayoutParams);

		int xFrom = 0;
		int xTo = 0;
		if (_endSide.equals("FORWARD")) {
			int[] _location = new int[2];
			// getLocationOnScreen still reports the dragged position, because the new params take
			// effect only at the next layout pass. Adding colorSchemeWidth turns it into an offset
			// from -colorSchemeWidth: dragged to -150 with 8 px bars, xFrom is -142, so the slide
			// runs from screen x -150 to -8 when the parent starts at x 0.
			speedDialMenuMainLayout.getLocationOnScreen(_location);	
			xFrom = _location[0] + colorSchemeWidth;
			xTo = 0;
		} else {
			// Offsets are relative to the -colorSchemeWidth position. xFrom is the dragged
			// position, found as in FORWARD. Example with displayWidth 1080 and colorSchemeWidth
			// 8: xTo is -1088, so the menu slides fully off the left edge.
			int[] _location = new int[2];
			speedDialMenuMainLayout.getLocationOnScreen(_location);
			xFrom = _location[0] + colorSchemeWidth;
			xTo = displayWidth * -1 - colorSchemeWidth;
		}
		TranslateAnimation _translateAnimation = new TranslateAnimation(xFrom,
				xTo, 0, 0);
		_translateAnimation.setInterpolator(new DecelerateInterpolator());
		// Fill-after holds the end frame until the delayed runnable below moves the layout there,
		// so the view does not jump back.
		_translateAnimation.setFillAfter(true);
		long duration = 250;
		_translateAnimation.setDuration(duration);
		speedDialMenuMainLayout.startAnimation(_translateAnimation);

		Handler handler = new Handler();
		// Runs once the 250 ms animation has ended.
		handler.postDelayed(new Runnable() {
			public void run() {
				RelativeLayout.LayoutParams miniLayoutParams = new RelativeLayout.LayoutParams(
						displayWidth + colorSchemeWidth, LayoutParams.MATCH_PARENT);
				if (_endSide.equals("FORWARD")) {
					// FORWARD rests at leftMargin 0, the same spot the pressed path uses after its
					// animation.
					miniLayoutParams.leftMargin = 0;
					if (menuLeftBarLayout != null) {
						menuLeftBarLayout.bringToFront();
					}
				} else {
					// BACK rests fully off screen, e.g. -1080 - 8 = -1088.
					miniLayoutParams.leftMargin = displayWidth * -1
							- colorSchemeWidth;
				}
				miniLayoutParams.topMargin = 0;
				if (full_screen.equals("1")) {
					miniLayoutParams.topMargin = 0;
				} else {
					miniLayoutParams.topMargin = statusBarHeight;
				}
				// Exceptions from re-laying out are swallowed, so the BACK cleanup below still
				// runs.
				try {
					speedDialMenuMainLayout
							.setLayoutParams(miniLayoutParams);
					speedDialMenuMainLayout.invalidate();
					speedDialMenuMainLayout.clearAnimation();
				} catch (Exception e) {
				}
				if (_endSide.equals("BACK")) {
					// delete the menu
					try {
					// The removal is also guarded, and the field is cleared even if removal
					// failed.
					mainRelativeLayout.removeView(speedDialMenuMainLayout);
					} catch (Exception e) {	}
					speedDialMenuMainLayout = null;					
					// Restores the normal background color of the status bar.
					setStatusBarColor(context,Integer.parseInt(background_color),background);
					isMenu = false;
				}
			}
		}, duration);
	}

	// Layout for one speed dial menu element
	public void addSpeedDialMenuElement(LinearLayout _layoutName,
			final int _leftColor, int _imageOff, int _imageOn, String _textOff,
			String _ID, int _dividerId) {

		// adding divider
		LinearLayout _orientationLayout = new LinearLayout(context);
		// Each entry is a top line dividerHeight tall followed by a row imageMainLayoutHeight
		// tall; the line is black when menu_divider is "1" and otherwise blends into the theme
		// color.
		LinearLayout.LayoutParams _orientationLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, dividerHeight);
		_layoutName.addView(_orientationLayout, _orientationLayoutParams);
		_orientationLayout.setOrientation(LinearLayout.HORIZONTAL);
		if (menu_divider.equals("1")) {
			_orientationLayout.setBackgroundColor(Color.BLACK);
			} else {
		_orientationLayout.setBackgroundColor(Integer
				.parseInt(menuThemeColor));
			}

		LinearLayout _mainLayout = new LinearLayout(context);
		// The row width adds up to 68 dp for the icon square, displayWidth - 68 dp for the text
		// and colorSchemeWidth for the right bar. At density 2 on a 1080 px display that is 136 +
		// 944 + 8 = 1088 px, matching the widened menu.
		LinearLayout.LayoutParams _mainLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, imageMainLayoutHeight);
		_layoutName.addView(_mainLayout, _mainLayoutParams);
		_mainLayout.setOrientation(LinearLayout.HORIZONTAL);

		// left color layout
		final LinearLayout _leftColorMain = new LinearLayout(context);
		// The icon square is as wide as the row is tall; the left bar sits inside it, so the bar
		// takes space from the icon area instead of adding width.
		LinearLayout.LayoutParams _leftColorMainParams = new LinearLayout.LayoutParams(
				(int) (imageMainLayoutHeight + (0 * density)),
				imageMainLayoutHeight);
		_mainLayout.addView(_leftColorMain, _leftColorMainParams);
		_leftColorMain.setGravity(Gravity.LEFT | Gravity.CENTER);
		_leftColorMain.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout _leftColorLayout = new LinearLayout(context);
		LinearLayout.LayoutParams _leftColorLayoutParams = new LinearLayout.LayoutParams(
				colorSchemeWidth, imageMainLayoutHeight);
		_leftColorMain.addView(_leftColorLayout, _leftColorLayoutParams);
		_leftColorLayout.setGravity(Gravity.CENTER);
		// Side bars show the entry's accent color only when menuLeftColors is "1"; otherwise they
		// take the theme color and blend in.
		if (menuLeftColors.equals("1")) {
			_leftColorLayout.setBackgroundColor(_leftColor);
		} else {
			_leftColorLayout.setBackgroundColor(Integer.parseInt(menuThemeColor));
		}
		// adding spacer
		LinearLayout _orientationLayoutRight = new LinearLayout(context);
		LinearLayout.LayoutParams _orientationLayoutRightParams = new LinearLayout.LayoutParams(
				(int) (0 * density), imageMainLayoutHeight);
		_leftColorMain.addView(_orientationLayoutRight,
				_orientationLayoutRightParams);
		_orientationLayoutRight.setGravity(Gravity.CENTER);

		LinearLayout _orientationLayoutUp = new LinearLayout(context);
		LinearLayout.LayoutParams _orientationLayoutUpParams = new LinearLayout.LayoutParams(
				(int) (0 * density), 1);
		_orientationLayoutRight.addView(_orientationLayoutUp,
				_orientationLayoutUpParams);

		// image layout
		LinearLayout _layoutImage = new LinearLayout(context);
		LinearLayout.LayoutParams _layoutImageParams = new LinearLayout.LayoutParams(
				imageLayoutHeight, imageLayoutHeight);
		// circle
		GradientDrawable _gd = new GradientDrawable(Orientation.TOP_BOTTOM,
				new int[] { 0x00000000, 0x00000000 });
		// The oval behind the icon uses fully transparent colors, so at rest only the icon shows.
		_gd.setShape(GradientDrawable.OVAL);
		_leftColorMain
				.addView(_layoutImage, _layoutImageParams);
		_layoutImage.setGravity(Gravity.CENTER);
		_layoutImage.setBackground(_gd);
		_layoutImage.setOrientation(LinearLayout.VERTICAL);

		// image
		ImageView _image = new ImageView(context);
		LinearLayout.LayoutParams _imageParams = new LinearLayout.LayoutParams(
				imageHeight, imageHeight);
		_layoutImage.addView(_image, _imageParams);

		// With the BLACK icon theme the resting icon is _imageOff; other themes show _imageOn at
		// rest.
		if (menuThemeIconName.equals(FlatUIColorsDialog.BLACK)) {
			GetBitmap.setBitmapFromResource(context, _image, imageHeight,
					imageHeight, _imageOff);
		} else {
			GetBitmap.setBitmapFromResource(context, _image, imageHeight,
					imageHeight, _imageOn);
		}

		// Icons are dimmed to 70% opacity on the black, white and yellow menu themes.
		if (menuThemeName.equals(FlatUIColorsDialog.BLACK)
				|| menuThemeName.equals(FlatUIColorsDialog.WHITE)
				|| menuThemeName.equals(FlatUIColorsDialog.YELLOW)) {
			_image.setAlpha((float) 0.70);
			// make image more transparent
		}

		// text to go in the middle
		LinearLayout _textMainLayout = new LinearLayout(context);
		// Width is displayWidth minus the icon square, so the text fills the rest of the screen
		// width.
		LinearLayout.LayoutParams _textMainLayoutLayoutParams = new LinearLayout.LayoutParams(
				(displayWidth - imageMainLayoutHeight), imageMainLayoutHeight);
		_mainLayout.addView(_textMainLayout, _textMainLayoutLayoutParams);
		_textMainLayout.setGravity(Gravity.CENTER);
		_textMainLayout.setOrientation(LinearLayout.HORIZONTAL);

		// circle
		LinearLayout.LayoutParams _spaceParams = new LinearLayout.LayoutParams(
				(int) (0 * density), (int) (5 * density));
		// circle
		GradientDrawable _gd1 = new GradientDrawable(Orientation.TOP_BOTTOM,
				new int[] { menu_text_color, menu_text_color });
		// The touch handler repaints this small oval in menu_text_color: white while pressed and
		// dividerColor after release or cancel.
		_gd1.setShape(GradientDrawable.OVAL);
		// add layout to the side instead margin
		LinearLayout _spaceLayout = new LinearLayout(context);
		_textMainLayout.addView(_spaceLayout, _spaceParams);
		_spaceLayout.setGravity(Gravity.CENTER);
		_spaceLayout.setBackground(_gd1);
		_spaceLayout.setAlpha((float) 0.70);

		LinearLayout.LayoutParams _spaceParams2 = new LinearLayout.LayoutParams(
				(int) (0 * density), imageMainLayoutHeight);
		// add layout to the side instead margin
		LinearLayout _spaceLayout2 = new LinearLayout(context);
		_textMainLayout.addView(_spaceLayout2, _spaceParams2);
		_spaceLayout2.setGravity(Gravity.CENTER);
		// adding spacer
		LinearLayout _orientationLayoutUp2 = new LinearLayout(context);
		LinearLayout.LayoutParams _orientationLayoutUpParams2 = new LinearLayout.LayoutParams(
				(int) (0 * density), 1);
		_spaceLayout2
				.addView(_orientationLayoutUp2, _orientationLayoutUpParams2);

		LinearLayout _textLayout = new LinearLayout(context);
		LinearLayout.LayoutParams _textLayoutLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, imageMainLayoutHeight);
		_textMainLayout.addView(_textLayout, _textLayoutLayoutParams);
		_textLayout.setGravity(Gravity.LEFT | Gravity.CENTER);
		_textLayout.setOrientation(LinearLayout.VERTICAL);

		// circle
		_gd1.setCornerRadii(new float[] { ((int) (15 * density)),
				((int) (15 * density)), ((int) (15 * density)), ((int) (15 * density)),
				((int) (15 * density)), ((int) (15 * density)), ((int) (15 * density)),
				((int) (15 * density)) });

		// rightbar is the 10 dp top, right and bottom padding of the label; the left side stays 0
		// so the text starts right after the icon square.
		int rightbar = (int) (10 * density);
		TextView _textView = new TextView(context);
		// adding to the layout a margin
		LinearLayout.LayoutParams _textViewParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, textViewHeight);
		_textViewParams.rightMargin = (int) (5 * density);
		_textLayout.addView(_textView, _textViewParams);
		_textView.setText(_textOff);
		_textView.setPadding(0, rightbar, rightbar, rightbar);
		_textView.setGravity(Gravity.LEFT | Gravity.CENTER);
		// Text size is in dip, so it scales with density but not with the system font scale.
		_textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
		_textView.setTypeface(menuFont);
		_textView.setTextColor(textColor);

		LinearLayout _orientationLayout3 = new LinearLayout(context);
		LinearLayout.LayoutParams _orientationLayoutParams3 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, imageMainLayoutHeight);
		_textMainLayout.addView(_orientationLayout3,
				_orientationLayoutParams3);
		_orientationLayout3.setGravity(Gravity.CENTER);
		LinearLayout _orientationLayoutUp3 = new LinearLayout(context);
		LinearLayout.LayoutParams _orientationLayoutUpParams3 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 1);
		_orientationLayout3.addView(_orientationLayoutUp3,
				_orientationLayoutUpParams3);

		// right color layout
		LinearLayout _rightColorMain = new LinearLayout(context);
		// The right bar mirrors the left bar's width and color, so the row is framed on both
		// sides.
		LinearLayout.LayoutParams _rightColorMainParams = new LinearLayout.LayoutParams(
				colorSchemeWidth, imageMainLayoutHeight);
		_mainLayout.addView(_rightColorMain, _rightColorMainParams);
		_rightColorMain.setGravity(Gravity.CENTER);

		if (menuLeftColors.equals("1")) {
			_rightColorMain.setBackgroundColor(_leftColor);
		} else {
			_rightColorMain.setBackgroundColor(Integer
					.parseInt(menuThemeColor));
		}

		// The icon ids passed on decide the press effect: with BLACK icons the icon swaps from off
		// to on while pressed, and otherwise both ids are _imageOn so the icon stays the same. The
		// highlight color is the entry's accent when side colors are on, else menuThemeTouchColor.
		if (menuThemeIconName.equals(FlatUIColorsDialog.BLACK)) {
			if (menuLeftColors.equals("1")) {
				playtouchevent(_mainLayout, _leftColorLayout,
						_spaceLayout, _textView, _image, _ID, _leftColor,
						_dividerId, _gd, _imageOff, _imageOn);
			} else {
				playtouchevent(_mainLayout, _leftColorLayout,
						_spaceLayout, _textView, _image, _ID,
						Integer.parseInt(menuThemeTouchColor), _dividerId,
						_gd, _imageOff, _imageOn);
			}
		} else {
			if (menuLeftColors.equals("1")) {
				playtouchevent(_mainLayout, _leftColorLayout,
						_spaceLayout, _textView, _image, _ID, _leftColor,
						_dividerId, _gd, _imageOn, _imageOn);
			} else {
				playtouchevent(_mainLayout, _leftColorLayout,
						_spaceLayout, _textView, _image, _ID,
						Integer.parseInt(menuThemeTouchColor), _dividerId,
						_gd, _imageOn, _imageOn);
			}
		}
	}

	/**
	 * A divider of zero height: left bar, middle strip carrying _dividerId, right bar, together
	 * displayWidth + colorSchemeWidth wide. Every part is 0 px tall, so it takes no vertical
	 * space; the touch handler paints and clears the middle strip by its id.
	 */
	public void addDivider(LinearLayout _layoutName, final int _leftColor,
			int _dividerId) {

		// adding divider
		LinearLayout _orientationLayout = new LinearLayout(context);
		LinearLayout.LayoutParams _orientationLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 0);
		_layoutName.addView(_orientationLayout, _orientationLayoutParams);
		_orientationLayout.setOrientation(LinearLayout.HORIZONTAL);

		// left color layout
		LinearLayout _leftColorMain2 = new LinearLayout(context);
		LinearLayout.LayoutParams _leftColorMain2Params = new LinearLayout.LayoutParams(
				colorSchemeWidth, 0);
		_orientationLayout.addView(_leftColorMain2, _leftColorMain2Params);
		_leftColorMain2.setGravity(Gravity.CENTER);
		if (menuLeftColors.equals("1")) {
			_leftColorMain2.setBackgroundColor(_leftColor);
		} else {
			_leftColorMain2.setBackgroundColor(Integer
					.parseInt(menuThemeColor));
		}

		// middle divider layout, found later by its id
		LinearLayout _layoutImage2 = new LinearLayout(context);
		LinearLayout.LayoutParams _layoutImage2Params = new LinearLayout.LayoutParams(
				(displayWidth - colorSchemeWidth), 0);
		_orientationLayout.addView(_layoutImage2, _layoutImage2Params);
		_layoutImage2.setGravity(Gravity.CENTER);
		// This id must match the one given to the entry's playtouchevent; resetDividers looks up
		// ids 1 to 14.
		_layoutImage2.setId(_dividerId);

		// right color layout
		LinearLayout _rightColorMain2 = new LinearLayout(context);
		LinearLayout.LayoutParams _rightColorMain2Params = new LinearLayout.LayoutParams(
				colorSchemeWidth, 0);
		_orientationLayout.addView(_rightColorMain2, _rightColorMain2Params);
		_rightColorMain2.setGravity(Gravity.CENTER);
		if (menuLeftColors.equals("1")) {
			_rightColorMain2.setBackgroundColor(_leftColor);
		} else {
			_rightColorMain2.setBackgroundColor(Integer
					.parseInt(menuThemeColor));
		}
	}

	/**
	 * Attaches one touch listener to the whole row, so pressing anywhere on it reacts. The handler
	 * keeps gesture state in the inherited downX, moveX, moveY, upX, elozoX and feltetelX fields,
	 * which all rows share, so they hold the latest gesture on any row.
	 */
	private void playtouchevent(final LinearLayout _mainLayout,
			final LinearLayout _leftColorLayout,
			final LinearLayout _spaceLayout, final TextView _textView,
			final ImageView _image, final String _ID, final int _leftColor,
			final int _dividerId, final Drawable _gd, final int _imageOff,
			final int _imageOn) {


		// use OnTouch listener, so not just the image is responsive
		_mainLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				// A press resets the gesture fields, paints the matching divider and the row in
				// _leftColor, swaps in _imageOn, shows a white oval and turns the text white.
				case MotionEvent.ACTION_DOWN:
					isSwipe = false;
					downX = (int) event.getRawX();
					elozoX = 0;
					feltetelX = 0;
					dividerLayout = (LinearLayout) speedDialMenuMainLayout
							.findViewById(_dividerId);
					if (dividerLayout != null) {
						dividerLayout.setBackground(null);
						dividerLayout.setBackgroundColor(_leftColor);
					}
					GradientDrawable _gd = new GradientDrawable(
							Orientation.TOP_BOTTOM, new int[] { 0xFFFFFFFF,
									0xFFFFFFFF });
					_gd.setShape(GradientDrawable.OVAL);
					_mainLayout.setBackground(null);
					_spaceLayout.setBackground(null);
					_image.setBackground(null);
					GetBitmap.setBitmapFromResource(context, _image,
							imageHeight, imageHeight, _imageOn);
					_mainLayout.setBackgroundColor(_leftColor);
					_leftColorLayout.setBackgroundColor(_leftColor);
					// on touch change color
					_spaceLayout.setBackground(_gd);
					_textView.setTextColor(textColorTouch);

					break;
				case MotionEvent.ACTION_MOVE:

					// Raw coordinates are screen-based, so they stay valid while the row itself
					// moves with the menu.
					moveY = (int) event.getRawY();
					moveX = (int) event.getRawX();

					// feltetelX follows the x where the drag last turned around. From a press at
					// 500, the first step left sets it to the previous x, about 500. After
					// reaching 300, a step right to 310 sets it to 300, and further right steps
					// leave it. On release, upX at or left of feltetelX means the finger was still
					// heading left.
					if (moveX < elozoX) {
						if ((feltetelX < moveX) == true) {
							feltetelX = elozoX;
						}
					}
					if (moveX > elozoX) {
						if ((feltetelX > moveX) == true) {
							feltetelX = elozoX;
						}
					}

					// elozoX holds the previous event's x for the next comparison; ACTION_DOWN
					// starts it at 0.
					elozoX = moveX;

					// Passing swipeWidth turns the press into a swipe only once. The highlight is
					// removed and the scroll view is told not to intercept, so vertical scrolling
					// cannot take over the drag.
					if (Math.abs(moveX - downX) > swipeWidth) {
						if (isSwipe == false) {
							// remove color from the element
							GradientDrawable _gdMove = new GradientDrawable(
									Orientation.TOP_BOTTOM, new int[] {
											dividerColor, dividerColor });
							_gdMove.setShape(GradientDrawable.OVAL);
							_mainLayout.setBackground(null);
							_spaceLayout.setBackground(null);
							if (menuLeftColors.equals("0")) {
								_leftColorLayout.setBackground(null);
							}
							_image.setBackground(null);
							GetBitmap.setBitmapFromResource(context, _image,
									imageHeight, imageHeight, _imageOff);
							_spaceLayout.setBackground(_gdMove);
							_textView.setTextColor(textColor);
							// delete the active layout id
							resetDividers();
							isSwipe = true;
							bounceScrollView
									.requestDisallowInterceptTouchEvent(true);
						}
					}
					// While swiping, the menu follows the finger leftward only: a press at 600 now
					// at 450 gives leftMargin -150, and any rightward offset is clamped to 0.
					if (isSwipe == true) {
						RelativeLayout.LayoutParams miniLayoutParams = new RelativeLayout.LayoutParams(
								displayWidth + colorSchemeWidth, LayoutParams.MATCH_PARENT);
						miniLayoutParams.leftMargin = (moveX - downX)
								+ 0;
						miniLayoutParams.topMargin = 0;
						if (moveX - downX <= 0) {
							miniLayoutParams.leftMargin = (moveX - downX)
									+ 0;
						} else {
							miniLayoutParams.leftMargin = 0;
						}
						if (full_screen.equals("1")) {
							miniLayoutParams.topMargin = 0;
						} else {
							miniLayoutParams.topMargin = statusBarHeight;
						}

						speedDialMenuMainLayout
								.setLayoutParams(miniLayoutParams);
						speedDialMenuMainLayout.invalidate();
					}

					// The row's screen position and moveY are both screen coordinates, so this
					// checks whether the finger is still within the row's height. Leaving it
					// removes the highlight, but the gesture goes on.
					int[] _location = new int[2];
					v.getLocationOnScreen(_location);

					if ((_location[1] <= moveY && moveY <= _location[1]
							+ v.getHeight()) == false) {

						if (dividerLayout != null) {
							dividerLayout.setBackground(null);
						}

						// remove color from the element
						GradientDrawable _gdMove = new GradientDrawable(
								Orientation.TOP_BOTTOM, new int[] {
										dividerColor, dividerColor });
						_gdMove.setShape(GradientDrawable.OVAL);
						_mainLayout.setBackground(null);
						_spaceLayout.setBackground(null);
						if (menuLeftColors.equals("0")) {
							_leftColorLayout.setBackground(null);
						}
						_image.setBackground(null);
						GetBitmap.setBitmapFromResource(context, _image,
								imageHeight, imageHeight, _imageOff);
						_spaceLayout.setBackground(_gdMove);
						_textView.setTextColor(textColor);
						// delete the active layout id
						resetDividers();
					}

					break;
				// Release always clears the scroll lock and the highlight first, then either
				// settles a swipe or runs the entry's action.
				case MotionEvent.ACTION_UP:
					bounceScrollView
							.requestDisallowInterceptTouchEvent(false);
					upX = (int) event.getRawX();
					moveY = (int) event.getRawY();

					int[] _location2 = new int[2];
					v.getLocationOnScreen(_location2);

					if (dividerLayout != null) {
						dividerLayout.setBackground(null);
					}

					// remove color from the element
					GradientDrawable _gd2 = new GradientDrawable(
							Orientation.TOP_BOTTOM, new int[] { dividerColor,
									dividerColor });
					_gd2.setShape(GradientDrawable.OVAL);
					_mainLayout.setBackground(null);
					_spaceLayout.setBackground(null);
					if (menuLeftColors.equals("0")) {
						_leftColorLayout.setBackground(null);
					}
					_image.setBackground(null);
					GetBitmap.setBitmapFromResource(context, _image,
							imageHeight, imageHeight, _imageOff);
					_spaceLayout.setBackground(_gd2);
					_textView.setTextColor(textColor);
					// delete the active layout id
					resetDividers();

					// Only a net leftward swipe is settled here; a swipe ending right of downX
					// leaves the menu at leftMargin 0, where the drag kept it.
					if (isSwipe) {
						if (upX - downX < 0) {
							// A press at 500, dragged to 300 and released there, gives feltetelX
							// about 500, so upX 300 is at or left of it and BACK closes the menu.
							// Turning back to 350 first gives feltetelX 300, and FORWARD reopens
							// the menu.
							if (upX <= feltetelX) {
								startMenuAnimationSwiped(upX, 0, "BACK");
								// swipe back to the button
							} else {
								startMenuAnimationSwiped(upX, 0, "FORWARD");
								// swipe forward
							}
						}
					}

					// An action runs only when the release is inside the row's height and the
					// gesture never became a swipe; each id matches at most one branch.
					if ((_location2[1] <= moveY && !isSwipe
							&& moveY <= _location2[1] + v.getHeight()) != false) {
						if (_ID.equals("CREDITS")) {
							new Credits(context).drawCredits();
						}
						if (_ID.equals("SETTINGS")) {
							new Settings(context).showSettings(PRESSED);
						}

						if (_ID.equals("RATEIT")) {
							new RateIt(context).rateIt();
						}

						if (_ID.equals("SHARE")) {
							shareVia();
						}

						// CLOSE marks the menu closed at once and removes it after the 240 ms
						// slide-out. With animations off the delay is 0, so removal runs on the
						// next handler pass.
						if (_ID.equals("CLOSE")) {
							int _delay = 0;
							speedDialMenuMainLayout.clearAnimation();
							if (show_animations.equals("1")) {
								RelativeLayout.LayoutParams miniLayoutParams = new RelativeLayout.LayoutParams(
										displayWidth + colorSchemeWidth, LayoutParams.MATCH_PARENT);
								miniLayoutParams.leftMargin = colorSchemeWidth
										* -1;
								miniLayoutParams.topMargin = 0;
								if (full_screen.equals("1")) {
									miniLayoutParams.topMargin = 0;
								} else {
									miniLayoutParams.topMargin = statusBarHeight;
								}
								speedDialMenuMainLayout
										.setLayoutParams(miniLayoutParams);
								speedDialMenuMainLayout.invalidate();
								speedDialMenuMainLayout
										.startAnimation(slideOutAnimation);
								_delay = 240;
							}
							isMenu = false;
							// The layout is captured so the delayed removal hits this menu; the
							// shared field is cleared only if no newer menu replaced it during the
							// delay.
							final LinearLayout closingMenu = speedDialMenuMainLayout;
							Handler handler = new Handler();
							handler.postDelayed(new Runnable() {
								public void run() {

									// delete the menu
									try {
										mainRelativeLayout
												.removeView(closingMenu);
									} catch (Exception e) { }
									
									if (speedDialMenuMainLayout == closingMenu) {
										speedDialMenuMainLayout = null;
									}
									setStatusBarColor(context,Integer.parseInt(background_color),background);
	
								}
							}, (long) _delay);
						}
						if (_ID.equals("RESET")) {
							new SpeedDialReset(context).speedDialReset();
						}
						if (_ID.equals("EXPORT")) {
							new ExportContacts(context).exportContacts();
						}
						if (_ID.equals("IMPORT")) {
							new ImportContacts(context).importContacts();
						}
						if (_ID.equals("GROUPIMPORT")) {
							new SpeedDialAlert(context).speedDialOkCancelAlert(
									Language._groupimportfromphonebook,
									"GROUPIMPORT", R.drawable.groupsettingstouch,
									Language._groupimportfromphonebook);
						}
						if (_ID.equals("ABCORDER")) {
							new AbcOrder(context).abcOrder();
						}
						if (_ID.equals("MANUALORDER")) {
							manualOrder(context);
						}
						if (_ID.equals("EMAIL")) {
							new Email(context).email();
						}
						if (_ID.equals("HELP")) {
							new Help(context).help();
						}
						if (_ID.equals("INFO")) {
							new WhatsNew(context).whatsNew(
									context.getString(R.string.app_name),
									R.raw.whatsnew);
						}
						if (_ID.equals("PERMISSIONS")) {
							showPrivacyPolicy(context);
						}
						if (_ID.equals("MYAPPS")) {
							new MyApps(context).myApps();
						}
						if (_ID.equals("BUYPRO")) {
							new BuyPro(context).buyPro();
						}
					}

					break;
				// A cancelled gesture gets the same un-highlighting as a release but runs no
				// action and moves nothing.
				case MotionEvent.ACTION_CANCEL:
					if (dividerLayout != null) {
						dividerLayout.setBackground(null);
					}

					// remove color from the element
					GradientDrawable _gd3 = new GradientDrawable(
							Orientation.TOP_BOTTOM, new int[] { dividerColor,
									dividerColor });
					_gd3.setShape(GradientDrawable.OVAL);
					_mainLayout.setBackground(null);
					_spaceLayout.setBackground(null);
					if (menuLeftColors.equals("0")) {
						_leftColorLayout.setBackground(null);
					}
					_image.setBackground(null);
					GetBitmap.setBitmapFromResource(context, _image,
							imageHeight, imageHeight, _imageOff);
					_spaceLayout.setBackground(_gd3);
					_textView.setTextColor(textColor);
					// delete the active layout id
					resetDividers();
					break;
				}
				// Returning true consumes every event, which keeps MOVE and UP events coming to
				// this row after DOWN.
				return true;
			}

		});
	}

	/**
	 * Clears the paint of the divider strips with ids 1 to 14 in the menu, whichever row was
	 * pressed; ids not found are skipped.
	 */
	private void resetDividers() {
		for (int i = 1; i < 15; i++) {
			dividerLayout = (LinearLayout) speedDialMenuMainLayout
					.findViewById(i);
			if (dividerLayout != null) {
				dividerLayout.setBackground(null);
			}
		}		
	}

	public void shareVia() {
		// A plain-text send intent with a subject and a message, shown through a chooser titled
		// with the localized share label.
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Speed Dial");
		emailIntent
				.putExtra(
						Intent.EXTRA_TEXT,
						"Try out the most popular favorit contacts speed dialing Android app"
								+ "\n"
								+ "https://play.google.com/store/apps/details?id=com.example.speeddial");
		((Activity) context).startActivity(Intent.createChooser(emailIntent,
				Language._share));
	}
	
}
