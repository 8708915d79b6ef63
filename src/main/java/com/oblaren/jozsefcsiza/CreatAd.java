/*
 * Builds a 50 dp strip at the bottom of the given RelativeLayout and puts a Google Mobile Ads
 * banner in it. If any step of that setup throws, createAd removes the strip and createAd2 builds
 * an offline card in its place: an icon, two lines of text and a download icon. Both paths use the
 * same placement arithmetic and the same touch handler. The handler tints the strip while it is
 * pressed and calls buyPro when the finger lifts inside it. advertiseView and adView are static,
 * so every instance writes the same two fields and the last strip built replaces the reference.
 */
package com.oblaren.jozsefcsiza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CreatAd {

	/**
	 * Used to build every view and, cast to Activity, to start the store intent, so it must be an
	 * Activity for a release on the strip to work.
	 */
	Context context;

	/**
	 * moveY holds the raw screen Y of the last move or release, written by the touch handler.
	 */
	int displayWidth, displayHeight, statusBarHeight, moveY;

	/**
	 * Shared by all instances; the failure path in createAd reads it to remove the strip before
	 * the fallback is built.
	 */
	public static LinearLayout advertiseView;
	public static AdView adView;
	private RelativeLayout mainRelativeLayout;

	/**
	 * When true, the online strip and its top rule get no colors, so the touch handler also
	 * restores no white after a press.
	 */
	boolean isWidget;
	
	float density;

	/**
	 * The string "0" means the status bar height is subtracted from the strip's top margin. It
	 * must not be null, since equals is called on it.
	 */
	String full_screen;
	Typeface menuFont;
	GradientDrawable option_touch;

	public CreatAd(Context context, RelativeLayout mainRelativeLayout,
			int displayWidth, int displayHeight, int statusBarHeight,
			float density, String full_screen, Typeface menuFont, boolean isWidget) {
		super();
		this.context = context;
		this.displayWidth = displayWidth;
		this.displayHeight = displayHeight;
		this.statusBarHeight = statusBarHeight;
		this.density = density;
		this.full_screen = full_screen;
		this.menuFont = menuFont;
		this.mainRelativeLayout = mainRelativeLayout;
		this.isWidget = isWidget;
		
		// Both gradient stops are the same color, giving a solid fill shown while the strip is
		// pressed; one drawable serves every press.
		option_touch = new GradientDrawable(Orientation.TOP_BOTTOM,
				new int[] { Color.rgb(27, 188, 185), Color.rgb(27, 188, 185) });

	}

	public void createAd() {
		try {
			adView = new AdView(context);
			adView.setAdSize(AdSize.BANNER);
			adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

			advertiseView = new LinearLayout(context);
			// Full display width, 50 dp tall, with the top margin putting its top 50 dp above the
			// display bottom. At density 2 and height 1920 this gives 1820; with full_screen "0"
			// and a 50 px status bar it gives 1770.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					displayWidth, (int) (50 * density));
			params.setMargins(0, displayHeight - (int) (50 * density), -50000,
					-50000);
			if (full_screen.equals("0"))
				params.setMargins(0, displayHeight - (int) (50 * density)
						- statusBarHeight, -50000, -50000);	
			mainRelativeLayout.addView(advertiseView, params);
			
			
			if(!isWidget)
				advertiseView.setBackgroundColor(Color.WHITE);
			advertiseView.setOrientation(1);
			advertiseView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
			// The background is set before this call because playtouchevent reads it once to
			// decide whether a released strip goes back to white.
			playtouchevent(advertiseView);

			
			// A 1 px full-width child forms a grey rule along the top of the strip, left uncolored
			// in widget mode.
			LinearLayout v = new LinearLayout(context);
			LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
			advertiseView.addView(v, params2);
			v.setGravity(Gravity.CENTER);
			v.setOrientation(1);
			
			
			if(!isWidget)
				v.setBackgroundColor(Color.rgb(150, 150, 150));
			
			LinearLayout publish = new LinearLayout(context);
			// A 320 by 50 dp holder matches the banner size and is centered horizontally by the
			// strip's gravity.
			params2 = new LayoutParams((int) (320 * density), (int) (50 * density));
			advertiseView.addView(publish, params2);
			publish.setGravity(Gravity.CENTER);
			publish.setOrientation(0);
			
			publish.addView(adView);
			
			AdRequest adRequest = new AdRequest.Builder().build();
			// Loading is asynchronous, so a failed ad fill does not reach the catch below; only
			// exceptions thrown while building the views do.
			adView.loadAd(adRequest);
			
		} catch (Exception e) {
			// Kept in its own try so a failed removal cannot stop the fallback. The static field
			// may point at the strip just added or, if the throw came before a new strip was
			// created, at one left by an earlier call.
			try {
				if (CreatAd.advertiseView != null)
					mainRelativeLayout.removeView(CreatAd.advertiseView);
			} catch (Exception E) {
			}

			createAd2();
		}
	}

	/**
	 * Returns the MD5 of the string's default-charset bytes as lowercase hex, or an empty string
	 * if MD5 is unavailable.
	 */
	public static final String md5(final String s) {
		try {
			// Create MD5 Hash
			MessageDigest digest = java.security.MessageDigest
					.getInstance("MD5");
			digest.update(s.getBytes());
			byte messageDigest[] = digest.digest();

			// Create Hex String
			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < messageDigest.length; i++) {
				// Masking turns the signed byte into 0 to 255: byte -1 becomes 255, "ff"; byte 10
				// becomes "a", padded to "0a". The result is therefore always 32 characters.
				String h = Integer.toHexString(0xFF & messageDigest[i]);
				while (h.length() < 2)
					h = "0" + h;
				hexString.append(h);
			}
			return hexString.toString();

		} catch (NoSuchAlgorithmException e) {
		}
		return "";
	}

	/**
	 * Builds the offline card without any ad library call. It uses the same placement as createAd,
	 * but the card is always white with the grey rule whatever isWidget is, so its touch handler
	 * always restores white.
	 */
	public void createAd2() {
		
		advertiseView = new LinearLayout(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				displayWidth, (int) (50 * density));
		params.setMargins(0, displayHeight - (int) (50 * density), -50000,
				-50000);
		if (full_screen.equals("0"))
			params.setMargins(0, displayHeight - (int) (50 * density)
					- statusBarHeight, -50000, -50000);	
		mainRelativeLayout.addView(advertiseView, params);

		advertiseView.setBackgroundColor(Color.WHITE);
		advertiseView.setOrientation(1);
		advertiseView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

		playtouchevent(advertiseView);

		LinearLayout v = new LinearLayout(context);
		LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
		advertiseView.addView(v, params2);
		v.setGravity(Gravity.CENTER);
		v.setOrientation(1);
		v.setBackgroundColor(Color.rgb(150, 150, 150));

		LinearLayout publish = new LinearLayout(context);
		params2 = new LayoutParams((int) (320 * density), (int) (50 * density));
		
		advertiseView.addView(publish, params2);
		publish.setGravity(Gravity.CENTER);
		publish.setOrientation(0);

		// The row widths add up to the holder: a 50 dp icon cell, a 220 dp text column and a 50 dp
		// icon cell. At density 2 that is 100 + 440 + 100 = 640 px.
		params2 = new LayoutParams((int) (50 * density), (int) (50 * density));
		LinearLayout icon1 = new LinearLayout(context);
		publish.addView(icon1, params2);
		icon1.setGravity(Gravity.CENTER);

		params2 = new LayoutParams((int) (40 * density), (int) (40 * density));
		ImageView logo = new ImageView(context);
		icon1.addView(logo, params2);
		// If loading the image runs out of memory, a collection is requested and the load is tried
		// once more; a second failure leaves the image empty.
		try {
			logo.setBackgroundResource(R.drawable.icon);
		} catch (OutOfMemoryError e) {
			System.gc();
			try {
				logo.setBackgroundResource(R.drawable.icon);
			} catch (OutOfMemoryError es) {
				System.gc();
			}
		}

		params2 = new LayoutParams((int) (320 * density) - (int) (100 * density),
				(int) (50 * density));
		LinearLayout textVertical = new LinearLayout(context);
		publish.addView(textVertical, params2);
		textVertical.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		textVertical.setOrientation(1);

		// Two 25 dp lines stack to fill the 50 dp column; one params object serves both text
		// views.
		params2 = new LayoutParams((int) (320 * density) - (int) (100 * density),
				(int) (25 * density));
		TextView textView = new TextView(context);
		textVertical.addView(textView, params2);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		textView.setText("Remove advertise");
		textView.setTypeface(menuFont, Typeface.BOLD);
		textView.setTextColor(Color.BLACK);

		textView = new TextView(context);
		textVertical.addView(textView, params2);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		textView.setText("Upgrade to Speed Dial Pro");
		textView.setTypeface(menuFont);
		textView.setTextColor(Color.BLACK);

		params2 = new LayoutParams((int) (50 * density), (int) (50 * density));
		icon1 = new LinearLayout(context);
		publish.addView(icon1, params2);
		icon1.setGravity(Gravity.CENTER);

		params2 = new LayoutParams((int) (25 * density), (int) (25 * density));
		logo = new ImageView(context);
		icon1.addView(logo, params2);

		try {
			logo.setBackgroundResource(R.drawable.downloadicon);
		} catch (OutOfMemoryError e) {
			System.gc();
			try {
				logo.setBackgroundResource(R.drawable.downloadicon);
			} catch (OutOfMemoryError es) {
				System.gc();
			}
		}
		
	}

	private void playtouchevent(final LinearLayout layout) {
		// A widget's online banner has no background; the offline card is white in both modes.
		final boolean white = layout.getBackground() != null;

		layout.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent me) {
				switch (me.getAction()) {
				// Clears the current background before applying the pressed fill.
				case MotionEvent.ACTION_DOWN: {
					layout.setBackground(null);
					layout.setBackground(option_touch);

					break;
				}
				// A release counts only if its raw Y lies between the view's top and bottom on
				// screen; the horizontal position is not compared. With the top at 1770 and height
				// 100, Y 1850 calls buyPro and Y 1700 does not.
				case MotionEvent.ACTION_UP: {

					moveY = (int) me.getRawY();

					int[] location = new int[2];
					v.getLocationOnScreen(location);

					if ((location[1] <= moveY && moveY <= location[1] + v
							.getHeight()) == true) {
						buyPro();
					}

					layout.setBackground(null);
					if (white)
						layout.setBackgroundColor(Color.WHITE);
					break;
				}
				// Sliding above or below the strip drops the pressed look, but the gesture
				// continues, and a later release back inside still calls buyPro.
				case MotionEvent.ACTION_MOVE: {

					moveY = (int) me.getRawY();

					int[] location = new int[2];
					v.getLocationOnScreen(location);

					if ((location[1] > moveY || moveY > location[1]
							+ v.getHeight())) {
						layout.setBackground(null);
						if (white)
							layout.setBackgroundColor(Color.WHITE);
					}

					break;
				}
				case MotionEvent.ACTION_CANCEL:
					layout.setBackground(null);
					if (white)
						layout.setBackgroundColor(Color.WHITE);
					break;

				}
				// Returning true for every action keeps the gesture on this view, so move and up
				// events keep arriving after the down.
				return true;
			}
		});

	}

	/**
	 * Opens the store details page through a market: URI. It throws ClassCastException if the
	 * context is not an Activity, and ActivityNotFoundException if nothing handles the URI.
	 */
	private void buyPro() {
		

		String url = "market://details?id=com.example.speeddialpro";

		Intent market = new Intent(Intent.ACTION_VIEW);
		market.setData(Uri.parse(url));
		((Activity) context).startActivity(market);
	}

}
