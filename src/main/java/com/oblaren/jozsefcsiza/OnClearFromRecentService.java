package com.oblaren.jozsefcsiza;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;

/**
 * Started by SpeedDialActivity. When the user swipes the app out of the recent apps, the hand-off
 * values that a widget or the dial pad left for the next start are reset, as the back key does, so
 * the next start opens the speed dial page. Then the service stops.
 */
public class OnClearFromRecentService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Not restarted when the process is killed; the activity starts it again on its next start.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_NOT_STICKY;
	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		// commit() writes synchronously, so the values are stored before the process may end.
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
		editor.putBoolean("isFromSpeedDial", true);
		editor.putBoolean("isFromWidget", false);
		editor.putString("dialPadTag", SpeedDialActivity.SPEEDDIAL);
		editor.commit();
		stopSelf();
	}
}
