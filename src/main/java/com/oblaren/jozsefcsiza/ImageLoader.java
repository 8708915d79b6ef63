package com.oblaren.jozsefcsiza;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Loads the contact photos of the contact and call log rows on a background looper thread. The
 * photos are cut to a circle and cached behind soft references, which may be cleared under memory
 * pressure. Until a photo arrives the row shows its initial letter.
 */
public class ImageLoader {
    private static final int IMAGECACHE_INITIAL_CAPACITY = 512;

    /**
     * Values of the type and quality arguments. For CONTACTS the key is a lookup key, for CALLOG
     * it is a phone number. LQ loads the thumbnail, HQ the full size display photo.
     */
    static String CONTACTS = "contacts", CALLOG = "callog", HQ = "HQ", LQ = "LQ";

    private final Context mContext;

    // Cache of loaded photos, keyed by type + quality + key
    private final HashMap<String, SoftReference<Bitmap>> mImageCache;

    // Keys already known to have no photo, so they are not queried again
    private final HashSet<String> mNoImageKeys;

    // Handler on the background looper thread that loads the photos
    private final Handler mBackgroundHandler;

    // Looper thread shared by all loaders, so reopening a list does not start another one
    private static HandlerThread sBackgroundImageLoader;

    // Used for posting on UI thread.
    private final Handler mHandler;

    /**
     * Must be created on the UI thread, because the results are posted to the creating thread.
     * @param context : the activity of the list
     */
    public ImageLoader(Context context) {
        mContext = context;
        mImageCache = new HashMap<String, SoftReference<Bitmap>>(IMAGECACHE_INITIAL_CAPACITY);
        mNoImageKeys = new HashSet<String>();
        mHandler = new Handler();
        // getLooper waits until the thread has prepared its looper, so the handler is ready at once.
        synchronized (ImageLoader.class) {
            if (sBackgroundImageLoader == null) {
                sBackgroundImageLoader = new HandlerThread("ImageLoader");
                sBackgroundImageLoader.start();
            }
        }
        mBackgroundHandler = new Handler(sBackgroundImageLoader.getLooper());
    }

    /**
     * Puts the photo of key into image and hides initialText. A cached photo is set at once;
     * otherwise the photo is loaded in the background and set only if image is still tagged with
     * key, as a row recycled for another contact meanwhile carries another tag. Without a photo the
     * initial letter stays.
     */
    public void DisplayImage(final String key, final ImageView image, final TextView initialText, final String type, final String quality) {
        final String cacheKey = type + quality + key;

        Bitmap bitmap = null;
        SoftReference<Bitmap> ref = mImageCache.get(cacheKey);
        if (ref != null) {
            bitmap = ref.get();
        }
        if (bitmap != null) {
            image.setImageBitmap(bitmap);
            initialText.setVisibility(View.INVISIBLE);
            return;
        }

        // A recycled row must not show the previous contact's photo while this one loads.
        image.setImageDrawable(null);
        if (mNoImageKeys.contains(cacheKey)) {
            return;
        }

        // Posting at the front of the queue makes the newest rows load before older pending ones.
        mBackgroundHandler.postAtFrontOfQueue(new Runnable(){

            @Override
            public void run() {
                final Bitmap contactBitmap = loadImage(key, type, quality);

                mHandler.post(new Runnable(){

                    @Override
                    public void run() {
                        // The cache is written only here, on the thread that created the loader.
                        if (contactBitmap == null) {
                            mNoImageKeys.add(cacheKey);
                            return;
                        }
                        mImageCache.put(cacheKey, new SoftReference<Bitmap>(contactBitmap));
                        if (key.equals(image.getTag())) {
                            image.setImageBitmap(contactBitmap);
                            initialText.setVisibility(View.INVISIBLE);
                        }
                    }

                });
            }

        });
    }

    /**
     * Synchronous load, run on the loader thread. Returns null when no contact matches or the
     * contact has no photo.
     */
    Bitmap loadImage(String key, String type, String quality) {
        if (key == null || key.equals("")) {
            return null;
        }
        ContentResolver contentResolver = mContext.getContentResolver();
        InputStream input = null;
        try {
            // Find the contact
            Uri contactUri = null;
            if (type.equals(CONTACTS)) {
                contactUri = ContactsContract.Contacts.lookupContact(contentResolver,
                        Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, key));
            }
            if (type.equals(CALLOG)) {
                // When several contacts share the number, only the first row is used.
                Cursor cursor = contentResolver.query(
                        Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(key)),
                        new String[] { ContactsContract.PhoneLookup._ID }, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,
                                cursor.getLong(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID)));
                    }
                    cursor.close();
                }
            }
            if (contactUri == null) {
                return null;
            }

            // HQ tries the display photo first, as ContactDetails does; the thumbnail is the fallback.
            if (quality.equals(HQ)) {
                try {
                    AssetFileDescriptor fd = contentResolver.openAssetFileDescriptor(
                            Uri.withAppendedPath(contactUri, ContactsContract.Contacts.Photo.DISPLAY_PHOTO), "r");
                    input = fd.createInputStream();
                } catch (Exception e) {
                }
            }
            if (input == null) {
                input = ContactsContract.Contacts.openContactPhotoInputStream(contentResolver, contactUri);
            }
            if (input == null) {
                return null;
            }

            Bitmap bitmap = BitmapFactory.decodeStream(input);
            if (bitmap == null) {
                return null;
            }
            // The centre square of the photo is cut to a circle for the round frame of the row.
            int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
            Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
            return new GetBitmap(mContext, SpeedDialActivity.CIRCLE, size, 0, size,
                    mContext.getResources().getDisplayMetrics().density, 0).getRoundedCornerImage(square);
        } catch (Exception e) {
            return null;
        } catch (OutOfMemoryError e) {
            System.gc();
            return null;
        } finally {
            if (input != null) {
                try { input.close(); } catch (Exception e) { }
            }
        }
    }
}
