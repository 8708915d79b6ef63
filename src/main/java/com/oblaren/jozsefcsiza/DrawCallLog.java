/*
 * Builds the call-log screen in code: a top search bar with a text field, a clear (X) button and a
 * settings button, and below it a list area with a centered progress circle. drawCallLog computes
 * the shared sizes and bitmaps first, then calls drawSearchBar and drawX, which read those sizes.
 * It then hides the list and the progress circle and shows a fixed info message in their place.
 * Typing in the search field toggles the X and, for the CALLOG tag, passes the text to
 * CallLogHandle and starts its asynchronous search. Tapping X clears the field and restarts that
 * search, and tapping settings opens CallLogSettings.
 */
package com.oblaren.jozsefcsiza;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

@SuppressLint("NewApi")
public class DrawCallLog extends DialPadActivity {

	/**
	 * Bitmaps drawn on each drawCallLog call: the search underline and the cross shown by the
	 * clear button.
	 */
	Bitmap searchBitmap, xBitmap;
	/**
	 * Length in milliseconds passed to mVibrator.vibrate when the settings button is pressed.
	 */
	int VIBRATION_DURATION = 15;
	/**
	 * Runs from 0.5 to 0.5 with zero duration and fill-after, so any view it is applied to stays
	 * at half opacity.
	 */
	AlphaAnimation alphaAnimation;
	DialPadCanvas dialPadCanvas;
	Context context;

	static ContactsTouch contactsTouch;
	/**
	 * Pixel sizes set by drawCallLog and read by drawX and drawSearchBar; being static, every
	 * instance shares them and each draw overwrites them. searchTextHeight is a dip text size, not
	 * pixels.
	 */
	static int commonWidth, totalHeight, searchHeight, searchTextHeight, nameTextHeight, numbertextHeight;

	public DrawCallLog(Context con) {
		super(con);
		context = con;
		alphaAnimation = new AlphaAnimation(0.5f, 0.5f);
		alphaAnimation.setDuration(0);
		alphaAnimation.setFillAfter(true);
	}

	/**
	 * Sets the shared sizes, draws both bitmaps, builds the search bar and X button, then the list
	 * area and progress circle, and ends with the info text. The tag decides whether search
	 * changes reach CallLogHandle.
	 */
	public void drawCallLog(final String tag) {

		isDrawCallLog = true;

		contactsTouch = new ContactsTouch(context);

		dialPadCanvas = new DialPadCanvas(context);

		commonWidth = displayWidth;

		totalHeight = displayHeight;

		// For example, at density 2 the bar is 100 px tall, and the X bitmap and its view are 100
		// / 3 = 33 px square.
		searchHeight = (int) (50 * density);

		searchTextHeight = 20;

		// The underline spans the screen minus a 10dp left inset and the square settings button,
		// and is 1.25 times shorter than the bar, e.g. 80 px for a 100 px bar.
		searchBitmap = Bitmap.createBitmap((commonWidth - (int) (10 * density)) - searchHeight, (int) (searchHeight / 1.25), Bitmap.Config.ARGB_8888);

		dialPadCanvas.drawSearchUnderLine(searchBitmap, ((commonWidth - (int) (10 * density)) - searchHeight), (int) (searchHeight / 1.25));

		xBitmap = Bitmap.createBitmap(searchHeight / 3, searchHeight / 3, Bitmap.Config.ARGB_8888);

		dialPadCanvas.drawX(xBitmap, searchHeight / 3, searchHeight / 3);

		// Must run after the bitmaps and sizes above are set, because drawSearchBar and drawX read
		// searchHeight and drawX assigns xBitmap to its view.
		drawSearchBar(tag);

		drawX(tag);

		callLogMainLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams paramssearch = new RelativeLayout.LayoutParams(commonWidth, LayoutParams.MATCH_PARENT);
		// The list area starts directly below the status bar and the search bar.
		paramssearch.topMargin = statusbarHeight + searchHeight;
		paramssearch.leftMargin = 0;
		callLogRelativeLayout.addView(callLogMainLayout, paramssearch);
		callLogMainLayout.setGravity(Gravity.CENTER);
		callLogMainLayout.setOrientation(LinearLayout.VERTICAL);
		callLogMainLayout.setBackgroundColor(callLogContactsBackGroundColor);

		callLogListView = new CustomViews.BounceListView(context);
		LinearLayout.LayoutParams paramas_parent_child = new LinearLayout.LayoutParams(commonWidth, LayoutParams.MATCH_PARENT);
		callLogListView.setLayoutParams(paramas_parent_child);

		callLogMainLayout.addView(callLogListView);

		callLogListView.setHorizontalFadingEdgeEnabled(false);
		callLogListView.setHorizontalScrollBarEnabled(false);
		callLogListView.setVerticalFadingEdgeEnabled(false);
		callLogListView.setVerticalScrollBarEnabled(false);
		callLogListView.setFooterDividersEnabled(false);

		callLogListView.setDivider(null);
		callLogListView.setDividerHeight(0);
		callLogListView.setScrollingCacheEnabled(false);
		callLogListView.setAnimationCacheEnabled(false);
		callLogListView.setCacheColorHint(Color.TRANSPARENT);

		callLogListView.setWillNotDraw(true);

		callLogListView.setOnItemSelectedListener(null);
		callLogListView.setOnItemClickListener(null);
		callLogListView.setOnItemLongClickListener(null);
		callLogListView.setOnKeyListener(null);
		callLogListView.setOnTouchListener(null);

		// Tracks how fast whole rows pass the top; in every branch, and when scrolling goes idle,
		// mBusy is cleared.
		callLogListView.setOnScrollListener(new OnScrollListener() {

			private int previousFirstVisibleItem = 0;
			private long previousEventTime = 0;
			private double speed = 0;

			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)

			{
				if (previousFirstVisibleItem != firstVisibleItem)

				{
					long currTime = System.currentTimeMillis();
					long timeToScrollOneElement = currTime - previousEventTime;
					// Rows per second from the time between two changes of the first visible row,
					// e.g. 50 ms gives 1 / 50 * 1000 = 20.
					speed = ((double) 1 / timeToScrollOneElement) * 1000;

					previousFirstVisibleItem = firstVisibleItem;
					previousEventTime = currTime;

					if (speed > 20) {

						mBusy = false;

					} else {

						mBusy = false;

					}

				}

			}

			public void onScrollStateChanged(AbsListView view, int scrollState) {

				if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {

					mBusy = false;

				}

			}

		});

