/*
 * Builds the contacts screen inside contactsRelativeLayout, which is inherited from
 * DialPadActivity. It adds a search bar with a clear X and a settings button, a bouncing list, a
 * spinning progress circle and a round "+" button that opens the system's new-contact screen.
 * drawContacts drives everything. It sizes the bars from displayWidth, displayHeight and density,
 * prepares the bitmaps, and then calls drawSearchBar and drawX. Sizes are kept in static fields.
 * The touch listeners share the inherited loc and moveY fields and treat a release as a tap only
 * when the raw Y stays within the view's on-screen height.
 */
package com.oblaren.jozsefcsiza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class DrawContacts extends DialPadActivity {
	Bitmap searchBitmap, xBitmap;
	ImageView searchImageView;
	LinearLayout searchBarInterfaceMainLayout;
	static int commonWidth, totalHeight, searchHeight, searchTextHeight,
			numbertextHeight, nameTextHeight;
	TextView addTextView;
	/**
	 * addTextViewDrawable is the resting fill of the "+" button and addTextViewDrawableTouch is
	 * the dark-grey fill shown while it is pressed. Both are built in drawContacts.
	 */
	GradientDrawable addTextViewDrawable, addTextViewDrawableTouch;
	static int addViewTextColor;
	static ContactsTouch contactsTouch;
	DialPadCanvas dialPadCanvas;
	int VIBRATION_DURATION = 15;
	AlphaAnimation alphaAnimation;
	Context context;

	/**
	 * Stores the Context, which is later cast to Activity to start the insert-contact screen and
	 * to change the soft-input mode.
	 */
	public DrawContacts(Context context) {
		super(context);
		this.context = context;

		// Both ends of the animation are 0.5 and the duration is 0, and setFillAfter keeps the
		// result. A view given this animation therefore shows at half opacity until clearAnimation
		// is called.
		alphaAnimation = new AlphaAnimation(0.50F, 0.50F);
		alphaAnimation.setDuration(0);
		alphaAnimation.setFillAfter(true);
	}

	/**
	 * The String parameter is a screen tag, not an Android Context, and drawSearchBar and drawX
	 * compare it with CONTACTS. The bitmaps must be created before drawX runs, because drawX puts
	 * xBitmap into its image view.
	 */
	public void drawContacts(String context) {

		isDrawContacts = true;
		contactsTouch = new ContactsTouch(this.context);

		dialPadCanvas = new DialPadCanvas(this.context);

		commonWidth = displayWidth;
		totalHeight = displayHeight;
		// searchHeight is 50 dp in pixels, so at density 2 it is 100 px. searchTextHeight is used
		// as a size in dip rather than in pixels.
		searchHeight = (int) (50 * density);
		searchTextHeight = 20;

		// The underline bitmap leaves a 10 dp margin and room for the square settings button. With
		// a 1080 px width at density 2 it measures 1080 − 20 − 100 = 960 by 100 / 1.25 = 80 px.
		searchBitmap = Bitmap.createBitmap(commonWidth - (int) (10 * density)
				- searchHeight, (int) (((double) searchHeight / 1.25)),
				Bitmap.Config.ARGB_8888);
		dialPadCanvas.drawSearchUnderLine(searchBitmap, commonWidth
				- (int) (10 * density) - searchHeight,
				(int) (((double) searchHeight / 1.25)));

		// The clear icon is a square one third of the bar height, so 100 / 3 = 33 px.
		xBitmap = Bitmap.createBitmap(searchHeight / 3, searchHeight / 3,
				Bitmap.Config.ARGB_8888);
		dialPadCanvas.drawX(xBitmap, searchHeight / 3, searchHeight / 3);

		drawSearchBar(context);
		drawX(context);

		contactsMainLayout = new LinearLayout(this.context);

		RelativeLayout.LayoutParams paramsForcontactsMainLayout = new RelativeLayout.LayoutParams(
				commonWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
		// The list begins directly below the status bar and the search bar, so the two never
		// overlap.
		paramsForcontactsMainLayout.topMargin = statusbarHeight + searchHeight;

		paramsForcontactsMainLayout.leftMargin = 0;

		contactsRelativeLayout.addView(contactsMainLayout,
				paramsForcontactsMainLayout);

		contactsMainLayout.setGravity(Gravity.CENTER);
		contactsMainLayout.setOrientation(LinearLayout.VERTICAL);
		contactsMainLayout.setBackgroundColor(callLogContactsBackGroundColor);

		contactsListView = new CustomViews.BounceListView(this.context);
		contactsListView.setLayoutParams(new LinearLayout.LayoutParams(
				commonWidth, ViewGroup.LayoutParams.MATCH_PARENT));

		contactsMainLayout.addView(contactsListView);

		contactsListView.setHorizontalFadingEdgeEnabled(false);
		contactsListView.setHorizontalScrollBarEnabled(false);
		contactsListView.setVerticalFadingEdgeEnabled(false);
		contactsListView.setVerticalScrollBarEnabled(false);
		contactsListView.setFooterDividersEnabled(false);
		contactsListView.setHeaderDividersEnabled(false);
		contactsListView.setDivider(null);
		contactsListView.setDividerHeight(0);
		contactsListView.setScrollingCacheEnabled(false);
		contactsListView.setAnimationCacheEnabled(false);
		contactsListView.setCacheColorHint(Color.TRANSPARENT);
		contactsListView.setWillNotDraw(true);
		contactsListView.setOnItemSelectedListener(null);
		contactsListView.setOnItemClickListener(null);
		contactsListView.setOnItemLongClickListener(null);
		contactsListView.setOnKeyListener(null);
		contactsListView.setOnTouchListener(null);

		// Each time the first visible row changes, speed is worked out as rows per second from the
		// time since the last change. For example, a 50 ms gap gives 1 / 50 × 1000 = 20.
		contactsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			private int previousFirstVisibleItem = 0;
			private long previousEventTime = 0;

			private double speed = 0;

			@Override
			public void onScroll(AbsListView listView, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (previousFirstVisibleItem != firstVisibleItem) {
					long currTime = System.currentTimeMillis();
					long timeToScrollOneElement = currTime - previousEventTime;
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
			public void onScrollStateChanged(AbsListView listView,
					int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE) {
					mBusy = false;
				}

			}
		});

		// A fully transparent selector, so pressing a row draws no highlight.
		GradientDrawable g = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
					new int[] {Color.TRANSPARENT, Color.TRANSPARENT});

			contactsListView.setSelector(g);

		// Animation
	
		contactsProgressImage = new MyCanvas.ProgressCircle(this.context,
				(int) (50 * density), density, callLogContactsTextColor,
				callLogContactsBackGroundColor);
		RelativeLayout.LayoutParams paramscallLogProgressImage = new RelativeLayout.LayoutParams(
				(int) (50 * density), (int) (50 * density));
		// Centres the 50 dp spinner vertically in the space below the search bar. With
		// displayHeight 1920, a 50 px status bar and a 100 px search bar this is (1920 − 150) / 2
		// − 50 + 150 = 985.
		paramscallLogProgressImage.topMargin = (displayHeight
				- (statusbarHeight + searchHeight)) / 2 - (int) (25 * density)
				+ (statusbarHeight + searchHeight);
		paramscallLogProgressImage.leftMargin = (displayWidth / 2)
				- (int) (25 * density);

		contactsRelativeLayout.addView(contactsProgressImage,
				paramscallLogProgressImage);

			contactsProgressImage.setLayerType(View.LAYER_TYPE_HARDWARE, null);

		// A linear 1080 ms sweep to 360 degrees that repeats without end, so the spinner keeps
		// turning until other code removes or hides it.
		MyCanvas.CircleAngleAnimation animation = new MyCanvas.CircleAngleAnimation(
				contactsProgressImage, 360);
		animation.setDuration(1080);
		animation.setInterpolator(new LinearInterpolator());
		animation.setRepeatCount(Animation.INFINITE);
		contactsProgressImage.setAnimation(animation);
		contactsProgressImage.startAnimation(animation);

		// Removes focus from the search field and forces the soft keyboard hidden while the screen
		// is being built.
		searchContactsEditText.clearFocus();
		((Activity) this.context).getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// When the dial-pad and list themes differ, the button is filled with the dial-pad
		// background. When they match, it is filled with the list text colour. The text colour
		// chosen below is swapped the same way so that the "+" stands out against its fill.
		if ((!dialPadThemeName.equals(callLogListViewsThemeName)))
		{
			addTextViewDrawable = new GradientDrawable(
					GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
							dialPadBackGroundColor, dialPadBackGroundColor });
		} else {
			addTextViewDrawable = new GradientDrawable(
					GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
							callLogContactsTextColor, callLogContactsTextColor });
		}
		addTextViewDrawable.setShape(GradientDrawable.OVAL);

		addTextViewDrawableTouch = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
						Color.DKGRAY, Color.DKGRAY });
		addTextViewDrawableTouch.setShape(GradientDrawable.OVAL);

		if( (!dialPadThemeName.equals(callLogListViewsThemeName))){
			addViewTextColor = dialPadTextColor;
		}else {
			addViewTextColor = dialPadBackGroundColor;
		}
		
		addTextView = new TextView(this.context);
		RelativeLayout.LayoutParams paramsTocallLogTextViewLayoutParams = new RelativeLayout.LayoutParams(
				(int) (55 * density), (int) (55 * density));
		// The button sits 65 dp above the bottom edge and above the ad height. When full_screen is
		// "0", statusBarHeight is also taken off. The 55 dp button leaves a 10 dp gap to the right
		// edge because its left margin is displayWidth − 65 dp.
		if (full_screen.equals("0")) {
			paramsTocallLogTextViewLayoutParams.topMargin = displayHeight
					- ProOnly.adHeight - statusBarHeight - (int) (65 * density);
		} else {
			paramsTocallLogTextViewLayoutParams.topMargin = displayHeight
					- ProOnly.adHeight - (int) (65 * density);
		}
		paramsTocallLogTextViewLayoutParams.leftMargin = displayWidth
				- (int) (65 * density);
		contactsRelativeLayout.addView(addTextView,
				paramsTocallLogTextViewLayoutParams);
		addTextView.setGravity(Gravity.CENTER);
		addTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);
		addTextView.setTextColor(addViewTextColor);
		addTextView.setSingleLine();
		addTextView.setText("+");
		addTextView.setBackground(addTextViewDrawable);

		// The "add" tag is what makes a tap on this button call addContact.
		playTouchEventAddContactText(addTextView, addViewTextColor, "add");

	}

	/**
	 * dialPadTextColor here is the parameter, which shadows the inherited field, so the colour
	 * passed in is the one restored after a press. Returning true claims the whole gesture, so
	 * this listener also receives the MOVE and UP events.
	 */
	public void playTouchEventAddContactText(final TextView callLogTextView,
			final int dialPadTextColor, final String type) {

		callLogTextView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:

					loc = new int[2];

					// Clearing the background before setting the pressed drawable replaces the
					// current fill with the dark-grey one.
					callLogTextView.setBackground(null);
					callLogTextView.setBackground(addTextViewDrawableTouch);
					callLogTextView.setTextColor(Color.WHITE);

					break;

				case MotionEvent.ACTION_CANCEL:
					callLogTextView.setBackground(null);
					callLogTextView.setBackground(addTextViewDrawable);
					callLogTextView.setTextColor(dialPadTextColor);

					break;

				case MotionEvent.ACTION_UP:
					callLogTextView.setBackground(null);
					callLogTextView.setBackground(addTextViewDrawable);

					callLogTextView.setTextColor(dialPadTextColor);

					moveY = (int) event.getRawY();
					loc = new int[2];
					v.getLocationOnScreen(loc);

					// Released inside the view
					if ((loc[1] <= moveY && moveY <= loc[1] + v.getHeight())) {
						if (type.equals("add"))
							addContact();

					}

					break;
				case MotionEvent.ACTION_MOVE:
					moveY = (int) event.getRawY();
					loc = new int[2];
					v.getLocationOnScreen(loc);

					// Moved outside the view
					if ((loc[1] > moveY || moveY > loc[1] + v.getHeight())) {
						callLogTextView.setBackground(null);
						callLogTextView
								.setBackground(addTextViewDrawable);

						callLogTextView.setTextColor(dialPadTextColor);

					}

					break;

				}
				return true;
			}
		});

	}

	/**
	 * Places the clear icon centred vertically in the search bar, just left of the settings
	 * button. With a 1080 px width at density 2 its left margin is 1080 − 20 − 24 − 100 = 936. It
	 * starts hidden and is shown by the text watcher only when there is text.
	 */
	public void drawX(String context) {
		xContactsImageView = new ImageView(this.context);
		RelativeLayout.LayoutParams paramsToXImageView = new RelativeLayout.LayoutParams(
				searchHeight / 3, searchHeight / 3);
		paramsToXImageView.topMargin = statusbarHeight
				+ (searchHeight - searchHeight / 3) / 2;
		paramsToXImageView.leftMargin = displayWidth - (int) (10 * density)
				- (int) (2 * 6 * density) - searchHeight;
		contactsRelativeLayout.addView(xContactsImageView, paramsToXImageView);
		xContactsImageView.setImageBitmap(xBitmap);
		xContactsImageView.setVisibility(View.GONE);
		setontouchListenerX(xContactsImageView, context);

	}

	/**
	 * Lays out the bar background, the underline image view and the search field, all offset by
	 * statusbarHeight. It then adds the settings button at the right edge.
	 */
	public void drawSearchBar(String context) {

		searchBarInterfaceMainLayout = new LinearLayout(this.context);
		RelativeLayout.LayoutParams paramsToSearchBarInterfaceMainLayout = new RelativeLayout.LayoutParams(
				commonWidth, searchHeight);
		paramsToSearchBarInterfaceMainLayout.topMargin = statusbarHeight;
		paramsToSearchBarInterfaceMainLayout.leftMargin = 0;
		contactsRelativeLayout.addView(searchBarInterfaceMainLayout,
				paramsToSearchBarInterfaceMainLayout);

		searchBarInterfaceMainLayout.setGravity(Gravity.CENTER);
		searchBarInterfaceMainLayout.setOrientation(LinearLayout.VERTICAL);
		searchBarInterfaceMainLayout.setBackgroundColor(dialPadBackGroundColor);

		searchImageView = new ImageView(this.context);
		RelativeLayout.LayoutParams paramsToSearchImage = new RelativeLayout.LayoutParams(
				commonWidth - searchHeight - (int) (10 * density),
				(int) (((double) searchHeight / 1.25)));
		paramsToSearchImage.topMargin = statusbarHeight
				+ (searchHeight - (int) (((double) searchHeight / 1.25))) / 2;
		paramsToSearchImage.leftMargin = (int) (10 * density);
		contactsRelativeLayout.addView(searchImageView, paramsToSearchImage);

		searchContactsEditText = new SpeedDialActivity.NoImeEditText(this.context);
		// The field is narrowed by the settings button, the X width and 24 dp of margins, which
		// gives 1080 − 100 − 48 − 33 = 899 px at density 2. Starting at 14 dp, it therefore ends
		// just before the X.
		RelativeLayout.LayoutParams paramsToEditText = new RelativeLayout.LayoutParams(
				commonWidth - searchHeight - (int) (24 * density) - searchHeight
						/ 3,
				(int) (((double) searchHeight / 1.25)));
		paramsToEditText.topMargin = statusbarHeight
				+ (searchHeight - (int) (((double) searchHeight / 1.25))) / 2;
		paramsToEditText.leftMargin = (int) (14 * density);
		contactsRelativeLayout.addView(searchContactsEditText, paramsToEditText);
		searchContactsEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				searchTextHeight);
		searchContactsEditText.setTextColor(dialPadTextColor);
		searchContactsEditText.setTypeface(textFont);
		searchContactsEditText.setBackground(null);
		searchContactsEditText.setHintTextColor(dialPadHintColor);
		searchContactsEditText.setHint(Language._entertosearch);
		searchContactsEditText.setSingleLine();
		// The field is added disabled.
		searchContactsEditText.setEnabled(false);

		// Any failure while colouring the cursor is swallowed, so the field keeps its default
		// cursor instead of breaking the layout.
		try {
			setCursorDrawableColor(searchContactsEditText, dialPadHintColor);
		} catch (Exception e) {

		}

		// For Hebrew and Arabic the padding and gravity move to the right edge, so the text starts
		// from that side.
		if ((Language.language.equals(Language.HEBREW))
				|| (Language.language.equals(Language.ARABIC))) {
			searchContactsEditText.setPadding(0, 0, (int) (5 * density), 0);
			searchContactsEditText.setGravity(Gravity.RIGHT
					| Gravity.CENTER_VERTICAL);
		} else {

			searchContactsEditText.setPadding((int) (5 * density), 0, 0, 0);
			searchContactsEditText.setGravity(Gravity.LEFT
					| Gravity.CENTER_VERTICAL);
		}

		searchContactsEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void afterTextChanged(Editable editable) {

				// An empty query hides the clear icon and any text shows it. This watcher is what
				// keeps the X in step with the field.
				if (editable.toString().equals(""))

					xContactsImageView.setVisibility(View.GONE);
				else
					xContactsImageView.setVisibility(View.VISIBLE);

				try {

					// A search only runs when the screen tag equals CONTACTS. The query is passed
					// through the static ContactHandle.cursorName before searchAsyncStart is
					// called, and exceptions are ignored.
					if ((context.equals(CONTACTS))
							) {
						ContactHandle.cursorName = editable.toString();
						contactHandle.searchAsyncStart();
					}

				} catch (Exception e) {

				}

			}
		});

		searchContactsEditText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
				// DOWN falls through to the UP case, so both events clear focus from
				// numberTextView. Only DOWN marks the keyboard as not hidden.
				case MotionEvent.ACTION_DOWN:
					isKeyboarHidden = false;
					// falls through

				case MotionEvent.ACTION_UP:

					numberTextView.clearFocus();
					break;

				}

				// Returning false lets the field go on handling the touch itself.
				return false;
			}
		});

		// This view, named addContact, is the settings button. It is a searchHeight square at the
		// right end of the bar.
		LinearLayout addContact = new LinearLayout(this.context);
		RelativeLayout.LayoutParams paramsToSettings = new RelativeLayout.LayoutParams(
				searchHeight, (int) (searchHeight - 0 * density));
		paramsToSettings.topMargin = statusbarHeight + (int) (0 * density);
		paramsToSettings.leftMargin = displayWidth - searchHeight;
		contactsRelativeLayout.addView(addContact, paramsToSettings);
		addContact.setGravity(Gravity.CENTER);
		addContact.setOrientation(LinearLayout.VERTICAL);
		setontouchListenerSettings(addContact);

		ImageView addContactImageView = new ImageView(this.context);
		LinearLayout.LayoutParams paramsToAddContactImageView = new LinearLayout.LayoutParams(
				(int) (25 * density), (int) (25 * density));

		addContact.addView(addContactImageView, paramsToAddContactImageView);

		// The three named themes get the setting drawable and every other theme gets settingtouch.
		if ((dialPadThemeName.equals(FlatUIColorsDialog.WHITE))
				|| (dialPadThemeName.equals(FlatUIColorsDialog.SILVER))
				|| (dialPadThemeName.equals(FlatUIColorsDialog.YELLOW)))
			addContactImageView.setBackgroundResource(R.drawable.setting);
		else
			addContactImageView.setBackgroundResource(R.drawable.settingtouch);

	}

	/**
	 * A press vibrates for VIBRATION_DURATION ms and dims the button to one third opacity.
	 * Releasing within the button's vertical range opens ContactsSettings.
	 */
	public void setontouchListenerSettings(final LinearLayout addContact) {

		addContact.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:

					mVibrator.vibrate(VIBRATION_DURATION);
					loc = new int[2];
					addContact.setAlpha(0.33f);
					break;

				case MotionEvent.ACTION_UP:
					addContact.setAlpha(1f);
					moveY = (int) event.getRawY();
					loc = new int[2];
					v.getLocationOnScreen(loc);

					// Released inside the view
					if ((loc[1] <= moveY && moveY <= loc[1] + v.getHeight())) {
						ContactsSettings contactsSettings = new ContactsSettings(
								context);
						contactsSettings.contactsSettings();

					}
					break;

				case MotionEvent.ACTION_CANCEL:
					addContact.setAlpha(1f);
					break;

				case MotionEvent.ACTION_MOVE:
					moveY = (int) event.getRawY();
					loc = new int[2];
					v.getLocationOnScreen(loc);

					// Moved outside the view
					if ((loc[1] > moveY || moveY > loc[1] + v.getHeight())) {
						addContact.setAlpha(1f);

					}
					break;
				}

				return true;
			}
		});

	}

	/**
	 * Gives visual press feedback through the half-opacity alphaAnimation and clears it on
	 * release, cancel or drag-out. A release within the view's height calls addContact.
	 */
	public void setontouchListenerAddContact(final LinearLayout addContact) {

		addContact.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:

					loc = new int[2];
					addContact.startAnimation(alphaAnimation);
					break;

				case MotionEvent.ACTION_UP:
					addContact.clearAnimation();

					moveY = (int) event.getRawY();
					loc = new int[2];
					v.getLocationOnScreen(loc);

					// Released inside the view
					if ((loc[1] <= moveY && moveY <= loc[1] + v.getHeight())) {
						addContact();

					}
					break;

				case MotionEvent.ACTION_CANCEL:
					addContact.clearAnimation();
					break;

				case MotionEvent.ACTION_MOVE:
					moveY = (int) event.getRawY();
					loc = new int[2];
					v.getLocationOnScreen(loc);

					// Moved outside the view
					if ((loc[1] > moveY || moveY > loc[1] + v.getHeight())) {
						addContact.clearAnimation();

					}
					break;
				}

				return true;
			}
		});

	}

	/**
	 * A tap on the X empties the field and hides the X. For the contacts screen it also restarts
	 * the search with an empty cursorName.
	 */
	public void setontouchListenerX(final ImageView xImageView,
			final String context) {

		xImageView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					loc = new int[2];
					break;

				case MotionEvent.ACTION_UP:

					moveY = (int) event.getRawY();
					loc = new int[2];
					v.getLocationOnScreen(loc);

					// Released inside the view
					if ((loc[1] <= moveY && moveY <= loc[1] + v.getHeight())) {

						xContactsImageView.setVisibility(View.GONE);
						// setText("") also fires the text watcher, which hides the X again. For
						// CONTACTS it starts a search as well, in addition to the explicit call
						// below.
						searchContactsEditText.setText("");

						if ((context.equals(CONTACTS))
								) {
							ContactHandle.cursorName = "";
							contactHandle.searchAsyncStart();
						}

					}
					break;

				}

				return true;
			}
		});

	}

	/**
	 * Opens the system contact editor in insert mode with an empty phone extra, so the new contact
	 * starts with no number.
	 */
	private void addContact() {

		Intent intent = new Intent(Intent.ACTION_INSERT,
				ContactsContract.Contacts.CONTENT_URI);
		intent.putExtra(ContactsContract.Intents.Insert.PHONE, "");
		((Activity) this.context).startActivity(intent);

	}

	/**
	 * Does nothing for null or for a view that is already GONE. Any other state becomes GONE.
	 */
	public void hideView(View view) {
		if (view == null)
			return;
		if (view.getVisibility() == View.GONE)
			return;
		view.setVisibility(View.GONE);
	}

	/**
	 * Only a GONE view is made VISIBLE. A view that is INVISIBLE is left as it is.
	 */
	public void showView(View view) {

		if (view == null)
			return;
		if (view.getVisibility() == View.GONE) {
			view.setVisibility(View.VISIBLE);
		}
	}
}
