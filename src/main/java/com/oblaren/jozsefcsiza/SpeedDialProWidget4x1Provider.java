/*
 * Handles taps on the 4x1 home-screen widget, one broadcast action per contact category, and
 * otherwise rebuilds the widget. On a category tap, onReceive asks SpeedDialProWidget4x1Configure
 * to paint the pressed colour at once. A Handler then runs a task 75 ms later that paints the
 * released colour and finishes any running SpeedDialActivity. The task then stores the category
 * under the "widget" preference key and starts SpeedDialActivity again. All other broadcasts
 * rebuild the widget views and then go to the standard AppWidgetProvider dispatch.
 */
package com.oblaren.jozsefcsiza;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;

public class SpeedDialProWidget4x1Provider extends AppWidgetProvider {

	/**
	 * Each constant is the action of one category's click broadcast, and onReceive compares the
	 * incoming action against it. Renaming one means changing whatever builds the widget's click
	 * intents to match, or the tap falls through to the rebuild branch.
	 */
	public static String FRIENDS_WIDGET_CLICK = "friends_widget4x1_click";
	public static String FAMILY_WIDGET_CLICK = "family_widget4x1_click";
	public static String BUSINESS_WIDGET_CLICK = "business_widget4x1_click";  	
	public static String WORK_WIDGET_CLICK = "work_widget4x1_click";
	public static String TRAINING_WIDGET_CLICK = "training_widget4x1_click";
	public static String COURSE_WIDGET_CLICK = "course_widget4x1_click";
	public static String STORE_WIDGET_CLICK = "store_widget4x1_click";
	public static String EMERGENCY_WIDGET_CLICK = "emergency_widget4x1_click";
	
	/**
	 * These are the two touch states passed to widgetTouchColor. DOWN is sent on receipt and UP 75
	 * ms later, which gives a short visual press on the widget.
	 */
	public static String ACTION_DOWN = "4x1action_down";
	public static String ACTION_UP = "4x1action_up";

	/**
	 * These are the category names handed to widgetTouchColor and saved as the "widget" preference
	 * value. The same string serves both purposes in each branch.
	 */
	String FAMILY = "family";
	String FRIENDS = "friends";
	String BUSINESS = "business";
	String WORK = "work";
	String TRAINING = "training";
	String COURSE = "course";
	String STORE = "store";
	String EMERGENCY = "emergency";

	/**
	 * This field is static and is reassigned on every broadcast. The delayed Runnable reads it 75
	 * ms later rather than capturing a local, so it uses whatever prefs object the latest
	 * onReceive stored.
	 */
	static SharedPreferences mPrefs;

