/*
 * Loads every device contact that has a phone number into memory, filters the list live by the
 * text typed into a search field, and returns the tapped contact's lookup key to SpeedDialActivity
 * through shared preferences under "addContactID". onCreate reads theme colours and language from
 * preferences, builds shared drawables and calls drawContacts, which lays out the search bar and
 * list and starts SearchContactsAsync. That task fills the parallel *ListAll lists and then starts
 * SearchAsync, which copies the matches into the *ListAdapter lists and creates or refreshes
 * ContactsAdapter. All of this state lives in static fields shared by the activity, both tasks and
 * the adapter. The search field stays disabled until the first filter run finishes, so typing
 * cannot start a filter before the full list exists.
 */
package com.oblaren.jozsefcsiza;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AndroidException;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ContactPickerActivity extends Activity {

	/**
	 * Static handle to the running activity, so the static returnToAddContact can start the next
	 * activity and finish this one.
	 */
	public static Activity contactPickerActivity;

	/**
	 * Set first in onCreate and read by the async tasks, the adapter and the static helpers.
	 */
	static Context context;
	static LinearLayout contactsMainLayout;
	static RelativeLayout dialPadMainRelativeLayout;
	/**
	 * Default shared preferences: read for theme, language and display options in onCreate, and
	 * written with "addContactID" when the picker closes.
	 */
	static SharedPreferences mPrefs;

	static LinearLayout statusBarMainLayout;
	static int searchBackgroundColor;
	static String full_screen;
	static String synced_db;
	static Bitmap searchBitmap;
	static int displayWidth;
	static int displayHeight;
	static float density;
	static float textUnitSp;
	static Typeface textFont;
	static int searchHeight;
	static int searchWidth;
	static int totalHeight;
	static int commonWidth;
	static String font;
	static int dialPadSpacer;
	static int dialPadRadius;
	static EditText searchEditText;
	static int searchTextHeight;
	static String _wait;
	static GradientDrawable contactImageRoundFrameDrawable;
	static GradientDrawable contactBigTextDrawable;
	static GradientDrawable contactBigTextDrawableNormal;
	static GradientDrawable contactBigTextDrawableTouch;
	static GradientDrawable dottedDrawable;
	static GradientDrawable dottedDrawableTouch;
	/**
	 * The filter task started most recently; searchAsyncStart cancels it before it starts a new
	 * one, and it is null until the first filter run.
	 */
	SearchAsync searchAsync;
	/**
	 * Set to true in onCreate, so SearchAsync takes the branch that keeps every match without
	 * removing duplicate numbers.
	 */
	static boolean isQuicContacts;
	/**
	 * False until the first SearchAsync result arrives; SearchAsync.onPostExecute reads it to
	 * choose between creating the adapter and refreshing it.
	 */
	static boolean isContactsCursorLoaded;
	static String timeText;
	static String amPmText;
	static int timeTextWidth;
	static ContactsAdapter contactsAdapter;
	static int layoutResource;
	static int nameTextHeight;
	static int numberTextHeight;
	static int contactDetailsTextHeight;
	static int contactDetailsTextsWidth;
	static int contactDetailsHeight;
	static int contactDetailsBackgroundColor;
	/**
	 * Parallel lists of all loaded contacts: index j in each list describes the same contact.
	 * SearchContactsAsync rebuilds them.
	 */
	static List<String> lookupkeyListAll;
	static List<String> nameListAll;
	static List<String> deaccentedListAll;
	static List<String> numbersListAll;
	static List<String> typeListAll;
	static List<String> labelListAll;
	/**
	 * Parallel lists holding the current filter result. Each SearchAsync run assigns new lists,
	 * and ContactsAdapter reads them.
	 */
	static List<String> lookupkeyListAdapter;
	static List<String> nameListAdapter;
	static List<String> deaccentedListAdapter;
	static List<String> numbersListAdapter;
	static List<String> typeListAdapter;
	static List<String> labelListAdapter;
	/**
	 * Holds 1 for an entry whose lookup key equals the previous entry's key in the full list, and
	 * 0 otherwise.
	 */
	static List<Integer> elozoListaAdapter;
	/**
	 * Empty until searchContacts2 fills in the id, display name and lookup key columns, before the
	 * contacts query runs.
	 */
	static String[] CONTACTS_SUMMARY_PROJECTION = new String[] {};
	static String contactName;
	/**
	 * Current search text. SearchAsync lowercases and deaccents it, then matches it as a
	 * substring.
	 */
	static String cursorName;
	static String phoneNumber;
	static String id;
	static String where;
	/**
	 * "0" keeps raw numbers in the branch that removes duplicate numbers; "1" stores the formatted
	 * number instead.
	 */
	static String formatted_numbers;
	static GetPhoneLabel getPhoneLabel;
	static Dialog pleaseWait;
	static Bitmap xBitmap;
	static ImageView xImageView;
	/**
	 * Scratch values shared by all touch listeners, used to test whether the finger is still over
	 * the touched view.
	 */
	static int moveY;
	static int[] loc;
	static InputStream input;
	static ContactPickerCanvas contactPickerCanvas;
	static CustomViews.BounceListView contactsListView;
	static boolean isPowerConnected;
	static ImageLoader imageLoader;
	/**
	 * Written by the list scroll listener.
	 */
	static boolean mBusy = false;
	static String CONTACTS = "contacts";
	static String LQ = "LQ";
	/**
	 * Loading spinner. The first SearchAsync result removes it and sets it to null, so later
	 * results skip that step.
	 */
	static MyCanvas.ProgressCircle progressImage;

	static int mainBackgroundColor;
	static int dialPadBackgroundColor;
	static String menu__theme;
	static int themeTextColor;
	static int touchColor;
	static int hintColor;
	static String WHITE = "white";
	static String BLACK = "black";
	static String GRAY = "gray";

	static Typeface textTypeFace;
	static TextView importingtextView;

	static int eraseWidth;

	static LinearLayout importingContactsLayout;
	static String menuThemeColor;
	static String menuThemeTextColor;
	static String menuThemeTouchColor;
	static String menuLeftColors;
	static String menuDividerColor;
	/**
	 * "No results" view. It is replaced on each empty result, so at most one sits in
	 * contactsMainLayout.
	 */
	static TextView emptyCallLog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Assigned before anything else, because every helper below reads the static context.
		context = this;

		mPrefs = PreferenceManager.getDefaultSharedPreferences(context);

		Language._entertosearch = mPrefs.getString("_entertosearch", "Search...");
		_wait = mPrefs.getString("_wait", "Please wait...");
		Language.language = mPrefs.getString("language", Language.ENGLISH);
		synced_db = mPrefs.getString("synced_db", "1");
		full_screen = mPrefs.getString("full_screen", "1");

		// Colours are stored as decimal int strings; themeEffects and setStatusBarColor parse them
		// with Integer.parseInt.
		menuThemeColor = mPrefs.getString("menuThemeColor", Integer.toString(Color.rgb(49, 117, 137)));
		menuThemeTextColor = mPrefs.getString("menuThemeTextColor", Integer.toString(Color.WHITE));
		menuThemeTouchColor = mPrefs.getString("menuThemeTouchColor", Integer.toString(Color.GRAY));
		menuLeftColors = mPrefs.getString("menuLeftColors", "0");
		// The stored value is replaced by "0", so the left colour strip gets zero size and touch
		// highlights use touchColor.
		menuLeftColors = "0";
		menuDividerColor = mPrefs.getString("menuDividerColor", Integer.toString(Color.rgb(200, 200, 200)));

		// Start state for each launch: quick mode, no adapter yet, empty search text, raw numbers.
		isQuicContacts = true;
		isContactsCursorLoaded = false;
		cursorName = "";
		formatted_numbers = "0";

		contactPickerActivity = (Activity) context;

		// Window flags and features are set before setContentView; requestWindowFeature called
		// after content is set throws an AndroidRuntimeException.
		if (full_screen.equals("1"))
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		setContentView(R.layout.dialpad);

		// Tints the status bar with the theme colour; the empty third argument selects the plain
		// colour path.
		setStatusBarColor(context, Integer.parseInt(menuThemeColor), "");

		// Vertical offset added to every top margin below. It is zero in full screen, so the
		// search bar then starts at the very top.
		statusbarHeight = getStatusBarHeight(context);
		if (full_screen.equals("1"))
			statusbarHeight = 0;

		// Must run before the drawables and layouts below, which read themeTextColor,
		// dialPadBackgroundColor and mainBackgroundColor.
		themeEffects();

		dialPadMainRelativeLayout = (RelativeLayout) findViewById(R.id.dialPadMainRelativeLayout);
		dialPadMainRelativeLayout.setBackgroundColor(mainBackgroundColor);

		// Screen size in pixels, used for all widths and for centring the spinner.
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		displayWidth = size.x;
		displayHeight = size.y;

		// Pixels per dp; for example, with density 3 the 50dp search bar is 150 px tall.
		density = getResources().getDisplayMetrics().density;
		textUnitSp = getResources().getDisplayMetrics().scaledDensity;

		font = "fonts/robotolight.ttf";
		textFont = Typeface.createFromAsset(context.getAssets(), font);

		dialPadSpacer = 1;

		// Outlined ovals with a transparent fill ({0, 0}) behind the initial letter. The touch
		// listener swaps the normal and touch variants on press and release.
		contactBigTextDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0, 0 });
		contactBigTextDrawable.setShape(GradientDrawable.OVAL);
		contactBigTextDrawable.setStroke(1, themeTextColor);
		contactBigTextDrawableNormal = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0, 0 });
		contactBigTextDrawableNormal.setShape(GradientDrawable.OVAL);
		contactBigTextDrawableNormal.setStroke(1, themeTextColor);
		contactBigTextDrawableTouch = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0, 0 });
		contactBigTextDrawableTouch.setShape(GradientDrawable.OVAL);
		contactBigTextDrawableTouch.setStroke(1, Color.WHITE);

		// Oval with a thick stroke in the list background colour, set behind each contact's image
		// frame; 14dp is 42 px at density 3.
		contactImageRoundFrameDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0, 0 });
		contactImageRoundFrameDrawable.setShape(GradientDrawable.OVAL);
		contactImageRoundFrameDrawable.setStroke((int) (14 * density), dialPadBackgroundColor);

		// Filled dots for the row spacer: theme text colour normally, white while a row is
		// pressed.
		dottedDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { themeTextColor, themeTextColor });
		dottedDrawable.setShape(GradientDrawable.OVAL);
		dottedDrawableTouch = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { Color.WHITE, Color.WHITE });
		dottedDrawableTouch.setShape(GradientDrawable.OVAL);

		contactPickerCanvas = new ContactPickerCanvas(context);

		// Hebrew and Arabic use the system default typeface; every other language uses the bundled
		// thin font asset.
		if (Language.language.equals(Language.HEBREW) || Language.language.equals(Language.ARABIC))
			textTypeFace = Typeface.DEFAULT;
		else
			textTypeFace = Typeface.createFromAsset(context.getAssets(), "fonts/robotothin.ttf");

		imageLoader = new ImageLoader(context);

		// Runs last because it reads the sizes, fonts, drawables and canvas helper set up above.
		drawContacts();
	}

	public void themeEffects() {
		// Maps the three stored colour strings onto the colour fields. Several backgrounds share
		// menuThemeColor, and the hint colour comes from the divider colour.
		contactDetailsBackgroundColor = Integer.parseInt(menuThemeColor);

		dialPadBackgroundColor = Integer.parseInt(menuThemeColor);
		searchBackgroundColor = Integer.parseInt(menuThemeColor);

		themeTextColor = Integer.parseInt(menuThemeTextColor);

		mainBackgroundColor = Integer.parseInt(menuThemeColor);

		touchColor = Integer.parseInt(menuThemeTouchColor);

		hintColor = Integer.parseInt(menuDividerColor);

	}

	public void drawContacts() {

		// Builds the search bar, clear button, list container and spinner, then starts loading
		// contacts.
		commonWidth = displayWidth;

		totalHeight = displayHeight;
		searchHeight = (int) (50 * density);
		searchTextHeight = 20;

		// Underline bitmap of the search bar: for example, 1080 px width at density 3 gives 1020 x
		// 120 px (150 / 1.25).
		searchBitmap = Bitmap.createBitmap(commonWidth - (int) (20 * density), (int) (searchHeight / 1.25), Bitmap.Config.ARGB_8888);
		contactPickerCanvas.drawSearchUnderLine(searchBitmap, commonWidth - (int) (20 * density), (int) (searchHeight / 1.25));

		// Square clear-button bitmap one third of the bar height, so 50 px for a 150 px bar.
		xBitmap = Bitmap.createBitmap(searchHeight / 3, searchHeight / 3, Bitmap.Config.ARGB_8888);
		contactPickerCanvas.drawX(xBitmap, searchHeight / 3, searchHeight / 3);

		// The search views are added before the clear button, so the button is a later child of
		// the RelativeLayout and draws above the text field.
		drawSearchBar();
		drawX();

		RelativeLayout.LayoutParams params;

		// The list container starts right under the status bar offset plus the search bar.
		contactsMainLayout = new LinearLayout(context);
		params = new RelativeLayout.LayoutParams(commonWidth, ViewGroup.LayoutParams.FILL_PARENT);
		params.topMargin = statusbarHeight + searchHeight;
		params.leftMargin = 0;
		dialPadMainRelativeLayout.addView(contactsMainLayout, params);
		contactsMainLayout.setGravity(Gravity.CENTER);
		contactsMainLayout.setOrientation(LinearLayout.VERTICAL);
		contactsMainLayout.setBackgroundColor(dialPadBackgroundColor);

		// The list has no dividers, scrollbars, fading edges or scrolling cache; rows draw their
		// own backgrounds.
		contactsListView = new CustomViews.BounceListView(context);
		contactsListView.setLayoutParams(new LinearLayout.LayoutParams(commonWidth, ViewGroup.LayoutParams.FILL_PARENT));
		contactsMainLayout.addView(contactsListView);

		contactsListView.setHorizontalFadingEdgeEnabled(false);
		contactsListView.setHorizontalScrollBarEnabled(false);
		contactsListView.setVerticalFadingEdgeEnabled(false);
		contactsListView.setVerticalScrollBarEnabled(false);
		contactsListView.setDivider(null);
		contactsListView.setDividerHeight(0);
		contactsListView.setScrollingCacheEnabled(false);
		contactsListView.setCacheColorHint(Color.TRANSPARENT);
		contactsListView.setWillNotDraw(true);

		contactsListView.setOnItemSelectedListener(null);
		contactsListView.setOnItemClickListener(null);
		contactsListView.setOnItemLongClickListener(null);
		contactsListView.setOnKeyListener(null);
		contactsListView.setOnTouchListener(null);

		// Counts items per second from the time between changes of the first visible item: 40 ms
		// gives 1000 / 40 = 25. Every branch here, and the idle state, sets mBusy to false.
		contactsListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			private int previousFirstVisibleItem = 0;
			private long previousEventTime = 0;
			private double speed = 0;

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (previousFirstVisibleItem != firstVisibleItem) {
					long currTime = System.currentTimeMillis();
					final long timeToScrollOneElement = currTime - this.previousEventTime;
					speed = ((double) 1 / timeToScrollOneElement) * 1000;

					previousFirstVisibleItem = firstVisibleItem;
					previousEventTime = currTime;

					if (speed > 20)
						mBusy = false;
					else
						mBusy = false;
				}
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
					case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
						mBusy = false;
						break;
					default:
						break;
				}
			}

		});

		// A transparent selector hides the default list highlight; setontouchListenerContact does
		// the pressed look itself.
		GradientDrawable selectorBackg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0, 0 });
		contactsListView.setSelector(selectorBackg);

		// Centres the 50dp spinner in the area below the bar: with height 1920, offset 225 and
		// density 3, top = 1695 / 2 - 75 + 225 = 997.
		progressImage = new MyCanvas.ProgressCircle(context, (int) (50 * density), density, themeTextColor, dialPadBackgroundColor);
		params = new RelativeLayout.LayoutParams((int) (50 * density), (int) (50 * density));
		params.topMargin = (displayHeight - (statusbarHeight + searchHeight)) / 2 - (int) (25 * density) + (statusbarHeight + searchHeight);
		params.leftMargin = displayWidth / 2 - (int) (25 * density);
		dialPadMainRelativeLayout.addView(progressImage, params);

		progressImage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		// One full turn per second, repeated until SearchAsync removes the view.
		MyCanvas.CircleAngleAnimation angelAnimation = new MyCanvas.CircleAngleAnimation(progressImage, 360);
		angelAnimation.setDuration(1000);
		angelAnimation.setInterpolator(context, android.R.interpolator.linear);
		angelAnimation.setRepeatCount(Animation.INFINITE);
		progressImage.setAnimation(angelAnimation);
		progressImage.startAnimation(angelAnimation);

		// Starts the background contact load that fills the full lists and then runs the first
		// filter.
		searchContacts("", "");

		// Hides the keyboard during setup; onResume runs after onCreate and switches the mode to
		// always visible.
		searchEditText.clearFocus();
		((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	public void drawX() {

		xImageView = new ImageView(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(searchHeight / 3, searchHeight / 3);
		params.topMargin = statusbarHeight + (searchHeight - (searchHeight / 3)) / 2;
		params.leftMargin = displayWidth - (int) (10 * density) - (int) (10 * density) - searchHeight / 3;
		dialPadMainRelativeLayout.addView(xImageView, params);

		xImageView.setImageBitmap(xBitmap);
		// Hidden at start; the search text watcher shows it once text is present.
		xImageView.setVisibility(View.GONE);
		setontouchListenerX(xImageView);

	}

	public void drawSearchBar() {

		RelativeLayout.LayoutParams params;

		LinearLayout searchBarMainLayout = new LinearLayout(context);
		params = new RelativeLayout.LayoutParams(commonWidth, searchHeight);
		params.topMargin = statusbarHeight;
		params.leftMargin = 0;
		dialPadMainRelativeLayout.addView(searchBarMainLayout, params);
		searchBarMainLayout.setGravity(Gravity.CENTER);
		searchBarMainLayout.setOrientation(LinearLayout.VERTICAL);
		searchBarMainLayout.setBackgroundColor(dialPadBackgroundColor);

		ImageView searchNavigationImageView = new ImageView(context);
		params = new RelativeLayout.LayoutParams(commonWidth - (int) (20 * density), (int) (searchHeight / 1.25));
		params.topMargin = statusbarHeight + (searchHeight - (int) (searchHeight / 1.25)) / 2;
		params.leftMargin = (int) (10 * density);
		dialPadMainRelativeLayout.addView(searchNavigationImageView, params);

		searchEditText = new EditText(context);
		// The EditText is 58dp narrower than the bar, which leaves room on the right for the clear
		// button.
		params = new RelativeLayout.LayoutParams(commonWidth - (int) (58 * density), (int) (searchHeight / 1.25));
		params.topMargin = statusbarHeight + (searchHeight - (int) (searchHeight / 1.25)) / 2;
		params.leftMargin = (int) (14 * density);
		dialPadMainRelativeLayout.addView(searchEditText, params);

		searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, searchTextHeight);
		searchEditText.setTextColor(themeTextColor);
		searchEditText.setTypeface(textFont);
		searchEditText.setBackground(null);
		searchEditText.setHintTextColor(hintColor);
		searchEditText.setHint((CharSequence) Language._entertosearch);
		searchEditText.setSingleLine(true);
		// Disabled until SearchAsync.onPostExecute enables it, so no filter can start before the
		// full lists are filled.
		searchEditText.setEnabled(false);
		// Cursor tint goes through reflection; if that fails, the default cursor stays.
		try {
			setCursorDrawableColor(searchEditText, hintColor);
		} catch (Exception e) {
		}

		// Right-to-left languages get right alignment and right padding.
		if (!(Language.language.equals(Language.HEBREW)) && !(Language.language.equals(Language.ARABIC))) {
			searchEditText.setPadding((int) (5 * density), 0, 0, 0);
			searchEditText.setGravity(Gravity.LEFT | Gravity.CENTER);
		} else {
			searchEditText.setPadding(0, 0, (int) (5 * density), 0);
			searchEditText.setGravity(Gravity.RIGHT | Gravity.CENTER);
		}

		searchEditText.addTextChangedListener(new TextWatcher() {
			// Each edit toggles the clear button and restarts filtering with the new text.
			// searchAsyncStart cancels the previous run, so fast typing does not leave stale
			// results.
			public void afterTextChanged(Editable s) {
				if (s.toString().equals("")) {
					xImageView.setVisibility(View.GONE);
				} else {
					xImageView.setVisibility(View.VISIBLE);
				}
				try {
					cursorName = s.toString();
					searchAsyncStart();

				} catch (Exception e) {
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

		});
	}

	public void setontouchListenerX(final ImageView imageView) {
		// The clear button acts on release only if the finger's raw Y is still within the view's
		// screen bounds. Setting the text to "" also fires the text watcher, so the filter
		// restarts. Returning true consumes every event.
		imageView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						loc = new int[2];
						break;

					case MotionEvent.ACTION_MOVE:
						break;

					case MotionEvent.ACTION_UP:
						moveY = (int) event.getRawY();
						loc = new int[2];
						v.getLocationOnScreen(loc);
						if (loc[1] <= moveY && moveY <= loc[1] + v.getHeight()) {
							xImageView.setVisibility(View.GONE);
							searchEditText.setText("");

							try {
								cursorName = "";
								searchAsyncStart();

							} catch (Exception e) {
							}
						}
						break;

				}
				return true;
			}
		});
	}

	static int statusbarHeight;

	// contacts search (async task)

	public void searchContacts(String name, String number) {

		cursorName = "";

		searchContacts2();
	}

	public void searchContacts2() {

		layoutResource = R.layout.contactlistrow;

		nameTextHeight = 16;
		numberTextHeight = 14;

		getPhoneLabel = new GetPhoneLabel(context);

		contactDetailsTextHeight = 15;

		CONTACTS_SUMMARY_PROJECTION = new String[] { ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.LOOKUP_KEY };

		new SearchContactsAsync().execute("");
	}

	public void setontouchListenerContact(final LinearLayout mainLayout, final LinearLayout contactListRowSpacerLayout, final LinearLayout contactListRowContactRoundFrameLayout, final TextView contactBigText, final TextView nameTextView, final String id,
			final String lookupKey) {
		mainLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				int colorID = Integer.parseInt(mainLayout.getTag().toString());

				// The press stroke is rebuilt on every event, using the row's strip colour when
				// menuLeftColors is "1" and touchColor otherwise.
				GradientDrawable largeTouchBackg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0, 0 });
				largeTouchBackg.setShape(GradientDrawable.OVAL);
				if (menuLeftColors.equals("1"))
					largeTouchBackg.setStroke((int) (14 * density), colorID);
				else
					largeTouchBackg.setStroke((int) (14 * density), touchColor);

				switch (event.getAction()) {
					// Press: highlight the frame, dot, initial letter, row and name, and hide the
					// soft keyboard so the list is not covered.
					case MotionEvent.ACTION_DOWN:
						loc = new int[2];
						contactListRowContactRoundFrameLayout.setBackground(null);
						contactListRowContactRoundFrameLayout.setBackground(largeTouchBackg);

						contactListRowSpacerLayout.setBackground(null);
						contactListRowSpacerLayout.setBackground(dottedDrawableTouch);
						contactBigText.setBackground(null);
						contactBigText.setBackground(contactBigTextDrawableTouch);
						contactBigText.setTextColor(Color.WHITE);

						mainLayout.setBackground(null);
						if (menuLeftColors.equals("1"))
							mainLayout.setBackgroundColor(colorID);
						else
							mainLayout.setBackgroundColor(touchColor);

						nameTextView.setTextColor(Color.WHITE);

						try {
							InputMethodManager inputManager = (InputMethodManager) ((Activity) context).getSystemService(Context.INPUT_METHOD_SERVICE);
							inputManager.hideSoftInputFromWindow(contactsListView.getWindowToken(), 0);
						} catch (Exception e) {
						}

						break;

					// If the finger moves vertically out of the row, the normal look comes back.
					// Moving back in does not highlight the row again until the next press.
					case MotionEvent.ACTION_MOVE:
						moveY = (int) event.getRawY();
						loc = new int[2];
						v.getLocationOnScreen(loc);
						if (!(loc[1] <= moveY && moveY <= loc[1] + v.getHeight())) {
							contactListRowSpacerLayout.setBackground(null);
							contactListRowSpacerLayout.setBackground(dottedDrawable);
							contactBigText.setBackground(null);
							contactBigText.setBackground(contactBigTextDrawableNormal);
							contactBigText.setTextColor(themeTextColor);

							mainLayout.setBackground(null);
							mainLayout.setBackgroundColor(dialPadBackgroundColor);
							nameTextView.setTextColor(themeTextColor);

							contactListRowContactRoundFrameLayout.setBackground(null);
							contactListRowContactRoundFrameLayout.setBackground(contactImageRoundFrameDrawable);
						}
						break;

					// Release: restore the normal look, then act only when the finger is still
					// over the row and the key is not "-1" or empty.
					case MotionEvent.ACTION_UP:

						contactListRowSpacerLayout.setBackground(null);
						contactListRowSpacerLayout.setBackground(dottedDrawable);
						contactBigText.setBackground(null);
						contactBigText.setBackground(contactBigTextDrawableNormal);
						contactBigText.setTextColor(themeTextColor);

						mainLayout.setBackground(null);
						mainLayout.setBackgroundColor(dialPadBackgroundColor);
						nameTextView.setTextColor(themeTextColor);

						contactListRowContactRoundFrameLayout.setBackground(null);
						contactListRowContactRoundFrameLayout.setBackground(contactImageRoundFrameDrawable);

						moveY = (int) event.getRawY();
						loc = new int[2];
						v.getLocationOnScreen(loc);
						if (loc[1] <= moveY && moveY <= loc[1] + v.getHeight() && !lookupKey.equals("-1")) {

							if (lookupKey == null || lookupKey.equals("")) {
							} else {
								try {
									pleaseWait();
								} catch (AndroidException e1) {
									e1.printStackTrace();
								}

								try {
									// Checks in the background that the lookup key still resolves
									// to a contact. Any exception, such as a failed lookup or a
									// null cursor, yields null, and the picker then returns "-1".
									new AsyncTask<String, Void, String>() {
										@Override
										protected String doInBackground(String... ids) {
											try {
												Uri nUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, lookupKey);
												nUri = ContactsContract.Contacts.lookupContact(context.getContentResolver(), nUri);
												Cursor sCursor = context.getContentResolver().query(nUri, null, null, null, null);
												// getCount forces the query to run before the cursor
												// is closed.
												sCursor.getCount();
												sCursor.close();
											} catch (Exception e) {
												return null;
											}
											return lookupKey;
										}

										@Override
										protected void onPostExecute(String result) {
											if (result != null)
												returnToAddContact(lookupKey);
											else
												returnToAddContact("-1");
										}
									}.execute(lookupKey);
								} catch (Exception e) {
									// If the task cannot start, the wait dialog is closed so it
									// does not stay on screen.
									try {
										pleaseWait.dismiss();
									} catch (Exception e1) {

									}
								}
							}
						}

						break;
					// Cancel (for example when the list takes over the gesture to scroll) restores
					// the normal look without opening anything.
					case MotionEvent.ACTION_CANCEL:
						contactListRowSpacerLayout.setBackground(null);
						contactListRowSpacerLayout.setBackground(dottedDrawable);
						contactBigText.setBackground(null);
						contactBigText.setBackground(contactBigTextDrawableNormal);
						contactBigText.setTextColor(themeTextColor);

						mainLayout.setBackground(null);
						mainLayout.setBackgroundColor(dialPadBackgroundColor);
						nameTextView.setTextColor(themeTextColor);

						contactListRowContactRoundFrameLayout.setBackground(null);
						contactListRowContactRoundFrameLayout.setBackground(contactImageRoundFrameDrawable);
						break;
				}
				return true;
			}

		});
	}

	// pleaseWait dialog

	public void pleaseWait() throws AndroidException {
		// Builds a borderless dialog with a spinner and a wait text in theme colours. It is stored
		// in the static pleaseWait, so returnToAddContact can dismiss it; a failing show() is
		// ignored.
		pleaseWait = new Dialog(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View pleaseWaitlayout = inflater.inflate(R.layout.pleasewait, null);

		pleaseWaitlayout.findViewById(R.id.pleasewaitLayout).setBackgroundColor(dialPadBackgroundColor);

		pleaseWait.requestWindowFeature(Window.FEATURE_NO_TITLE);
		pleaseWait.setContentView(pleaseWaitlayout);
		pleaseWait.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		LinearLayout progressLayout = (LinearLayout) pleaseWaitlayout.findViewById(R.id.pleasewaitProgressLayout);
		MyCanvas.ProgressCircle progressImage = new MyCanvas.ProgressCircle(context, (int) (50 * density), density, themeTextColor, dialPadBackgroundColor);
		progressLayout.addView(progressImage, new LinearLayout.LayoutParams((int) (50 * density), (int) (50 * density)));

		progressImage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		MyCanvas.CircleAngleAnimation angelAnimation = new MyCanvas.CircleAngleAnimation(progressImage, 360);
		angelAnimation.setDuration(1000);
		angelAnimation.setInterpolator(context, android.R.interpolator.linear);
		angelAnimation.setRepeatCount(Animation.INFINITE);
		progressImage.setAnimation(angelAnimation);
		progressImage.startAnimation(angelAnimation);

		TextView pleasewaittext = (TextView) pleaseWaitlayout.findViewById(R.id.pleasewaittext);
		pleasewaittext.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT));
		pleasewaittext.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Small);
		pleasewaittext.setTextColor(themeTextColor);
		pleasewaittext.setText(Language._wait);
		pleasewaittext.setTypeface(textFont);
		pleasewaittext.setGravity(Gravity.CENTER);
		pleasewaittext.setPadding((int) (5 * density), 0, (int) (20 * density), 0);

		try {
			pleaseWait.show();
		} catch (Exception e) {
		}
	}

	/**
	 * Hands the chosen key, or "-1", to SpeedDialActivity. commit writes synchronously, so the
	 * value is stored before that activity starts. CLEAR_TOP with NEW_TASK brings an existing
	 * SpeedDialActivity forward and clears activities above it.
	 */
	private static void returnToAddContact(String cID) {
		SharedPreferences.Editor editor = mPrefs.edit();
		editor.putString("addContactID", cID);
		editor.commit();
		Intent i = new Intent(context, SpeedDialActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		contactPickerActivity.startActivity(i);
		// The dialog is dismissed before finish, so it does not outlive its window.
		if (pleaseWait != null && pleaseWait.isShowing())
			pleaseWait.dismiss();
		contactPickerActivity.finish();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back reports "-1", the same value used when a lookup fails, and follows the same
		// navigation as returnToAddContact.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SharedPreferences.Editor editor = mPrefs.edit();
			editor.putString("addContactID", "-1");
			editor.commit();
			Intent i = new Intent(context, SpeedDialActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			contactPickerActivity.startActivity(i);
			contactPickerActivity.finish();
		}

		// Returns true for every key, so no key-up reaches the default handling.
		return true;
	}

	// search asyncTask

	public void searchAsyncStart() {
		// On the first call searchAsync is null and the exception is ignored. A cancelled
		// AsyncTask does not run onPostExecute, so only the newest filter updates the list.
		try {
			searchAsync.cancel(true);
		} catch (Exception e) {

		}

		searchAsync = new SearchAsync();
		searchAsync.execute("");
	}

	public class SearchContactsAsync extends AsyncTask<String, Integer, Cursor> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Cursor doInBackground(String... params) {

			deaccentedListAll = new ArrayList<String>();
			nameListAll = new ArrayList<String>();
			lookupkeyListAll = new ArrayList<String>();
			numbersListAll = new ArrayList<String>();
			typeListAll = new ArrayList<String>();
			labelListAll = new ArrayList<String>();

			// Keeps only contacts with at least one phone number and sorts them by display name
			// with the device locale's collation.
			String selection = ContactsContract.Contacts.DISPLAY_NAME + " like ? AND " + ContactsContract.Contacts.HAS_PHONE_NUMBER + " > 0";

			String order = ContactsContract.Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC";

			// The pattern is "%%", which matches every non-null display name.
			String[] selectionArgs2 = { "%" + "" + "%" };

			Cursor c = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, CONTACTS_SUMMARY_PROJECTION, selection, selectionArgs2, order);

			if (c != null) {

				while (c.moveToNext()) {
					// Each row adds the name, its lowercase deaccented form and the lookup key.
					// Number, type and label get the placeholders "", "0" and "", so all six lists
					// keep the same length.
					String name = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

					nameListAll.add(name);

					String dname = deAccent(name.toLowerCase());
					deaccentedListAll.add(dname); // Text String deaccented

					lookupkeyListAll.add(c.getString(c.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY)));

					numbersListAll.add("");
					typeListAll.add("0");
					labelListAll.add("");
				}
				c.close();
			}
			return c;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);
		}

		@Override
		protected void onPostExecute(Cursor cursor) {
			super.onPostExecute(cursor);
			searchAsyncStart();
		}
	}

	public class SearchAsync extends AsyncTask<String, Integer, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... params) {

			deaccentedListAdapter = new ArrayList<String>();
			nameListAdapter = new ArrayList<String>();
			lookupkeyListAdapter = new ArrayList<String>();
			numbersListAdapter = new ArrayList<String>();
			typeListAdapter = new ArrayList<String>();
			labelListAdapter = new ArrayList<String>();
			elozoListaAdapter = new ArrayList<Integer>();

			// Sizes are read once; an index past the end of any list is skipped, so a length
			// mismatch cannot raise an index error.
			int listAllSize = lookupkeyListAll.size();
			int deaccentedListAllSize = deaccentedListAll.size();
			int numbersListAllSize = numbersListAll.size();
			int labelListAllSize = labelListAll.size();
			int typeListAllSize = typeListAll.size();
			String num;
			String getLookupKey;
			// Starts at "-1", so the first entry is never flagged as a repeat of the one before
			// it.
			String lastLookupKey = "-1";
			String clearedCusrsorName;

			if (nameListAll.size() > 0) {

				// An empty search text becomes "", and indexOf("") is 0 for every string, so every
				// contact matches.
				clearedCusrsorName = deAccent(cursorName.toLowerCase());

				for (int j = 0; j < nameListAll.size(); j++) {

					if (!(j < listAllSize && j < deaccentedListAllSize && j < numbersListAllSize && j < labelListAllSize && j < typeListAllSize))
						continue;

					getLookupKey = lookupkeyListAll.get(j);

					if (deaccentedListAll.get(j).indexOf(clearedCusrsorName) != -1) {

						// The formatted number falls back to the raw value if formatting throws;
						// only the deduplicating branch uses it.
						String getNumber = numbersListAll.get(j);
						try {
							num = getPhoneLabel.formatContactNumber(getNumber);
						} catch (Exception e) {
							num = getNumber;
						}

						if (isQuicContacts) {
							deaccentedListAdapter.add(deaccentedListAll.get(j));
							nameListAdapter.add(nameListAll.get(j));
							lookupkeyListAdapter.add(lookupkeyListAll.get(j));
							numbersListAdapter.add(getNumber);
							typeListAdapter.add(typeListAll.get(j));
							labelListAdapter.add(labelListAll.get(j));

							// Flag 1 marks an entry with the same lookup key as the entry before
							// it in the full list.
							if (getLookupKey.equals(lastLookupKey)) {
								elozoListaAdapter.add(1);
							} else {
								elozoListaAdapter.add(0);
							}

						} else {
							// Skips an entry whose formatted number is already in the result,
							// which compares against raw numbers when formatted_numbers is "0".
							if (!numbersListAdapter.contains(num)) {

								deaccentedListAdapter.add(deaccentedListAll.get(j));
								nameListAdapter.add(nameListAll.get(j));
								lookupkeyListAdapter.add(lookupkeyListAll.get(j));
								if (formatted_numbers.equals("1")) {
									numbersListAdapter.add(num);
								} else {
									numbersListAdapter.add(getNumber);
								}
								typeListAdapter.add(typeListAll.get(j));
								labelListAdapter.add(labelListAll.get(j));

								if (getLookupKey.equals(lastLookupKey)) {
									elozoListaAdapter.add(1);
								} else {
									elozoListaAdapter.add(0);
								}
							}
						}
					}
					// Updated for every entry, matched or not, so the repeat flag compares with
					// the previous full-list entry rather than the previous match.
					lastLookupKey = getLookupKey;
				}
			}
			return "";
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(String someString) {
			super.onPostExecute(someString);

			searchEditText.setEnabled(true);

			if (progressImage != null) {
				progressImage.clearAnimation();
				dialPadMainRelativeLayout.removeView(progressImage);
				progressImage = null;
			}

			if (nameListAdapter.size() < 1) {
				contactsListView.setVisibility(View.GONE);

				if (emptyCallLog != null)
					contactsMainLayout.removeView(emptyCallLog);
				// Creates the "no results" view that fills the container below the search bar.
				emptyCallLog = new TextView(context);
				LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				parms.gravity = Gravity.CENTER;
				contactsMainLayout.addView(emptyCallLog, parms);
				emptyCallLog.setGravity(Gravity.CENTER);
				emptyCallLog.setTypeface(textFont);
				emptyCallLog.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);

			} else {
				try {
					// emptyCallLog may still be null here; the exception from that case is
					// ignored.
					contactsMainLayout.removeView(emptyCallLog);
				} catch (Exception e) {

				}
				if (contactsListView.getVisibility() != View.VISIBLE)
					contactsListView.setVisibility(View.VISIBLE);
			}

			// The first adapter keeps references to this run's lists. Later runs assign new lists
			// to the statics, so the adapter's lists are separate, and refreshAdapter copies the
			// new results into them. The rows on screen therefore do not change while a background
			// run is filling its lists.
			if (isContactsCursorLoaded == false) {
				contactsAdapter = new ContactsAdapter(context);
				contactsListView.setAdapter(contactsAdapter);
				contactsListView.setSelection(0);
				isContactsCursorLoaded = true;
			} else
				contactsAdapter.refreshAdapter();

		}
	}

	// Contacts list adapter

	public class ContactsAdapter extends BaseAdapter {
		Context mContext;
		LayoutInflater inflater;
		private List<String> nameList;
		private List<String> deaccentedList;
		private List<String> lookupkeyList;
		private List<String> numbersList;
		private List<String> typeList;
		private List<String> labelList;
		/**
		 * Hides the activity's static field of the same name, and is always the contact row
		 * layout.
		 */
		int layoutResource;
		int ELOZO = 0;
		/**
		 * Hides the activity's static dialPadSpacer (1). ViewCache resolves to this 0, so rows are
		 * exactly 80dp tall.
		 */
		int dialPadSpacer = 0;
		String displayName;
		String displayNumber;
		String lookupKey;
		String phonetype;

		public ContactsAdapter(Context context) {
			mContext = context;

			nameList = new ArrayList<String>();
			deaccentedList = new ArrayList<String>();
			lookupkeyList = new ArrayList<String>();
			numbersList = new ArrayList<String>();
			typeList = new ArrayList<String>();
			labelList = new ArrayList<String>();

			// Points at the current static result lists; see the note in SearchAsync.onPostExecute
			// on how they later separate.
			nameList = nameListAdapter;
			deaccentedList = deaccentedListAdapter;
			numbersList = numbersListAdapter;
			lookupkeyList = lookupkeyListAdapter;
			typeList = typeListAdapter;
			labelList = labelListAdapter;

			inflater = LayoutInflater.from(mContext);
			layoutResource = R.layout.contactlistrow;

			// Starts the colour cycle at redColor, so the first row that gets a colour receives
			// blue.
			previousColor = redColor;

		}

		@Override
		public int getCount() {
			// All six lists share one length; deaccentedList sets the count.
			return deaccentedList.size();
		}

		@Override
		public Object getItem(int index) {
			return nameList.get(index);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public void refreshAdapter() {
			// Clear then addAll copies the newest result into the adapter's own lists, then the
			// list scrolls back to the top.
			deaccentedList.clear();
			nameList.clear();
			lookupkeyList.clear();
			numbersList.clear();
			typeList.clear();
			labelList.clear();

			nameList.addAll(nameListAdapter);
			deaccentedList.addAll(deaccentedListAdapter);
			numbersList.addAll(numbersListAdapter);
			lookupkeyList.addAll(lookupkeyListAdapter);
			typeList.addAll(typeListAdapter);
			labelList.addAll(labelListAdapter);
			notifyDataSetChanged();
			contactsListView.setSelection(0);
		}

		/**
		 * Rows without a colour tag take the next colour in the cycle blue, green, yellow,
		 * redColor. The tag stays on recycled views, so a reused row keeps its first colour, and
		 * which colour a contact gets depends on the order getView is called.
		 */
		int previousColor = Color.rgb(142, 89, 182);
		int blueColor = Color.rgb(52, 152, 219);
		int greenColor = Color.rgb(26, 188, 156);
		int yellowColor = Color.rgb(241, 196, 15);
		int redColor = Color.rgb(142, 89, 182);

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so every visible part is reset first to clear the previous
			// contact's state.
			View rowView = convertView;

			final ViewCache viewCache;
			if (rowView == null) {
				rowView = inflater.inflate(layoutResource, parent, false);
				viewCache = new ViewCache(rowView);
				rowView.setTag(viewCache);
			} else {
				viewCache = (ViewCache) rowView.getTag();
			}

			viewCache.contactBigTex.setVisibility(View.VISIBLE);
			viewCache.contactBigTex.setBackground(null);
			viewCache.contactImage.setImageBitmap(null);
			viewCache.contactListRowSpacerLayout.setVisibility(View.VISIBLE);
			viewCache.contactListRowContactRoundFrameLayout.setBackground(null);
			viewCache.contactName.setText("");
			viewCache.contactNumber.setText("");
			viewCache.contactBigTex.setText("");

			// Computed again from the adapter's own key list: 1 when this row's key equals the key
			// of the row above.
			ELOZO = 0;
			lookupKey = lookupkeyList.get(position);
			if (position > 0)
				if (lookupkeyList.get(position - 1).equals(lookupKey))
					ELOZO = 1;
			viewCache.contactName.setTag(Integer.toString(ELOZO));

			displayName = nameList.get(position);
			// A null name becomes " ", so the one-letter initial below always has a character.
			if (displayName == null)
				displayName = " ";
			viewCache.contactName.setText(displayName);

			String typeStr = typeList.get(position);
			// A null type counts as 0. A non-null label from GetPhoneLabel is appended as " -
			// label".
			int type;
			if (typeStr == null)
				typeStr = "0";
			type = Integer.parseInt(typeStr);

			phonetype = getPhoneLabel.getPhoneLabel(type, labelList.get(position));
			if (phonetype == null)
				phonetype = "";
			else
				phonetype = " - " + phonetype;

			displayNumber = numbersList.get(position);
			if (displayNumber == null)
				displayNumber = "";

			// If formatting throws, the raw number is shown.
			try {
				displayNumber = getPhoneLabel.formatContactNumber(displayNumber);
			} catch (Exception e) {

			}

			viewCache.contactNumber.setText(displayNumber + phonetype);
			viewCache.contactNumber.setTag(displayNumber);

			// A null key leaves only the name and number set, and no touch listener is attached in
			// this call.
			if (lookupKey == null) {
				lookupKey = "";
			} else {
				viewCache.contactImage.setTag(lookupKey);

				// First row of a contact: round frame, uppercase first letter in an oval, a colour
				// from the cycle, and the photo loaded by lookup key.
				if (ELOZO == 0) {
					viewCache.contactListRowContactRoundFrameLayout.setBackground(contactImageRoundFrameDrawable);
					viewCache.contactBigTex.setText(displayName.substring(0, 1).toUpperCase());
					viewCache.contactBigTex.setBackground(contactBigTextDrawable);
					viewCache.contactBigTex.setTextColor(themeTextColor);

					if (viewCache.mainLayout.getTag() == null) {
						if (previousColor == redColor) {
							viewCache.contactColorLayout.setBackgroundColor(blueColor);
							viewCache.mainLayout.setTag(Integer.toString(blueColor));
							previousColor = blueColor;
						} else if (previousColor == blueColor) {
							viewCache.contactColorLayout.setBackgroundColor(greenColor);
							viewCache.mainLayout.setTag(Integer.toString(greenColor));
							previousColor = greenColor;
						} else if (previousColor == greenColor) {
							viewCache.contactColorLayout.setBackgroundColor(yellowColor);
							viewCache.mainLayout.setTag(Integer.toString(yellowColor));
							previousColor = yellowColor;
						} else if (previousColor == yellowColor) {
							viewCache.contactColorLayout.setBackgroundColor(redColor);
							viewCache.mainLayout.setTag(Integer.toString(redColor));
							previousColor = redColor;
						}
					}

					viewCache.contactListRowSpacerLayout.setBackground(dottedDrawable);

					viewCache.contactImage.setVisibility(View.VISIBLE);
					imageLoader.DisplayImage(lookupKey, viewCache.contactImage, viewCache.contactBigTex, CONTACTS, LQ);
				}
				// Repeat row: no image, letter or dot. It takes the current cycle colour, which is
				// the one given to the contact's first row when rows bind in order.
				if (ELOZO == 1) {
					viewCache.contactImage.setImageDrawable(null);

					if (viewCache.mainLayout.getTag() == null) {
						viewCache.contactColorLayout.setBackgroundColor(previousColor);
						viewCache.mainLayout.setTag(Integer.toString(previousColor));
					}

					viewCache.contactImage.setVisibility(View.INVISIBLE);
					viewCache.contactBigTex.setVisibility(View.INVISIBLE);
					viewCache.contactListRowSpacerLayout.setVisibility(View.INVISIBLE);
				}

				// With "0", the colour strip is painted in the background colour.
				if (menuLeftColors.equals("0"))
					viewCache.contactColorLayout.setBackgroundColor(dialPadBackgroundColor);

				// Passes "-1" as id; the tap handler uses only lookupKey.
				setontouchListenerContact(viewCache.mainLayout, viewCache.contactListRowSpacerLayout, viewCache.contactListRowContactRoundFrameLayout, viewCache.contactBigTex, viewCache.contactName, "-1", lookupKey);
			}

			return rowView;
		}

		/**
		 * Finds a row's child views once per inflated row and applies the fixed fonts, sizes and
		 * colours. Row height is 80dp minus the adapter's 0 spacer, which is 240 px at density 3.
		 * The 3dp dot is centred, and the colour strip gets zero size when menuLeftColors is "0".
		 */
		private class ViewCache {

			ImageView contactImage;
			LinearLayout mainLayout;
			LinearLayout contactListRowSpacerLayout;
			LinearLayout contactColorLayout;
			LinearLayout contactListRowContactRoundFrameLayout;
			TextView contactBigTex;
			TextView contactName;
			TextView contactNumber;

			public ViewCache(View baseView) {
				contactBigTex = (TextView) baseView.findViewById(R.id.contactListRowContactBigText);
				contactName = (TextView) baseView.findViewById(R.id.contactListRowContactDetailsName);
				contactNumber = (TextView) baseView.findViewById(R.id.contactListRowContactDetailsNumber);
				contactImage = (ImageView) baseView.findViewById(R.id.contactListRowContactImage);
				mainLayout = (LinearLayout) baseView.findViewById(R.id.contactListRowContactAllDataMainLayout);
				contactListRowSpacerLayout = (LinearLayout) baseView.findViewById(R.id.contactListRowSpacerLayout);
				contactColorLayout = (LinearLayout) baseView.findViewById(R.id.contactListRowContactColorLayout);
				contactListRowContactRoundFrameLayout = (LinearLayout) baseView.findViewById(R.id.contactListRowContactRoundFrameLayout);

				contactBigTex.setTextAppearance(mContext, android.R.style.TextAppearance_DeviceDefault_Large);
				contactBigTex.setTypeface(textTypeFace);
				contactBigTex.setTextColor(themeTextColor);
				contactName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, nameTextHeight);
				contactName.setTypeface(textTypeFace, Typeface.BOLD);
				contactName.setTextColor(themeTextColor);
				contactNumber.setTextSize(TypedValue.COMPLEX_UNIT_DIP, numberTextHeight);
				contactNumber.setTypeface(textTypeFace);
				contactNumber.setTextColor(themeTextColor);

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(commonWidth, (int) (80 * density) - dialPadSpacer);
				params.gravity = Gravity.CENTER;
				mainLayout.setLayoutParams(params);
				mainLayout.setBackgroundColor(dialPadBackgroundColor);

				params = new LinearLayout.LayoutParams((int) (3 * density), (int) (3 * density));
				params.gravity = Gravity.CENTER;
				contactListRowSpacerLayout.setLayoutParams(params);

				if (menuLeftColors.equals("0")) {
					params = new LinearLayout.LayoutParams(0, 0);
					contactColorLayout.setLayoutParams(params);
				}
				contactNumber.setVisibility(View.GONE);
			}
		}
	}

	// method that deal with accents

	public String deAccent(String str) {
		// NFD splits accented letters into a base letter plus combining marks, and the regex
		// removes the marks: "é" becomes "e" + U+0301, then "e". Null input returns null.
		if (str != null) {
			String nfdNormalizedString = Normalizer.normalize(str, Normalizer.Form.NFD);
			Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
			return pattern.matcher(nfdNormalizedString).replaceAll("");
		}
		return null;
	}

	// focus on EditText

	@Override
	public void onResume() {

		// Runs after onCreate and on every return: focus the search field and force the keyboard
		// open. Failures are ignored, so the activity still resumes.
		try {
			searchEditText.requestFocus();
			((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			InputMethodManager mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			mgr.showSoftInput(searchEditText, InputMethodManager.SHOW_FORCED);
		} catch (Exception e) {
		}
		super.onResume();
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	@Override
	public void onPause() {

		super.onPause();
	}

	// method that change color of EditText cursor

	public void setCursorDrawableColor(EditText editText, int color) {
		// Reads TextView's private mCursorDrawableRes and mEditor.mCursorDrawable by reflection,
		// then replaces the two cursor drawables with copies tinted by SRC_IN. Any Throwable, such
		// as a field missing on a platform version, leaves the default cursor.
		try {
			Field fCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
			fCursorDrawableRes.setAccessible(true);
			int mCursorDrawableRes = fCursorDrawableRes.getInt(editText);
			Field fEditor = TextView.class.getDeclaredField("mEditor");
			fEditor.setAccessible(true);
			Object editor = fEditor.get(editText);
			Field fCursorDrawable = editor.getClass().getDeclaredField("mCursorDrawable");
			fCursorDrawable.setAccessible(true);
			Drawable[] drawables = new Drawable[2];
			drawables[0] = editText.getContext().getResources().getDrawable(mCursorDrawableRes);
			drawables[1] = editText.getContext().getResources().getDrawable(mCursorDrawableRes);
			drawables[0].setColorFilter(color, PorterDuff.Mode.SRC_IN);
			drawables[1].setColorFilter(color, PorterDuff.Mode.SRC_IN);
			fCursorDrawable.set(editor, drawables);
		} catch (Throwable ignored) {
		}
	}

	@SuppressLint("InlinedApi")
	public void setStatusBarColor(Context context, int color, String bg) {
		final Window window = ((Activity) context).getWindow();
		// Content is always laid out under the status bar. On API 21 and later the bar gets a
		// colour: translucent black (alpha 75) for "image", light gray when the colour is white,
		// otherwise the given colour.
		window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		if (Build.VERSION.SDK_INT >= 21) {
			try {
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				if (bg.equals("image")) {
					window.setStatusBarColor(Color.argb(75, 0, 0, 0));
				} else {
					if (color != Color.WHITE)
						window.setStatusBarColor(color);
					else
						window.setStatusBarColor(Color.LTGRAY);
				}
			} catch (Exception e) {
			}
		}
	}

	public int getStatusBarHeight(Context context) {
		// Fallback of 25dp rounded up: 25 x 2.625 = 65.625 gives 66 px. The system
		// status_bar_height dimension replaces it when found.
		int result = (int) Math.ceil(25 * context.getResources().getDisplayMetrics().density);

		try {
			int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
			if (resourceId > 0) {
				result = getResources().getDimensionPixelSize(resourceId);
			}
		} catch (Exception e) {
			result = (int) Math.ceil(25 * context.getResources().getDisplayMetrics().density);
		}
		return result;
	}

}
