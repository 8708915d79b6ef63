/*
 * Renders the four-button 4x1 home-screen widget and its press feedback. dialPadWidget4x1Configure
 * reads colours, icon choices, shape and language strings from the default shared preferences into
 * static fields. It then draws the button backgrounds through widgetGradientDrawables and
 * createColoredCircleBackGround, fills a RemoteViews chosen by screen width, and pushes it to
 * every placed widget. widgetTouchColor reuses those static bitmaps to turn one button's
 * background grey on press and back on release. It runs the full configure pass first when the
 * statics are still empty.
 */
package com.oblaren.jozsefcsiza;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.WindowManager;
import android.widget.RemoteViews;

/**
 * Extends the provider to share its static mPrefs and the click and press-state strings that
 * widgetTouchColor compares against.
 */
public class DialPadWidget4x1Configure extends DialPadWidget4x1Provider {

	static Vibrator mVibrator;
	/**
	 * Vibration length in milliseconds, used once per press.
	 */
	static int VIBRATION_DURATION = 2;

	static boolean isWidgetStroke, isVibrateOnTouch;
	static float density;
	/**
	 * Reassigned to a freshly built RemoteViews on every configure or touch pass before it is
	 * sent.
	 */
	static RemoteViews views;
	static int widgetSpeedDialColor, widgetContactsColor, widgetDialPadColor,
			widgetCallLogColor, widgetStrokeColor;

	static String widgetShape, widgetSpeedDialIconName, widgetContactsIconName,
			widgetDialPadIconName, widgetCallLogIconName;

	/**
	 * Button keys that enableWidget compares to pick a click action, and the shape values checked
	 * against widgetShape; any shape other than CIRCLE draws a rounded square.
	 */
	static String SPEEDDIAL = "speeddial", CONTACTS = "contacts",
			DIALPAD = "dial", CALLLOG = "callog", CIRCLE = "circle",
			RECTANGLE = "rectangle";

	static int speedDialIcon, contactsIcon, dialPadIcon, callLogIcon;

	/**
	 * Pixel sizes read from dimension resources; coloredCircleWidthheight is the side length of
	 * every background bitmap.
	 */
	static int widthHeight, coloredCircleWidthheight;
	/**
	 * Cached backgrounds: touchBitmap is the grey pressed state, and the other four are the
	 * per-button colours restored on release.
	 */
	static Bitmap touchBitmap, speedDialBitmap, contactsBitmap, dialPadBitmap,
			callLogBitmap;

	Context context;

	public DialPadWidget4x1Configure(Context context) {
		this.context = context;
	}