	/**
	 * Nothing is added here. The widget views are built in the rebuild branch of onReceive
	 * instead.
	 */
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
	public void onReceive(final Context context, final Intent intent)  {

		// The preferences are fetched before branching, so the delayed task always finds mPrefs
		// set.
		mPrefs = PreferenceManager.getDefaultSharedPreferences(context);

		// Only one branch runs per broadcast. The eight category branches are identical apart from
		// the name passed to widgetTouchColor and written to "widget".
		if (intent.getAction().equals(FRIENDS_WIDGET_CLICK)) {

			try {
				// Any failure while painting the pressed colour is swallowed, so the delayed
				// launch is still scheduled.
				SpeedDialProWidget4x1Configure speedDialProWidgetConfigure = new SpeedDialProWidget4x1Configure(context); 
				speedDialProWidgetConfigure.widgetTouchColor(FRIENDS, (ACTION_DOWN));
			} catch (Exception Ex) {
			}
			// The no-argument Handler binds to the looper of the calling thread, which is the main
			// thread for a manifest receiver. The Runnable therefore runs on that thread after 75
			// ms.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					try {
						// A fresh configure object is built inside the task instead of reusing the
						// earlier one. It is created from the same captured context.
						SpeedDialProWidget4x1Configure speedDialProWidgetConfigure = new SpeedDialProWidget4x1Configure(context); 
						speedDialProWidgetConfigure.widgetTouchColor(FRIENDS, (ACTION_UP));

						try {
							// This closes whatever SpeedDialActivity instance the static field
							// holds. If the field has nothing to finish, the exception is caught
							// so the launch below still happens.
							SpeedDialActivity.speedDialActivity.finish();
						} catch (Exception Ex) {
						}
						// commit() writes synchronously, so the chosen category is saved before
						// startActivity runs below.
						SharedPreferences.Editor editor = mPrefs.edit();
						editor.putString("widget", FRIENDS);
						editor.commit();		

						// NEW_TASK is required to start an activity from a non-activity context.
						// CLEAR_TOP drops any activities above an existing SpeedDialActivity in
						// that task.
						Intent widgetIntent = new Intent(context, SpeedDialActivity.class);
						widgetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						widgetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(widgetIntent);	

					} catch (Exception Ex) {
					}
				}
			}, 75);
		} else if (intent.getAction().equals(FAMILY_WIDGET_CLICK)) {

			try {
				SpeedDialProWidget4x1Configure speedDialProWidgetConfigure = new SpeedDialProWidget4x1Configure(context); 
				// This marks the family category as pressed, as in the friends branch.
				speedDialProWidgetConfigure.widgetTouchColor(FAMILY, (ACTION_DOWN));
			} catch (Exception Ex) {
			}
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					try {
						SpeedDialProWidget4x1Configure speedDialProWidgetConfigure = new SpeedDialProWidget4x1Configure(context); 
						// This releases the family category and then relaunches with "widget" set
						// to family.
						speedDialProWidgetConfigure.widgetTouchColor(FAMILY, (ACTION_UP));

						try {
							SpeedDialActivity.speedDialActivity.finish();
						} catch (Exception Ex) {
						}
						SharedPreferences.Editor editor = mPrefs.edit();
						editor.putString("widget", FAMILY);
						editor.commit();		

						Intent widgetIntent = new Intent(context, SpeedDialActivity.class);
						widgetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						widgetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(widgetIntent);	

					} catch (Exception Ex) {
					}
				}
			}, 75);
		} else if (intent.getAction().equals(BUSINESS_WIDGET_CLICK)) {

			try {
				SpeedDialProWidget4x1Configure speedDialProWidgetConfigure = new SpeedDialProWidget4x1Configure(context); 
				// This is the same press-then-launch sequence, for the business category.
				speedDialProWidgetConfigure.widgetTouchColor(BUSINESS, (ACTION_DOWN));
			} catch (Exception Ex) {
			}
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					try {
						SpeedDialProWidget4x1Configure speedDialProWidgetConfigure = new SpeedDialProWidget4x1Configure(context); 
						speedDialProWidgetConfigure.widgetTouchColor(BUSINESS, (ACTION_UP));

						try {
							SpeedDialActivity.speedDialActivity.finish();
						} catch (Exception Ex) {
						}
						SharedPreferences.Editor editor = mPrefs.edit();
						editor.putString("widget", BUSINESS);
						editor.commit();		

						Intent widgetIntent = new Intent(context, SpeedDialActivity.class);
						widgetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						widgetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(widgetIntent);	

					} catch (Exception Ex) {
					}
				}
			}, 75);
		} else if (intent.getAction().equals(WORK_WIDGET_CLICK)) {

			try {
				SpeedDialProWidget4x1Configure speedDialProWidgetConfigure = new SpeedDialProWidget4x1Configure(context); 
				// This is the same press-then-launch sequence, for the work category.
				speedDialProWidgetConfigure.widgetTouchColor(WORK, (ACTION_DOWN));
			} catch (Exception Ex) {
			}
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					try {
						SpeedDialProWidget4x1Configure speedDialProWidgetConfigure = new SpeedDialProWidget4x1Configure(context); 
						speedDialProWidgetConfigure.widgetTouchColor(WORK, (ACTION_UP));

						try {
							SpeedDialActivity.speedDialActivity.finish();
						} catch (Exception Ex) {
						}
						SharedPreferences.Editor editor = mPrefs.edit();
						editor.putString("widget", WORK);
						editor.commit();		

						Intent widgetIntent = new Intent(context, SpeedDialActivity.class);
						widgetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						widgetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(widgetIntent);	

					} catch (Exception Ex) {
					}
				}
			}, 75);
		} else if (intent.getAction().equals(TRAINING_WIDGET_CLICK)) {

			try {
				SpeedDialProWidget4x1Configure speedDialProWidgetConfigure = new SpeedDialProWidget4x1Configure(context); 
				// This is the same press-then-launch sequence, for the training category.
				speedDialProWidgetConfigure.widgetTouchColor(TRAINING, (ACTION_DOWN));
			} catch (Exception Ex) {
			}
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					try {
						SpeedDialProWidget4x1Configure speedDialProWidgetConfigure = new SpeedDialProWidget4x1Configure(context); 
						speedDialProWidgetConfigure.widgetTouchColor(TRAINING, (ACTION_UP));

						try {
							SpeedDialActivity.speedDialActivity.finish();
						} catch (Exception Ex) {
						}
						SharedPreferences.Editor editor = mPrefs.edit();
						editor.putString("widget", TRAINING);
						editor.commit();		

						Intent widgetIntent = new Intent(context, SpeedDialActivity.class);
						widgetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						widgetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(widgetIntent);	

					} catch (Exception Ex) {
					}
				}
			}, 75);
		} else if (intent.getAction().equals(COURSE_WIDGET_CLICK)) {

			try {
				SpeedDialProWidget4x1Configure speedDialProWidgetConfigure = new SpeedDialProWidget4x1Configure(context); 
				// This is the same press-then-launch sequence, for the course category.
				speedDialProWidgetConfigure.widgetTouchColor(COURSE, (ACTION_DOWN));
			} catch (Exception Ex) {
			}
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					try {
						SpeedDialProWidget4x1Configure speedDialProWidgetConfigure = new SpeedDialProWidget4x1Configure(context); 
						speedDialProWidgetConfigure.widgetTouchColor(COURSE, (ACTION_UP));

						try {
							SpeedDialActivity.speedDialActivity.finish();
						} catch (Exception Ex) {
						}
						SharedPreferences.Editor editor = mPrefs.edit();
						editor.putString("widget", COURSE);
						editor.commit();		

						Intent widgetIntent = new Intent(context, SpeedDialActivity.class);
						widgetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						widgetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(widgetIntent);	

					} catch (Exception Ex) {
					}
				}
			}, 75);
		} else if (intent.getAction().equals(STORE_WIDGET_CLICK)) {

			try {
				SpeedDialProWidget4x1Configure speedDialProWidgetConfigure = new SpeedDialProWidget4x1Configure(context); 
				// This is the same press-then-launch sequence, for the store category.
				speedDialProWidgetConfigure.widgetTouchColor(STORE, (ACTION_DOWN));
			} catch (Exception Ex) {
			}
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					try {
						SpeedDialProWidget4x1Configure speedDialProWidgetConfigure = new SpeedDialProWidget4x1Configure(context); 
						speedDialProWidgetConfigure.widgetTouchColor(STORE, (ACTION_UP));

						try {
							SpeedDialActivity.speedDialActivity.finish();
						} catch (Exception Ex) {
						}
						SharedPreferences.Editor editor = mPrefs.edit();
						editor.putString("widget", STORE);
						editor.commit();		

						Intent widgetIntent = new Intent(context, SpeedDialActivity.class);
						widgetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						widgetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(widgetIntent);	

					} catch (Exception Ex) {
					}
				}
			}, 75);
		} else if (intent.getAction().equals(EMERGENCY_WIDGET_CLICK)) {

			try {
				SpeedDialProWidget4x1Configure speedDialProWidgetConfigure = new SpeedDialProWidget4x1Configure(context); 
				// This is the same press-then-launch sequence, for the emergency category.
				speedDialProWidgetConfigure.widgetTouchColor(EMERGENCY, (ACTION_DOWN));
			} catch (Exception Ex) {
			}
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					try {
						SpeedDialProWidget4x1Configure speedDialProWidgetConfigure = new SpeedDialProWidget4x1Configure(context); 
						speedDialProWidgetConfigure.widgetTouchColor(EMERGENCY, (ACTION_UP));

						try {
							SpeedDialActivity.speedDialActivity.finish();
						} catch (Exception Ex) {
						}
						SharedPreferences.Editor editor = mPrefs.edit();
						editor.putString("widget", EMERGENCY);
						editor.commit();		

						Intent widgetIntent = new Intent(context, SpeedDialActivity.class);
						widgetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						widgetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(widgetIntent);	

					} catch (Exception Ex) {
					}
				}
			}, 75);
		} else {	
			// Any other broadcast: rebuild the widget views
			try {
				// The rebuild runs for system widget broadcasts too, such as updates and enables.
				// Its errors are ignored so that super.onReceive still runs.
				SpeedDialProWidget4x1Configure speedDialProWidgetConfigure = new SpeedDialProWidget4x1Configure(context); 
				speedDialProWidgetConfigure.speedDialProWidgetConfigure();
			} catch (Exception ex) {
			}
			// The superclass routes standard widget actions to onUpdate, onEnabled and the other
			// callbacks, after the views have been rebuilt above.
			super.onReceive(context, intent);
		}
	}
}
