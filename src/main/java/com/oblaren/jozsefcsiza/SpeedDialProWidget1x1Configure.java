package com.oblaren.jozsefcsiza;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.WindowManager;
import android.widget.RemoteViews;

import java.io.File;
import java.util.List;

/**
 * Builds and pushes the views of every placed 1x1 group widget: the name of the widget's group, the
 * coloured shape behind its icon and the click that opens it. The group names come from
 * GroupOrderList.dat, line by line parallel to the ids in GroupIdList.dat.
 */
public class SpeedDialProWidget1x1Configure extends SpeedDialProWidget1x1Provider {

	Context context;

	public SpeedDialProWidget1x1Configure(Context context) {
		super();

		this.context = context;
	}

	/**
	 * Widgets whose group is not chosen yet are left alone. A widget whose group was removed shows
	 * the first group, which is the page SpeedDialActivity opens for an unknown group.
	 */
	public void speedDialProWidgetConfigure() {

		mPrefs = PreferenceManager.getDefaultSharedPreferences(context);

		WidgetContactsBeolvas widgetContactsBeolvas = new WidgetContactsBeolvas(context);
		List<String> groupIdList = widgetContactsBeolvas.speedDialContactsListsBeolvas(new File(context.getFilesDir() + File.separator + "GroupIdList.dat"));
		List<String> groupOrderList = widgetContactsBeolvas.speedDialContactsListsBeolvas(new File(context.getFilesDir() + File.separator + "GroupOrderList.dat"));

		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		// With no 1x1 group widget placed, N is 0 and nothing is pushed.
		int[] allWidgetIDs = appWidgetManager.getAppWidgetIds(new ComponentName(context, SpeedDialProWidget1x1Provider.class));
		final int N = allWidgetIDs.length;

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int displaywidth = size.x;

		for (int i=0; i<N; i++) {
			int widgetID = allWidgetIDs[i];

			String groupId = mPrefs.getString(Integer.toString(widgetID), "-1");
			if (groupId.equals("-1")) {
				continue;
			}
			int position = groupIdList.indexOf(groupId);
			if (position == -1) {
				position = 0;
			}
			if (position >= groupOrderList.size()) {
				continue;
			}

			// The layout is picked by pixel width, as in SelectGroupForWidget.updateNewWidget.
			RemoteViews views;
			if (displaywidth >= 1080) {
				views = new RemoteViews(context.getPackageName(), R.layout.group_widget_1x1_1080p);
			} else if (displaywidth >= 720) {
				views = new RemoteViews(context.getPackageName(), R.layout.group_widget_1x1_720p);
			} else {
				views = new RemoteViews(context.getPackageName(), R.layout.group_widget_1x1_480p);
			}

			views.setCharSequence(R.id.widget1x1Friends, "setText", groupOrderList.get(position));
			views.setImageViewBitmap(R.id.widget1x1FriendsImage, groupBackground());

			Intent clickIntent = new Intent(context, SpeedDialProWidget1x1Provider.class);
			clickIntent.setAction(GROUP_WIDGET_CLICK);
			Bundle extras = new Bundle();
			extras.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetID);
			clickIntent.putExtras(extras);
			// The widget id is the request code, so each widget keeps its own PendingIntent.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context, widgetID, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			views.setOnClickPendingIntent(R.id.widget1x1FriendsLayout, pendingIntent);

			appWidgetManager.updateAppWidget(widgetID, views);
		}
	}

	/**
	 * The shape behind the group icon in the groups colour, shape and frame chosen in Settings >
	 * Widget (4x1), drawn by DialPadWidget4x1Configure from the shape and density it reads; the
	 * preference defaults are the ones SpeedDialActivity reads.
	 */
	private Bitmap groupBackground() {
		DialPadWidget4x1Configure.widgetShape = mPrefs.getString("widgetShape", DialPadWidget4x1Configure.RECTANGLE);
		DialPadWidget4x1Configure.density = context.getResources().getDisplayMetrics().density;
		return new DialPadWidget4x1Configure(context).createColoredCircleBackGround(
				(int) context.getResources().getDimension(R.dimen.widget4x1ImageLayoutWidthHeight),
				mPrefs.getInt("widgetGroupsColor", Color.rgb(4, 79, 103)),
				mPrefs.getInt("widgetStrokeColor", Color.rgb(230, 230, 230)),
				mPrefs.getBoolean("isWidgetStroke", true));
	}
}
