/*
 * Builds SQLite CREATE TABLE statements as plain strings and exposes table and column names as
 * constants; it runs no SQL itself, so a caller must pass each string to the database when the
 * schema is created. The claim_assist_info table gets an autoincrementing integer key and a
 * DATETIME timestamp, while the other five tables hold only TEXT columns.
 */
package com.norravex.motoraccidentapp.DB;

import android.util.Log;

public class OtherInfoDAO {

	public static final String TAG = "OtherInfoDAO";
	/**
	 * Table built by createTable; the KEY_ constants below are its column names, so queries and
	 * inserts must use them to match the schema.
	 */
	public static final String TABLE_NAME = "claim_assist_info";

	/**
	 * Declared INTEGER PRIMARY KEY AUTOINCREMENT in createTable, so SQLite assigns increasing
	 * values and does not reuse those of deleted rows.
	 */
	public static final String KEY_ID = "rowid";
	/**
	 * A separate TEXT column named id, distinct from the integer key above.
	 */
	public static final String KEY_ACC_ID = "id";
	public static final String KEY_POLICY_HOLDER = "policy_holder";
	public static final String KEY_DRIVER_NAME = "driver_name";
	public static final String KEY_DRIVER_PHONE_NO = "driver_phone_no";
	public static final String KEY_DRIVER_DOB = "driver_date_of_birth";
	public static final String KEY_LICENCE_TYPE = "licence_type";
	public static final String KEY_TEST_DATE = "date_test_passed";
	public static final String KEY_VEHICLE_USED = "vehicle_used";
	public static final String KEY_DRIVING_CONVICTION = "driving_conviction";
	public static final String KEY_DISABILITIES = "disabilities";
	public static final String KEY_VEHICLE_MODEL = "vehicle_model";
	public static final String KEY_IS_YOUR_FAULT = "is_your_fault";
	public static final String KEY_CIRCUMSTANCES = "circumstances";
	public static final String KEY_CREATED_AT = "created_at";

	public static final String TABLE_PASSENGER = "passenger";
	public static final String TABLE_VAHICHAL = "vehical";
	public static final String TABLE_Eye_Witness = "eye_witness";
	public static final String TABLE_Photos = "photos";
	public static final String TABLE_ACCEDENT = "accident";

	/**
	 * Like the four builders after it, this declares no key, unique or NOT NULL constraint, so
	 * SQLite accepts duplicate rows and stores every value as text.
	 */
	public static String createTablePassenger() {
		return "CREATE TABLE " + TABLE_PASSENGER + "(" + "id" + " TEXT,"
				+ "vehical_no" + " TEXT,"
				+ "position" + " TEXT,"
				+ "gender" + " TEXT,"
				+ "name" + " TEXT,"
				+ "flag" + " TEXT,"
				+ "date" + " TEXT)";
	}

	public static String createTableAccedent() {
		return "CREATE TABLE " + TABLE_ACCEDENT + "(" + "id" + " TEXT,"
				+ "reg_no" + " TEXT,"
				+ "location" + " TEXT,"
				+ "date" + " TEXT,"
				+ "time" + " TEXT,"
				+ "lat" + " TEXT,"
				+ "long" + " TEXT,"
				+ "location_image" + " TEXT)";
	}

	public static String createTableEyeWitness() {
		return "CREATE TABLE " + TABLE_Eye_Witness + "(" + "id" + " TEXT,"
				+ "name" + " TEXT,"
				+ "address" + " TEXT,"
				+ "telephone" + " TEXT)";
	}

	public static String createTablePhotos() {
		return "CREATE TABLE " + TABLE_Photos + "(" + "id" + " TEXT,"
				+ "flag" + " TEXT,"
				+ "image" + " TEXT,"
				+ "reg_no" + " TEXT)";
	}

	public static String createTableVehical() {
		return "CREATE TABLE " + TABLE_VAHICHAL + "(" + "id" + " TEXT,"
				+ "driver_name" + " TEXT,"
				+ "address" + " TEXT,"
				+ "phone_no" + " TEXT,"
				+ "reg_no" + " TEXT,"
				+ "date" + " TEXT)";
	}



	/**
	 * Only builder that logs; created_at has no DEFAULT clause, so it stays null unless an insert
	 * supplies it.
	 */
	public static String createTable() {
		Log.i(TAG, "createTable() " + TABLE_NAME);

		return "CREATE TABLE " + TABLE_NAME + "(" +
				KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
				KEY_ACC_ID + " TEXT," +
				KEY_POLICY_HOLDER + " TEXT," +
				KEY_DRIVER_NAME + " TEXT," +
				KEY_DRIVER_PHONE_NO + " TEXT," +
				KEY_DRIVER_DOB + " TEXT," +
				KEY_LICENCE_TYPE + " TEXT," +
				KEY_TEST_DATE + " TEXT," +
				KEY_VEHICLE_USED + " TEXT," +
				KEY_DRIVING_CONVICTION + " TEXT," +
				KEY_DISABILITIES + " TEXT," +
				KEY_VEHICLE_MODEL + " TEXT," +
				KEY_IS_YOUR_FAULT + " TEXT," +
				KEY_CIRCUMSTANCES + " TEXT," +
				KEY_CREATED_AT + " DATETIME" + ")";
	}
}
