/*
 * Shows one contact's details in a full-screen dialog and turns each listed entry into an action:
 * phone call, video call, SMS, WhatsApp, email or map search. contactDetails reads the theme
 * colours from a Bundle and settings from SharedPreferences, then hands off to
 * getContactDetailsCursor. That method loads the contact from the Contacts provider and ends by
 * calling drawConctDetails, which builds a header with photo and name, a row of six icon tabs and
 * a six-page ViewPager. Nearly all state is held in static fields shared by these methods. The
 * tabs are found again through the numeric view ids 100–105 (icon squares), 200–205 (icon images)
 * and 1000–1005 (underline strips). Tapping a tab and swiping a page both go through
 * actionUpBackgrounds, which keeps the highlighted tab and the visible page in step.
 */
package com.oblaren.jozsefcsiza;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.ContactsContract.PhoneLookup;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Each instance keeps the Context it was built with and casts it to Activity for display size,
 * startActivity and finish, so it must be given an Activity. Most view, colour and list state is
 * static, so opening another instance overwrites what an earlier one left there.
 */
public class ContactDetails {

	/**
	 * Created and shown by drawConctDetails. Every later findViewById for the tab ids goes through
	 * this dialog, so the tab and page handlers only work once it exists.
	 */
	private Dialog contactDetailsDialog;
	Context context;
	static Cursor cursor = null;
	boolean isWidget;
	boolean isCallFromSpeedDial;
	/**
	 * contactDetailsMainLayout receives, in order, the photo/name header, a zero-height spacer,
	 * the tab row and the pager.
	 */
	static LinearLayout containerMainLayout, contactDetailsMainLayout;
	/**
	 * The default SharedPreferences, read in contactDetails and written by the widget counter,
	 * startCall and startVideoCall.
	 */
	static SharedPreferences mPrefs;
	static ViewPager viewPager;
	static Bitmap contactBitmap;

	/**
	 * Loaded from preferences with a default of 1, incremented and written back under
	 * "callCountFromWidget" when the dialog is opened in widget mode.
	 */
	static long callCountFromWidget;

	public ContactDetails(Context context) {
		this.context = context;

	}

	/**
	 * contactDetails sets this to true before each build. drawHeaderPiece clears it on the first
	 * piece it draws, so only that first tab (the video-call tab) starts with its underline strip
	 * hidden.
	 */
	boolean isFirstRunOfDialog;
	/**
	 * String keys and setting values compared with equals. In the code shown, TAG is tested
	 * against CONTACTS and CALLOG, and CIRCLE is the shape passed to GetBitmap for the contact
	 * photo.
	 */
	static String currentTAG, ARIAL = "arial", ROBOTO = "roboto",
			WFONT = "wfont", SPEEDDIAL = "speeddial", CONTACTS = "contacts",
			CALLOG = "callog", CIRCLE = "circle", RECTANGLE = "rectangle",
			ADD = "add", TRANSPARENTCOLOR = "transparentcolor",
			NORMAL = "normal", IMAGE = "image", PRESSED = "pressed",
			MENU = "menu", SHAPE = "shape", BUTTONSTYLE = "style",
			ONECOLOR = "onecolor", RANDOMCOLOR = "randomcolor",
			GALLERY = "gallery", COLOR = "color",
			BACKGROUNDIMAGE = "backgroundimage",
			BOTTOMMENUBARCOLOR = "bottommenubarcolor",
			LANGUAGE = "language", COLUMNNUMBERS = "columnnumbers",
			SMALL = "small", OLD = "old", CALL = "call", SMS = "sms",
			DIAL = "dial", HQ = "HQ", LQ = "LQ", NOIMAGE = "noimage",
			ACTIVEGROUP = "activegroup", GRAY = "gray", LIGHTGRAY = "lightgray",
			MIDNIGHTBLUEBUTOON = "midnightbluebutton",
			MIDNIGHTBLUE = "midnightblue", BLACK = "black", WHITE = "white",
			BLUEBUTTON = "BLUEBUTTON", YELLOWBUTTON = "YELLOWBUTTONS",
			ORANGEBUTTON = "ORANGEBUTTON", GREENBUTTON = "GREENBUTTON",
			MAGENTABUTTON = "MAGENTABUTTONS", GRAYBUTTON = "GRAYBUTTON",
			REDBUTTON = "REDBUTTON", LIGHTBLUEBUTTON = "LIGHTBLUEBUTTON",
			LIGHTGREENBUTTON = "LIGHTGREENBUTTON", BLACKBUTTON = "BLACKBUTTON",
			WHITEBUTTON = "WHITEBUTTON", MOVETO = "moveto", SWIPED = "swiped",
			WIDGETSHAPE = "widgetshape";
	static Typeface textFont;

	/**
	 * TAG selects the lookup mode: CONTACTS means the incoming string is a contact lookup key, and
	 * CALLOG means it is a phone number. formatted_numbers equal to "1" makes the number lists
	 * store formatted numbers. sim_card_option defaults to "-1" and is passed through to SimCard.
	 */
	static String dialPadThemeName, TAG, formatted_numbers,
			hide_app, activegroup = "friends", currentTag, sim_card_option,
			elozoTAG, emptyTAG, tempString;
	/**
	 * Photo stream opened by getContactDetailsCursor, decoded by the header methods and closed and
	 * cleared by drawConctDetails once the header is drawn.
	 */
	static InputStream input;
	/**
	 * Theme colours. contactDetails sets most of the background roles to the same Bundle colour,
	 * and themeTextColor to the Bundle text colour.
	 */
	static int dialPadBackGroundColor, mainBackgroundColor,
			dialPadTextColor, dialPadTouchColor, dialPadButtonsColor,

			numberBackgroundColor, contactDetailsBackgroundColor,
			strokeColor, strokeTouchColor, noImageDial, touchColor,
			touchColorDialPad,
			dialPadButtonstextColor, searchBackgroundColor,
			callBackgroundColor,
			smsBackgroundColor, emailBackgroundColor, locationBackgroundColor,
			noteBackgroundColor, dialPadBackgroundColor, themeTextColor;

	/**
	 * Parallel lists: entry i of a type list is the label shown under entry i of its value list.
	 * getContactDetailsCursor fills them, and drawCallSmsEmailLocationHeader pads empty ones with
	 * a placeholder so each page has something to iterate over.
	 */
	static List<String> callList, callTypeList, emailList, emailTypeList,
			addressList, addressTypeList;

	/**
	 * Adapter that hands the six scroll views to the pager by position.
	 */
	static PageSlider pageSlider;
	/**
	 * One scroll view per pager page. Each is created and stored inside fillDetailsContainer, and
	 * PageSlider returns it for its page position.
	 */
	static ScrollView scrollViewCall, scrollViewSms, scrollViewEmail,
			scrollViewLocation, scrollViewVideoCall, scrollViewWhatsApp;
	/**
	 * Sizes below are pixels computed in drawConctDetails from the display size and density.
	 * longclick is set to 1 by a row's long press so that the following finger lift starts no
	 * action.
	 */
	static float density;
	static int displayWidth, displayHeight, longclick, commonWidth,
			imageHeight, totalHeaderCount, nameHeight, headerWidth,
			headerHeight, headerTextHeight, headerMainHeight,
			containerDataHeight, nameTextHeight, numbertextHeight,
			typeTextHeight;

