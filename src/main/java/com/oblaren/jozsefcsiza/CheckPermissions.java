/*
 * Requests the app's runtime permissions as one batch on Android 6.0 (API 23) and above.
 * checkPermissions stores the activity and dialPadTag in static fields. If any of the ten
 * permissions is not granted, it sets isNeedSomePermission to true and requests all ten with
 * request code 1. Below API 23, or if an exception is thrown, the flag stays false.
 */
package com.oblaren.jozsefcsiza;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

public class CheckPermissions extends Activity{
	static Activity activity;
	static String dialPadTag;
	public static boolean isNeedSomePermission = false;

	public void checkPermissions(Activity activity, String dialPadTag) {
		CheckPermissions.activity=activity;
		CheckPermissions.dialPadTag=dialPadTag;
		isNeedSomePermission = false;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			try {
			final String[] PERMISSIONS = {
					Manifest.permission.GET_ACCOUNTS,
					Manifest.permission.ACCESS_NETWORK_STATE,
					Manifest.permission.WRITE_CONTACTS,
					Manifest.permission.READ_PHONE_STATE,
					Manifest.permission.CALL_PHONE,
					Manifest.permission.INTERNET,
					Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.READ_CONTACTS,
					Manifest.permission.READ_CALL_LOG,
			}; 
			if(!hasPermissions(activity, PERMISSIONS)) {
			isNeedSomePermission = true;
			activity.requestPermissions(PERMISSIONS, 1);
			} } catch (Exception e) {isNeedSomePermission = false;	}
			}

		
	}

	/**
	 * Returns false at the first permission that is not granted; a null activity, null arguments
	 * or an empty list give true.
	 */
	public static boolean hasPermissions(Activity activity, String... permissions) {
	    if (activity != null && permissions != null) {
	        for (String permission : permissions) {
	            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
	                return false;
	            }
	        }
	    }
	    return true;
	}

	
}
