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
 * Resolves phone numbers to contact display names on a background looper thread. Results are
 * cached behind soft references, which may be cleared under memory pressure.
 */
public class AsyncContactNameLoader {
    private static final int CACHE_INITIAL_CAPACITY = 512;

    private final Context mContext;
    private final String mDefaultName;

    // Cache loaded contact names
    private final HashMap<String, SoftReference<String>> mNameCache;; 

    // Handles loading the names in a background thread
    private final BackgroundNameLoader mBackgroundNameLoader;

    // Used for posting on UI thread.
    private final Handler mHandler;

    public interface NameCallback {
        public void nameLoaded(String name, String number);
    }
    
    /**
     * Store the context.
     * @param context : Application context
     * @param defaultName: the contact name to return by default, if a specific contact's name cannot be loaded
     */
    public AsyncContactNameLoader(Context context, String defaultName) {
        mContext = context;
        mDefaultName = defaultName;
        mNameCache = new HashMap<String, SoftReference<String>>(CACHE_INITIAL_CAPACITY);      
        mHandler = new Handler();
        mBackgroundNameLoader = new BackgroundNameLoader();
        mBackgroundNameLoader.start();
    }


    
    /**
     * Synchronous lookup, run on the loader thread. A null or empty number gives "Private number";
     * a number with no matching contact gives the default name.
     */
    String loadNameForNumber(String number) {
        
        // If person dialed number private
    	if(number != null && !number.equals("")) {
    		if(Uri.encode(number) != null && !Uri.encode(number).equals("")) {
    			       		
		        // Do contact query
		        Cursor contactName = mContext.getContentResolver().query(
		    		    Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
		    		    new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME }, null, null, null);
		      	
		      	// If there is no contact with that number
		    	if (contactName == null || !contactName.moveToFirst()) {
		    		if (contactName != null) {
		    			contactName.close();
		    		}
		    		return mDefaultName;
		    	}
		    	// When several contacts share the number, only the first row is used.
		    	String returnName = "";
		    	// Get first matching contact
		    	if (contactName.moveToFirst()) {
		    		returnName = contactName.getString(contactName.getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME));
		    	}
		    	contactName.close();
	
		        return returnName;
    		}
    		else
    			return "Private number";
    	}
    	else
    		return "Private number";
    }
    
    /**
     * A cache hit returns the name directly. On a miss the default name is returned now, and the
     * callback later receives the real name on the thread that created this loader.
     */
    public String loadNameForNumber(final String number, final NameCallback nameCallback) {
        
        // Check if contact name is in cache
        String contactName;
        SoftReference<String> ref = mNameCache.get(number);
        if (ref != null)
            contactName = ref.get();
        else
        	contactName = null;
        
        if (contactName != null) {
            // Set result
        	return contactName;
        }

        // Posting at the front of the queue makes the newest request run before older pending
        // ones.
        mBackgroundNameLoader.handler().postAtFrontOfQueue(new Runnable(){

            @Override
            public void run() {
                final String contactName = loadNameForNumber(number);
                
                // Place name to cache
                mHandler.post(new Runnable(){

                    @Override
                    public void run() {
                    	// The cache is written only here, on the thread that created the loader.
                    	mNameCache.put(number, new SoftReference<String>(contactName));
                        nameCallback.nameLoaded(contactName, number);
                    }

                });
            }

        });
        return mDefaultName;
    }

    /**
     * Creates new background thread to handle contact name loading.
     * Adds new runnable calls to handler on thread.
     *
     */
    private class BackgroundNameLoader extends Thread {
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
