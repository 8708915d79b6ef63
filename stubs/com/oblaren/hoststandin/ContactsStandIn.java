/*
 * Stands in for a phone's own contacts provider (authority com.android.contacts) and call-log
 * provider (authority call_log). On a device these are parts of the system, not of the app, so
 * this class is not in the app's manifest: the host (start command, tests) registers it under
 * both authorities, one instance each. Every instance keeps its rows in its own fresh in-memory
 * SQLite database and holds only what is inserted through it, no rows of its own.
 *
 * Rows go in as on a device: a raw contact (RawContacts.CONTENT_URI, one contact per raw
 * contact, lookup key "0r" + id), then its data rows (Data.CONTENT_URI: raw_contact_id,
 * mimetype, data1..data15) for name, phone numbers, e-mails, postal addresses, note, photo and
 * group memberships; groups (Groups.CONTENT_URI) and calls (CallLog.Calls.CONTENT_URI: number,
 * name, type, date, duration). A photo row's bytes serve as both thumbnail and display photo.
 *
 * Queries: contacts, contacts/#, contacts/lookup/*, contacts/#/photo, data, data/phones,
 * data/emails, data/postals, phone_lookup/*, raw_contacts, groups, calls. Files:
 * contacts/#/display_photo and contacts/#/photo. Deletes: contacts, contacts/#,
 * contacts/lookup/* (the whole contact) and calls.
 */

package com.oblaren.hoststandin;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.telephony.PhoneNumberUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The phone's contacts and call-log providers, as described at the top of this file. */
public class ContactsStandIn extends ContentProvider {

