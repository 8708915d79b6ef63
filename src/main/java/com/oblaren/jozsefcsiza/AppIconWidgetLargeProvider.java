/*
 * Runs a home-screen widget that opens SpeedDialActivity when tapped. updateWidgets runs on update
 * broadcasts; it sets the tap to broadcast the CLICK action and applies the text size and top
 * padding saved in preferences. onReceive answers CLICK by showing a pressed icon. After 75 ms it
 * restores the icon, finishes any running SpeedDialActivity and starts a new one.
 */
package com.oblaren.jozsefcsiza;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

public class AppIconWidgetLargeProvider extends AppWidgetProvider {
	
	/**
	 * ACTION_UP and ACTION_DOWN only choose the icon in widgetTouchColor. CLICK is the action set
	 * on the tap broadcast.
	 */
	public static String ACTION_UP = "action_up";
	public static String ACTION_DOWN = "action_down";
	public static String CLICK="click";
	
	
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
	
	super.onUpdate(context, appWidgetManager, appWidgetIds);
	
	}
	
	@Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }
	
    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }
	
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

	@Override
	public void onReceive(final Context context, final Intent intent) {
		
		// super.onReceive is not called, so update broadcasts are handled by updateWidgets below
		// rather than through onUpdate.
		if (intent.getAction().equals(CLICK)) 
		{
			try
			{
				widgetTouchColor(context,ACTION_DOWN);				
			}
			catch (Exception e) 
			{
			}
				

			// The delay keeps the pressed icon visible briefly before the restore and the launch.
			Handler handler = new Handler(); 
			handler.postDelayed(new Runnable() { 
				public void run() { 
					
					try
					{
				widgetTouchColor(context,ACTION_UP);	   
				try
				{
				// The static reference may be null or already finished, so a failure here is
				// caught and the launch still happens.
				SpeedDialActivity.speedDialActivity.finish();	
				}
				catch (Exception e) 
				{
				}
				
				Intent launch = new Intent(context, SpeedDialActivity.class);
				// NEW_TASK is required when starting an activity from a receiver context.
				launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				launch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(launch);
					}
					catch (Exception e) 
					{
					}

				} 
			}, 75); 

        	
        	
    	}
		
		if (intent.getAction().equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)) 
		{
			updateWidgets(context,intent);	
		}
		
	}

	private void widgetTouchColor(Context context, String fillColor) 
	{
		AppWidgetManager appWidgetManager=  AppWidgetManager.getInstance(context);
		ComponentName thisWidget = new ComponentName(context,AppIconWidgetLargeProvider.class);
		int[] widgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
		int N = widgetIds.length;

		// partiallyUpdateAppWidget merges only the background change into each widget, leaving the
		// click intent and text settings from updateWidgets in place.
		RemoteViews views= new RemoteViews(context.getPackageName(),R.layout.appicon_widget_1x1_large);
		for (int i=0; i<N; i++) 
		{
		int appWidgetId=widgetIds[i];
			if(fillColor.equals(ACTION_DOWN))
			{
				views.setInt(R.id.appIconWidgetLargeImageView,"setBackgroundResource", R.drawable.oldicontouch);
			}
	
			if(fillColor.equals(ACTION_UP))
			{
				views.setInt(R.id.appIconWidgetLargeImageView,"setBackgroundResource", R.drawable.oldicon);
			}
	
			appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views);
		
		}

	}
	
	public void updateWidgets(final Context context, final Intent intent)
	{
		float density = context.getResources().getDisplayMetrics().density;
		
		
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		// The defaults are 12 for text size and 0 for top margin when nothing is saved. The margin
		// is in dp and is scaled by density for the padding.
		int appIconWidgetCustomText = mPrefs.getInt("dialerStyleIconTextHeight", 12);
		int appIconWidgetCustomTopMargin = mPrefs.getInt("dialerStyleIconTopMargin", 0);
		
		AppWidgetManager appWidgetManager=  AppWidgetManager.getInstance(context);
		ComponentName thisWidget = new ComponentName(context,AppIconWidgetLargeProvider.class);
		int[] widgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
		int N = widgetIds.length;
		
		RemoteViews views= new RemoteViews(context.getPackageName(),R.layout.appicon_widget_1x1_large);
		
		for (int i=0;i<N;i++)
		{
		int appWidgetId = widgetIds[i];
		
		// The received intent is reused with its action set to CLICK. The request code is the
		// layout's view ID, the same for every widget, and flag 0 returns any matching
		// PendingIntent unchanged.
		intent.setAction(CLICK);
		views.setOnClickPendingIntent(R.id.appIconWidgetLargeContentLayout, PendingIntent.getBroadcast(context, R.id.appIconWidgetLargeContentLayout, intent, 0));
		
		views.setFloat(R.id.appIconWidgetLargeTextView, "setTextSize", appIconWidgetCustomText);
		views.setViewPadding(R.id.appIconWidgetLargeMainLayout, 0, (int)(appIconWidgetCustomTopMargin*density), 0, 0);
		
		appWidgetManager.updateAppWidget(appWidgetId, views);
		
		}	
		
	}
	
	

	
	
;}