	public void dialPadWidget4x1Configure() {

		mPrefs = PreferenceManager.getDefaultSharedPreferences(context);

		Language.language = mPrefs.getString("language", Language.ENGLISH);

		// Each button colour falls back to the same default when none is stored, and the stroke
		// falls back to a light grey.
		widgetSpeedDialColor = mPrefs.getInt("widgetSpeedDialColor",
				Color.rgb(4, 79, 103));

		widgetContactsColor = mPrefs.getInt("widgetContactsColor",
				Color.rgb(4, 79, 103));

		widgetDialPadColor = mPrefs.getInt("widgetDialPadColor",
				Color.rgb(4, 79, 103));

		widgetCallLogColor = mPrefs.getInt("widgetCallLogColor",
				Color.rgb(4, 79, 103));

		widgetStrokeColor = mPrefs.getInt("widgetStrokeColor",
				Color.rgb(230, 230, 230));

		widgetSpeedDialIconName = mPrefs.getString("widgetSpeedDialIconName",
				FlatUIColorsDialog.WHITE);

		widgetContactsIconName = mPrefs.getString("widgetContactsIconName",
				FlatUIColorsDialog.WHITE);

		widgetDialPadIconName = mPrefs.getString("widgetDialPadIconName",
				FlatUIColorsDialog.WHITE);

		widgetCallLogIconName = mPrefs.getString("widgetCallLogIconName",
				FlatUIColorsDialog.WHITE);

		isWidgetStroke = mPrefs.getBoolean("isWidgetStroke", true);

		widgetShape = mPrefs.getString("widgetShape", RECTANGLE);

		// density scales the stroke inset and corner radius in createColoredCircleBackGround.
		density = context.getResources().getDisplayMetrics().density;

		widthHeight = (int) context.getResources().getDimension(
				R.dimen.widget4x1ImageWidthHeight);

		coloredCircleWidthheight = (int) context.getResources().getDimension(
				R.dimen.widget4x1ImageLayoutWidthHeight);

		mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

		// Must follow the preference and dimension reads above, because the bitmaps are drawn from
		// those colours, flags, shape and sizes.
		widgetGradientDrawables();

		// The language is loaded here, before the loop below reads its Language label fields.
		Language.languagelist = new String[Language.totallanguage];
		Language.nyelveklist = new String[Language.totallanguage];
		Language.languagefiles = new int[Language.totallanguage];
		Language language = new Language();
		language.nyelveklistaba(context, mPrefs);
		language.nyelvekfilebolistaba(context);
		language.languageRead(context, Language.language);

		AppWidgetManager wm = AppWidgetManager.getInstance(context);
		int[] appWidgetIds = wm.getAppWidgetIds(new ComponentName(context,
				DialPadWidget4x1Provider.class));

		// With no placed widgets, count is 0 and nothing is pushed.
		int count = appWidgetIds.length;

		Display display = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int SCREEN_WIDTH = size.x;

		// The layout is picked from the default display width in pixels: over 1200 gives 1440p,
		// 801 to 1200 gives 1080p, 640 to 800 gives 720p, and anything else gives 480p. For
		// example, a 1080-wide screen gets 1080p and a 600-wide one gets 480p.
		if (SCREEN_WIDTH > 1200)
			views = new RemoteViews(context.getPackageName(),
					R.layout.dialpad_widget4x1_1440p);
		else if (SCREEN_WIDTH > 800 && SCREEN_WIDTH <= 1200)
			views = new RemoteViews(context.getPackageName(),
					R.layout.dialpad_widget4x1_1080p);
		else if (SCREEN_WIDTH >= 640 && SCREEN_WIDTH <= 800)
			views = new RemoteViews(context.getPackageName(),
					R.layout.dialpad_widget4x1_720p);
		else
			views = new RemoteViews(context.getPackageName(),
					R.layout.dialpad_widget4x1_480p);

		// The same RemoteViews is refilled for each widget id and sent with updateAppWidget, which
		// replaces that widget's whole view.
		for (int i = 0; i < count; i++) {
			int widgetId = appWidgetIds[i];

			// The speed-dial label is a fixed string, while the other three labels come from the
			// loaded language.
			enableWidget(views, "Speed Dial", R.id.dialpadwidget4x1SpeedDial,
					R.id.dialpadwidget4x1SpeedDialImage1,
					R.id.dialpadwidget4x1SpeedDialImage2,
					R.id.dialpadwidget4x1SpeedDialLayout, speedDialBitmap,
					speedDialIcon, SPEEDDIAL);

			enableWidget(views, Language._contactss,
					R.id.dialpadwidget4x1Contacts,
					R.id.dialpadwidget4x1ContactsImage1,
					R.id.dialpadwidget4x1ContactsImage2,
					R.id.dialpadwidget4x1ContactsLayout, contactsBitmap,
					contactsIcon, CONTACTS);

			enableWidget(views, Language._dialpad,
					R.id.dialpadwidget4x1DialPad,
					R.id.dialpadwidget4x1DialPadImage1,
					R.id.dialpadwidget4x1DialPadImage2,
					R.id.dialpadwidget4x1DialPadLayout, dialPadBitmap,
					dialPadIcon, DIALPAD);

			enableWidget(views, Language._calllog, R.id.dialpadwidget4x1CallLog,
					R.id.dialpadwidget4x1CallLogImage1,
					R.id.dialpadwidget4x1CallLogImage2,
					R.id.dialpadwidget4x1CallLogLayout, callLogBitmap,
					callLogIcon, CALLLOG);

			wm.updateAppWidget(widgetId, views);

		}

	}

	/**
	 * Fills one button with its label text, the coloured background on imageLayout and the icon on
	 * imageViewID. It also sets a broadcast back to the provider for taps on layoutID. The
	 * PendingIntent request code is the button's layout id, so each button gets its own pending
	 * intent. A clickAction matching none of the four keys leaves the button without a click
	 * handler.
	 */
	public void enableWidget(RemoteViews view1, String text, int textViewID,
			int imageLayout, int imageViewID, int layoutID, Bitmap bitmap,
			int iconBitmap, String clickAction) {

		view1.setCharSequence(textViewID, "setText", text);

		setImageBackGroundBitmap(view1, imageLayout, bitmap);

		setImageBackGroundFromResource(view1, imageViewID, iconBitmap);

		if (clickAction.equals(SPEEDDIAL)) {
			Intent intent = new Intent(context, DialPadWidget4x1Provider.class);
			intent.setAction(DialPadWidget4x1Provider.SPEEDDIAL_WIDGET_CLICK);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
					layoutID, intent, 0);
			view1.setOnClickPendingIntent(layoutID, pendingIntent);
		}

