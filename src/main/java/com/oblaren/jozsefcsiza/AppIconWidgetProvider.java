/*
 * Shows a 1x1 home-screen widget whose tap briefly shows a pressed background and then opens
 * SpeedDialActivity. onReceive handles two actions itself: an update broadcast runs updateWidgets,
 * which applies text size and top padding from the default shared preferences and attaches a
 * broadcast PendingIntent carrying CLICK. When that CLICK broadcast comes back, widgetTouchColor
 * gives every instance the touched background, and a delayed runnable restores the normal one,
 * finishes any SpeedDialActivity held in its static field and starts a new one. The lifecycle
 * overrides only call the superclass.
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

public class AppIconWidgetProvider extends AppWidgetProvider {
	
	/**
	 * CLICK is set on the widget's pending intent in updateWidgets and matched in onReceive, while
	 * ACTION_DOWN and ACTION_UP are only passed to widgetTouchColor to pick the drawable.
	 */
	public static String ACTION_DOWN = "action_down";
	public static String ACTION_UP = "action_up";
	public static String CLICK = "click";
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,int[] appWidgetIds) {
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
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(CLICK)){
        	
        	// An exception while showing the pressed look is swallowed, so the delayed launch is
        	// still scheduled.
        	try{widgetTouchColor(context,ACTION_DOWN);}
        	catch(Exception e){}
        	
        	// handler to set delay to change image back to up. 75 is milliseconds between ACTION_DOWN and ACTION_UP.
        	Handler handler = new Handler();
			// The Handler binds to the looper of the thread running onReceive, so the runnable
			// later runs on that same thread.
			handler.postDelayed(new Runnable() {public void run() {
			try{
				widgetTouchColor(context,ACTION_UP);
				// Any running instance is finished first; NEW_TASK is needed because the launch
				// comes from a receiver context, not an activity.
				try{SpeedDialActivity.speedDialActivity.finish();}
	        	catch(Exception e){}
	        	Intent intent2 = new Intent(context, SpeedDialActivity.class);
	        	intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        	intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        	context.startActivity(intent2);
			}
        	catch(Exception e){}
			}}, 75);
			
        }
        
        if (intent.getAction().equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)){
        	  updateWidgets(context,intent);
        }
    }
	
	
	// widgetTouchColor method, updates every widget instance
	private void widgetTouchColor(Context context, String action){
		
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		int [] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, AppIconWidgetProvider.class));
		final int N = appWidgetIds.length;
        // One RemoteViews is built once and reused for every instance, since each pass applies the
        // same background.
        RemoteViews updateViews = new RemoteViews(context.getPackageName(),R.layout.appicon_widget_1x1_normal);
        
        for (int i=0; i<N; i++){
            int appWidgetId = appWidgetIds[i];
            
            // An action matching neither constant leaves the RemoteViews with no changes to apply.
            if(action.equals(ACTION_DOWN)){
            	updateViews.setInt(R.id.appIconWidgetNormalImageView, "setBackgroundResource", R.drawable.oldicontouch);
            }
            if(action.equals(ACTION_UP)){
            	updateViews.setInt(R.id.appIconWidgetNormalImageView, "setBackgroundResource", R.drawable.oldicon);
        	}
            
            // A partial update changes only the background and keeps the click intent and text
            // settings set by updateWidgets.
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, updateViews);
        }
	}
	
	
	// UpdateWidgets method, updates every widget instance
	public void updateWidgets(Context context, Intent intent) {
		
		// get App scale
		float appScale = context.getResources().getDisplayMetrics().density;

		// get shared preferences
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        
        // The text height goes to setTextSize(float), which reads it as sp; the top margin is in
        // dp and is scaled below.
        int dialerStyleIconTextHeight = preferences.getInt("dialerStyleIconTextHeight", 12); // default 12
        int dialerStyleIconTopMargin = preferences.getInt("dialerStyleIconTopMargin", 0); // default 0
        
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		int [] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, AppIconWidgetProvider.class));
		final int N = appWidgetIds.length;
        RemoteViews updateViews = new RemoteViews(context.getPackageName(),R.layout.appicon_widget_1x1_normal);
        
        for (int i=0; i<N; i++){
            int appWidgetId = appWidgetIds[i];
        	
        	/* Click on the Widget - opens SpeedDialActivity */
        	intent.setAction(CLICK);
			// The incoming intent itself is given the CLICK action and wrapped, using the layout
			// id as the request code.
			updateViews.setOnClickPendingIntent(R.id.appIconWidgetNormalContentLayout, PendingIntent.getBroadcast(context, R.id.appIconWidgetNormalContentLayout, intent, 0));
            
            
        	// Set text size
        	updateViews.setFloat(R.id.appIconWidgetNormalTextView, "setTextSize", dialerStyleIconTextHeight);
        	
        	// Example: a margin of 8 at density 2.0 gives 16 px of top padding; 8 at 1.5 gives 12.
        	if (dialerStyleIconTopMargin != 0) {
        		updateViews.setViewPadding(R.id.appIconWidgetNormalMainLayout,0, (int)(dialerStyleIconTopMargin * appScale),0,0);
        	} else {
        		// A zero margin sets the top padding back to zero.
        		updateViews.setViewPadding(R.id.appIconWidgetNormalMainLayout,0, 0,0,0);
        	}
        	
        	// A full update replaces the instance's whole view with this RemoteViews.
        	appWidgetManager.updateAppWidget(appWidgetId, updateViews);
        }
        
	}

}
