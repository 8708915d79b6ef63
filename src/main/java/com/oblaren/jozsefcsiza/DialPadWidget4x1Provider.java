/*
 * Receives the widget's broadcasts and turns a button tap into press feedback and a launch of the
 * app's main screen. For each of the four click actions, DialPadWidget4x1Configure first paints
 * that button grey and vibrates. After 75 ms a Handler restores its colour, finishes any open
 * SpeedDialActivity, stores a dialPadTag naming the tapped button, and starts SpeedDialActivity.
 * Any other broadcast, including the framework's update broadcasts, triggers a full redraw of
 * every widget before normal AppWidgetProvider dispatch.
 */
package com.oblaren.jozsefcsiza;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;

public class DialPadWidget4x1Provider extends AppWidgetProvider {

	/**
	 * Click actions set on the button intents by DialPadWidget4x1Configure.enableWidget, plus the
	 * press-state values passed to widgetTouchColor.
	 */
	public static String ACTION_DOWN = "dialpad4x1action_down",
			ACTION_UP = "dialpad4x1action_up",
			SPEEDDIAL_WIDGET_CLICK = "speeddial_widget4x1_click",
			DIALPAD_WIDGET_CLICK = "dialpad_widget4x1_click",
			CONTACTS_WIDGET_CLICK = "contacts_widget4x1_click",
			CALLLOG_WIDGET_CLICK = "calllog_widget4x1_click";

	/**
	 * Values written to the dialPadTag preference, one per button.
	 */
	static String SPEEDDIAL = "speeddial", CONTACTS = "contacts",
			DIAL = "dial", CALLOG = "callog";

	/**
	 * Static, so the delayed runnables and DialPadWidget4x1Configure, which inherits it, all use
	 * the instance set at the start of onReceive.
	 */
	static SharedPreferences mPrefs;

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {

		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}