		// A gradient with two identical colors replaces the default selector, so pressed rows get
		// no highlight.
		GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0x00000000, 0x00000000 });

		callLogListView.setSelector(gd);

		callLogProgressImage = new MyCanvas.ProgressCircle(context, (int) (50 * density), density, callLogContactsTextColor, callLogContactsBackGroundColor);

		RelativeLayout.LayoutParams paramssearchProgressParam = new RelativeLayout.LayoutParams((int) (50 * density), (int) (50 * density));

		// Centers the 50dp circle in the area below the bar. With height 1920, status bar 50 and
		// bar 100, the area is 1770 px, so top = 885 - 50 + 150 = 985 and the circle's middle sits
		// at 1035.
		paramssearchProgressParam.topMargin = (displayHeight - (statusbarHeight + searchHeight)) / 2 - (int) (25 * density) + (statusbarHeight + searchHeight);
		paramssearchProgressParam.leftMargin = displayWidth / 2 - (int) (25 * density);
		callLogRelativeLayout.addView(callLogProgressImage, paramssearchProgressParam);

		callLogProgressImage.setLayerType(View.LAYER_TYPE_HARDWARE, null);

		MyCanvas.CircleAngleAnimation animation = new MyCanvas.CircleAngleAnimation(callLogProgressImage, 360);
		animation.setDuration(1000); // In milliseconds
		animation.setInterpolator(context, android.R.interpolator.linear);
		// A repeat count of -1 repeats forever, so one full turn takes 1000 ms and the spin never
		// stops on its own.
		animation.setRepeatCount(-1);
		callLogProgressImage.setAnimation(animation);

		callLogProgressImage.startAnimation(animation);

		// Drops focus from the search field and keeps the soft keyboard hidden when the screen
		// opens.
		searchCallLogEditText.clearFocus();
		((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// The list and the progress circle are built above but hidden here, so the layout shows
		// only the info text added below until a finished call-log search shows the list.
		callLogProgressImage.clearAnimation();
		callLogProgressImage.setVisibility(View.GONE);
		callLogListView.setVisibility(View.GONE);

		TextView infoTextView = new TextView(context);
		LinearLayout.LayoutParams infoTextViewParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		infoTextViewParam.gravity = Gravity.CENTER;
		callLogMainLayout.addView(infoTextView, infoTextViewParam);
		infoTextView.setGravity(Gravity.CENTER);
		infoTextView.setBackgroundColor(dialPadBackGroundColor);
		infoTextView.setTextColor(dialPadTextColor);
		infoTextView.setText("The call log function is no more accessible because of Google privacy changes! It was submitted a form to Google, to be able to use the call log but there is still no answer from Google!");
		infoTextView.setTypeface(textFont);
		infoTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);

	}

	/**
	 * Adds the clear button, hidden until the search field holds text; its touch handling is set
	 * by setontouchListenerX.
	 */
	public void drawX(final String tag) {

		xCallLogImageView = new ImageView(context);
		RelativeLayout.LayoutParams paramsPlus = new RelativeLayout.LayoutParams(searchHeight / 3, searchHeight / 3);
		paramsPlus.topMargin = statusbarHeight + (searchHeight - searchHeight / 3) / 2;
		// At density 2 the left edge is width - 20 - 24 - 100 = width - 144. That places the 33 px
		// cross right of the search field (which ends at width - 153) and left of the settings
		// button (which starts at width - 100).
		paramsPlus.leftMargin = (displayWidth) - (int) (10 * density) - (int) (12 * density) - searchHeight;
		callLogRelativeLayout.addView(xCallLogImageView, paramsPlus);
		xCallLogImageView.setImageBitmap(xBitmap);
		xCallLogImageView.setVisibility(View.GONE);

		setontouchListenerX(xCallLogImageView, tag);
	}

	/**
	 * Adds, in order, the bar background, the underline image, the search field and the settings
	 * button, all positioned by margins in callLogRelativeLayout.
	 */
	public void drawSearchBar(final String tag) {

		LinearLayout searchLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams paramssearchlayout = new RelativeLayout.LayoutParams(commonWidth, searchHeight);
		paramssearchlayout.topMargin = statusbarHeight;
		paramssearchlayout.leftMargin = 0;
		callLogRelativeLayout.addView(searchLayout, paramssearchlayout);
		searchLayout.setGravity(Gravity.CENTER);
		searchLayout.setOrientation(LinearLayout.VERTICAL);
		searchLayout.setBackgroundColor(dialPadBackGroundColor);

		ImageView searchImageView = new ImageView(context);
		RelativeLayout.LayoutParams paramsImageView = new RelativeLayout.LayoutParams((commonWidth - searchHeight) - (int) (10 * density), (int) (searchHeight / 1.25));
		paramsImageView.topMargin = statusbarHeight + (searchHeight - (int) (searchHeight / 1.25)) / 2;
		paramsImageView.leftMargin = (int) (10 * density);
		callLogRelativeLayout.addView(searchImageView, paramsImageView);

		searchCallLogEditText = new SpeedDialActivity.NoImeEditText(context);
		// The field is narrower than the underline by 14dp plus the cross width, e.g. width - 100
		// - 48 - 33 at density 2, so its text stops before the X.
		RelativeLayout.LayoutParams paramsEditText = new RelativeLayout.LayoutParams((commonWidth - searchHeight) - (int) (24 * density) - (searchHeight / 3), (int) (searchHeight / 1.25));
		paramsEditText.topMargin = statusbarHeight + (searchHeight - (int) (searchHeight / 1.25)) / 2;
		paramsEditText.leftMargin = (int) (14 * density);
		callLogRelativeLayout.addView(searchCallLogEditText, paramsEditText);

		searchCallLogEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, searchTextHeight);
		searchCallLogEditText.setTextColor(dialPadTextColor);
		searchCallLogEditText.setTypeface(textFont);
		searchCallLogEditText.setBackground(null);
		searchCallLogEditText.setHintTextColor(dialPadHintColor);
		searchCallLogEditText.setHint(Language._entertosearch);
		searchCallLogEditText.setSingleLine(true);
		searchCallLogEditText.setEnabled(false);

		// Any exception from setting the cursor color is ignored, leaving the default cursor.
		try {
			setCursorDrawableColor(searchCallLogEditText, dialPadHintColor);
		} catch (Exception ex) {
		}

		// For Hebrew and Arabic the text is right-aligned with padding on the right; for all other
		// languages it is left-aligned with padding on the left.
		if (Language.language.equals(Language.HEBREW) || Language.language.equals(Language.ARABIC)) {
			searchCallLogEditText.setPadding(0, 0, (int) (5 * density), 0);
			searchCallLogEditText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		} else {
			searchCallLogEditText.setPadding((int) (5 * density), 0, 0, 0);
			searchCallLogEditText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		}

		// Every change shows the X for non-empty text and hides it for empty text.
		searchCallLogEditText.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {

				if (s.toString().equals("")) {

					xCallLogImageView.setVisibility(View.GONE);

				} else {

					xCallLogImageView.setVisibility(View.VISIBLE);

				}

				// Only the CALLOG tag forwards the text as CallLogHandle.cursorName and restarts
				// the search; any exception there is ignored, so the X visibility change still
				// stands.
				try {
					if (tag.equals(CALLOG)) {

						CallLogHandle.cursorName = s.toString();
						callLogHandle.searchAsyncStart();

					}
				} catch (Exception ex) {
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});

		// Always returns false, so the field's own touch handling still runs after this one.
		searchCallLogEditText.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:

					isKeyboarHidden = false;

					break;
				case MotionEvent.ACTION_UP:
					break;
				default:
					// Actions other than down and up return here without clearing focus from
					// numberTextView.
					return false;
				}
				numberTextView.clearFocus();
				return false;
			}
		});

		LinearLayout settings = new LinearLayout(context);
		// A square as wide as the bar is tall, pinned to the right edge of the screen.
		RelativeLayout.LayoutParams paramsStatusView = new RelativeLayout.LayoutParams(searchHeight, searchHeight - (int) (0 * density));
		paramsStatusView.topMargin = statusbarHeight + (int) (0 * density);
		paramsStatusView.leftMargin = displayWidth - searchHeight;
		callLogRelativeLayout.addView(settings, paramsStatusView);
		settings.setGravity(Gravity.CENTER);
		settings.setOrientation(LinearLayout.VERTICAL);

		setontouchListenerSettings(settings);

		ImageView settingsImageView = new ImageView(context);
		LinearLayout.LayoutParams paramsSettingsImageView = new LinearLayout.LayoutParams((int) (25 * density), (int) (25 * density));
		settings.addView(settingsImageView, paramsSettingsImageView);

		// The three named themes use one settings drawable; every other theme uses the other.
		if (dialPadThemeName.equals(FlatUIColorsDialog.WHITE) || dialPadThemeName.equals(FlatUIColorsDialog.SILVER) || dialPadThemeName.equals(FlatUIColorsDialog.YELLOW)) {

			settingsImageView.setBackgroundResource(R.drawable.setting);

		} else {

			settingsImageView.setBackgroundResource(R.drawable.settingtouch);

		}
	}

	/**
	 * Pressing vibrates and dims the button to a third. A release still inside opens
	 * CallLogSettings, and a cancel or a drag out restores full opacity.
	 */
	public void setontouchListenerSettings(final LinearLayout settings) {
		settings.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:

					mVibrator.vibrate(VIBRATION_DURATION);

					loc = new int[2];
					settings.setAlpha(0.33f);

					break;

				case MotionEvent.ACTION_MOVE:

					moveY = (int) event.getRawY();
					loc = new int[2];
					v.getLocationOnScreen(loc);
					// Only the vertical position is checked, so a finger that slides sideways off
					// the button still counts as inside.
					if (loc[1] > moveY || moveY > loc[1] + v.getHeight())
						settings.setAlpha(1.0f);

					break;

				case MotionEvent.ACTION_UP:

					settings.setAlpha(1.0f);

					moveY = (int) event.getRawY();
					loc = new int[2];
					v.getLocationOnScreen(loc);
					// Opens the settings dialog only when the release point lies between the
					// button's top and bottom edges on screen.
					if (loc[1] <= moveY && moveY <= loc[1] + v.getHeight()) {

						new CallLogSettings(context).callLogSettings();

					}

					break;

				case MotionEvent.ACTION_CANCEL:

					settings.setAlpha(1.0f);

					break;
				}

				// Returning true claims the whole gesture, so this view receives the move and up
				// events.
				return true;

			}
		});
	}

	/**
	 * A release inside the cross's vertical bounds clears the search; any other release does
	 * nothing.
	 */
	public void setontouchListenerX(final ImageView x, final String tag) {
		x.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:

					loc = new int[2];

					break;

				case MotionEvent.ACTION_UP:

					moveY = (int) event.getRawY();
					loc = new int[2];
					v.getLocationOnScreen(loc);
					if (loc[1] <= moveY && moveY <= loc[1] + v.getHeight()) {

						xCallLogImageView.setVisibility(View.GONE);

						// Setting empty text also runs the search field's TextWatcher, which hides
						// the X again and, for CALLOG, starts a search.
						searchCallLogEditText.setText("");

						if (tag.equals(CALLOG)) {

							CallLogHandle.cursorName = "";
							callLogHandle.searchAsyncStart();

						}

					}

					break;
				}

				// Returning true claims the gesture, so the up event reaches this listener after
				// the down.
				return true;

			}
		});
	}

}