		if (clickAction.equals(CONTACTS)) {
			Intent intent = new Intent(context, DialPadWidget4x1Provider.class);
			intent.setAction(DialPadWidget4x1Provider.CONTACTS_WIDGET_CLICK);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
					layoutID, intent, 0);
			view1.setOnClickPendingIntent(layoutID, pendingIntent);
		}

		if (clickAction.equals(DIALPAD)) {
			Intent intent = new Intent(context, DialPadWidget4x1Provider.class);
			intent.setAction(DialPadWidget4x1Provider.DIALPAD_WIDGET_CLICK);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
					layoutID, intent, 0);
			view1.setOnClickPendingIntent(layoutID, pendingIntent);
		}

		if (clickAction.equals(CALLLOG)) {
			Intent intent = new Intent(context, DialPadWidget4x1Provider.class);
			intent.setAction(DialPadWidget4x1Provider.CALLLOG_WIDGET_CLICK);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
					layoutID, intent, 0);
			view1.setOnClickPendingIntent(layoutID, pendingIntent);
		}

	}

	/**
	 * Shows press feedback on one button. clickAction is matched against the provider's four
	 * *_WIDGET_CLICK strings. ACTION_DOWN paints touchBitmap and vibrates, ACTION_UP restores that
	 * button's own colour bitmap, and any other value changes no background.
	 */
	public void widgetTouchColor(String clickAction, String actionDownUp) {
		
		// A null bitmap means the statics were not filled in this process, so the full configure
		// pass runs first; that pass also pushes complete views to every widget.
		if (speedDialBitmap == null)
			dialPadWidget4x1Configure();

		AppWidgetManager wm = AppWidgetManager.getInstance(context);
		int[] appWidgetIds = wm.getAppWidgetIds(new ComponentName(context,
				DialPadWidget4x1Provider.class));

		int count = appWidgetIds.length;

		Display display = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int SCREEN_WIDTH = size.x;

		// Uses the same width tiers as dialPadWidget4x1Configure, so both passes pick the same
		// layout for a given display width.
		if (SCREEN_WIDTH > 1200)
			views = new RemoteViews(context.getPackageName(),
					R.layout.dialpad_widget4x1_1440p);
		else if (SCREEN_WIDTH > 800 && SCREEN_WIDTH <= 1200)
			views = new RemoteViews(context.getPackageName(),
					R.layout.dialpad_widget4x1_1080p);
		else if (SCREEN_WIDTH >= 640 && SCREEN_WIDTH <= 800)
			views = new RemoteViews(context.getPackageName(),
					R.layout.dialpad_widget4x1_720p);
		else
			views = new RemoteViews(context.getPackageName(),
					R.layout.dialpad_widget4x1_480p);

		for (int i = 0; i < count; i++) {
			int widgetId = appWidgetIds[i];

			if (clickAction.equals(SPEEDDIAL_WIDGET_CLICK)) {

				if (actionDownUp.equals(ACTION_DOWN)) {
					setImageBackGroundBitmap(views,
							R.id.dialpadwidget4x1SpeedDialImage1, touchBitmap);
					// This sits inside the widget loop, so the device vibrates once per placed
					// widget.
					mVibrator.vibrate(VIBRATION_DURATION);
				}

				if (actionDownUp.equals(ACTION_UP))
					setImageBackGroundBitmap(views,
							R.id.dialpadwidget4x1SpeedDialImage1,
							speedDialBitmap);
			}

			if (clickAction.equals(CONTACTS_WIDGET_CLICK)) {

				if (actionDownUp.equals(ACTION_DOWN)) {
					setImageBackGroundBitmap(views,
							R.id.dialpadwidget4x1ContactsImage1, touchBitmap);
					mVibrator.vibrate(VIBRATION_DURATION);
				}

				if (actionDownUp.equals(ACTION_UP))
					setImageBackGroundBitmap(views,
							R.id.dialpadwidget4x1ContactsImage1, contactsBitmap);

			}

			if (clickAction.equals(DIALPAD_WIDGET_CLICK)) {

				if (actionDownUp.equals(ACTION_DOWN)) {
					setImageBackGroundBitmap(views,
							R.id.dialpadwidget4x1DialPadImage1, touchBitmap);
					mVibrator.vibrate(VIBRATION_DURATION);
				}

				if (actionDownUp.equals(ACTION_UP))
					setImageBackGroundBitmap(views,
							R.id.dialpadwidget4x1DialPadImage1, dialPadBitmap);
			}

			if (clickAction.equals(CALLLOG_WIDGET_CLICK)) {

				if (actionDownUp.equals(ACTION_DOWN)) {
					setImageBackGroundBitmap(views,
							R.id.dialpadwidget4x1CallLogImage1, touchBitmap);
					mVibrator.vibrate(VIBRATION_DURATION);
				}

				if (actionDownUp.equals(ACTION_UP))
					setImageBackGroundBitmap(views,
							R.id.dialpadwidget4x1CallLogImage1, callLogBitmap);
			}

			// partiallyUpdateAppWidget merges only the background change into the widget's current
			// views, keeping the labels, icons and click handlers set by the full pass.
			wm.partiallyUpdateAppWidget(widgetId, views);
		}

	}

	/**
	 * Draws the five background bitmaps and picks each icon drawable. The grey touch bitmap never
	 * gets a stroke, whatever isWidgetStroke says. Any icon name other than
	 * FlatUIColorsDialog.WHITE selects the black icon.
	 */
	public void widgetGradientDrawables() {

		speedDialBitmap = createColoredCircleBackGround(coloredCircleWidthheight,
				widgetSpeedDialColor, widgetStrokeColor, isWidgetStroke);

		contactsBitmap = createColoredCircleBackGround(coloredCircleWidthheight,
				widgetContactsColor, widgetStrokeColor, isWidgetStroke);

		dialPadBitmap = createColoredCircleBackGround(coloredCircleWidthheight,
				widgetDialPadColor, widgetStrokeColor, isWidgetStroke);

		callLogBitmap = createColoredCircleBackGround(coloredCircleWidthheight,
				widgetCallLogColor, widgetStrokeColor, isWidgetStroke);

		touchBitmap = createColoredCircleBackGround(coloredCircleWidthheight,
				Color.rgb(175, 175, 175), widgetStrokeColor, false);

		if (widgetSpeedDialIconName.equals(FlatUIColorsDialog.WHITE))
			speedDialIcon = R.drawable.widget4x1speeddialiconwhite;
		else
			speedDialIcon = R.drawable.widget4x1speeddialiconblack;

		if (widgetContactsIconName.equals(FlatUIColorsDialog.WHITE))
			contactsIcon = R.drawable.widget4x1contactsiconwhite;
		else
			contactsIcon = R.drawable.widget4x1contactsiconblack;

		if (widgetDialPadIconName.equals(FlatUIColorsDialog.WHITE))
			dialPadIcon = R.drawable.widget4x1dialpadiconwhite;
		else
			dialPadIcon = R.drawable.widget4x1dialpadiconblack;

		if (widgetCallLogIconName.equals(FlatUIColorsDialog.WHITE))
			callLogIcon = R.drawable.widget4x1calllogiconwhite;
		else
			callLogIcon = R.drawable.widget4x1calllogiconblack;

	}

	/**
	 * Decodes the drawable resource and sets it on the view. After an OutOfMemoryError it requests
	 * garbage collection and retries, for three attempts in all. If the third attempt also fails,
	 * the view is left unchanged and no error reaches the caller.
	 */
	public void setImageBackGroundFromResource(RemoteViews rv, int layout,
			int resid) {
		try {
			rv.setImageViewBitmap(layout, BitmapFactory.decodeResource(
					context.getResources(), resid));

		} catch (java.lang.OutOfMemoryError e) {

			System.gc();

			try {
				rv.setImageViewBitmap(layout, BitmapFactory.decodeResource(
						context.getResources(), resid));
			} catch (java.lang.OutOfMemoryError e1) {

				System.gc();

				try {
					rv.setImageViewBitmap(layout, BitmapFactory
							.decodeResource(context.getResources(), resid));
				} catch (java.lang.OutOfMemoryError e2) {
					System.gc();
				}
			}
		}
	}

	/**
	 * Uses the same three-attempt retry as setImageBackGroundFromResource, but for a bitmap that
	 * is already built.
	 */
	public void setImageBackGroundBitmap(RemoteViews rv, int layout, Bitmap m) {
		try {
			rv.setImageViewBitmap(layout, m);

		} catch (java.lang.OutOfMemoryError e) {

			System.gc();

			try {
				rv.setImageViewBitmap(layout, m);
			} catch (java.lang.OutOfMemoryError e1) {

				System.gc();

				try {
					rv.setImageViewBitmap(layout, m);
				} catch (java.lang.OutOfMemoryError e2) {
					System.gc();
				}
			}
		}
	}

	/**
	 * Draws a width-by-width ARGB_8888 bitmap holding the filled button shape. When isStroke is
	 * set, it adds an outline of the same geometry in widgetStrokeColor. It reads the static
	 * widgetShape and density, so the configure pass must have set them first.
	 */
	Bitmap createColoredCircleBackGround(int width, int widgetColor,
			int widgetStrokeColor, boolean isStroke) {

		// Inset from the bitmap edge, scaled by density: density 3 gives 1.5 px and density 1.5
		// gives 0.75 px.
		float strokeWidth = (float) (0.5 * density);

		// Corner radius of the rounded square, for example 60 px at density 3; RoundedRect clamps
		// it to half the side.
		int roundRectRadius = (int) (20 * density);

		Bitmap output = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		Paint paint = new Paint();
		paint.setAntiAlias(true);

		paint.setStyle(Paint.Style.FILL);

		paint.setColor(widgetColor);

		// The circle centre uses integer division, so an odd width of 101 centres at 50, and the
		// radius is reduced by the inset.
		if (widgetShape.equals(CIRCLE))
			canvas.drawCircle(width / 2, width / 2,
					(width / 2) - strokeWidth, paint);
		else
			canvas.drawPath(RoundedRect(0 + strokeWidth, 0 + strokeWidth, width
					- strokeWidth, width - strokeWidth, roundRectRadius,
					roundRectRadius, false), paint);

		if (isStroke) {
			paint.setStyle(Paint.Style.STROKE);
			
			// The outline is at least 1 px wide; below that, the paint width is raised to 1 while
			// the inset stays at strokeWidth.
			if(strokeWidth>=1)
			paint.setStrokeWidth(strokeWidth);
			else 
			paint.setStrokeWidth(1.0F);
			
			paint.setColor(widgetStrokeColor);
			
			if (widgetShape.equals(CIRCLE))
				canvas.drawCircle(width / 2, width / 2,
						(width / 2) - strokeWidth, paint);
			else
				canvas.drawPath(RoundedRect(0 + strokeWidth, 0 + strokeWidth,
						width - strokeWidth, width - strokeWidth,
						roundRectRadius, roundRectRadius, false), paint);
		}

		return output;
	}

	/**
	 * Builds a closed rounded-rectangle path with quadratic corners, traced anticlockwise on
	 * screen from the right edge just below the top-right corner. Negative radii become 0 and
	 * radii over half the side are cut to half. A 100 px square with radius 60 therefore uses 50,
	 * and its straight edges shrink to 0. When conformToOriginalPost is true the bottom corners
	 * stay square; this class passes false, so all four corners are rounded.
	 */
	public static Path RoundedRect(float left, float top, float right,
			float bottom, float rx, float ry, boolean conformToOriginalPost) {
		Path path = new Path();
		if (rx < 0)
			rx = 0;
		if (ry < 0)
			ry = 0;
		float width = right - left;
		float height = bottom - top;
		if (rx > width / 2)
			rx = width / 2;
		if (ry > height / 2)
			ry = height / 2;
		// Lengths of the straight edges between the corners.
		float widthMinusCorners = (width - (2 * rx));
		float heightMinusCorners = (height - (2 * ry));

		path.moveTo(right, top + ry);
		path.rQuadTo(0, -ry, -rx, -ry); // top-right corner
		path.rLineTo(-widthMinusCorners, 0);
		path.rQuadTo(-rx, 0, -rx, ry); // top-left corner
		path.rLineTo(0, heightMinusCorners);

		if (conformToOriginalPost) {
			path.rLineTo(0, ry);
			path.rLineTo(width, 0);
			path.rLineTo(0, -ry);
		} else {
			path.rQuadTo(0, ry, rx, ry); // bottom-left corner
			path.rLineTo(widthMinusCorners, 0);
			path.rQuadTo(rx, 0, rx, -ry); // bottom-right corner
		}

		// Runs back up the right edge to the start point before closing.
		path.rLineTo(0, -heightMinusCorners);

		path.close();

		return path;
	}

}