	@Override
	public void onEnabled(Context context) {

		super.onEnabled(context);
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		mPrefs = PreferenceManager.getDefaultSharedPreferences(context);

		if (intent.getAction().equals(SPEEDDIAL_WIDGET_CLICK)) {
			// A failure while drawing the pressed state is swallowed, so the delayed release and
			// launch still get scheduled.
			try {
				DialPadWidget4x1Configure widget = new DialPadWidget4x1Configure(
						context);
				widget.widgetTouchColor(SPEEDDIAL_WIDGET_CLICK, ACTION_DOWN);
			} catch (Exception e) {
			}

			// The Handler posts to the looper of the thread running onReceive; the 75 ms delay
			// keeps the grey pressed background on screen before the button colour returns.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {

					try {

						DialPadWidget4x1Configure widget = new DialPadWidget4x1Configure(
								context);
						widget.widgetTouchColor(SPEEDDIAL_WIDGET_CLICK,
								ACTION_UP);

						try {
							// Throws when no SpeedDialActivity instance is held, and the empty
							// catch ignores that case.
							SpeedDialActivity.speedDialActivity.finish();
						} catch (Exception e1) {
						}

						SharedPreferences.Editor edit = mPrefs.edit();
						edit.putString("dialPadTag", SPEEDDIAL);
						edit.putBoolean("isFromSpeedDial", false);
						edit.putBoolean("isFromWidget", true);
						// commit writes synchronously, so the values are stored before the
						// activity is started.
						edit.commit();

						Intent showSpeedDialActivity = new Intent(context,
								SpeedDialActivity.class);

						// NEW_TASK is needed because this context is not an Activity; CLEAR_TOP
						// removes activities above an existing SpeedDialActivity in its task.
						showSpeedDialActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						showSpeedDialActivity
								.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

						context.startActivity(showSpeedDialActivity);

					} catch (Exception e) {
					}

				}
			}, 75);

		} else if (intent.getAction().equals(CONTACTS_WIDGET_CLICK)) {
			// Same sequence as the speed-dial branch, storing CONTACTS as the tag.
			try {
				DialPadWidget4x1Configure widget = new DialPadWidget4x1Configure(
						context);
				widget.widgetTouchColor(CONTACTS_WIDGET_CLICK, ACTION_DOWN);
			} catch (Exception e) {
			}

			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {

					try {
						DialPadWidget4x1Configure widget = new DialPadWidget4x1Configure(
								context);
						widget.widgetTouchColor(CONTACTS_WIDGET_CLICK,
								ACTION_UP);

						try {
							SpeedDialActivity.speedDialActivity.finish();
						} catch (Exception e) {
						}

						SharedPreferences.Editor edit = mPrefs.edit();
						edit.putString("dialPadTag", CONTACTS);
						edit.putBoolean("isFromSpeedDial", false);
						edit.putBoolean("isFromWidget", true);
						edit.commit();

						Intent showSpeedDialActivity = new Intent(context,
								SpeedDialActivity.class);

						showSpeedDialActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						showSpeedDialActivity
								.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

						context.startActivity(showSpeedDialActivity);
					} catch (Exception e) {
					}

				}
			}, 75);

		} else if (intent.getAction().equals(DIALPAD_WIDGET_CLICK)) {

			// Same sequence as the speed-dial branch, storing DIAL as the tag.
			try {
				DialPadWidget4x1Configure widget = new DialPadWidget4x1Configure(
						context);
				widget.widgetTouchColor(DIALPAD_WIDGET_CLICK, ACTION_DOWN);
			} catch (Exception e) {
			}

			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {

					try {
						DialPadWidget4x1Configure widget = new DialPadWidget4x1Configure(
								context);
						widget.widgetTouchColor(DIALPAD_WIDGET_CLICK, ACTION_UP);

						try {
							SpeedDialActivity.speedDialActivity.finish();
						} catch (Exception e) {
						}

						SharedPreferences.Editor edit = mPrefs.edit();
						edit.putString("dialPadTag", DIAL);
						edit.putBoolean("isFromSpeedDial", false);
						edit.putBoolean("isFromWidget", true);
						edit.commit();

						Intent showSpeedDialActivity = new Intent(context,
								SpeedDialActivity.class);

						showSpeedDialActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						showSpeedDialActivity
								.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

						context.startActivity(showSpeedDialActivity);
					} catch (Exception e) {
					}

				}
			}, 75);

		} else if (intent.getAction().equals(CALLLOG_WIDGET_CLICK)) {

			// Same sequence as the speed-dial branch, storing CALLOG as the tag.
			try {
				DialPadWidget4x1Configure widget = new DialPadWidget4x1Configure(
						context);
				widget.widgetTouchColor(CALLLOG_WIDGET_CLICK, ACTION_DOWN);
			} catch (Exception e) {
			}

			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {

					try {

						DialPadWidget4x1Configure widget = new DialPadWidget4x1Configure(
								context);
						widget.widgetTouchColor(CALLLOG_WIDGET_CLICK, ACTION_UP);

						try {
							SpeedDialActivity.speedDialActivity.finish();
						} catch (Exception e) {
						}

						SharedPreferences.Editor edit = mPrefs.edit();
						edit.putString("dialPadTag", CALLOG);
						edit.putBoolean("isFromSpeedDial", false);
						edit.putBoolean("isFromWidget", true);
						edit.commit();

						Intent showSpeedDialActivity = new Intent(context,
								SpeedDialActivity.class);

						showSpeedDialActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						showSpeedDialActivity
								.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

						context.startActivity(showSpeedDialActivity);
					} catch (Exception e) {
					}
				}
			}, 75);

		} else {
			// Errors from the redraw are swallowed, so super.onReceive still dispatches to
			// onUpdate, onEnabled and the other callbacks.
			try {
				DialPadWidget4x1Configure widget = new DialPadWidget4x1Configure(
						context);
				widget.dialPadWidget4x1Configure();
			} catch (Exception e) {
			}

			super.onReceive(context, intent);
		}
	}

}
