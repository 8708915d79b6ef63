package com.oblaren.jozsefcsiza;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps call log rows in a single table in calllog.db.
 */
public class CallLogDatabaseUtils extends SQLiteOpenHelper {
	// If you change the database schema, you must increment the database
	// version.
	public static int DATABASE_VERSION = 3;
	public static String DATABASE_NAME = "calllog.db";// database name	

	// DATABASE TABLES
	public static String TABLE_CONTACTS = "calllog";

	// COLUMNS
	public static String KEY_ID = "_id";
	public static String KEY_NUMBER = "number";
	public static String KEY_CACHED_NAME = "name";
	public static String KEY_CACHED_NAME_ORIGINAL = "name_original";
	public static String KEY_DATE = "date";
	public static String KEY_DURATION = "duration";
	public static String KEY_NEW = "new";
	public static String KEY_TYPE = "type";
	public static String KEY_CACHED_NUMBER_TYPE = "number_type";
	
	Context context;

	public CallLogDatabaseUtils(Context context) {
		// DATABASE_VERSION is read here. Any change from the stored version runs onUpgrade, which
		// drops every row and recreates the table.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {
		// The declared type STRING gives _id NUMERIC affinity in SQLite, so an id like "007" is
		// stored as the integer 7.
		String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_CONTACTS + " ("
				+ KEY_ID + " STRING PRIMARY KEY, "
				+ KEY_NUMBER	+ " TEXT, " 
				+ KEY_CACHED_NAME + " TEXT, " 
				+ KEY_CACHED_NAME_ORIGINAL + " TEXT, " 
				+ KEY_DATE + " TEXT, " 
				+ KEY_DURATION + " TEXT, " 
				+ KEY_NEW + " TEXT, " 
				+ KEY_TYPE + " TEXT, " 
				+ KEY_CACHED_NUMBER_TYPE + " TEXT)";
		db.execSQL(CREATE_CONTACTS_TABLE);// create a table
	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS);

		// delete the database and re-create
		context.deleteDatabase(DATABASE_NAME);

		// Create tables again
		onCreate(db);
	}
	
	/**
	 * The caller supplies db and keeps it open across inserts. name goes to the name column and
	 * cachedName to name_original.
	 */
	void addContact(SQLiteDatabase db, String ID, String name, String cachedName, String number, String date, String duration, String isnew, String type, String cachedNumberType) {
		ContentValues values = new ContentValues();
		values.put(KEY_ID, ID);
		values.put(KEY_NUMBER, number);
		values.put(KEY_CACHED_NAME, name);
		values.put(KEY_CACHED_NAME_ORIGINAL, cachedName);
		values.put(KEY_DATE, date);
		values.put(KEY_DURATION, duration);
		values.put(KEY_NEW, isnew);
		values.put(KEY_TYPE, type);
		values.put(KEY_CACHED_NUMBER_TYPE, cachedNumberType);		

		// When the id already exists, insert returns -1 instead of throwing, and the result is not
		// checked.
		db.insert(TABLE_CONTACTS, null, values);
	}
	
	public SQLiteDatabase getDatabase() {
		return this.getWritableDatabase();
	}

	// Deleting single contact
	public void deleteContact(String ID) {
		// This closes the helper's shared handle; the next getDatabase() opens a new one.
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_CONTACTS, KEY_ID + " = ?",
				new String[] { String.valueOf(ID) });
		db.close();
	}

	// Getting contacts Count
	public int getContactsCount() {
		// Reads every row only to count them, and returns 0 for an empty table.
		String countQuery = "SELECT  * FROM " + TABLE_CONTACTS;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		int count = cursor.getCount();
		cursor.close();
		// return count
		return count;
	}

	// delete all rows of the given table, then delete the database file
	public void DeleteDatabase(SQLiteDatabase db, String tablename) {	

		// deleting rows in tables associated with items
		db.delete(tablename, null, null);

		// delete the database
		context.deleteDatabase(DATABASE_NAME);

		// Rows are cleared first so the table is empty even if deleting the file fails; the handle
		// is closed last.
		db.close();
	}
	static String[] CONTACTS_SUMMARY_PROJECTION = new String[] {};
}