	/**
	 * Builds the tab-ring drawables. The selected ring is an oval filled with dialPadTouchColor;
	 * the resting rings are ovals filled with colour 0 (fully transparent), so only their 1-pixel
	 * ring in themeTextColor shows. It reads dialPadTouchColor, themeTextColor and density, which
	 * is why contactDetails calls it only after assigning those.
	 */
	private void contactDetailsEffects() {

		// Fixed colours per detail kind. callBackgroundColor and emailBackgroundColor are also
		// passed to GetBitmap when the round contact photo is made.
		callBackgroundColor = Color.rgb(52, 152, 219); // blue
		smsBackgroundColor = Color.rgb(46, 204, 113);// green
		emailBackgroundColor = Color.rgb(241, 196, 15); // yellow
		locationBackgroundColor = Color.rgb(155, 89, 182); // purple
		noteBackgroundColor = Color.rgb(100, 207, 224); // turquise

		// Drawable for the highlighted tab. setontouchListenerHeaders and actionUpBackgrounds put
		// this one back whenever the tab named by currentTag is redrawn.
		selectedtHeaderDrawable = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
						dialPadTouchColor,
						dialPadTouchColor });
		selectedtHeaderDrawable.setStroke(1, themeTextColor);
		selectedtHeaderDrawable.setShape(GradientDrawable.OVAL);

		// app drawables
		videoHeaderDrawable = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0,0});
		videoHeaderDrawable.setStroke(1, themeTextColor);
		videoHeaderDrawable.setShape(GradientDrawable.OVAL);


		callHeaderDrawable = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0,0});
		callHeaderDrawable.setStroke(1, themeTextColor);
		callHeaderDrawable.setShape(GradientDrawable.OVAL);

		smsHeaderDrawable = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0, 0 });
		smsHeaderDrawable.setStroke(1, themeTextColor);
		smsHeaderDrawable.setShape(GradientDrawable.OVAL);

		whatsAppHeaderdrawable = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0,0 });
		whatsAppHeaderdrawable.setStroke(1, themeTextColor);
		whatsAppHeaderdrawable.setShape(GradientDrawable.OVAL);


		// The Location tab uses this drawable in drawCallSmsEmailLocationHeader and in every
		// restore path, so changing it changes that tab.
		viberHeaderDrawable = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0,0 });
		viberHeaderDrawable.setStroke(1, themeTextColor);
		viberHeaderDrawable.setShape(GradientDrawable.OVAL);

		emailHeaderDrawable = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0,0 });
		emailHeaderDrawable.setStroke(1, themeTextColor);
		emailHeaderDrawable.setShape(GradientDrawable.OVAL);

		//contact  drawables
		contactAddDrawable = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0,0 });
		contactAddDrawable.setStroke(1, themeTextColor);
		contactAddDrawable.setShape(GradientDrawable.OVAL);

		contactRemoveDrawable = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0,0 });
		contactRemoveDrawable.setStroke(1, themeTextColor);
		contactRemoveDrawable.setShape(GradientDrawable.OVAL);

		contactInfoDrawable = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0,0 });
		contactInfoDrawable.setStroke(1, themeTextColor);
		contactInfoDrawable.setShape(GradientDrawable.OVAL);

		// Pressed look for those buttons: a white ring (int)(density * 2) pixels wide, for example
		// 6 px at density 3.0.
		contactAddRemoveInfoDrawableTouch = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0,0 });
		contactAddRemoveInfoDrawableTouch.setStroke((int) (density * 2),
				Color.WHITE);
		contactAddRemoveInfoDrawableTouch.setShape(GradientDrawable.OVAL);

	}

	/**
	 * Touch handlers write the raw finger Y and the view's screen location here on each event and
	 * use them only within that same event.
	 */
	static int moveY, loc[];
	static GradientDrawable selectedtHeaderDrawable, videoHeaderDrawable, callHeaderDrawable, smsHeaderDrawable,
	 	emailHeaderDrawable, whatsAppHeaderdrawable, viberHeaderDrawable,  contactAddDrawable, contactRemoveDrawable, contactInfoDrawable, contactAddRemoveInfoDrawableTouch;
	/**
	 * Created per contactDetails call. addDataToList uses it to try formatting numbers when
	 * formatted_numbers is "1".
	 */
	GetPhoneLabel getPhoneLabel;
	/**
	 * infoName is reset to "" for each contact and then overwritten with the display name of every
	 * phone row read. When it stays "", drawHeaderWithImageCallLog treats the number as unknown
	 * and offers to add it. contactNote holds the first note row, if any.
	 */
	static String infoName, contactNote;


	/**
	 * Builds the flat drawables for other screens from the current static colours. Touch variants
	 * use a (int)(density * 2) stroke in strokeTouchColor, and resting variants a 1-pixel
	 * strokeColor. It must run after contactDetails has assigned those colours, or it picks up
	 * whatever values the statics held before.
	 */
	public void themeDrawables() {

		//basic drawables
		iconbackgroundDrawableTouch = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
						dialPadTouchColor, dialPadTouchColor });
		iconbackgroundDrawableTouch
				.setStroke((int) (density * 2), strokeTouchColor);
		// setCornerRadii takes four x/y radius pairs starting at the top-left corner and going
		// clockwise. All eight zero gives square corners.
		iconbackgroundDrawableTouch.setCornerRadii(new float[] { 0, 0, 0, 0,
				0, 0, 0, 0 });


		eraseAddbackgroundDrawableTouch = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
						dialPadTouchColor, dialPadTouchColor });
		eraseAddbackgroundDrawableTouch.setStroke(1, strokeColor);

		eraseAddbackgroundDrawableTouch.setCornerRadii(new float[] { 0, 0,
				0, 0, 0, 0, 0, 0 });

		eraseAddTextViewbackgroundDrawableTouch = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0,0 });
		eraseAddTextViewbackgroundDrawableTouch.setStroke((int) (density * 2),
				strokeTouchColor);

		eraseAddTextViewbackgroundDrawableTouch.setCornerRadii(new float[] { 0,
				0, 0, 0, 0, 0, 0, 0 });

		// An oval with a transparent fill and a 1-pixel ring in the main background colour.
		dialPadNumberBackground = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0, 0 });
		dialPadNumberBackground.setStroke(1, mainBackgroundColor);
		dialPadNumberBackground.setShape(GradientDrawable.OVAL);

		addContactBackgroundDrawable = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0, 0 });
		addContactBackgroundDrawable.setStroke(1, themeTextColor);

		addContactBackgroundDrawable.setCornerRadii(new float[] { 0, 0,0,0,0,0,0,0 });

		eraseBackgroundDrawable = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0, 0 });
		eraseBackgroundDrawable.setStroke(1, themeTextColor);
		eraseBackgroundDrawable.setCornerRadii(new float[] { 0, 0, 0, 0, 0, 0,
				0, 0 });

		dial_pad_number_shadow_gadient = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
						dialPadTouchColor, dialPadTouchColor });
		dial_pad_number_shadow_gadient.setCornerRadii(new float[] { 0, 0, 0, 0,
				0, 0, 0, 0 });

		dialPadNumberBackgroundTouch = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
						dialPadTouchColor, dialPadTouchColor });
		dialPadNumberBackgroundTouch
				.setStroke((int) (density * 2), strokeTouchColor);


		dialPadNumberBackgroundTouch.setCornerRadii(new float[] { 0, 0, 0, 0,
				0, 0, 0, 0 });

		contactHandleContactTouchDrawable = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
						dialPadTouchColor, dialPadTouchColor });
		contactHandleContactTouchDrawable
				.setStroke((int) (density * 2), strokeTouchColor);

			contactHandleContactTouchDrawable.setCornerRadii(new float[] { 0,
					0, 0, 0, 0, 0, 0, 0 });

		contactHandleContactTouchDrawable2 = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
						dialPadTouchColor, dialPadTouchColor });
		contactHandleContactTouchDrawable2
				.setStroke((int) (density * 2), strokeTouchColor);

		contactHandleContactTouchDrawable2.setCornerRadii(new float[] { 0, 0,
						0, 0, 0, 0, 0, 0 });


		contactHandleImageTouchDrawable = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
						dialPadTouchColor, dialPadTouchColor });
		contactHandleImageTouchDrawable
				.setStroke((int) (density * 2), strokeTouchColor);


		contactHandleImageTouchDrawable.setCornerRadii(new float[] { 0, 0, 0,
						0, 0, 0, 0, 0 });


		// Number and detail panels are filled with the dialog background and given a 1-pixel grey
		// border.
		numberBackgroundDrawable = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
						contactDetailsBackgroundColor,
						contactDetailsBackgroundColor });
		numberBackgroundDrawable.setStroke(1, strokeColor);

		numberBackgroundDrawable.setCornerRadii(new float[] { 0, 0, 0, 0, 0, 0,
				0, 0 });

		number_shadow_gradient = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
						dialPadTouchColor, dialPadTouchColor });
		number_shadow_gradient.setCornerRadii(new float[] { 0, 0, 0, 0, 0, 0,
				0, 0 });

		contactDetailsBackgroundDrawable = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
						contactDetailsBackgroundColor,
						contactDetailsBackgroundColor });
		contactDetailsBackgroundDrawable.setStroke(1, strokeColor);

		contactDetailsBackgroundDrawable.setCornerRadii(new float[] { 0, 0, 0,
				0, 0, 0, 0, 0 });

		contactdetails_shadow_gradient = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
						dialPadTouchColor, dialPadTouchColor });
		contactdetails_shadow_gradient.setCornerRadii(new float[] { 0, 0, 0, 0,
				0, 0, 0, 0 });

		contactDetailsBackgroundDrawable2 = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
						contactDetailsBackgroundColor,
						contactDetailsBackgroundColor });
		contactDetailsBackgroundDrawable2.setStroke(1, strokeColor);

		contactDetailsBackgroundDrawable2.setCornerRadii(new float[] { 0, 0, 0,
				0, 0, 0, 0, 0 });

		contactdetails_shadow_gradient2 = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
						dialPadTouchColor, dialPadTouchColor });
		contactdetails_shadow_gradient2.setCornerRadii(new float[] { 0, 0, 0,
				0, 0, 0, 0, 0 });

		dialPadBackgroundDrawable = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
						dialPadBackgroundColor, dialPadBackgroundColor });
		searchBackgroundDrawable = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
						searchBackgroundColor, searchBackgroundColor });
		searchBackgroundDrawable.setStroke(1, strokeColor);

		searchBackgroundDrawable.setCornerRadii(new float[] { 0, 0, 0, 0, 0, 0,
				0, 0 });


		search_shadow_gradient = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
						dialPadTouchColor, dialPadTouchColor });
		search_shadow_gradient.setCornerRadii(new float[] { 0, 0, 0, 0, 0, 0,
				0, 0 });

		dialBackgroundDrawable = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
						dialPadTouchColor, dialPadTouchColor });
		// Stroke width 0 draws no ring, leaving a plain filled oval.
		dialBackgroundDrawable.setStroke(0, strokeColor);
		dialBackgroundDrawable.setShape(GradientDrawable.OVAL);

		dial_shadow_gradient = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
						dialPadTouchColor, dialPadTouchColor });
		dial_shadow_gradient.setCornerRadii(new float[] { 0, 0, 0, 0, 0, 0, 0,
				0 });

		call_log_shadow_gradient = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
						dialPadTouchColor, dialPadTouchColor });
		call_log_shadow_gradient.setCornerRadii(new float[] { 0, 0, 0, 0, 0, 0,
				0, 0 });

		// Solid fill in a fixed RGB colour that does not follow the theme.
		option_touch = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
						Color.rgb(27, 188, 185), Color.rgb(27, 188, 185) });

	}


	// background drawables
	static GradientDrawable iconbackgroundDrawable, iconbackgroundDrawableTouch,
			addContactBackgroundDrawable, eraseAddbackgroundDrawableTouch,
			eraseAddTextViewbackgroundDrawableTouch,
			eraseBackgroundDrawable,
			numberBackgroundDrawable, contactDetailsBackgroundDrawable,
			contactHandleContactTouchDrawable,
			contactHandleContactTouchDrawable2,
			contactHandleImageTouchDrawable, option_touch,
			contactDetailsBackgroundDrawable2, searchBackgroundDrawable,
			dialPadBackgroundDrawable, dialBackgroundDrawable,

			contactdetails_shadow_gradient, contactdetails_shadow_gradient2,
			dial_shadow_gradient, call_log_shadow_gradient, number_shadow_gradient,
			dial_pad_number_shadow_gadient, search_shadow_gradient,dialPadNumberBackgroundTouch,
			dialPadNumberBackground;

	/**
	 * Runs the ad setup 250 ms later on the Handler of the calling thread. That thread must have a
	 * Looper, which the UI thread has. getActiveNetworkInfo returns null when no network is
	 * active, and in that case createAd2 is used instead of createAd.
	 */
	public void createAd(final Context context, final RelativeLayout layout) {
		final Handler handler = new Handler();

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				final CreatAd createAd = new CreatAd(context, layout,
						displayWidth, displayHeight, 0, density,"1",
						textFont, true);
				final ConnectivityManager cm = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				// test for connection
				if (cm.getActiveNetworkInfo() != null) {
					// start Ad
					createAd.createAd();
				} else {
					// start Ad
					createAd.createAd2();
				}

			}
		}, 250);
	}

	/**
	 * Entry point. It stores the theme from the Bundle and the call settings, resets all
	 * per-contact static state, copies the photo and builds the ring drawables. It then calls
	 * getContactDetailsCursor, which loads the data and draws the dialog. The steps run in this
	 * order because contactDetailsEffects reads the colours and density assigned above it, and the
	 * drawing reads lookupKEY and the lists.
	 */
	public void contactDetails(String shortcutString, String tag,
			Bundle menuThemeDialPadVariables, Bitmap photo,
			boolean isWidget, String hide_app2, String activegroup2,boolean isCallFromSpeedDial) {


		// colors
		dialPadBackGroundColor = menuThemeDialPadVariables.getInt(
				"dialPadBackGroundColor", Color.rgb(44, 62, 80));

		dialPadThemeName = menuThemeDialPadVariables.getString(
				"dialPadThemeName", FlatUIColorsDialog.MIDNIGHTBLUE);

		dialPadTextColor = menuThemeDialPadVariables.getInt(
				"dialPadTextColor", Color.WHITE);

		dialPadTouchColor = menuThemeDialPadVariables.getInt(
				"dialPadTouchColor", Color.GRAY);

		// Every background role gets the single Bundle background colour, so one theme value
		// recolours the dialog, the tab row, the rows and the number panels.
		dialPadBackgroundColor = dialPadBackGroundColor;
		numberBackgroundColor = dialPadBackGroundColor;
		searchBackgroundColor = dialPadBackGroundColor;
		contactDetailsBackgroundColor = dialPadBackGroundColor;

		themeTextColor = dialPadTextColor;
		mainBackgroundColor = dialPadBackGroundColor;



		// Resting borders are a fixed grey; pressed borders follow the theme text colour.
		strokeColor = Color.rgb(145, 145, 145);

			strokeTouchColor = dialPadTextColor;

		getPhoneLabel = new GetPhoneLabel(context);
		this.isCallFromSpeedDial = isCallFromSpeedDial;
		density = context.getResources().getDisplayMetrics().density;
		// The cast throws ClassCastException if the context is not an Activity. display.getSize
		// gives the usable size in pixels, for example 1080 x 1920.
		final Display display = ((Activity) context).getWindowManager()
				.getDefaultDisplay();

		final Point point = new Point();
		display.getSize(point);
		displayWidth = point.x;
		displayHeight = point.y;

		TAG = tag;

		hide_app = hide_app2;
		activegroup = activegroup2;

		mPrefs = PreferenceManager.getDefaultSharedPreferences(context);

		// "formatted_numbers" defaults to "0", so numbers are stored as the provider returns them
		// unless the user enabled formatting.
		formatted_numbers = mPrefs.getString("formatted_numbers", "0");

		callCountFromWidget = mPrefs.getLong("callCountFromWidget", 1);
		
		sim_card_option = mPrefs.getString("sim_card_option", "-1");

		textFont = Typeface.createFromAsset(
				context.getAssets(), "fonts/robotolight.ttf");

		isFirstRunOfDialog = true;

		infoName = "";

		contactNote = "";

		input = null;

		// The lists are static, so fresh ones are made here; otherwise entries from the previously
		// shown contact would stay on the pages.
		callList = new ArrayList<String>();

		emailList = new ArrayList<String>();

		callTypeList = new ArrayList<String>();

		emailTypeList = new ArrayList<String>();

		addressList = new ArrayList<String>();

		addressTypeList = new ArrayList<String>();

		// Light themes (WHITE, SILVER, YELLOW) get the black no-photo placeholder so it shows on a
		// pale background; all other themes get the white one.
		if (dialPadThemeName.equals(FlatUIColorsDialog.WHITE)
				|| dialPadThemeName.equals(FlatUIColorsDialog.SILVER)
				|| dialPadThemeName.equals(FlatUIColorsDialog.YELLOW)) {
			noImageDial = R.drawable.noimagedialblack;
		} else {
			noImageDial = R.drawable.noimagedialwhite;
		}

		if (photo != null) {
			// A null photo leaves contactBitmap null. The header methods then try the provider
			// photo stream and, failing that, the placeholder.
			contactBitmap = Bitmap.createBitmap(photo);
		} else {
			contactBitmap = null;
		}

		this.isWidget = isWidget;
		// header colors and drawables
		contactDetailsEffects();

		// Stored before loading because the header, the tab placeholders and the phonebook buttons
		// all read lookupKEY.
		this.lookupKEY = shortcutString;
		getContactDetailsCursor(shortcutString);
	}

	// *************************************************************************
	// open contactDetailsDialog and fill it with data
	// *************************************************************************
	public void drawConctDetails() {

		// A new Dialog on each call. Cancelling it (for example with the back key) just dismisses
		// it.
		contactDetailsDialog = new Dialog(context);
		contactDetailsDialog
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						dialog.dismiss();

					}
				});

		// set layout
		final LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View layout = inflater
				.inflate(R.layout.contactdetails, null);

		contactDetailsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		contactDetailsDialog.setContentView(layout);

		// A transparent window background plus a window sized to the whole display, so only the
		// inflated layout is visible.
		contactDetailsDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(0));
		contactDetailsDialog.getWindow().setLayout(displayWidth, displayHeight);

		contactDetailsDialog.show();

		final RelativeLayout mainRelativeLayout = (RelativeLayout) layout
				.findViewById(R.id.contactDetailsMainRelativeLayout);



		final LinearLayout mainMainLayout = (LinearLayout) layout
				.findViewById(R.id.contactDetailsMainMainLayout);
		// Leaves ProOnly.adHeight pixels free at the bottom of the screen, below the main layout,
		// where the ad layout goes.
		final RelativeLayout.LayoutParams mainMainLayoutLp = new RelativeLayout.LayoutParams(
				displayWidth, displayHeight - ProOnly.adHeight);
		mainMainLayout.setLayoutParams(mainMainLayoutLp);


		// container
		final LinearLayout.LayoutParams contactDetailsMainLayoutParameters = new LinearLayout.LayoutParams(
				displayWidth / 2 + displayWidth / 3, displayHeight / 2 + displayHeight / 3);

		contactDetailsMainLayout = (LinearLayout) layout
				.findViewById(R.id.contactDetailsMainLayout);
		contactDetailsMainLayout.setBackgroundColor(contactDetailsBackgroundColor);
		contactDetailsMainLayout.setLayoutParams(contactDetailsMainLayoutParameters);
		// Six tabs and pages. currentTag starts at "CALL" to match the pager's start position 1
		// set in drawCallSmsEmailLocation.
		totalHeaderCount = 6;
		currentTag = "CALL";


		// Worked example for a 1080 px wide display at density 3.0: commonWidth 900, headerWidth
		// 150, headerHeight 150, headerTextHeight 60, headerMainHeight 210 and containerDataHeight
		// 180.
		commonWidth=displayWidth/2 + displayWidth/3;
		imageHeight=displayWidth/2 + displayWidth/3;


		// nameHeight is taken from the full imageHeight here, before the header methods divide
		// imageHeight by 3.5.
		nameHeight = imageHeight / totalHeaderCount;

		
		headerWidth = commonWidth / totalHeaderCount;


		headerHeight = headerWidth;
		headerTextHeight = (int) (density * 20);
		headerMainHeight = headerHeight + headerTextHeight;
		containerDataHeight = (int) (density * 60);


		// Text sizes in dip, applied with TypedValue.COMPLEX_UNIT_DIP.
		nameTextHeight = 16;
		numbertextHeight = 18;
		typeTextHeight = 14;

		// Only one photo/name header is drawn. A TAG that is neither CONTACTS nor CALLOG gets
		// none, and the tab row becomes the first child.
		if (TAG.equals(CONTACTS)) {
			drawHeaderWithImageContacts();
		}
		if (TAG.equals(CALLOG)) {
			drawHeaderWithImageCallLog();
		}
		// Closed only now because both header methods decode the photo from this stream. Clearing
		// it means a later dialog never reuses a spent stream.
		if (input != null) {
			try {
				input.close();
			} catch (final IOException e) {
			}
			input = null;
		}

		// Zero-height strip with MATCH_PARENT width that sits between the header and the tab row.
		final LinearLayout linerV2 = new LinearLayout(context);
		final LinearLayout.LayoutParams linerV2Parameters = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 0);

		linerV2Parameters.gravity = Gravity.CENTER;
		contactDetailsMainLayout.addView(linerV2, linerV2Parameters);
		linerV2.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		linerV2.setBackgroundColor(dialPadBackgroundColor);
		drawCallSmsEmailLocation();
		// In widget mode the back key also finishes the host Activity. Returning false lets the
		// dialog handle the key as usual as well.
		if (isWidget) {
			contactDetailsDialog.setOnKeyListener(


					new Dialog.OnKeyListener() {
						@Override
						public boolean onKey(DialogInterface arg0, int keyCode,
								KeyEvent event) {
							if (keyCode == KeyEvent.KEYCODE_BACK) {
								((Activity) context).finish();
							}
							return false;
						}
					});
		}

		if (isWidget) {

			// Written with commit, which saves to disk synchronously before the code goes on.
			callCountFromWidget += 1;

			final Editor editor = mPrefs.edit();

			editor.putLong("callCountFromWidget", callCountFromWidget);

			editor.commit();
			callCountFromWidget = 10;
			// This branch clears the static ad views held by CreatAd and schedules a fresh ad in
			// the dialog's root layout through createAd.
			if (callCountFromWidget % 10 == 0) {
				CreatAd.advertiseView = null;
				CreatAd.adView = null;
				// display ad
				createAd(context, mainRelativeLayout);
			} else {
				// Collapses an existing ad view to 0 x 0. The exception is ignored when
				// CreatAd.advertiseView has never been created.
				try {
					// hide ad
					final LinearLayout.LayoutParams hiddenAdView = new LinearLayout.LayoutParams(0, 0);
					CreatAd.advertiseView.setLayoutParams(hiddenAdView);
				} catch (Exception e) {
				}
			}
		}

	}

	/**
	 * Adds the tab row, then the pager below it. The six pages are filled in the order video,
	 * phone, SMS, WhatsApp, email, location, which is the same order PageSlider uses for positions
	 * 0 to 5.
	 */
	@SuppressWarnings("deprecation")
	private void drawCallSmsEmailLocation() {
		drawCallSmsEmailLocationHeader();
		viewPager = new ViewPager(context);
		
		final LinearLayout.LayoutParams viewPagerParams = new LinearLayout.LayoutParams(
				commonWidth, LayoutParams.MATCH_PARENT);
		viewPagerParams.gravity = Gravity.CENTER;

		contactDetailsMainLayout.addView(viewPager,
				viewPagerParams);
		viewPager.setHorizontalFadingEdgeEnabled(false);
		viewPager.setHorizontalScrollBarEnabled(false);
		viewPager.setVerticalFadingEdgeEnabled(false);
		viewPager.setVerticalScrollBarEnabled(false);
		viewPager.setBackgroundColor(contactDetailsBackgroundColor);
		// The adapter is attached before the pages exist. The notifyDataSetChanged further down,
		// together with getItemPosition returning POSITION_NONE, makes the pager ask for its items
		// again once fillDetailsContainer has stored them.
		pageSlider = new PageSlider();
		viewPager
				.setOnPageChangeListener(new ViewPagerChangeListener());
		viewPager.setAdapter(pageSlider);


		// The static scroll-view fields are passed in, but fillDetailsContainer creates new views
		// and assigns them to the fields itself, based on the tag.
		fillDetailsContainer(scrollViewVideoCall, themeTextColor,
				dialPadBackgroundColor, "VIDEOCALL");



		fillDetailsContainer(scrollViewCall, themeTextColor,
				dialPadBackgroundColor, "CALL");

		fillDetailsContainer(scrollViewSms, themeTextColor,
				dialPadBackgroundColor, "SMS");

		fillDetailsContainer(scrollViewWhatsApp, themeTextColor,
				dialPadBackgroundColor, "WHATSAPP");

		fillDetailsContainer(scrollViewEmail, themeTextColor,
				dialPadBackgroundColor, "EMAIL");

		fillDetailsContainer(scrollViewLocation, themeTextColor,
				dialPadBackgroundColor, "LOCATION");
		
		viewPager.getAdapter().notifyDataSetChanged();
		// Page 1 is the Phone page, matching the "CALL" tab drawn with the selected ring and the
		// initial currentTag.
		int startItem = 1;
		
		viewPager.setCurrentItem(startItem);

		// The views were added while the pager was not yet laid out, so each page and the pager
		// are asked to lay out and redraw again.
		scrollViewVideoCall.requestLayout();
		scrollViewCall.requestLayout();
		scrollViewSms.requestLayout();
		scrollViewEmail.requestLayout();
		scrollViewLocation.requestLayout();
		scrollViewWhatsApp.requestLayout();

		scrollViewVideoCall.invalidate();
		scrollViewCall.invalidate();
		scrollViewSms.invalidate();
		scrollViewEmail.invalidate();
		scrollViewLocation.invalidate();
		scrollViewWhatsApp.invalidate();
		
		viewPager.requestLayout();
		viewPager.invalidate();

	}

	/**
	 * Builds one page. The ScrollView parameter is replaced by a new view, and the tag's branch
	 * stores that view in its static field, which is how PageSlider finds it. A row is skipped
	 * when its value or label is null or its value is "". This drops the "" placeholders added for
	 * missing emails and addresses. Each type list must be at least as long as its value list, or
	 * get(i) throws.
	 */
	private void fillDetailsContainer(ScrollView callScrollView,
			int themeTextColor, int buttonColor, String tag) {
		callScrollView = new ScrollView(context);
		callScrollView.setLayoutParams(new ViewGroup.LayoutParams(commonWidth,
				LayoutParams.MATCH_PARENT));
		callScrollView.setFillViewport(true);
		viewPager.addView(callScrollView);
		callScrollView.setHorizontalFadingEdgeEnabled(false);
		callScrollView.setHorizontalScrollBarEnabled(false);
		callScrollView.setVerticalFadingEdgeEnabled(false);
		callScrollView.setVerticalScrollBarEnabled(false);


		final LinearLayout linerV3 = new LinearLayout(context);
		final LinearLayout.LayoutParams linerV3Parameters = new LinearLayout.LayoutParams(
				commonWidth, LayoutParams.MATCH_PARENT);
		linerV3Parameters.gravity = Gravity.CENTER;
		callScrollView.addView(linerV3, linerV3Parameters);
		linerV3.setGravity(Gravity.LEFT | Gravity.TOP);
		linerV3.setOrientation(LinearLayout.VERTICAL);
		linerV3.setBackgroundColor(buttonColor);


		// The video, phone and SMS pages list the same numbers. Only the tag passed to
		// addDataToList decides which action a tap starts.
		if (tag.equals("VIDEOCALL")) {
			scrollViewVideoCall = callScrollView;
			for (int i = 0; i < callList.size(); i++) {
				if (callList.get(i) != null && callTypeList.get(i) != null
						&& !callList.get(i).equals("")) {
					addDataToList(linerV3, themeTextColor, callList.get(i),
							callTypeList.get(i), "VIDEOCALL","");
				}
			}

		}

		if (tag.equals("CALL")) {
			scrollViewCall = callScrollView;
			for (int i = 0; i < callList.size(); i++) {
				if (callList.get(i) != null && callTypeList.get(i) != null
						&& !callList.get(i).equals("")) {
					addDataToList(linerV3, themeTextColor, callList.get(i),
							callTypeList.get(i), "CALL","");
				}
			}

		}

		if (tag.equals("SMS")) {
			scrollViewSms = callScrollView;
			for (int i = 0; i < callList.size(); i++) {
				if (callList.get(i) != null && callTypeList.get(i) != null
						&& !callList.get(i).equals("")) {
					addDataToList(linerV3, themeTextColor, callList.get(i),
							callTypeList.get(i), "SMS","");
				}
			}

		}

		if (tag.equals("EMAIL")) {
			scrollViewEmail = callScrollView;
			for (int i = 0; i < emailList.size(); i++) {
				if (emailList.get(i) != null && emailTypeList.get(i) != null
						&& !emailList.get(i).equals("")) {
					addDataToList(linerV3, themeTextColor, emailList.get(i),
							emailTypeList.get(i), "EMAIL","");
				}
			}
		}

		// Three rows per number, each marked with a bracketed suffix and given a sendMsgVideo
		// value of "CALL", "VIDEO" or "SMS". That value picks the WhatsApp action when the row is
		// tapped.
		if (tag.equals("WHATSAPP")) {
			scrollViewWhatsApp = callScrollView;
			for (int i = 0; i < callList.size(); i++) {
				if (callList.get(i) != null && callTypeList.get(i) != null
						&& !callList.get(i).equals("")) {
					// Language._call loses its dashes and spaces before it is used in the suffix.
					addDataToList(linerV3, themeTextColor, callList.get(i) + "     [" + Language._call.replace( "-", "")
							.replace(" ", "") + "]", callTypeList.get(i), "WHATSAPP", "CALL");
					addDataToList(linerV3, themeTextColor, callList.get(i) + "     [" + "Video"+"]",
							callTypeList.get(i), "WHATSAPP", "VIDEO");
					addDataToList(linerV3, themeTextColor, callList.get(i) + "     [" + Language._message +"]",
							callTypeList.get(i), "WHATSAPP", "SMS");
				}
			}
		}

		if (tag.equals("LOCATION")) {
			scrollViewLocation = callScrollView;
			for (int i = 0; i < addressList.size(); i++) {
				if (addressList.get(i) != null && addressTypeList.get(i) != null
						&& !addressList.get(i).equals("")) {
					addDataToList(linerV3, themeTextColor,
							addressList.get(i), addressTypeList.get(i),
							"LOCATION","");
				}
			}
			// The contact's note follows the addresses on the last page.
			if (contactNote != null && !contactNote.equals("")) {
				addDataToList(linerV3, themeTextColor, contactNote, "", "NOTE", "");
			}
		}

		// The page content slides in from one parent width to the right to its final place, over
		// 250 ms and speeding up as it goes.
		TranslateAnimation anim = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_PARENT, 1f,
				TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0f);
		anim.setDuration(250);
		anim.setInterpolator(new AccelerateInterpolator());
		linerV3.startAnimation(anim);
	}

	/**
	 * Adds one entry row (value text over label text) followed by a 1-pixel divider. Rows other
	 * than LOCATION and NOTE get the fixed height containerDataHeight, split in two equal text
	 * halves; for example a 180 px row has two 90 px lines. Addresses and notes wrap their
	 * content, so multi-line text fits.
	 */
	private void addDataToList(final LinearLayout contaner,
			final int themeTextColor, String callOrEmail, String type, final String callOrMail, final String sendMsgVideo) {

		final LinearLayout linerV4 = new LinearLayout(context);
		final LinearLayout.LayoutParams linerV4Parameters = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		

		if (!callOrMail.equals("LOCATION") && !callOrMail.equals("NOTE")) {
			linerV4Parameters.height = containerDataHeight;
		}

		linerV4Parameters.gravity = Gravity.CENTER;
		contaner.addView(linerV4, linerV4Parameters);
		linerV4.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		linerV4.setOrientation(LinearLayout.VERTICAL);

		
		final TextView numberTextView = new TextView(context);
		final LinearLayout.LayoutParams numberTextViewParameters = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		if (!callOrMail.equals("LOCATION") && !callOrMail.equals("NOTE")) {
			numberTextViewParameters.height = containerDataHeight / 2;
		}

		linerV4.addView(numberTextView, numberTextViewParameters);


		// A left padding of 10 dp (30 px at density 3.0) indents both lines from the page edge.
		numberTextView.setPadding(
				(int) (10 * density), 0,
				0, 0);
		numberTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		numberTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				numbertextHeight);
		numberTextView.setTextColor(themeTextColor);
		numberTextView.setTypeface(textFont);
		numberTextView.setText(callOrEmail);
		



		// The formatting attempt runs only for number rows with formatted_numbers "1". Any
		// exception from it is ignored, so the row is still shown with the text already set.
		try {
			if (callOrMail.equals("VIDEOCALL") || callOrMail.equals("CALL") || callOrMail.equals("SMS") || callOrMail.equals("WHATSAPP")|| callOrMail.equals("VIBER")) {
				if (formatted_numbers.equals("1")) {
					getPhoneLabel.formatContactNumber(callOrEmail);
				}
			}
		} catch (Exception e){  }


		final TextView typeTextView = new TextView(context);
		final LinearLayout.LayoutParams typeTextViewParameters = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		if (!callOrMail.equals("LOCATION") && !callOrMail.equals("NOTE")) {
			typeTextViewParameters.height = containerDataHeight / 2;
		}
		// A note has no label, so its label line gets zero height and only the note text shows.
		if (callOrMail.equals("NOTE")) {
			typeTextViewParameters.height = 0;
		}

		linerV4.addView(typeTextView, typeTextViewParameters);


		typeTextView.setPadding(
				(int) (10 * density), 0,
				0, 0);

		typeTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		typeTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, typeTextHeight);
		typeTextView.setTextColor(themeTextColor);
		typeTextView.setTypeface(textFont);
		typeTextView.setText(type);

		final LinearLayout linerV5 = new LinearLayout(context);
		final LinearLayout.LayoutParams linerV5Parameters = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 1);
		linerV5Parameters.gravity = Gravity.CENTER;
		contaner.addView(linerV5, linerV5Parameters);
		linerV5.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		linerV5.setBackgroundColor(dialPadBackgroundColor);

		// The shown value text is passed as the subject, so the tap action receives exactly what
		// the row displays.
		setontouchListenerContain(linerV4, callOrEmail, numberTextView,
				typeTextView, callOrMail, sendMsgVideo);

	}

	/**
	 * Builds the tab row, which is commonWidth wide and headerMainHeight high, with six pieces in
	 * page order. Before drawing it pads empty lists so that every page has an entry to iterate
	 * over.
	 */
	private void drawCallSmsEmailLocationHeader() {
		final LinearLayout header = new LinearLayout(context);
		final LinearLayout.LayoutParams headerParameters = new LinearLayout.LayoutParams(
				commonWidth, headerMainHeight);
		headerParameters.gravity = Gravity.CENTER;
		contactDetailsMainLayout.addView(header, headerParameters);
		header.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		header.setOrientation(LinearLayout.HORIZONTAL);
		header.setBackground(numberBackgroundDrawable);


		// for call header
		if (callList.size() == 0) {
			callList.add(lookupKEY);
			callTypeList.add(lookupKEY);
		}

		// Light themes (WHITE, SILVER, YELLOW) use the black icon variants; all other themes use
		// the white ones.
		if (dialPadThemeName.equals(FlatUIColorsDialog.WHITE)
				|| dialPadThemeName.equals(FlatUIColorsDialog.SILVER)
				|| dialPadThemeName.equals(FlatUIColorsDialog.YELLOW)) {
			drawHeaderPiece(header, videoHeaderDrawable, R.drawable.videocallblack,
					"VIDEOCALL");

		} else {


			drawHeaderPiece(header, videoHeaderDrawable, R.drawable.videocall,
					"VIDEOCALL");

		}

		// The Phone tab starts selected, so it gets the filled selected ring and the same icon on
		// every theme.
		drawHeaderPiece(header, selectedtHeaderDrawable, R.drawable.contactdetailsstartcall,
				"CALL");


		if (dialPadThemeName.equals(FlatUIColorsDialog.WHITE)
				|| dialPadThemeName.equals(FlatUIColorsDialog.SILVER)
				|| dialPadThemeName.equals(FlatUIColorsDialog.YELLOW)) {
			drawHeaderPiece(header, smsHeaderDrawable, R.drawable.smsdialpadblack,
					"SMS");

		} else {


			drawHeaderPiece(header, smsHeaderDrawable, R.drawable.smsdialpad,
					"SMS");

		}


		if (dialPadThemeName.equals(FlatUIColorsDialog.WHITE)
				|| dialPadThemeName.equals(FlatUIColorsDialog.SILVER)
				|| dialPadThemeName.equals(FlatUIColorsDialog.YELLOW)) {
			drawHeaderPiece(header, whatsAppHeaderdrawable, R.drawable.whatsappblack,
					"WHATSAPP");

		} else {


			drawHeaderPiece(header, whatsAppHeaderdrawable, R.drawable.whatsapp,
					"WHATSAPP");

		}

		// for email header
		if (emailList.size() == 0) {
			emailList.add("");
			emailTypeList.add("");
		}


		if (dialPadThemeName.equals(FlatUIColorsDialog.WHITE)
				|| dialPadThemeName.equals(FlatUIColorsDialog.SILVER)
				|| dialPadThemeName.equals(FlatUIColorsDialog.YELLOW)) {
			drawHeaderPiece(header, emailHeaderDrawable,
					R.drawable.emaildialpadblack, "EMAIL");

		} else {


			drawHeaderPiece(header, emailHeaderDrawable, R.drawable.emaildialpad,
					"EMAIL");

		}


		// for location

		if (addressList.size() == 0) {
			addressList.add("");
			addressTypeList.add("");
		}

		if (dialPadThemeName.equals(FlatUIColorsDialog.WHITE)
				|| dialPadThemeName.equals(FlatUIColorsDialog.SILVER)
				|| dialPadThemeName.equals(FlatUIColorsDialog.YELLOW)) {
			drawHeaderPiece(header, viberHeaderDrawable,
					R.drawable.locationdialpadblack, "LOCATION");

		} else {


			drawHeaderPiece(header, viberHeaderDrawable,
					R.drawable.locationdialpad, "LOCATION");

		}

	}


	/**
	 * Draws one tab. It is a column headerWidth x headerMainHeight holding an icon square inside a
	 * ring drawable, a 1-pixel underline strip and a caption, with ids set by tab name so the
	 * handlers can find the pieces later. The first piece drawn after contactDetails starts with
	 * its strip hidden.
	 */
	private void drawHeaderPiece(final LinearLayout header,
			final GradientDrawable gradientDrawable, int imageView,
			final String callOrEmailOrLocation) {




		final LinearLayout linerV2 = new LinearLayout(context);
		final LinearLayout.LayoutParams linerV2Parameters = new LinearLayout.LayoutParams(
				headerWidth, headerMainHeight);
		if (callOrEmailOrLocation.equals("NOTE")) {
			linerV2Parameters.width = headerWidth + 1;
		}
		linerV2Parameters.gravity = Gravity.CENTER;
		header.addView(linerV2, linerV2Parameters);
		linerV2.setGravity(Gravity.CENTER);
		linerV2.setOrientation(LinearLayout.VERTICAL);
		linerV2.setBackgroundColor(dialPadBackgroundColor);

		

		final LinearLayout linerV3 = new LinearLayout(context);
		// 4 dp is taken off each side of the icon area. At headerHeight 150 and density 3.0 this
		// gives 150 - 24 = 126 px.
		final LinearLayout.LayoutParams linerV3Parameters = new LinearLayout.LayoutParams(headerWidth-(int) (8 * density),headerHeight-
				(int) (8 * density));
		linerV3Parameters.gravity = Gravity.CENTER;
		linerV2.addView(linerV3, linerV3Parameters);
		linerV3.setGravity(Gravity.CENTER);
		linerV3.setOrientation(LinearLayout.VERTICAL);

		// square holding the icon
		final LinearLayout iconBackgroundLayout = new LinearLayout(context);
		final LinearLayout.LayoutParams iconBackgroundLayoutParameters = new LinearLayout.LayoutParams(
				headerHeight - (int) (8 * density), headerHeight - (int) (8 * density));
		iconBackgroundLayoutParameters.gravity = Gravity.CENTER;
		linerV3.addView(iconBackgroundLayout, iconBackgroundLayoutParameters);
		iconBackgroundLayout.setGravity(Gravity.CENTER);
		iconBackgroundLayout.setOrientation(LinearLayout.VERTICAL);

		// get background
		iconBackgroundLayout.setBackground(gradientDrawable);

		// Icon squares get ids 100 (Phone), 101 (SMS), 102 (Email), 103 (Location), 104 (WhatsApp)
		// and 105 (Video). These are the ids actionUpBackgroundsColorize and onPageSelected look
		// up.
		if (callOrEmailOrLocation.equals("VIDEOCALL")) {

			iconBackgroundLayout.setId(105);
		}

		if (callOrEmailOrLocation.equals("CALL")) {

			iconBackgroundLayout.setId(100);
		}

		if (callOrEmailOrLocation.equals("SMS")) {
			iconBackgroundLayout.setId(101);
		}
		if (callOrEmailOrLocation.equals("EMAIL")) {
			iconBackgroundLayout.setId(102);
		}

		if (callOrEmailOrLocation.equals("LOCATION")) {
			iconBackgroundLayout.setId(103);
		}

		if (callOrEmailOrLocation.equals("WHATSAPP")) {
			iconBackgroundLayout.setId(104);
		}

		// imageView part
		final ImageView iconImage = new ImageView(context);
		// The icon image is headerHeight / 1.75 square, for example 150 / 1.75 = 85 px.
		final LinearLayout.LayoutParams iconImageParameters = new LinearLayout.LayoutParams(
				(int) (headerHeight / 1.75), (int) (headerHeight / 1.75));
		iconBackgroundLayout.addView(iconImage, iconImageParameters);

		iconImage.setBackgroundResource(imageView);

		// set id's for finding the views later

		if (callOrEmailOrLocation.equals("VIDEOCALL")) {
			// Icon images use the square's id plus 100 (200–205). actionUpImagesBackgrounds swaps
			// their light-theme icons through these ids.
			iconImage.setId(205);
		}


		if (callOrEmailOrLocation.equals("CALL")) {

			iconImage.setId(200);
		}

		if (callOrEmailOrLocation.equals("SMS")) {
			iconImage.setId(201);
		}
		if (callOrEmailOrLocation.equals("EMAIL")) {
			iconImage.setId(202);
		}

		if (callOrEmailOrLocation.equals("LOCATION")) {
			iconImage.setId(203);
		}
		if (callOrEmailOrLocation.equals("WHATSAPP")) {
			iconImage.setId(204);
		}

		// The 1-pixel underline strip. It gets the id 1000–1005 matching its tab, and it is hidden
		// while that tab is selected and shown again otherwise.
		final LinearLayout linerV4 = new LinearLayout(this.context);
		final LinearLayout.LayoutParams linerV4Parameters = new LinearLayout.LayoutParams(
				headerWidth, 1);
		if (callOrEmailOrLocation.equals("NOTE")) {
			linerV4Parameters.width = headerWidth + 1;
		}
		linerV4Parameters.gravity = Gravity.CENTER;
		linerV3.addView(linerV4, linerV4Parameters);
		linerV4.setGravity(Gravity.CENTER);
		linerV4.setOrientation(LinearLayout.VERTICAL);
		linerV4.setBackgroundColor(dialPadBackgroundColor);

		final TextView textInHeader = new TextView(context);
		final LinearLayout.LayoutParams textInHeaderParameters = new LinearLayout.LayoutParams(
				headerWidth, headerTextHeight);

		textInHeaderParameters.gravity = Gravity.CENTER;
		
		
		linerV2.addView(textInHeader, textInHeaderParameters);

		textInHeader.setGravity(Gravity.CENTER);
		
		textInHeader.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		// Captions drop from 10 to 8 dip on displays at most 480 px wide.
		if (displayWidth <= 480) {
			textInHeader.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
		}


		textInHeader.setTextColor(themeTextColor);
		textInHeader.setTypeface(textFont);
		if (callOrEmailOrLocation.equals("VIDEOCALL")) {

			linerV4.setId(1005);
			textInHeader.setText("Video");
		}


		if (callOrEmailOrLocation.equals("CALL")) {

			linerV4.setId(1000);
			textInHeader.setText("Phone");
		}
		if (callOrEmailOrLocation.equals("SMS")) {
			linerV4.setId(1001);
			textInHeader.setText("Sms");
		}
		if (callOrEmailOrLocation.equals("EMAIL")) {
			linerV4.setId(1002);
			textInHeader.setText("Email");
		}
		if (callOrEmailOrLocation.equals("LOCATION")) {
			linerV4.setId(1003);
			textInHeader.setText("Location");
		}
		if (callOrEmailOrLocation.equals("WHATSAPP")) {
			linerV4.setId(1004);
			textInHeader.setText("WhatsApp");
		}

		// Only the first call after contactDetails gets here, and that call draws the video tab.
		if (isFirstRunOfDialog == true) {
			isFirstRunOfDialog = false;


				linerV4.setVisibility(LinearLayout.INVISIBLE);


		}

		setontouchListenerHeaders(iconBackgroundLayout, iconImage, callOrEmailOrLocation);

	}

	/**
	 * Header for CONTACTS mode: the round photo on the left, then the name, an "i" button that
	 * opens the phonebook entry, and a "-" button that asks before removing the contact.
	 */
	@SuppressWarnings("deprecation")
	private void drawHeaderWithImageContacts() {
		
		// imageHeight shrinks from the full header width, for example (int)(900 / 3.5) = 257.
		// drawConctDetails assigns it again before each call, so the division is not applied
		// twice.
		imageHeight = (int) (imageHeight / 3.5);
		
		final LinearLayout mainHeader = new LinearLayout(context);
		final LinearLayout.LayoutParams mainHeaderParameters = new LinearLayout.LayoutParams(
				commonWidth, imageHeight);
		mainHeaderParameters.gravity = Gravity.CENTER;
		contactDetailsMainLayout.addView(mainHeader, mainHeaderParameters);
		mainHeader.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		mainHeader.setOrientation(LinearLayout.HORIZONTAL);


		// image layout
		final LinearLayout iconLayout = new LinearLayout(context);
		final LinearLayout.LayoutParams iconLayoutParameters = new LinearLayout.LayoutParams(
				imageHeight, imageHeight);
		iconLayoutParameters.gravity = Gravity.CENTER;
		mainHeader.addView(iconLayout, iconLayoutParameters);
		iconLayout.setGravity(Gravity.CENTER);
		iconLayout.setOrientation(LinearLayout.HORIZONTAL);

		// imageView part
		final ImageView iconImage = new ImageView(context);
		final LinearLayout.LayoutParams iconImageParameters = new LinearLayout.LayoutParams(
				imageHeight - (int) (12 * density), imageHeight - (int) (12 * density));
		iconLayout.addView(iconImage, iconImageParameters);


		// With no bitmap passed in, the provider photo stream is decoded and rounded by GetBitmap.
		// With no stream either, the theme's placeholder is shown as the background. A passed-in
		// bitmap is rounded directly.
		if (contactBitmap == null) {
			// get background
			try {
				iconImage.setBackground(null);
				if (input != null) {
					iconImage
							.setImageBitmap(new GetBitmap(
									// convert drawable to bitmap with rounded
									// Corners
									context, CIRCLE, emailBackgroundColor,
									noImageDial, containerDataHeight,
									commonWidth, callBackgroundColor)
									.getRoundedCornerImage(BitmapFactory
											.decodeStream(input)));
				} else {
					iconImage.setBackgroundResource(noImageDial);
				}
			} catch (final OutOfMemoryError error) {
				try {
					System.gc();
					iconImage.setBackground(null);
					if (input != null) {
						iconImage
								.setImageBitmap(new GetBitmap(
										// convert drawable to bitmap with
										// rounded
										// Corners
										context, CIRCLE, emailBackgroundColor,
										noImageDial, containerDataHeight,
										commonWidth, callBackgroundColor)
										.getRoundedCornerImage(BitmapFactory
												.decodeStream(input)));
					} else {
						iconImage.setBackgroundResource(noImageDial);
					}
				} catch (final OutOfMemoryError error2) {
				}
			}
		} else {
			try {
				// get background
				iconImage.setBackground(null);
				iconImage
						.setImageBitmap(new GetBitmap(
								// convert drawable to bitmap with rounded
								// Corners
								context, CIRCLE, emailBackgroundColor,
								noImageDial, containerDataHeight, commonWidth,
								callBackgroundColor)
								.getRoundedCornerImage(contactBitmap));
			} catch (final OutOfMemoryError error) {
				try {
					// get background
					System.gc();
					iconImage.setBackground(null);
					iconImage
							.setImageBitmap(new GetBitmap(
									// convert drawable to bitmap with rounded
									// Corners
									context, CIRCLE, emailBackgroundColor,
									noImageDial, containerDataHeight,
									commonWidth, callBackgroundColor)
									.getRoundedCornerImage(contactBitmap));
				} catch (final OutOfMemoryError error2) {
				}
			}
		}

		final LinearLayout linerV2 = new LinearLayout(context);
		final LinearLayout.LayoutParams linerV2Parameters = new LinearLayout.LayoutParams(
				commonWidth - imageHeight, imageHeight);
		linerV2Parameters.gravity = Gravity.CENTER;
		mainHeader.addView(linerV2, linerV2Parameters);
		linerV2.setGravity(Gravity.CENTER);
		linerV2.setOrientation(LinearLayout.HORIZONTAL);
		linerV2.setBackgroundColor(dialPadBackgroundColor);
		

		final LinearLayout topRowLayout = new LinearLayout(context);
		final LinearLayout.LayoutParams topRowLayoutParameters = new LinearLayout.LayoutParams(
				commonWidth - imageHeight - (int) (imageHeight / 1.5)-1, imageHeight);
		topRowLayoutParameters.gravity = Gravity.CENTER;
		linerV2.addView(topRowLayout, topRowLayoutParameters);
		topRowLayout.setGravity(Gravity.CENTER);
		topRowLayout.setOrientation(LinearLayout.HORIZONTAL);

		final TextView name = new TextView(context);
		final LinearLayout.LayoutParams nameParameters = new LinearLayout.LayoutParams(
				commonWidth - imageHeight - (int) (5 * density)	- (int) (imageHeight / 1.5)-1,
				imageHeight);
		topRowLayout.addView(name, nameParameters);


		name.setGravity(Gravity.CENTER);

		name.setTextAppearance(this.context, android.R.style.TextAppearance_DeviceDefault_Medium);

		name.setTextColor(themeTextColor);
		name.setTypeface(textFont);
		name.setText(infoName);
		
		// Tapping the name row opens the contact in the phonebook, like the "i" button below it.
		setontouchListenerContactInPhoneBook(topRowLayout, name, null,
				lookupKEY, "SHOW", CONTACTS);

		final LinearLayout linerV6 = new LinearLayout(context);
		final LinearLayout.LayoutParams linerV6Parameters = new LinearLayout.LayoutParams(
				1, imageHeight);
		linerV6Parameters.gravity = Gravity.CENTER;
		linerV2.addView(linerV6, linerV6Parameters);
		linerV6.setGravity(Gravity.CENTER);
		linerV6.setOrientation(LinearLayout.VERTICAL);
		linerV6.setBackgroundColor(dialPadBackgroundColor);

		final LinearLayout linerV7 = new LinearLayout(context);
		final LinearLayout.LayoutParams linerV7Parameters = new LinearLayout.LayoutParams(
				(int) (imageHeight / 1.5), imageHeight);
		linerV7Parameters.gravity = Gravity.CENTER;
		linerV2.addView(linerV7, linerV7Parameters);
		linerV7.setGravity(Gravity.CENTER);
		linerV7.setOrientation(LinearLayout.VERTICAL);

		final LinearLayout linerV8 = new LinearLayout(context);
		// The upper button cell is two pixels less than half the height, which leaves room for the
		// 1-pixel divider added between the two cells.
		final LinearLayout.LayoutParams linerV8Parameters = new LinearLayout.LayoutParams(
				(int) (imageHeight / 1.5), (imageHeight / 2)-2);
		linerV8Parameters.gravity = Gravity.CENTER;
		linerV7.addView(linerV8, linerV8Parameters);
		linerV8.setGravity(Gravity.CENTER);
		linerV8.setOrientation(LinearLayout.VERTICAL);

		final TextView info = new TextView(context);
		final LinearLayout.LayoutParams infoParameters = new LinearLayout.LayoutParams(
				(int) (imageHeight / 2.5), (int) (imageHeight / 2.5));
		infoParameters.gravity = Gravity.CENTER;
		linerV8.addView(info, infoParameters);

		info.setGravity(Gravity.CENTER);
		info.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		info.setTextColor(themeTextColor);
		
		info.setTypeface(textFont);
		info.setSingleLine();
		info.setText("i");

		info.setBackground(contactInfoDrawable);

		
		setontouchListenerContactInPhoneBook(linerV8, null, info,
				lookupKEY, "SHOW", CONTACTS);

		final LinearLayout linerV9 = new LinearLayout(context);
		final LinearLayout.LayoutParams linerV9Parameters = new LinearLayout.LayoutParams(
				(int) (imageHeight / 1.5), 1);
		linerV9Parameters.gravity = Gravity.CENTER;
		linerV7.addView(linerV9, linerV9Parameters);
		linerV9.setGravity(Gravity.CENTER);
		linerV9.setOrientation(LinearLayout.VERTICAL);
		linerV9.setBackgroundColor(dialPadBackgroundColor);

		final LinearLayout linerV10 = new LinearLayout(context);
		final LinearLayout.LayoutParams linerV10Parameters = new LinearLayout.LayoutParams(
				(int) (imageHeight / 1.5), (int) (imageHeight / 2.0));
		linerV10Parameters.gravity = Gravity.CENTER;
		linerV7.addView(linerV10, linerV10Parameters);
		linerV10.setGravity(Gravity.CENTER);
		linerV10.setOrientation(LinearLayout.VERTICAL);

		final TextView remove = new TextView(context);
		final LinearLayout.LayoutParams removeParameters = new LinearLayout.LayoutParams(
				(int) (imageHeight / 2.5), (int) (imageHeight / 2.5));
		removeParameters.gravity = Gravity.CENTER;
		linerV10.addView(remove, removeParameters);

		remove.setGravity(Gravity.CENTER);
		remove.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		remove.setTextColor(themeTextColor);

		remove.setTypeface(textFont);
		remove.setSingleLine();
		remove.setText("-");

		remove.setBackground(contactInfoDrawable);



		// The "-" button shows the removal prompt instead of acting at once.
		setontouchListenerContactInPhoneBook(linerV10, null, remove,
				lookupKEY, "REMOVE", CONTACTS);

	}




	/**
	 * Header for CALLOG mode. The photo column is built the same way as in CONTACTS mode, followed
	 * by the name (or the bare number) and one button, which is "i" for a known contact or "+" to
	 * add the number.
	 */
	@SuppressWarnings("deprecation")
	private void drawHeaderWithImageCallLog() {


		imageHeight = (int) (imageHeight / 3.5);


		final LinearLayout mainHeader = new LinearLayout(context);
		final LinearLayout.LayoutParams mainHeaderParameters = new LinearLayout.LayoutParams(
				commonWidth, imageHeight);
		mainHeaderParameters.gravity = Gravity.CENTER;
		contactDetailsMainLayout.addView(mainHeader, mainHeaderParameters);
		mainHeader.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		mainHeader.setOrientation(LinearLayout.HORIZONTAL);

		// image layout
		final LinearLayout iconLayout = new LinearLayout(context);
		final LinearLayout.LayoutParams iconLayoutParameters = new LinearLayout.LayoutParams(
				imageHeight, imageHeight);
		iconLayoutParameters.gravity = Gravity.CENTER;
		mainHeader.addView(iconLayout, iconLayoutParameters);
		iconLayout.setGravity(Gravity.CENTER);
		iconLayout.setOrientation(LinearLayout.HORIZONTAL);

		// imageView part
		final ImageView iconImage = new ImageView(context);
		final LinearLayout.LayoutParams iconImageParameters = new LinearLayout.LayoutParams(
				imageHeight - (int) (12 * density), imageHeight - (int) (12 * density));
		iconLayout.addView(iconImage, iconImageParameters);


		if (contactBitmap == null) {
			// get background
			try {
				iconImage.setBackground(null);
				if (input != null) {
					iconImage
							.setImageBitmap(new GetBitmap(
									// convert drawable to bitmap with rounded
									// Corners
									context, CIRCLE, emailBackgroundColor,
									noImageDial, containerDataHeight,
									commonWidth, callBackgroundColor)
									.getRoundedCornerImage(BitmapFactory
											.decodeStream(input)));
				} else {
					iconImage.setBackgroundResource(noImageDial);
				}
			} catch (final OutOfMemoryError error) {
				try {
					System.gc();
					iconImage.setBackground(null);
					if (input != null) {
						iconImage
								.setImageBitmap(new GetBitmap(
										// convert drawable to bitmap with
										// rounded
										// Corners
										context, CIRCLE, emailBackgroundColor,
										noImageDial, containerDataHeight,
										commonWidth, callBackgroundColor)
										.getRoundedCornerImage(BitmapFactory
												.decodeStream(input)));
					} else {
						iconImage.setBackgroundResource(noImageDial);
					}
				} catch (final OutOfMemoryError error2) {
				}
			}
		} else {
			try {
				// get background
				iconImage.setBackground(null);
				iconImage
						.setImageBitmap(new GetBitmap(
								// convert drawable to bitmap with rounded
								// Corners
								context, CIRCLE, emailBackgroundColor,
								noImageDial, containerDataHeight, commonWidth,
								callBackgroundColor)
								.getRoundedCornerImage(contactBitmap));
			} catch (final OutOfMemoryError error) {
				try {
					// get background
					System.gc();
					iconImage.setBackground(null);
					iconImage
							.setImageBitmap(new GetBitmap(
									// convert drawable to bitmap with rounded
									// Corners
									context, CIRCLE, emailBackgroundColor,
									noImageDial, containerDataHeight,
									commonWidth, callBackgroundColor)
									.getRoundedCornerImage(contactBitmap));
				} catch (final OutOfMemoryError error2) {
				}
			}
		}

		final LinearLayout linerV2 = new LinearLayout(context);
		final LinearLayout.LayoutParams linerV2Parameters = new LinearLayout.LayoutParams(
				commonWidth - imageHeight, imageHeight);
		linerV2Parameters.gravity = Gravity.CENTER;
		mainHeader.addView(linerV2, linerV2Parameters);
		linerV2.setGravity(Gravity.CENTER);
		linerV2.setOrientation(LinearLayout.HORIZONTAL);
		// Unlike CONTACTS mode, this text area uses contactDetailsBackgroundColor. contactDetails
		// sets that to the same value as dialPadBackgroundColor.
		linerV2.setBackgroundColor(contactDetailsBackgroundColor);

		final TextView name = new TextView(context);
		final LinearLayout.LayoutParams nameParameters = new LinearLayout.LayoutParams(
				commonWidth - imageHeight - (int) (5 * density)
						- (int) (imageHeight / 2.5), imageHeight);
		linerV2.addView(name, nameParameters);


		name.setGravity(Gravity.CENTER);

		name.setTextAppearance(this.context, android.R.style.TextAppearance_DeviceDefault_Medium);

		name.setTextColor(themeTextColor);
		name.setTypeface(textFont);

		// linear with buttons
		final LinearLayout linerV3 = new LinearLayout(context);
		final LinearLayout.LayoutParams linerV3Parameters = new LinearLayout.LayoutParams(
				(int) (imageHeight / 2.5), imageHeight);
		linerV3Parameters.gravity = Gravity.CENTER;
		linerV2.addView(linerV3, linerV3Parameters);
		linerV3.setGravity(Gravity.CENTER);
		linerV3.setOrientation(LinearLayout.HORIZONTAL);

		final TextView info = new TextView(context);
		final LinearLayout.LayoutParams infoParameters = new LinearLayout.LayoutParams(
				(int) (imageHeight / 2.5), (int) (imageHeight / 2.5));
		infoParameters.gravity = Gravity.CENTER;
		linerV3.addView(info, infoParameters);

		info.setGravity(Gravity.CENTER);
		info.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		info.setTextColor(themeTextColor);
		
		info.setTypeface(textFont);
		info.setSingleLine();

		// number not in the phonebook: offer to add it
		if (infoName.equals("")) {
			name.setText(lookupKEY);
			info.setText("+");
			info.setBackground(contactAddDrawable);

			setontouchListenerContactInPhoneBook(linerV2, name, info,
					lookupKEY, "ADD", CALLOG);

		} else {
			name.setText(infoName);
			info.setText("i");
			info.setBackground(contactInfoDrawable);
			
			setontouchListenerContactInPhoneBook(linerV2, name, info,
					lookupKEY, "SHOW", CALLOG);
		}

	}

	/**
	 * Press feedback and actions for the header's name row and round buttons. tag chooses the
	 * action (SHOW, ADD or REMOVE) and the ring that is restored afterwards. Either text view may
	 * be null, so every restyle checks for it.
	 */
	private void setontouchListenerContactInPhoneBook(
			final LinearLayout infoLinerLayout, final TextView nameTextview,
			final TextView infoTextview, final String key, final String tag,
			final String contactType) {


		infoLinerLayout.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(final View v, final MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {

					// On press the row takes the touch colour and the texts turn white. A round
					// button also takes the white ring.
					loc = new int[2];

					infoLinerLayout.setBackground(null);
					infoLinerLayout.setBackgroundColor(dialPadTouchColor);

					if (nameTextview != null) {
						nameTextview.setTextColor(Color.WHITE);
					}
					if (infoTextview != null) {
						infoTextview.setBackground(null);

						infoTextview
								.setBackground(contactAddRemoveInfoDrawableTouch);

						infoTextview.setTextColor(Color.WHITE);
					}
					break;
				}

				case MotionEvent.ACTION_UP: {
					moveY = (int) event.getRawY();
					loc = new int[2];
					v.getLocationOnScreen(loc);
					// The action fires only if the finger lifts within the view's vertical span on
					// screen. For a view at y 400 that is 120 px high, a lift at raw y 450 acts,
					// and one at 530 does nothing.
					if (loc[1] <= moveY && moveY <= loc[1] + v.getHeight()) {

						infoLinerLayout.setBackground(null);
					infoLinerLayout.setBackgroundColor(contactDetailsBackgroundColor);

						if (nameTextview != null) {



								nameTextview.setTextColor(themeTextColor);



						}
						if (infoTextview != null) {
							infoTextview.setBackground(null);

							infoTextview.setTextColor(themeTextColor);
							if (tag.equals("SHOW")) {

									infoTextview
											.setBackground(contactInfoDrawable);


							}
							if (tag.equals("ADD")) {

									infoTextview
											.setBackground(contactAddDrawable);

							}
							if (tag.equals("REMOVE")) {

									infoTextview
											.setBackground(contactRemoveDrawable);

							}
						}
						// SHOW in call-log mode first turns the number into a lookup key; in
						// contacts mode key already is one. The dialog is dismissed after the
						// phonebook screen has been started.
						if (tag.equals("SHOW")) {
							if (TAG.equals(CALLOG)) {
								final String keyNumber = getContactLookUpkeyFromNumber(
										key, context);

								showContactInPhoneBook(keyNumber);
							}
							if (TAG.equals(CONTACTS)) {

								showContactInPhoneBook(key);

							}
							contactDetailsDialog.dismiss();

						}
						if (tag.equals("ADD")) {

							addContactToPhoneBook(key);

						}
						if (tag.equals("REMOVE")) {

							// REMOVE opens an OK/Cancel alert and passes it the dialog, the
							// CONTACTS mode and the lookup key. The removal itself is left to
							// DialPadAlert.
							new DialPadAlert(context)
									.dialPadOkCancelAlert(
											contactDetailsDialog,
											Language._deletecontactfromphonebook,
											"REMOVE", CONTACTS, key,
											R.drawable.contactlabelsettingstouch,
											Language._removetotally);


						}
					}

					break;

				}
				// Sliding out of the view's vertical span removes the press look straight away, so
				// a later lift outside does nothing visible.
				case MotionEvent.ACTION_MOVE: {

					moveY = (int) event.getRawY();
					loc = new int[2];
					v.getLocationOnScreen(loc);
					if (loc[1] > moveY || moveY > loc[1] + v.getHeight()) {
						infoLinerLayout.setBackground(null);
					infoLinerLayout.setBackgroundColor(contactDetailsBackgroundColor);




						if (nameTextview != null) {



								nameTextview.setTextColor(themeTextColor);


						}
						if (infoTextview != null) {
							infoTextview.setBackground(null);

							infoTextview.setTextColor(themeTextColor);
							if (tag.equals("SHOW")) {

									infoTextview
											.setBackground(contactInfoDrawable);


							}
							if (tag.equals("ADD")) {


									infoTextview
											.setBackground(contactAddDrawable);

							}
							if (tag.equals("REMOVE")) {

									infoTextview
										.setBackground(contactRemoveDrawable);

							}
						}
					}

					break;
				}
				case MotionEvent.ACTION_CANCEL: {

					infoLinerLayout.setBackground(null);
					infoLinerLayout.setBackgroundColor(contactDetailsBackgroundColor);




					if (nameTextview != null) {



							nameTextview.setTextColor(themeTextColor);





					}
					if (infoTextview != null) {
						infoTextview.setBackground(null);

						infoTextview.setTextColor(themeTextColor);
						if (tag.equals("SHOW")) {

								infoTextview
										.setBackground(contactInfoDrawable);

						}
						if (tag.equals("ADD")) {

								infoTextview
										.setBackground(contactAddDrawable);

						}
						if (tag.equals("REMOVE")) {

								infoTextview
										.setBackground(contactRemoveDrawable);
						}
					}

					break;
				}
				}
				// Returning true consumes the whole gesture, so these rows never get click or
				// long-click handling.
				return true;
			}
		});

	}

	/**
	 * Press feedback, tap actions and a long-press copy for one detail row. Type is the row kind,
	 * and for WhatsApp rows sendMsgVideo selects message, call or video.
	 */
	private void setontouchListenerContain(
			final LinearLayout contaainerTextViewsLayout, final String subject,
			final TextView titleTextView, final TextView subjectTextView,
			final String Type, final String sendMsgVideo) {
		contaainerTextViewsLayout.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(final View v, final MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					loc = new int[2];
					// Cleared on each press, so a long press only suppresses the action for the
					// gesture in which it happened.
					longclick = 0;
					contaainerTextViewsLayout.setBackground(null);
					contaainerTextViewsLayout.setBackgroundColor(dialPadTouchColor);

					titleTextView.setTextColor(Color.WHITE);

					subjectTextView.setTextColor(Color.WHITE);
					break;
				}

				case MotionEvent.ACTION_UP: {
					moveY = (int) event.getRawY();
					loc = new int[2];
					v.getLocationOnScreen(loc);
					// Uses the same vertical hit test as the header buttons: the lift must land
					// within the row's on-screen span.
					if (loc[1] <= moveY && moveY <= loc[1] + v.getHeight()) {
						contaainerTextViewsLayout.setBackground(null);

						titleTextView.setTextColor(themeTextColor);

						subjectTextView.setTextColor(themeTextColor);
						if (longclick == 0) {

							if (Type.equals("VIDEOCALL")) {



								startVideoCall(subject, context);
							}

                            if (Type.equals("CALL")) {



                                startCall(subject, context);
                            }
                            if (Type.equals("WHATSAPP")) {
								if (sendMsgVideo.equals("SMS")) {
									new WhatsApp(context).startWhatsapp(subject);
								}
								if (sendMsgVideo.equals("CALL") || sendMsgVideo.equals("VIDEO")) {
									new WhatsApp(context).startWhatsappCall(subject, sendMsgVideo);
								}

							}

							if (Type.equals("VIBER")) {

								startViber(subject, context);
							}
							// SMS, email and map rows finish the host Activity after starting
							// their intent; the call and WhatsApp rows leave it open.
							if (Type.equals("SMS")) {
								startSMS(subject, context);
								((Activity) context).finish();

							}
							if (Type.equals("EMAIL")) {

								startEmail(subject, context);
								((Activity) context).finish();

							}

							if (Type.equals("LOCATION")) {

								// If the maps intent fails, the exception is ignored and the
								// Activity stays open.
								try {
									startMaps(subject, context);
									((Activity) context).finish();
								} catch (final Exception e) {
								}
							}

						}
					}

					break;

				}
				case MotionEvent.ACTION_MOVE: {

					moveY = (int) event.getRawY();
					loc = new int[2];
					v.getLocationOnScreen(loc);
					if (loc[1] > moveY || moveY > loc[1] + v.getHeight()) {
						contaainerTextViewsLayout.setBackground(null);

						titleTextView.setTextColor(themeTextColor);

						subjectTextView.setTextColor(themeTextColor);
					}
					break;
				}
				case MotionEvent.ACTION_CANCEL: {
					contaainerTextViewsLayout.setBackground(null);




					titleTextView.setTextColor(themeTextColor);

					subjectTextView.setTextColor(themeTextColor);
					break;
				}
				}
				// Returning false lets the view's own touch handling run as well, and that is what
				// detects the long press and calls the listener below.
				return false;
			}
		});

		contaainerTextViewsLayout
				.setOnLongClickListener(new OnLongClickListener() {

					@Override
					public boolean onLongClick(final View v) {

						// Sets the flag that stops the following lift from starting an action,
						// restores the resting colours, and copies the row's value text to the
						// clipboard.
						longclick = 1;
						contaainerTextViewsLayout.setBackground(null);




						titleTextView.setTextColor(themeTextColor);

						subjectTextView.setTextColor(themeTextColor);



						new CopyPaste(context).copyToClipBoard(titleTextView
								.getText().toString());

						Toast.makeText(context, "Copied to clipboard",
								Toast.LENGTH_SHORT).show();

						return true;
					}
				});
		contaainerTextViewsLayout.setLongClickable(true);

	}

	/**
	 * Touch handling for a tab's icon square. A lift inside the tab selects it and moves the pager
	 * to its page. titleTextView here holds the tab name, such as "CALL", and not a view.
	 */
	private void setontouchListenerHeaders(final LinearLayout headerLinerLayout,
			final ImageView iconImage, final String titleTextView) {

		headerLinerLayout.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(final View v, final MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					loc = new int[2];

					headerLinerLayout.setBackground(null);

					headerLinerLayout.setBackground(selectedtHeaderDrawable);



					break;
				}

				case MotionEvent.ACTION_UP: {
					moveY = (int) event.getRawY();
					loc = new int[2];
					v.getLocationOnScreen(loc);
					if (loc[1] <= moveY && moveY <= loc[1] + v.getHeight()) {


						// Tab names map to pager positions: VIDEOCALL 0, CALL 1, SMS 2, WHATSAPP
						// 3, EMAIL 4, LOCATION 5. This differs from the id order, where WhatsApp
						// is 104.
						currentTag = titleTextView;
						actionUpBackgrounds(headerLinerLayout, iconImage,
								titleTextView);

						if (titleTextView.equals("VIDEOCALL")) {
							viewPager.setCurrentItem(0);
						}
						if (titleTextView.equals("CALL")) {
							viewPager.setCurrentItem(1);
						}
						if (titleTextView.equals("SMS")) {
							viewPager.setCurrentItem(2);
						}
						if (titleTextView.equals("WHATSAPP")) {
							viewPager.setCurrentItem(3);
						}

						if (titleTextView.equals("EMAIL")) {
							viewPager.setCurrentItem(4);
						}
						if (titleTextView.equals("LOCATION")) {
							viewPager.setCurrentItem(5);
						}

					}

					break;

				}

				// When the finger leaves the tab, a tab that is not the current one gets its
				// resting ring back, and the current tab keeps the selected ring.
				case MotionEvent.ACTION_MOVE: {


						moveY = (int) event.getRawY();
						loc = new int[2];
						v.getLocationOnScreen(loc);
						if (loc[1] > moveY || moveY > loc[1] + v.getHeight()) {
							headerLinerLayout.setBackground(null);


								if (!currentTag.equals(titleTextView)) {

									if (titleTextView.equals("VIDEOCALL")) {
										headerLinerLayout
												.setBackground(null);
										headerLinerLayout
												.setBackground(videoHeaderDrawable);

									}


									if (titleTextView.equals("CALL")) {
										headerLinerLayout
												.setBackground(null);
										headerLinerLayout
												.setBackground(callHeaderDrawable);

									}
									if (titleTextView.equals("SMS")) {
										headerLinerLayout
												.setBackground(null);
										headerLinerLayout
												.setBackground(smsHeaderDrawable);

									}

									if (titleTextView.equals("EMAIL")) {
										headerLinerLayout
												.setBackground(null);
										headerLinerLayout
												.setBackground(emailHeaderDrawable);

									}
									if (titleTextView.equals("LOCATION")) {
										headerLinerLayout
												.setBackground(null);
										headerLinerLayout
												.setBackground(viberHeaderDrawable);

									}

									if (titleTextView.equals("WHATSAPP")) {
										headerLinerLayout
												.setBackground(null);
										headerLinerLayout
												.setBackground(whatsAppHeaderdrawable);

									}


								} else {

									headerLinerLayout
											.setBackground(null);
									headerLinerLayout
											.setBackground(selectedtHeaderDrawable);

								}




						}
					break;
				}
				// A cancelled gesture restores the same look as sliding out.
				case MotionEvent.ACTION_CANCEL: {
					headerLinerLayout.setBackground(null);

					if (!currentTag.equals(titleTextView)) {

						if (titleTextView.equals("VIDEOCALL")) {
							headerLinerLayout
									.setBackground(null);
							headerLinerLayout
									.setBackground(videoHeaderDrawable);

						}


						if (titleTextView.equals("CALL")) {
							headerLinerLayout
									.setBackground(null);
							headerLinerLayout
									.setBackground(callHeaderDrawable);

						}
						if (titleTextView.equals("SMS")) {
							headerLinerLayout
									.setBackground(null);
							headerLinerLayout
									.setBackground(smsHeaderDrawable);

						}

						if (titleTextView.equals("EMAIL")) {
							headerLinerLayout
									.setBackground(null);
							headerLinerLayout
									.setBackground(emailHeaderDrawable);

						}
						if (titleTextView.equals("LOCATION")) {
							headerLinerLayout
									.setBackground(null);
							headerLinerLayout
									.setBackground(viberHeaderDrawable);

						}

						if (titleTextView.equals("WHATSAPP")) {
							headerLinerLayout
									.setBackground(null);
							headerLinerLayout
									.setBackground(whatsAppHeaderdrawable);

						}


					} else {

						headerLinerLayout
								.setBackground(null);
						headerLinerLayout
								.setBackground(selectedtHeaderDrawable);

					}

					break;
				}
				}
				// The gesture is consumed, so the icon square handles no clicks of its own.
				return true;
			}
		});

	}

	/**
	 * Makes the named tab the selected one. It gives that tab the selected ring, hides its
	 * underline strip, puts every other tab's resting ring back and shows the other strips. On
	 * light themes the selected tab shows the white icon variant over its filled ring, and the
	 * others go back to black. It is used both for tab taps and for page swipes.
	 */
	private void actionUpBackgrounds(final LinearLayout headerLinerLayout,
			final ImageView iconImage, final String titleTextView) {
		currentTag = titleTextView;


		if (titleTextView.equals("VIDEOCALL")) {
			headerLinerLayout.setBackground(null);
			headerLinerLayout.setBackground(selectedtHeaderDrawable);

			if (dialPadThemeName.equals(FlatUIColorsDialog.WHITE)
					|| dialPadThemeName.equals(FlatUIColorsDialog.SILVER)
					|| dialPadThemeName.equals(FlatUIColorsDialog.YELLOW)) {
				iconImage.setBackground(null);
				iconImage.setBackgroundResource(R.drawable.videocall);
			}


			// The selected tab's strip is found through the dialog by id 1000 + its offset. A
			// missing view is skipped.
			final LinearLayout header = (LinearLayout) contactDetailsDialog
					.findViewById(1005);
			if (header != null) {
				header.setVisibility(LinearLayout.INVISIBLE);


			}


			actionUpBackgroundsColorize(100, 1000, callHeaderDrawable);
			actionUpBackgroundsColorize(101, 1001, smsHeaderDrawable);
			actionUpBackgroundsColorize(102, 1002, emailHeaderDrawable);
			actionUpBackgroundsColorize(103, 1003, viberHeaderDrawable);
			actionUpBackgroundsColorize(104, 1004, whatsAppHeaderdrawable);


			if (dialPadThemeName.equals(FlatUIColorsDialog.WHITE)
					|| dialPadThemeName.equals(FlatUIColorsDialog.SILVER)
					|| dialPadThemeName.equals(FlatUIColorsDialog.YELLOW)) {

				actionUpImagesBackgrounds(204, R.drawable.whatsappblack);
				actionUpImagesBackgrounds(201, R.drawable.smsdialpadblack);
				actionUpImagesBackgrounds(202, R.drawable.emaildialpadblack);
				actionUpImagesBackgrounds(203, R.drawable.locationdialpadblack);
				actionUpImagesBackgrounds(200, R.drawable.contactdetailsstartcallblack);
			}

		}



		if (titleTextView.equals("CALL")) {
			headerLinerLayout.setBackground(null);
			headerLinerLayout.setBackground(selectedtHeaderDrawable);
			if (dialPadThemeName.equals(FlatUIColorsDialog.WHITE)
					|| dialPadThemeName.equals(FlatUIColorsDialog.SILVER)
					|| dialPadThemeName.equals(FlatUIColorsDialog.YELLOW)) {
				iconImage.setBackground(null);
				iconImage.setBackgroundResource(R.drawable.contactdetailsstartcall);
			}

			final LinearLayout header = (LinearLayout) contactDetailsDialog
					.findViewById(1000);
			if (header != null) {
				header.setVisibility(LinearLayout.INVISIBLE);


			}

			actionUpBackgroundsColorize(101, 1001, smsHeaderDrawable);
			actionUpBackgroundsColorize(102, 1002, emailHeaderDrawable);
			actionUpBackgroundsColorize(103, 1003, viberHeaderDrawable);
			actionUpBackgroundsColorize(104, 1004, whatsAppHeaderdrawable);
			actionUpBackgroundsColorize(105, 1005, videoHeaderDrawable);

			if (dialPadThemeName.equals(FlatUIColorsDialog.WHITE)
					|| dialPadThemeName.equals(FlatUIColorsDialog.SILVER)
					|| dialPadThemeName.equals(FlatUIColorsDialog.YELLOW)) {

				actionUpImagesBackgrounds(205, R.drawable.videocallblack);
				actionUpImagesBackgrounds(201, R.drawable.smsdialpadblack);
				actionUpImagesBackgrounds(202, R.drawable.emaildialpadblack);
				actionUpImagesBackgrounds(203, R.drawable.locationdialpadblack);
				actionUpImagesBackgrounds(204, R.drawable.whatsappblack);
			}

		}

		if (titleTextView.equals("SMS")) {
			headerLinerLayout.setBackground(null);
			headerLinerLayout.setBackground(selectedtHeaderDrawable);

			if (dialPadThemeName.equals(FlatUIColorsDialog.WHITE)
					|| dialPadThemeName.equals(FlatUIColorsDialog.SILVER)
					|| dialPadThemeName.equals(FlatUIColorsDialog.YELLOW)) {
				iconImage.setBackground(null);
				iconImage.setBackgroundResource(R.drawable.smsdialpad);
			}

			final LinearLayout header = (LinearLayout) contactDetailsDialog
					.findViewById(1001);
			if (header != null) {
				header.setVisibility(LinearLayout.INVISIBLE);


			}

			actionUpBackgroundsColorize(100, 1000, callHeaderDrawable);
			actionUpBackgroundsColorize(102, 1002, emailHeaderDrawable);
			actionUpBackgroundsColorize(103, 1003, viberHeaderDrawable);
			actionUpBackgroundsColorize(104, 1004, whatsAppHeaderdrawable);
			actionUpBackgroundsColorize(105, 1005, videoHeaderDrawable);


			if (dialPadThemeName.equals(FlatUIColorsDialog.WHITE)
					|| dialPadThemeName.equals(FlatUIColorsDialog.SILVER)
					|| dialPadThemeName.equals(FlatUIColorsDialog.YELLOW)) {

				actionUpImagesBackgrounds(205, R.drawable.videocallblack);
				actionUpImagesBackgrounds(204, R.drawable.whatsappblack);
				actionUpImagesBackgrounds(202, R.drawable.emaildialpadblack);
				actionUpImagesBackgrounds(203, R.drawable.locationdialpadblack);
				actionUpImagesBackgrounds(200, R.drawable.contactdetailsstartcallblack);
			}

		}

		if (titleTextView.equals("WHATSAPP")) {
			headerLinerLayout.setBackground(null);
			headerLinerLayout.setBackground(selectedtHeaderDrawable);

			if (dialPadThemeName.equals(FlatUIColorsDialog.WHITE)
					|| dialPadThemeName.equals(FlatUIColorsDialog.SILVER)
					|| dialPadThemeName.equals(FlatUIColorsDialog.YELLOW)) {
				iconImage.setBackground(null);
				iconImage.setBackgroundResource(R.drawable.whatsapp);
			}

			final LinearLayout header = (LinearLayout) contactDetailsDialog
					.findViewById(1004);
			if (header != null) {
				header.setVisibility(LinearLayout.INVISIBLE);


			}

			actionUpBackgroundsColorize(101, 1001, smsHeaderDrawable);
			actionUpBackgroundsColorize(102, 1002, emailHeaderDrawable);
			actionUpBackgroundsColorize(103, 1003, viberHeaderDrawable);
			actionUpBackgroundsColorize(100, 1000, callHeaderDrawable);
			actionUpBackgroundsColorize(105, 1005, videoHeaderDrawable);



			if (dialPadThemeName.equals(FlatUIColorsDialog.WHITE)
					|| dialPadThemeName.equals(FlatUIColorsDialog.SILVER)
					|| dialPadThemeName.equals(FlatUIColorsDialog.YELLOW)) {

				actionUpImagesBackgrounds(205, R.drawable.videocallblack);
				actionUpImagesBackgrounds(201, R.drawable.smsdialpadblack);
				actionUpImagesBackgrounds(202, R.drawable.emaildialpadblack);
				actionUpImagesBackgrounds(203, R.drawable.locationdialpadblack);
				actionUpImagesBackgrounds(200, R.drawable.contactdetailsstartcallblack);
			}

		}

		if (titleTextView.equals("LOCATION")) {

			headerLinerLayout.setBackground(null);
			headerLinerLayout.setBackground(selectedtHeaderDrawable);


			if (dialPadThemeName.equals(FlatUIColorsDialog.WHITE)
					|| dialPadThemeName.equals(FlatUIColorsDialog.SILVER)
					|| dialPadThemeName.equals(FlatUIColorsDialog.YELLOW)) {
				iconImage.setBackground(null);
				iconImage.setBackgroundResource(R.drawable.locationdialpad);
			}

			final LinearLayout header = (LinearLayout) contactDetailsDialog
					.findViewById(1003);
			if (header != null) {
				header.setVisibility(LinearLayout.INVISIBLE);


			}

			actionUpBackgroundsColorize(101, 1001, smsHeaderDrawable);
			actionUpBackgroundsColorize(102, 1002, emailHeaderDrawable);
			actionUpBackgroundsColorize(100, 1000, callHeaderDrawable);
			actionUpBackgroundsColorize(104, 1004, whatsAppHeaderdrawable);
			actionUpBackgroundsColorize(105, 1005, videoHeaderDrawable);

			if (dialPadThemeName.equals(FlatUIColorsDialog.WHITE)
					|| dialPadThemeName.equals(FlatUIColorsDialog.SILVER)
					|| dialPadThemeName.equals(FlatUIColorsDialog.YELLOW)) {

				actionUpImagesBackgrounds(205, R.drawable.videocallblack);
				actionUpImagesBackgrounds(201, R.drawable.smsdialpadblack);
				actionUpImagesBackgrounds(202, R.drawable.emaildialpadblack);
				actionUpImagesBackgrounds(204, R.drawable.whatsappblack);
				actionUpImagesBackgrounds(200, R.drawable.contactdetailsstartcallblack);
			}

		}

		if (titleTextView.equals("EMAIL")) {
			headerLinerLayout.setBackground(null);
			headerLinerLayout.setBackground(selectedtHeaderDrawable);

			if (dialPadThemeName.equals(FlatUIColorsDialog.WHITE)
					|| dialPadThemeName.equals(FlatUIColorsDialog.SILVER)
					|| dialPadThemeName.equals(FlatUIColorsDialog.YELLOW)) {
				iconImage.setBackground(null);
				iconImage.setBackgroundResource(R.drawable.emaildialpad);
			}

			final LinearLayout header = (LinearLayout) contactDetailsDialog
					.findViewById(1002);
			if (header != null) {
				header.setVisibility(LinearLayout.INVISIBLE);


			}

			actionUpBackgroundsColorize(101, 1001, smsHeaderDrawable);
			actionUpBackgroundsColorize(100, 1000, callHeaderDrawable);
			actionUpBackgroundsColorize(103, 1003, viberHeaderDrawable);
			actionUpBackgroundsColorize(104, 1004, whatsAppHeaderdrawable);
			actionUpBackgroundsColorize(105, 1005, videoHeaderDrawable);


			if (dialPadThemeName.equals(FlatUIColorsDialog.WHITE)
					|| dialPadThemeName.equals(FlatUIColorsDialog.SILVER)
					|| dialPadThemeName.equals(FlatUIColorsDialog.YELLOW)) {

				actionUpImagesBackgrounds(205, R.drawable.videocallblack);
				actionUpImagesBackgrounds(201, R.drawable.smsdialpadblack);
				actionUpImagesBackgrounds(204, R.drawable.whatsappblack);
				actionUpImagesBackgrounds(203, R.drawable.locationdialpadblack);
				actionUpImagesBackgrounds(200, R.drawable.contactdetailsstartcallblack);
			}

		}

	}

	/**
	 * Swaps the icon background of the image with the given id. Nothing happens if the dialog has
	 * no such view.
	 */
	private void actionUpImagesBackgrounds(final int iconImageLayout,
			int imageResource) {
		final ImageView icon = (ImageView) contactDetailsDialog
				.findViewById(iconImageLayout);
		if (icon != null) {

			icon.setBackground(null);
			icon.setBackgroundResource(imageResource);

		}
	}

	/**
	 * Restores one tab to its resting state: it puts the given ring on the icon square id and
	 * makes the matching underline strip id visible. Each lookup is skipped if its view is not
	 * found.
	 */
	private void actionUpBackgroundsColorize(final int iconImageLayout,
			final int backgroundLayout, GradientDrawable gradientDrawable) {
		final LinearLayout icon = (LinearLayout) contactDetailsDialog
				.findViewById(iconImageLayout);

		if (icon != null) {

			icon.setBackground(null);

			icon.setBackground(gradientDrawable);
		}

		final LinearLayout header = (LinearLayout) contactDetailsDialog
				.findViewById(backgroundLayout);

		if (header != null) {
			header.setVisibility(LinearLayout.VISIBLE);


		}
	}

	/**
	 * lookupKey must be a contact lookup key.
	 */
	private void showContactInPhoneBook(String lookupKey) {
		// lookupContact resolves the lookup-key URI to a contact URI. The ACTION_VIEW intent then
		// opens that contact in the system contacts viewer.
		final Uri uri = ContactsContract.Contacts.lookupContact(
				context.getContentResolver(),
				Uri.withAppendedPath(
						ContactsContract.Contacts.CONTENT_LOOKUP_URI, lookupKey));
		final Intent intent = new Intent(Intent.ACTION_VIEW,
				ContactsContract.Contacts.lookupContact(
						context.getContentResolver(), uri));
		((Activity) context).startActivity(intent);

	}

	/**
	 * Opens the system "insert contact" screen with the number already filled in as the phone
	 * field. The user finishes or cancels the new contact there.
	 */
	private void addContactToPhoneBook(String number) {
		final Intent intent = new Intent(
				ContactsContract.Intents.Insert.ACTION,
				ContactsContract.Contacts.CONTENT_URI);
		intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);

		((Activity) context).startActivity(intent);
	}

	/**
	 * Finds the lookup key of the first contact whose phone number matches, using the provider's
	 * PhoneLookup filter URI with the number URI-encoded. Returns "-1" when there is no match.
	 */
	private static String getContactLookUpkeyFromNumber(
			final String phoneNumber, final Context context) {
		String lookupKey = "-1";
		final Uri lookupUri = Uri.withAppendedPath(
				PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
		final Cursor c = context.getContentResolver().query(lookupUri,
				new String[] { PhoneLookup.LOOKUP_KEY, PhoneLookup._ID }, null,
				null, null    );
		if (c.moveToFirst()) {
			lookupKey = c.getString( c.getColumnIndexOrThrow(PhoneLookup.LOOKUP_KEY));





		}
		c.close();
		return lookupKey;
	}

	// *************************************************************************
	// READ CONTACT DETAILS
	// *************************************************************************

	String lookupKEY;




	/**
	 * Loads the contact into the static fields and then draws the dialog. In CONTACTS mode the
	 * argument is a lookup key; in CALLOG mode it is a number that is first turned into a key.
	 * When no contact _ID is found, personID stays "-1", no data is read, and the dialog is drawn
	 * with empty lists.
	 */
	@SuppressWarnings("unused")
	public void getContactDetailsCursor(final String numberOrKey) {

		String personID = "-1";
		Uri personUri = null;
		if (TAG.equals(CONTACTS)) {

			final Uri shortUri = Uri.withAppendedPath(
					ContactsContract.Contacts.CONTENT_LOOKUP_URI, numberOrKey);
			personUri = ContactsContract.Contacts.lookupContact(
					context.getContentResolver(), shortUri);

			final String[] PERSON_PROJECTION = new String[] {
					ContactsContract.Contacts._ID,
					ContactsContract.Contacts.DISPLAY_NAME,
			};

			// A lookup key that resolves to no contact gives a null personUri. The query is then
			// skipped and personID stays "-1".
			final Cursor cursor = personUri == null ? null : context.getContentResolver().query(personUri,
					PERSON_PROJECTION, null, null, null);
			try {
				final int personCount = cursor == null ? 0 : cursor.getCount();
				if (personCount > 0) {

					cursor.moveToNext();
					personID = cursor.getString(cursor
							.getColumnIndex(ContactsContract.Contacts._ID));
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}

		// A call-log number matching no contact returns "-1" here, so nothing is loaded and
		// infoName stays "".
		if (TAG.equals(CALLOG)) {
			final String keyNumber = getContactLookUpkeyFromNumber(numberOrKey,
					context);
			if (!keyNumber.equals("-1")) {
				final Uri shortUri = Uri.withAppendedPath(
						ContactsContract.Contacts.CONTENT_LOOKUP_URI, keyNumber);
				personUri = ContactsContract.Contacts.lookupContact(
						context.getContentResolver(), shortUri);

				final String[] PERSON_PROJECTION = new String[] {
						ContactsContract.Contacts._ID,
						ContactsContract.Contacts.DISPLAY_NAME,

				};

				final Cursor cursor = context.getContentResolver().query(personUri,
						PERSON_PROJECTION, null, null, null);
				try {
					final int personCount = cursor == null ? 0 : cursor
							.getCount();
					if (personCount > 0) {

						cursor.moveToNext();
						personID = cursor.getString(cursor
								.getColumnIndex(ContactsContract.Contacts._ID));

					}
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
			}
		}

		// contactId is used below as CONTACT_ID in every data query.
		if (!personID.equals("-1")) {
			final long contactId = Long.parseLong(personID);
			input = null;
			// The full-size "display_photo" is tried first. If it cannot be opened, the
			// IOException is ignored and input stays null.
			final Uri photoUri = Uri.withAppendedPath(personUri,
					"display_photo");
			try {
				AssetFileDescriptor fd;
				fd = context.getContentResolver().openAssetFileDescriptor(

						photoUri, "r");
				input = fd.createInputStream();
			} catch (final IOException e) {

			}
			// Falls back to the contact's regular photo stream, which can also be null when the
			// contact has no photo.
			if (input == null) {
				input = ContactsContract.Contacts.openContactPhotoInputStream(
						context.getContentResolver(), personUri);
			}
			try {




				Cursor cursor = context
						.getContentResolver()
						.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
								null,
								ContactsContract.CommonDataKinds.Phone.CONTACT_ID
										+ " = ?",
								new String[] { Long.toString(contactId) }, null);

				// infoName is set from every phone row. A number enters the list only if neither
				// its formatted form nor its raw form is already there; for example a contact
				// holding the same number twice gets one row. The stored form depends on
				// formatted_numbers.
				while (cursor.moveToNext()) {
					infoName = cursor.getString(cursor
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
					final String number = cursor
							.getString(cursor
									.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
					if (number != null && !number.equals("")) {

						final GetPhoneLabel phoneLabel = new GetPhoneLabel(context);
						final String type = phoneLabel.getPhoneLabel(
								cursor.getInt(cursor
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE)),
								cursor.getString(cursor
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL)));


						String formatNumber;

						// If formatting throws, the raw number is used both for the duplicate
						// check and for storage.
						try {
							formatNumber = phoneLabel.formatContactNumber(number);
						} catch (Exception e) {
							formatNumber = number;
						}




						if ((!callList.contains(formatNumber)) && (!callList.contains(number))) {
							// add new item to list of array
							if (formatted_numbers.equals("1")) {
								callList.add(formatNumber);
							} else {
								callList.add(number);
							}
							callTypeList.add(type);

						}
					}
				}



				// Note rows are Data rows for this contact whose MIME type is the note item type.
				// Only the first one is kept.
				final String noteWhere = ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?";
				final String[] noteWhereParams = new String[]{Long.toString(contactId), ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE};
				final Cursor noteCursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, noteWhere, noteWhereParams, null);

				if (noteCursor.moveToFirst()) {
					contactNote = noteCursor.getString(noteCursor.getColumnIndex(ContactsContract.CommonDataKinds.Note.NOTE));
				}

				noteCursor.close();


				cursor.close();

				// *********************************************************************
				// check email
				// *********************************************************************


				cursor = context
						.getContentResolver()
						.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
								null,
								ContactsContract.CommonDataKinds.Email.CONTACT_ID
										+ " = ?",
								new String[] { Long.toString(contactId) }, null);

				// Emails are deduplicated by exact string, and rows with a null or empty address
				// are skipped.
				while (cursor.moveToNext()) {
					final String personEmail = cursor
							.getString(cursor
									.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
					if (!(personEmail == null || personEmail.equals(""))) {

						final String type = new GetPhoneLabel(context)
								.getEmailLabel(
										cursor.getInt(cursor
												.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE)),
										cursor.getString(cursor
												.getColumnIndex(ContactsContract.CommonDataKinds.Email.LABEL)));
						if (!emailList.contains(personEmail)) {
							// add new item to list of array
							emailList.add(personEmail);
							emailTypeList.add(type);

						}
					}
				}
				cursor.close();

				// *********************************************************************
				// check address
				// *********************************************************************
				cursor = context
						.getContentResolver()
						.query(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI,
								null,
								ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID
										+ " = ?",
								new String[] { Long.toString(contactId) }, null);

				// Address rows need both a non-null formatted address and a non-null label.
				// Addresses are deduplicated by the formatted address text, and the label goes
				// into the parallel type list.
				while (cursor.moveToNext()) {
					final String streetNumber = cursor
							.getString(cursor
									.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS));

							final String streetType = new GetPhoneLabel(
							context).getAddressLabel(
									cursor.getInt(cursor
											.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.TYPE)),
									cursor.getString(cursor
											.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.LABEL)));
							if (streetType != null && streetNumber != null) {
							String type;





							// formation of type
							if (!streetType.equals("")) {
							type = streetType
							+ ":" + '\n';
							} else {
							type = "";
							}

							// formation of address
							final String streetAddress = type + streetNumber;



							if (!addressList.contains(streetNumber)) {
							// add new item to list of array
							addressList.add(streetNumber);
							addressTypeList.add(streetType);
							}

							}

							}
				cursor.close();

			} catch (final Exception e) {

			}

		}

		// Reached on every path, including an unknown key or number, so a dialog is always shown.
		drawConctDetails();
	}

	/**
	 * Saves hide_app and activegroup (only when non-null) together with isCallFromSpeedDial, then
	 * hands the number, the SIM choice and the theme colours and font to SimCard. The final false
	 * separates a voice call from startVideoCall's true.
	 */
	public void startCall(final String number,
			final Context context) {

		final Editor editor = mPrefs.edit();

		if (hide_app != null) {
			editor.putString("hide_app", hide_app);
		}
		if (activegroup != null) {
			editor.putString("activegroup", activegroup);
		}
		editor.putBoolean("isCallFromSpeedDial", isCallFromSpeedDial);

		editor.commit();
		SimCard simCardObject = new SimCard(context);

		simCardObject.hideApp = hide_app;
		
		simCardObject.menuThemeTouchColor = Integer.toString(dialPadTouchColor);
		simCardObject.menu_background_color = dialPadBackGroundColor;

		simCardObject.divider_color = strokeColor;
		simCardObject.menu_text_color = themeTextColor;
				simCardObject.menu_text_touch_color = Color.WHITE;

		simCardObject.menuFont = textFont;
		simCardObject.startCall(sim_card_option, number,false);

	}

	/**
	 * The same steps as startCall with true as the final argument. Any exception ends in a short
	 * "Video call failed" toast.
	 */
	public void startVideoCall(final String number,
			final Context context) {
		try {
			final Editor editor = mPrefs.edit();

			if (hide_app != null) {
				editor.putString("hide_app", hide_app);
			}
			if (activegroup != null) {
				editor.putString("activegroup", activegroup);
			}
			editor.putBoolean("isCallFromSpeedDial", isCallFromSpeedDial);

			editor.commit();
			SimCard simCardObject = new SimCard(context);

			simCardObject.hideApp = hide_app;

			simCardObject.menuThemeTouchColor = Integer.toString(dialPadTouchColor);
			simCardObject.menu_background_color = dialPadBackGroundColor;

			simCardObject.divider_color = strokeColor;
			simCardObject.menu_text_color = themeTextColor;
					simCardObject.menu_text_touch_color = Color.WHITE;

			simCardObject.menuFont = textFont;
			simCardObject.startCall(sim_card_option, number,true);

		} catch (final Exception e) {
			Toast.makeText(context, "Video call failed",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Sends an "smsto:" intent limited to the com.viber.voip package and finishes the Activity. If
	 * no matching app is installed, startActivity throws and a toast is shown.
	 */
	public void startViber(String number, Context context) {
		try {
			Intent share = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"+number));
			share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			share.setPackage("com.viber.voip");
			share.putExtra("address", number);
			share.putExtra("sms_body", "body  text");

			Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
			sendIntent.addCategory(Intent.CATEGORY_DEFAULT);
			sendIntent.setPackage("com.viber.voip");
			sendIntent.setData(Uri.parse("sms:+1001002003"));
			sendIntent.putExtra("address", "+1001002003");
			sendIntent.putExtra("sms_body", "body  text");


			((Activity) this.context).startActivity(share);
			((Activity) this.context).finish();
		} catch (Exception ex) {
			Toast.makeText(context, "Viber is not installed",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Strips "+", spaces and dashes from the number, so "+1 555-0100" becomes "15550100". It
	 * builds the api.whatsapp.com send link with an empty text, limited to the com.whatsapp
	 * package, and starts it only if some activity resolves it. Exceptions are ignored.
	 */
	public void startWhatsapp(String number, Context context) {
		number = number.replaceAll("\\+", "");
		number = number.replaceAll(" ", "");
		number = number.replaceAll("-", "");
		PackageManager packageManager = context.getPackageManager();
		Intent waIntent = new Intent(Intent.ACTION_VIEW);
		String url = "";

		try {
			url = "https://api.whatsapp.com/send?phone=" + number + "&text="
					+ URLEncoder.encode("", "UTF-8");
			waIntent.setPackage("com.whatsapp");
			waIntent.setData(Uri.parse(url));
			if (waIntent.resolveActivity(packageManager) != null) {
				context.startActivity(waIntent);
			}

		} catch (Exception e) {

		}
	}

	/**
	 * An ACTION_SENDTO intent with an "smsto:" URI opens the default messaging app's compose
	 * screen for the number. FLAG_ACTIVITY_NEW_TASK is set because the call receives a plain
	 * Context.
	 */
	public void startSMS(String number, Context context) {


		Intent smsIntent = new Intent(Intent.ACTION_SENDTO,
				Uri.parse("smsto:" + number));
		smsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(smsIntent);


	}

	/**
	 * Builds an ACTION_SEND intent with the address in EXTRA_EMAIL and shows it through a chooser
	 * titled "E-mail", so the user picks the mail app.
	 */
	public void startEmail(String address, Context context) {

		final Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("plain/text");




		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
				new String[] { address });

		((Activity) this.context).startActivity(Intent.createChooser(
				emailIntent, "E-mail"));

	}

	/**
	 * Builds a geo search for the address, with "#" and "&" percent-encoded so that they stay part
	 * of the query text; for example "Main St #3 & 5th" becomes "Main St %233 %265th". The intent
	 * targets the Google Maps activity by class name and throws if that app is missing, which the
	 * row handler catches.
	 */
	public void startMaps(String address, Context context) {
		final Intent mapsIntent = new Intent(android.content.Intent.ACTION_VIEW,
				Uri.parse("geo:0,0?q=" + address.replace("#", "%23").replace("&", "%26")));
		final String packageName = "com.google.android.apps.maps";
		final String className = "com.google.android.maps.MapsActivity";
		mapsIntent.setClassName(packageName, className);
		context.startActivity(mapsIntent);

	}

	/**
	 * Keeps the tab row in step with swipes. Each selected page index is mapped to its tab's
	 * square and image ids and passed to actionUpBackgrounds, the same call a tab tap makes.
	 */
	public class ViewPagerChangeListener extends
			ViewPager.SimpleOnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageSelected(final int arg0) {

			// Page-to-id pairs: 0→105/205, 1→100/200, 2→101/201, 3→104/204, 4→102/202, 5→103/203.
			if (arg0 == 0) {

				LinearLayout linearLayout = (LinearLayout) contactDetailsDialog
						.findViewById(105);
				ImageView imageView = (ImageView) contactDetailsDialog
						.findViewById(205);
				if (linearLayout != null) {
					actionUpBackgrounds(linearLayout, imageView, "VIDEOCALL");
				}


			}






			if (arg0 == 1) {

				LinearLayout linearLayout = (LinearLayout) contactDetailsDialog
						.findViewById(100);
				ImageView imageView = (ImageView) contactDetailsDialog
						.findViewById(200);
				if (linearLayout != null) {
					actionUpBackgrounds(linearLayout, imageView, "CALL");
				}


			}

			if (arg0 == 2) {

				LinearLayout linearLayout = (LinearLayout) contactDetailsDialog
						.findViewById(101);
				ImageView imageView = (ImageView) contactDetailsDialog
						.findViewById(201);
				if (linearLayout != null) {
					actionUpBackgrounds(linearLayout, imageView, "SMS");
				}


			}

			if (arg0 == 3) {

				LinearLayout linearLayout = (LinearLayout) contactDetailsDialog
						.findViewById(104);
				ImageView imageView = (ImageView) contactDetailsDialog
						.findViewById(204);
				if (linearLayout != null) {
					actionUpBackgrounds(linearLayout, imageView, "WHATSAPP");
				}


			}

			if (arg0 == 4) {

				LinearLayout linearLayout = (LinearLayout) contactDetailsDialog
						.findViewById(102);
				ImageView imageView = (ImageView) contactDetailsDialog
						.findViewById(202);
				if (linearLayout != null) {
					actionUpBackgrounds(linearLayout, imageView, "EMAIL");
				}


			}
			if (arg0 == 5) {

				LinearLayout linearLayout = (LinearLayout) contactDetailsDialog
						.findViewById(103);
				ImageView imageView = (ImageView) contactDetailsDialog
						.findViewById(203);
				if (linearLayout != null) {
					actionUpBackgrounds(linearLayout, imageView, "LOCATION");
				}


			}

			viewPager.setCurrentItem(arg0);
		}

	}

	/**
	 * Serves the six prebuilt scroll views by position in the order video, phone, SMS, WhatsApp,
	 * email, location. These are the views fillDetailsContainer stored in the static fields, so
	 * the fields must be set before the pager asks for items.
	 */
	public class PageSlider extends PagerAdapter {
		@Override
		public Object instantiateItem(View container, int position) {

			if (position == 0) {

				scrollViewVideoCall.invalidate();
				scrollViewVideoCall.requestLayout();

				return scrollViewVideoCall;

			}







			if (position == 1) {
				scrollViewCall.invalidate();
				scrollViewCall.requestLayout();
				return scrollViewCall;
			}

			if (position == 2) {
				scrollViewSms.invalidate();
				scrollViewSms.requestLayout();
				return scrollViewSms;
			}

			if (position == 3) {
				scrollViewWhatsApp.invalidate();
				scrollViewWhatsApp.requestLayout();
				return scrollViewWhatsApp;
			}

			if (position == 4) {
				scrollViewEmail.invalidate();
				scrollViewEmail.requestLayout();
				return scrollViewEmail;
			}

			if (position == 5) {
				scrollViewLocation.invalidate();
				scrollViewLocation.requestLayout();
				return scrollViewLocation;
			}

			return true;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(container);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			// The count is fixed at six pages, whether or not a page has any rows.
			return 6;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the ScrollView itself as the key, so a page view matches
			// only its own object.
			return view.equals(object);
		}

		@Override
		public Parcelable saveState() {
			// No adapter state is saved, so nothing is restored after a configuration change.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes every notifyDataSetChanged treat all items as changed, so the
			// pager fetches them again through instantiateItem.
			return POSITION_NONE;
		}

	}

}
