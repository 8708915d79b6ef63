/*
 * Handles broadcasts for a widget with eight category buttons. onReceive compares the incoming
 * action with eight click action strings. On a match it asks SpeedDialProWidget4x2Configure to
 * apply the ACTION_DOWN touch color for that category right away. After 75 ms it applies the
 * ACTION_UP color, finishes any SpeedDialActivity held in that class's static field, stores the
 * category under the "widget" key in default shared preferences, and starts SpeedDialActivity. Any
 * other action calls speedDialProWidgetConfigure and then the base provider's dispatch. The static
 * mPrefs is loaded on every broadcast and read later by the delayed runnable.
 */
package com.oblaren.jozsefcsiza;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;

public class SpeedDialProWidget4x2Provider extends AppWidgetProvider {

	/**
	 * onReceive compares each click action with the received action using exact equals, so any
	 * spelling difference sends the broadcast to the final else branch.
	 */
	public static String FRIENDS_WIDGET_CLICK = "friends_widget_click";
	public static String FAMILY_WIDGET_CLICK = "family_widget_click";
	public static String BUSINESS_WIDGET_CLICK = "business_widget_click";
	public static String WORK_WIDGET_CLICK = "work_widget_click";
	public static String TRAINING_WIDGET_CLICK = "training_widget_click";
	public static String COURSE_WIDGET_CLICK = "course_widget_click";
	public static String STORE_WIDGET_CLICK = "store_widget_click";
	public static String EMERGENCY_WIDGET_CLICK = "emergency_widget_click";
	
	/**
	 * These are the second argument to widgetTouchColor: ACTION_DOWN is sent as soon as a click
	 * arrives, and ACTION_UP is sent 75 ms later from the posted runnable.
	 */
	public static String ACTION_DOWN = "action_down";
	public static String ACTION_UP = "action_up";

