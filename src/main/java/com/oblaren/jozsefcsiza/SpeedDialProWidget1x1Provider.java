package com.oblaren.jozsefcsiza;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Handles the 1x1 group widget's broadcasts. A click opens SpeedDialActivity on the group that
 * the widget shows; every other action goes to the default provider handling. The group of each
 * widget is stored in the preferences under the widget id by SelectGroupForWidget.
 */
public class SpeedDialProWidget1x1Provider extends AppWidgetProvider {

	/**
	 * The click action, the same string that SelectGroupForWidget and AddRenameDeleteGroup put on
	 * the widget's PendingIntent.
	 */
	public static String GROUP_WIDGET_CLICK = "group_widget1x1_click";

	static SharedPreferences mPrefs;

	/**
	 * Rebuilds every placed 1x1 group widget.
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		try {
			new SpeedDialProWidget1x1Configure(context).speedDialProWidgetConfigure();
		} catch (Exception e) {
		}
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {

		mPrefs = PreferenceManager.getDefaultSharedPreferences(context);

		if (GROUP_WIDGET_CLICK.equals(intent.getAction())) {
			// A widget whose group was never chosen gives "-1", and the app opens as usual.
			int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
			String groupId = mPrefs.getString(Integer.toString(appWidgetId), "-1");

			try {
				// Closes any running instance, so the start below reads the new group.
				SpeedDialActivity.speedDialActivity.finish();
			} catch (Exception Ex) {
			}
			// SpeedDialActivity opens the page of the "widget" group, or the first page when the
			// group no longer exists. dialPadTag makes it open on the speed dial, not the dial pad.
			// commit() writes synchronously, so both are stored before the start.
			SharedPreferences.Editor editor = mPrefs.edit();
			editor.putString("widget", groupId);
			editor.putString("dialPadTag", SpeedDialActivity.SPEEDDIAL);
			editor.commit();

			try {
				Intent widgetIntent = new Intent(context, SpeedDialActivity.class);
				// A receiver's context is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed.
				widgetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				widgetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(widgetIntent);
			} catch (Exception Ex) {
			}
		} else {
			// Lets AppWidgetProvider route standard widget actions to onUpdate and the rest.
			super.onReceive(context, intent);
		}
	}
}
