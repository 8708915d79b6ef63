package com.oblaren.jozsefcsiza;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Same background-thread and soft-reference cache pattern as the name loader, but for the phone
 * type label of a number.
 */
public class AsyncContactNumberTypeLoader {
    private static final int CACHE_INITIAL_CAPACITY = 512;

    private final Context mContext;
    private final String mDefaultPhoneType;

    // Cache loaded phone types
    private final HashMap<String, SoftReference<String>> mPhoneTypeCache;; 

    // Handles loading the phone types in a background thread
    private final BackgroundPhoneTypeLoader mBackgroundPhoneTypeLoader;

    // Used for posting on UI thread.
    private final Handler mHandler;

    public interface NumberTypeCallback {
        public void numberTypeLoaded(String name, String number);
    }

    /**
     * Store the context.
     * @param context : Application context
     * @param defaultPhoneType: the contact phone type to load by default, if a specific contact's phone type cannot be loaded
     */
    public AsyncContactNumberTypeLoader(Context context, String defaultPhoneType) {
        mContext = context;
        mDefaultPhoneType = defaultPhoneType;
        mPhoneTypeCache = new HashMap<String, SoftReference<String>>(CACHE_INITIAL_CAPACITY);      
        mHandler = new Handler();
        mBackgroundPhoneTypeLoader = new BackgroundPhoneTypeLoader();
        mBackgroundPhoneTypeLoader.start();
    }

    
    /**
     * Returns "" when the encoded number is empty and the default type when no contact matches.
     * Otherwise it returns " - " followed by the label, so the result can be appended directly
     * after a name.
     */
    String loadPhoneTypeForNumber(String number) {
        // If person dialed number private
    	if(Uri.encode(number) == null || Uri.encode(number).equals("")) {
    		return "";
        }
    	else {
	   		// Do phone type query
	   		Cursor contactPhoneType = mContext.getContentResolver().query(
	   		Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
	   		new String[] { ContactsContract.PhoneLookup.TYPE, ContactsContract.PhoneLookup.LABEL }, null, null, null);
	   		
	   		// If there is no contact with that number
	   		if (contactPhoneType == null || !contactPhoneType.moveToFirst()) {
	   			if (contactPhoneType != null) {
	   				contactPhoneType.close();
	   			}
	   			return mDefaultPhoneType;
	   		}
	        
	        // Get first matching contact
	        	String returnPhoneType = "";
	        if (contactPhoneType.moveToFirst()) {
	        	// TYPE is the numeric phone type and LABEL is the custom text. Both are handed to
	        	// GetPhoneLabel to build the label.
	        	int type = contactPhoneType.getInt(contactPhoneType.getColumnIndexOrThrow(ContactsContract.PhoneLookup.TYPE));
	        	String label = contactPhoneType.getString(contactPhoneType.getColumnIndexOrThrow(ContactsContract.PhoneLookup.LABEL));
	        	returnPhoneType = " - " + new GetPhoneLabel(mContext).getPhoneLabel(type, label);
	        }
	        contactPhoneType.close();
	        return returnPhoneType;
    	}
    }
    
    /**
     * A cache hit returns the type directly. On a miss the default type is returned now, and the
     * callback fires later on the creating thread.
     */
    public String loadPhoneTypeForNumber(final String number, final NumberTypeCallback numberTypeCallback) {
        
        // Check if phone type is in cache
        String phoneType;
        SoftReference<String> ref = mPhoneTypeCache.get(number);
        if (ref != null)
            phoneType = ref.get();
        else
        	phoneType = null;
        
        if (phoneType != null) {
            // Set result
        	return phoneType;
        }

        mBackgroundPhoneTypeLoader.handler().postAtFrontOfQueue(new Runnable(){
            @Override
            public void run() {
            	// Skip hidden or empty numbers
            	if(number == null || number.equals("")) {
                    return;
                }
            	
                final String phoneType = loadPhoneTypeForNumber(number);
                
                // Place phone type to cache
                mHandler.post(new Runnable(){

                    @Override
                    public void run() {
                    	// The cache is written only here, on the thread that created the loader.
                    	mPhoneTypeCache.put(number, new SoftReference<String>(phoneType));
                    	numberTypeCallback.numberTypeLoaded(phoneType, number);
                    }
                });
            }
        });
        return mDefaultPhoneType;
    }

    /**
     * Creates new background thread to handle phone type loading.
     * Adds new runnable calls to handler on thread.
     *
     */
    private class BackgroundPhoneTypeLoader extends Thread {
        /**
         * Assigned inside run(), so it is null until the thread has prepared its looper;
         * handler() waits for it.
         */
        public Handler mHandler;
        @Override
        public void run() {
            Looper.prepare();

            // Handler bound to this thread's looper
            synchronized (this) {
                mHandler = new Handler();
                notifyAll();
            }
            
            Looper.loop();
        }

        synchronized Handler handler() {
            while (mHandler == null) {
                try {
                    wait();
                } catch (InterruptedException e) {
                }
            }
            return mHandler;
        }
    }
}