	private static final int CONTACTS = 1;
	private static final int CONTACTS_ID = 2;
	private static final int CONTACTS_LOOKUP = 3;
	private static final int CONTACTS_PHOTO = 4;
	private static final int CONTACTS_DISPLAY_PHOTO = 5;
	private static final int DATA = 6;
	private static final int PHONES = 7;
	private static final int EMAILS = 8;
	private static final int POSTALS = 9;
	private static final int PHONE_LOOKUP = 10;
	private static final int RAW_CONTACTS = 11;
	private static final int GROUPS = 12;
	private static final int CALLS = 13;

	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		String a = ContactsContract.AUTHORITY;
		MATCHER.addURI(a, "contacts", CONTACTS);
		MATCHER.addURI(a, "contacts/#", CONTACTS_ID);
		MATCHER.addURI(a, "contacts/lookup/*", CONTACTS_LOOKUP);
		MATCHER.addURI(a, "contacts/#/photo", CONTACTS_PHOTO);
		MATCHER.addURI(a, "contacts/#/display_photo", CONTACTS_DISPLAY_PHOTO);
		MATCHER.addURI(a, "data", DATA);
		MATCHER.addURI(a, "data/phones", PHONES);
		MATCHER.addURI(a, "data/emails", EMAILS);
		MATCHER.addURI(a, "data/postals", POSTALS);
		MATCHER.addURI(a, "phone_lookup/*", PHONE_LOOKUP);
		MATCHER.addURI(a, "raw_contacts", RAW_CONTACTS);
		MATCHER.addURI(a, "groups", GROUPS);
		MATCHER.addURI(CallLog.AUTHORITY, "calls", CALLS);
	}

	private static final String DATA_COLUMNS = "data1 TEXT, data2 TEXT, data3 TEXT, data4 TEXT, data5 TEXT, "
			+ "data6 TEXT, data7 TEXT, data8 TEXT, data9 TEXT, data10 TEXT, data11 TEXT, data12 TEXT, "
			+ "data13 TEXT, data14 TEXT, data15 TEXT";

	// One contact per raw contact, so a contact's _id is its raw contact's _id.
	private static final String[] SCHEMA = {
		"CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_type TEXT, account_name TEXT, "
				+ "starred INTEGER NOT NULL DEFAULT 0, times_contacted INTEGER NOT NULL DEFAULT 0)",
		"CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER NOT NULL, "
				+ "mimetype TEXT NOT NULL, is_primary INTEGER NOT NULL DEFAULT 0, " + DATA_COLUMNS + ")",
		"CREATE TABLE contact_groups (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, account_type TEXT, account_name TEXT)",
		"CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, name TEXT, type INTEGER, "
				+ "date INTEGER, duration INTEGER)",
		"CREATE VIEW view_raw_contacts AS SELECT _id, _id AS contact_id, account_type, account_name, starred, "
				+ "times_contacted FROM raw_contacts",
		"CREATE VIEW view_contacts AS SELECT _id, lookup, display_name, has_phone_number, photo_id, "
				+ "CASE WHEN photo_id IS NULL THEN NULL ELSE 'content://com.android.contacts/contacts/' || _id || '/display_photo' END AS photo_uri, "
				+ "CASE WHEN photo_id IS NULL THEN NULL ELSE 'content://com.android.contacts/contacts/' || _id || '/photo' END AS photo_thumb_uri, "
				+ "starred, times_contacted FROM (SELECT r._id AS _id, '0r' || r._id AS lookup, "
				+ "(SELECT data1 FROM data WHERE raw_contact_id = r._id AND mimetype = 'vnd.android.cursor.item/name' ORDER BY _id LIMIT 1) AS display_name, "
				+ "EXISTS (SELECT 1 FROM data WHERE raw_contact_id = r._id AND mimetype = 'vnd.android.cursor.item/phone_v2') AS has_phone_number, "
				+ "(SELECT _id FROM data WHERE raw_contact_id = r._id AND mimetype = 'vnd.android.cursor.item/photo' AND data15 IS NOT NULL ORDER BY _id LIMIT 1) AS photo_id, "
				+ "r.starred AS starred, r.times_contacted AS times_contacted FROM raw_contacts r)",
		"CREATE VIEW view_data AS SELECT d._id AS _id, d.raw_contact_id AS raw_contact_id, d.raw_contact_id AS contact_id, "
				+ "d.mimetype AS mimetype, d.is_primary AS is_primary, d.data1 AS data1, d.data2 AS data2, d.data3 AS data3, "
				+ "d.data4 AS data4, d.data5 AS data5, d.data6 AS data6, d.data7 AS data7, d.data8 AS data8, d.data9 AS data9, "
				+ "d.data10 AS data10, d.data11 AS data11, d.data12 AS data12, d.data13 AS data13, d.data14 AS data14, "
				+ "d.data15 AS data15, c.lookup AS lookup, c.display_name AS display_name, c.has_phone_number AS has_phone_number, "
				+ "c.photo_id AS photo_id, c.photo_uri AS photo_uri, c.photo_thumb_uri AS photo_thumb_uri, c.starred AS starred, "
				+ "c.times_contacted AS times_contacted FROM data d JOIN view_contacts c ON c._id = d.raw_contact_id",
		// PhoneLookup's _id is the contact's, data_id the phone row's.
		"CREATE VIEW view_phone_lookup AS SELECT contact_id AS _id, _id AS data_id, contact_id, lookup, display_name, "
				+ "data1 AS number, data2 AS type, data3 AS label, data4 AS normalized_number, has_phone_number, photo_id, "
				+ "photo_uri, photo_thumb_uri, starred, times_contacted FROM view_data "
				+ "WHERE mimetype = 'vnd.android.cursor.item/phone_v2'"
	};

	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		// A null name makes the database in-memory, so every instance starts empty.
		helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				for (String sql : SCHEMA) {
					db.execSQL(sql);
				}
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String table;
		String where = null;
		String[] whereArgs = {};
		switch (MATCHER.match(uri)) {
		case CONTACTS:
			table = "view_contacts";
			break;
		case CONTACTS_ID:
			table = "view_contacts";
			where = "_id = ?";
			whereArgs = new String[] { uri.getPathSegments().get(1) };
			break;
		case CONTACTS_LOOKUP:
			table = "view_contacts";
			where = "lookup = ?";
			whereArgs = new String[] { uri.getPathSegments().get(2) };
			break;
		case CONTACTS_PHOTO:
			table = "view_data";
			where = "_id IN (SELECT photo_id FROM view_contacts WHERE _id = ?)";
			whereArgs = new String[] { uri.getPathSegments().get(1) };
			break;
		case DATA:
			table = "view_data";
			break;
		case PHONES:
			table = "view_data";
			where = "mimetype = ?";
			whereArgs = new String[] { Phone.CONTENT_ITEM_TYPE };
			break;
		case EMAILS:
			table = "view_data";
			where = "mimetype = ?";
			whereArgs = new String[] { Email.CONTENT_ITEM_TYPE };
			break;
		case POSTALS:
			table = "view_data";
			where = "mimetype = ?";
			whereArgs = new String[] { StructuredPostal.CONTENT_ITEM_TYPE };
			break;
		case PHONE_LOOKUP:
			table = "view_phone_lookup";
			whereArgs = matchingPhoneRows(uri.getPathSegments().get(1));
			where = whereArgs.length == 0 ? "0" : "data_id IN (" + placeholders(whereArgs.length) + ")";
			break;
		case RAW_CONTACTS:
			table = "view_raw_contacts";
			break;
		case GROUPS:
			table = "contact_groups";
			break;
		case CALLS:
			table = "calls";
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		if (selection != null && selection.length() > 0) {
			where = where == null ? selection : where + " AND (" + selection + ")";
			if (selectionArgs != null) {
				String[] all = Arrays.copyOf(whereArgs, whereArgs.length + selectionArgs.length);
				System.arraycopy(selectionArgs, 0, all, whereArgs.length, selectionArgs.length);
				whereArgs = all;
			}
		}
		// The cursor gets no notification URI and names only the columns of these views, unlike
		// the phone's provider, which lets its cursors hear of later changes and has more columns;
		// a projection naming any other column fails in SQLite here.
		return helper.getReadableDatabase().query(table, projection, where, whereArgs, null, null, sortOrder);
	}

	/** The _ids of the phone rows whose number matches the given one as a phone compares numbers. */
	private String[] matchingPhoneRows(String number) {
		List<String> ids = new ArrayList<String>();
		Cursor c = helper.getReadableDatabase().query("view_phone_lookup", new String[] { "data_id", "number" },
				null, null, null, null, null);
		try {
			while (c.moveToNext()) {
				if (c.getString(1) != null && PhoneNumberUtils.compare(c.getString(1), number)) {
					ids.add(c.getString(0));
				}
			}
		} finally {
			c.close();
		}
		return ids.toArray(new String[0]);
	}

	private static String placeholders(int count) {
		StringBuilder sb = new StringBuilder("?");
		for (int i = 1; i < count; i++) {
			sb.append(", ?");
		}
		return sb.toString();
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		String table;
		String nullColumn;
		switch (MATCHER.match(uri)) {
		case RAW_CONTACTS:
			table = "raw_contacts";
			nullColumn = "account_type";
			break;
		case DATA:
			table = "data";
			nullColumn = "data1";
			break;
		case GROUPS:
			table = "contact_groups";
			nullColumn = "title";
			break;
		case CALLS:
			table = "calls";
			nullColumn = "number";
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// No change is announced to ContentObservers after an insert or delete, unlike the phone's
		// providers, which notify observers of the changed URI.
		long id = helper.getWritableDatabase().insertOrThrow(table, nullColumn, values);
		return ContentUris.withAppendedId(uri, id);
	}

	/**
	 * Deleting through raw_contacts, data or groups throws here, unlike the phone's provider,
	 * which also takes deletes at those URIs.
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = helper.getWritableDatabase();
		switch (MATCHER.match(uri)) {
		case CONTACTS:
		case CONTACTS_ID:
		case CONTACTS_LOOKUP:
			// The whole contact goes: its raw contact and every data row of it.
			Cursor c = query(uri, new String[] { "_id" }, selection, selectionArgs, null);
			int count = 0;
			try {
				while (c.moveToNext()) {
					String[] id = { c.getString(0) };
					db.delete("data", "raw_contact_id = ?", id);
					count += db.delete("raw_contacts", "_id = ?", id);
				}
			} finally {
				c.close();
			}
			return count;
		case CALLS:
			return db.delete("calls", selection, selectionArgs);
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	/**
	 * Every update is refused here, unlike the phone's contacts and call-log providers, which
	 * update rows such as a raw contact's starred flag or a data row's value.
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("Update is not supported: " + uri);
	}

	/**
	 * No MIME type is given for any URI, unlike the phone's provider, which answers with types
	 * such as the directory and item types of ContactsContract.Contacts.
	 */
	@Override
	public String getType(Uri uri) {
		return null;
	}

	/** The contact's photo bytes, for both its display photo and its thumbnail. */
	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		int match = MATCHER.match(uri);
		if ((match != CONTACTS_DISPLAY_PHOTO && match != CONTACTS_PHOTO) || !"r".equals(mode)) {
			throw new FileNotFoundException("No file for " + uri + " (" + mode + ")");
		}
		byte[] photo = null;
		Cursor c = helper.getReadableDatabase().query("view_data", new String[] { Photo.PHOTO },
				"_id IN (SELECT photo_id FROM view_contacts WHERE _id = ?)",
				new String[] { uri.getPathSegments().get(1) }, null, null, null);
		try {
			if (c.moveToFirst()) {
				photo = c.getBlob(0);
			}
		} finally {
			c.close();
		}
		if (photo == null) {
			throw new FileNotFoundException("No photo for " + uri);
		}
		try {
			File file = File.createTempFile("contact-photo", null, getContext().getCacheDir());
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(photo);
			} finally {
				out.close();
			}
			ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
			// The open descriptor keeps the bytes readable once the name is gone.
			file.delete();
			return fd;
		} catch (IOException e) {
			throw new FileNotFoundException(e.toString());
		}
	}

	// *************************************************************************
	// SAMPLE DATA
	// *************************************************************************

	private static final Map<String, Integer> PHONE_TYPES = new HashMap<String, Integer>();
	private static final Map<String, Integer> EMAIL_TYPES = new HashMap<String, Integer>();
	private static final Map<String, Integer> POSTAL_TYPES = new HashMap<String, Integer>();
	private static final Map<String, Integer> CALL_TYPES = new HashMap<String, Integer>();
	static {
		PHONE_TYPES.put("home", Phone.TYPE_HOME);
		PHONE_TYPES.put("mobile", Phone.TYPE_MOBILE);
		PHONE_TYPES.put("work", Phone.TYPE_WORK);
		PHONE_TYPES.put("main", Phone.TYPE_MAIN);
		PHONE_TYPES.put("other", Phone.TYPE_OTHER);
		EMAIL_TYPES.put("home", Email.TYPE_HOME);
		EMAIL_TYPES.put("work", Email.TYPE_WORK);
		EMAIL_TYPES.put("mobile", Email.TYPE_MOBILE);
		EMAIL_TYPES.put("other", Email.TYPE_OTHER);
		POSTAL_TYPES.put("home", StructuredPostal.TYPE_HOME);
		POSTAL_TYPES.put("work", StructuredPostal.TYPE_WORK);
		POSTAL_TYPES.put("other", StructuredPostal.TYPE_OTHER);
		CALL_TYPES.put("incoming", CallLog.Calls.INCOMING_TYPE);
		CALL_TYPES.put("outgoing", CallLog.Calls.OUTGOING_TYPE);
		CALL_TYPES.put("missed", CallLog.Calls.MISSED_TYPE);
	}

	/**
	 * Reads a phone book in the format described at the top of sample-contacts.txt and inserts it
	 * through the resolver, so the rows take the same path as any other insert. Both authorities
	 * must be registered.
	 */
	public static void loadSample(ContentResolver resolver, InputStream in) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
		Map<String, Long> contacts = new HashMap<String, Long>();
		long rawContactId = -1;
		String line;
		while ((line = reader.readLine()) != null) {
			line = line.trim();
			if (line.length() == 0 || line.startsWith("#")) {
				continue;
			}
			String[] f = line.split("\\s*\\|\\s*", -1);
			switch (f[0]) {
			case "contact":
				rawContactId = ContentUris.parseId(resolver.insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues()));
				contacts.put(f[1], rawContactId);
				insertData(resolver, rawContactId, StructuredName.CONTENT_ITEM_TYPE, f[1], null, null);
				break;
			case "phone":
				insertData(resolver, rawContactId, Phone.CONTENT_ITEM_TYPE, f[2], f[1], PHONE_TYPES);
				break;
			case "email":
				insertData(resolver, rawContactId, Email.CONTENT_ITEM_TYPE, f[2], f[1], EMAIL_TYPES);
				break;
			case "address":
				insertData(resolver, rawContactId, StructuredPostal.CONTENT_ITEM_TYPE, f[2], f[1], POSTAL_TYPES);
				break;
			case "note":
				insertData(resolver, rawContactId, Note.CONTENT_ITEM_TYPE, f[1], null, null);
				break;
			case "photo":
				ContentValues photo = new ContentValues();
				photo.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
				photo.put(ContactsContract.Data.MIMETYPE, Photo.CONTENT_ITEM_TYPE);
				photo.put(Photo.PHOTO, solidPhoto(Color.parseColor(f[1])));
				resolver.insert(ContactsContract.Data.CONTENT_URI, photo);
				break;
			case "group":
				ContentValues group = new ContentValues();
				group.put(ContactsContract.Groups.TITLE, f[1]);
				long groupId = ContentUris.parseId(resolver.insert(ContactsContract.Groups.CONTENT_URI, group));
				for (String member : f[2].split("\\s*,\\s*")) {
					insertData(resolver, contacts.get(member), GroupMembership.CONTENT_ITEM_TYPE, Long.toString(groupId), null, null);
				}
				break;
			case "call":
				ContentValues call = new ContentValues();
				call.put(CallLog.Calls.TYPE, CALL_TYPES.get(f[1]));
				call.put(CallLog.Calls.NUMBER, f[2]);
				call.put(CallLog.Calls.CACHED_NAME, f[3]);
				try {
					call.put(CallLog.Calls.DATE, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(f[4]).getTime());
				} catch (ParseException e) {
					throw new IOException("Bad date in: " + line, e);
				}
				call.put(CallLog.Calls.DURATION, Long.parseLong(f[5]));
				resolver.insert(CallLog.Calls.CONTENT_URI, call);
				break;
			default:
				throw new IOException("Unknown line: " + line);
			}
		}
	}

	/** A data row with value in data1; a type word not in types becomes a custom label. */
	private static void insertData(ContentResolver resolver, long rawContactId, String mimetype, String value,
			String type, Map<String, Integer> types) {
		ContentValues values = new ContentValues();
		values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
		values.put(ContactsContract.Data.MIMETYPE, mimetype);
		values.put(ContactsContract.Data.DATA1, value);
		if (type != null) {
			Integer code = types.get(type);
			values.put(ContactsContract.Data.DATA2, code == null ? 0 : code);
			if (code == null) {
				values.put(ContactsContract.Data.DATA3, type);
			}
		}
		resolver.insert(ContactsContract.Data.CONTENT_URI, values);
	}

	/** A square PNG of one colour. */
	private static byte[] solidPhoto(int color) {
		Bitmap bitmap = Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		bitmap.recycle();
		return out.toByteArray();
	}
}