	/**
	 * Each category string is passed to widgetTouchColor and written as the "widget" preference
	 * value by the branch for its matching click action.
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
	 * It is static because the anonymous runnables read it after onReceive has returned. It is
	 * reassigned on every broadcast, so a later broadcast replaces the instance an earlier pending
	 * runnable will use.
	 */
	static SharedPreferences mPrefs;
	
	
	/**
	 * This only defers to the base class. Update broadcasts still pass through the else branch of
	 * onReceive, which calls speedDialProWidgetConfigure before the base dispatch reaches this
	 * method.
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
	public void onReceive(final Context context, Intent intent) {
		
		// The preferences are loaded before the action is checked, so mPrefs is set by the time
		// any posted runnable calls edit on it.
		mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		
		// Every branch below keeps the same order. Color down now, then after 75 ms color up,
		// finish the old activity, commit the category, and launch. For example, a friends tap
		// gives widgetTouchColor("friends", "action_down"), then "action_up", then "widget" is set
		// to "friends".
		if (intent.getAction().equals(FRIENDS_WIDGET_CLICK)) {
			
			// Exceptions from the pressed-color update are swallowed, so the delayed launch is
			// still scheduled even if recoloring fails.
			try {
				
				SpeedDialProWidget4x2Configure preferences = new SpeedDialProWidget4x2Configure(context);
				preferences.widgetTouchColor(FRIENDS, ACTION_DOWN);
				
			} catch (Exception e) {
			}
			
			// The no-argument Handler binds to the calling thread's looper. The runnable therefore
			// runs on that thread after the delay, after onReceive has returned.
			Handler handler = new Handler();

			// The 75 ms delay leaves the pressed color in place briefly before the released color
			// and the launch.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {

					try {

						SpeedDialProWidget4x2Configure preferences = new SpeedDialProWidget4x2Configure(context);
						preferences.widgetTouchColor(FRIENDS, ACTION_UP);
						
						try {
							
							// The earlier SpeedDialActivity instance is reached through its static
							// field. If the field is null or finish throws, the inner catch
							// ignores it, so the preference write and launch still happen.
							SpeedDialActivity.speedDialActivity.finish();
							
						} catch (Exception e) {}
						
						// commit writes synchronously, so the category is stored before
						// startActivity is called rather than possibly afterwards.
						SharedPreferences.Editor editor = mPrefs.edit();
						editor.putString("widget", FRIENDS);
						editor.commit();

						Intent openAppIntent = new Intent(context, SpeedDialActivity.class); 
						// NEW_TASK is needed because a receiver's context is not an Activity.
						// CLEAR_TOP removes any activities stacked above an existing
						// SpeedDialActivity in its task.
						openAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						openAppIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(openAppIntent);
						
					} catch (Exception e) {}
				}
			}, 75);
			
		} else if (intent.getAction().equals(FAMILY_WIDGET_CLICK)) {
			
			// The family branch repeats the friends sequence with FAMILY as both the color
			// category and the stored preference value.
			try {

				SpeedDialProWidget4x2Configure preferences = new SpeedDialProWidget4x2Configure(context);
				preferences.widgetTouchColor(FAMILY, ACTION_DOWN);

			} catch (Exception e) {
			}

			Handler handler = new Handler();

			handler.postDelayed(new Runnable() {
				@Override
				public void run() {

					try {

						SpeedDialProWidget4x2Configure preferences = new SpeedDialProWidget4x2Configure(context);
						preferences.widgetTouchColor(FAMILY, ACTION_UP);

						try {

							// The same static finish runs here, so only the newest tap's category
							// determines what the relaunched activity is started after.
							SpeedDialActivity.speedDialActivity.finish();

						} catch (Exception e) {}
						
						SharedPreferences.Editor editor = mPrefs.edit();
						editor.putString("widget", FAMILY);
						editor.commit();

						Intent intent = new Intent(context, SpeedDialActivity.class); 
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(intent);
						
					} catch (Exception e) {}
				}
			}, 75);
			
		} else if (intent.getAction().equals(BUSINESS_WIDGET_CLICK)) {

			// The business branch follows the same down, delay, up, finish, commit, launch
			// sequence with BUSINESS.
			try {

				SpeedDialProWidget4x2Configure preferences = new SpeedDialProWidget4x2Configure(context);
				preferences.widgetTouchColor(BUSINESS, ACTION_DOWN);

			} catch (Exception e) {
			}

			Handler handler = new Handler();

			handler.postDelayed(new Runnable() {
				@Override
				public void run() {

					try {

						SpeedDialProWidget4x2Configure preferences = new SpeedDialProWidget4x2Configure(context);
						preferences.widgetTouchColor(BUSINESS, ACTION_UP);
						
						try {

							SpeedDialActivity.speedDialActivity.finish();

						} catch (Exception e) {}
						
						SharedPreferences.Editor editor = mPrefs.edit();
						editor.putString("widget", BUSINESS);
						editor.commit();

						Intent intent = new Intent(context, SpeedDialActivity.class); 
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(intent);

					} catch (Exception e) {}
				}
			}, 75);
			
		} else if (intent.getAction().equals(WORK_WIDGET_CLICK)) {

			// The work branch follows the same sequence with WORK.
			try {

				SpeedDialProWidget4x2Configure preferences = new SpeedDialProWidget4x2Configure(context);
				preferences.widgetTouchColor(WORK, ACTION_DOWN);

			} catch (Exception e) {
			}

			Handler handler = new Handler();

			handler.postDelayed(new Runnable() {
				@Override
				public void run() {

					try {

						SpeedDialProWidget4x2Configure preferences = new SpeedDialProWidget4x2Configure(context);
						preferences.widgetTouchColor(WORK, ACTION_UP);
						
						try {

							SpeedDialActivity.speedDialActivity.finish();

						} catch (Exception e) {}
						
						SharedPreferences.Editor editor = mPrefs.edit();
						editor.putString("widget", WORK);
						editor.commit();

						Intent intent = new Intent(context, SpeedDialActivity.class); 
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(intent);

					} catch (Exception e) {}
				}
			}, 75);
			
		} else if (intent.getAction().equals(TRAINING_WIDGET_CLICK)) {

			// The training branch follows the same sequence with TRAINING.
			try {

				SpeedDialProWidget4x2Configure preferences = new SpeedDialProWidget4x2Configure(context);
				preferences.widgetTouchColor(TRAINING, ACTION_DOWN);

			} catch (Exception e) {
			}

			Handler handler = new Handler();

			handler.postDelayed(new Runnable() {
				@Override
				public void run() {

					try {

						SpeedDialProWidget4x2Configure preferences = new SpeedDialProWidget4x2Configure(context);
						preferences.widgetTouchColor(TRAINING, ACTION_UP);
						
						try {

							SpeedDialActivity.speedDialActivity.finish();

						} catch (Exception e) {}
						
						SharedPreferences.Editor editor = mPrefs.edit();
						editor.putString("widget", TRAINING);
						editor.commit();

						Intent intent = new Intent(context, SpeedDialActivity.class); 
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(intent);

					} catch (Exception e) {}
				}
			}, 75);
			
		} else if (intent.getAction().equals(COURSE_WIDGET_CLICK)) {

			// The course branch follows the same sequence with COURSE.
			try {

				SpeedDialProWidget4x2Configure preferences = new SpeedDialProWidget4x2Configure(context);
				preferences.widgetTouchColor(COURSE, ACTION_DOWN);

			} catch (Exception e) {
			}

			Handler handler = new Handler();

			handler.postDelayed(new Runnable() {
				@Override
				public void run() {

					try {

						SpeedDialProWidget4x2Configure preferences = new SpeedDialProWidget4x2Configure(context);
						preferences.widgetTouchColor(COURSE, ACTION_UP);
						
						try {

							SpeedDialActivity.speedDialActivity.finish();

						} catch (Exception e) {}
						
						SharedPreferences.Editor editor = mPrefs.edit();
						editor.putString("widget", COURSE);
						editor.commit();

						Intent intent = new Intent(context, SpeedDialActivity.class); 
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(intent);

					} catch (Exception e) {}
				}
			}, 75);
			
		} else if (intent.getAction().equals(STORE_WIDGET_CLICK)) {

			// The store branch follows the same sequence with STORE.
			try {

				SpeedDialProWidget4x2Configure preferences = new SpeedDialProWidget4x2Configure(context);
				preferences.widgetTouchColor(STORE, ACTION_DOWN);

			} catch (Exception e) {
			}

			Handler handler = new Handler();

			handler.postDelayed(new Runnable() {
				@Override
				public void run() {

					try {

						SpeedDialProWidget4x2Configure preferences = new SpeedDialProWidget4x2Configure(context);
						preferences.widgetTouchColor(STORE, ACTION_UP);
						
						try {

							SpeedDialActivity.speedDialActivity.finish();

						} catch (Exception e) {}
						
						SharedPreferences.Editor editor = mPrefs.edit();
						editor.putString("widget", STORE);
						editor.commit();

						Intent intent = new Intent(context, SpeedDialActivity.class); 
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(intent);

					} catch (Exception e) {}
				}
			}, 75);
			
		} else if (intent.getAction().equals(EMERGENCY_WIDGET_CLICK)) {

			// The emergency branch follows the same sequence with EMERGENCY. Its delay is the same
			// 75 ms as the others, so it gets no faster launch.
			try {

				SpeedDialProWidget4x2Configure preferences = new SpeedDialProWidget4x2Configure(context);
				preferences.widgetTouchColor(EMERGENCY, ACTION_DOWN);

			} catch (Exception e) {
			}

			Handler handler = new Handler();

			handler.postDelayed(new Runnable() {
				@Override
				public void run() {

					try {

						SpeedDialProWidget4x2Configure preferences = new SpeedDialProWidget4x2Configure(context);
						preferences.widgetTouchColor(EMERGENCY, ACTION_UP);
						
						try {

							SpeedDialActivity.speedDialActivity.finish();

						} catch (Exception e) {}
						

						// The value written here overwrites whatever category an earlier tap
						// stored under "widget".
						SharedPreferences.Editor editor = mPrefs.edit();
						editor.putString("widget", EMERGENCY);
						editor.commit();

						Intent intent = new Intent(context, SpeedDialActivity.class); 
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(intent);

					} catch (Exception e) {}
				}
			}, 75);
			
		} else {
			
			// This branch is reached by any action other than the eight clicks, including the
			// platform's widget lifecycle broadcasts. A failure in the configure call is swallowed
			// so the base dispatch still runs.
			try {
				SpeedDialProWidget4x2Configure preferences = new SpeedDialProWidget4x2Configure(context);
				preferences.speedDialProWidgetConfigure();
				
			} catch (Exception e) {
			}

			// The base AppWidgetProvider routes standard widget actions to onUpdate, onEnabled and
			// the other callbacks. This call comes after the configure call.
			super.onReceive(context, intent);
		}
	}
}
