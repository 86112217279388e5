/*
 * Keeps an accident-report SQLite database in the app's databases folder, seeded by copying a
 * prebuilt file of the same name from the assets, and offers save, read and delete calls for its
 * accident, vehicle, passenger, eye-witness, photo and claim tables. The constructor sets the
 * shared static folder path and copies the asset when no openable database file is found there,
 * and getDBAdapterInstance hands out one shared instance. Each save, read and delete method
 * follows the same order: openDataBase puts a new read-write connection in the db field, the
 * statement runs, and close() shuts that connection and the helper's own. Save methods, and the
 * claim_assist_info calls, first create their table from an OtherInfoDAO statement when
 * sqlite_master lacks it. Most readers return each row as one "~"-separated string built from
 * columns picked by position.
 */
package com.norravex.motoraccidentapp.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import com.norravex.motoraccidentapp.ListModel;
import com.norravex.motoraccidentapp.OtherInfoModel;
import com.norravex.motoraccidentapp.util.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The helper's own connection is used only to make the empty file before the asset copy and to
 * read in getAccidentSavedClaimData; the other queries go through db, opened directly on the file
 * path.
 */
public class DBClass extends SQLiteOpenHelper {

    private static final String TAG = "DBClass";
    /**
     * Set by the first getDBAdapterInstance call, and keeps the Context passed by that caller for
     * as long as it is set.
     */
    private static DBClass mDBConnection;

    // Android's default system path of the application database.

    private static String DB_PATH ="";

    /**
     * Serves both as the asset name copied from and as the file name in the databases folder.
     */
    private static final String DB_NAME = "RoadSideDB";

    /**
     * Reassigned by every openDataBase call and closed by close(), so it is not kept open between
     * method calls.
     */
    private SQLiteDatabase db;

    private final Context myContext;


    String reportDate1 = "";
    int mYearD = -1;
    int mMonthD = -1;
    int mDayD = -1;
    ListModel obj = null;
    /**
     * Constructor Takes and keeps a reference of the passed context in order to access to the application assets and resources.
     *
     * @param context
     */
    public DBClass(Context context) {

        // Version 1 is given to the helper, and onCreate does nothing, so tables come from the
        // copied asset file or from the lazy creation in the save methods.
        super(context, DB_NAME, null, 1);

        this.myContext = context;


        // From API 17 the data folder comes from ApplicationInfo; earlier releases build the
        // /data/data path from the package name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            DB_PATH = myContext.getApplicationInfo().dataDir + "/databases/";
        else
            DB_PATH = "/data/data/" + myContext.getPackageName() + "/databases/";

        // The check and copy run on every construction, so the file is in place before any query;
        // failures are only printed, so the object is still built even when no database file was
        // made.
        try {
            checkOrCreateDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a empty database on the system and rewrites it with your own database.
     */


    /*
     * 	Check if database already exists
     * */
    public void checkOrCreateDataBase() throws IOException {
        // Only a file that exists and opens read-write counts, so a file SQLite rejects is
        // overwritten by the asset copy below.
        boolean isDBExists = checkDataBase();
        if(isDBExists == false) {
            // By calling this method and empty database will be created into the default system path
            //of your application so we are gonna be able to overwrite that database with our database.
            // It is closed first, so no connection stays open on the file while it is overwritten.
            this.getReadableDatabase().close();
            // copyDataBase catches its own exceptions, so a failed copy is printed there and
            // leaves whatever the helper created or the copy had written.
            try {
                copyDataBase();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the raw database file bytes, not SQL text, despite the ".sql" suffix. The copy goes
     * to the app's private files folder, which other apps cannot read, and any earlier copy is
     * overwritten. Returns the absolute path of the copy.
     */
    public String copyDataBaseOut() throws IOException {
        //Open your local db as the input stream
        InputStream myInput = new FileInputStream(DB_PATH+DB_NAME);

// Path to the just created empty db
        File filesDir = myContext.getFilesDir();

        File file = new File(filesDir.getAbsolutePath() + "/"+DB_NAME+".sql");

        if (!file.exists()) {
            file.createNewFile();
        }

        OutputStream myOutput = new FileOutputStream(file);

        //transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // Copies in 1024-byte chunks: a 2500-byte file is written as 1024, 1024 and 452 bytes,
        // after which read returns -1 and the loop ends.
        while ((length = myInput.read(buffer))>0){
            myOutput.write(buffer, 0, length);
        }

        //Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();

        return file.getAbsolutePath();

    }
    /**
     * Check if the database already exist to avoid re-copying the file each time you open the application.
     * @return true if it exists, false if it doesn't
     */

    public static boolean checkDataBase() {
        File file = null;

        SQLiteDatabase checkDB = null;
        // Opening the file, not just finding it, is the test: a file SQLite cannot open throws
        // SQLiteException, which is printed, and the method then returns false.
        try{
            String myPath = DB_PATH + DB_NAME;
            file = new File(myPath);
            if (file.exists() && !file.isDirectory()){
                Log.i(TAG, "db file exists");
                checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
            } else {
                Log.e(TAG, "db file not exists");
            }
        }catch(SQLiteException e){
            e.printStackTrace();
        }
        // The probe connection is closed straight away; only whether it opened is returned.
        if(checkDB != null){
            checkDB.close();
        }
        return checkDB != null;
    }

    /**
     * Copies your database from your local assets-folder to the just created empty database in the system folder, from
     * where it can be accessed and handled. This is done by transferring the bytestream.
     */
    /*
     * 	Copy pre-filled database in assets-folder
     * */
    private void copyDataBase() throws IOException {
        Log.e(TAG, "copyDataBase()");
        try {
            // A missing asset throws here, before the output stream is opened, so nothing is
            // written to the database folder.
            InputStream mInputStream = myContext.getAssets().open(DB_NAME);
            // Path to the just created empty db
            String outFileName = DB_PATH + DB_NAME;

            // Open the empty db as the output stream
            OutputStream mOutputStream = new FileOutputStream(outFileName);

            // Transfer bytes from the inputfile to the outputfile
            byte[] buffer = new byte[1024];
            int length;
            while ((length = mInputStream.read(buffer)) > 0) {
                mOutputStream.write(buffer, 0, length);
            }

            // Close the streams
            mOutputStream.flush();
            mOutputStream.close();
            mInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Synchronized so concurrent first calls build only one instance; later calls ignore their
     * context argument and return the existing one.
     */
    public static synchronized DBClass getDBAdapterInstance(Context context) {
        if (mDBConnection == null) {
            Log.e(TAG, "creating new object getDBAdapterInstance()");
            mDBConnection = new DBClass(context);
        }
        return mDBConnection;
    }

    /**
     * Closes the connection from openDataBase first, then the helper's own, which
     * getReadableDatabase or getWritableDatabase may have opened.
     */
    @Override
    public void close() {
        if (db != null)
            db.close();
        super.close();
    }

    /**
     * Same check as the constructor's, but an existing file is also opened into db, where it stays
     * until close() is called.
     */
    public void createDataBase() throws IOException {
        boolean dbExist = checkDataBase();
        if (dbExist) {
            Log.i("datbase exists", "db exists");
            openDataBase();
        } else {
            this.getReadableDatabase().close();
            try {
                copyDataBase();
            } catch (IOException e) {
                throw new Error("Error copying database");
            }

        }

    }

    /**
     * Left empty because the helper calls it while building the empty file that the asset copy
     * then overwrites, so no schema is needed here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.e(TAG, "onCreate()");

    }

    /**
     * Drops only claim_assist_info and does not recreate it; the claim methods below recreate it
     * through OtherInfoDAO when isTableExists finds it missing.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.e(TAG, "onUpgrade()");
        db.execSQL("DROP TABLE IF EXISTS claim_assist_info");
    }


    /*
     * Open the database from the databases folder
     * */
    public void openDataBase() throws SQLException {
        Log.i(TAG, "openDataBase()");
        try {
            // Each call opens a new connection and replaces the reference held in db; a failed
            // open is printed, not thrown, so db keeps its previous value.
            db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /***
     * Save Accident info data to db
     ***/

    public void saveDataInAccident(String location, String id, String date, String time, String regNo,
                                   String lat, String lng, String locationImage) {
        openDataBase();
        try {
            // Created on first save, so an asset file without this table still works.
            if (!isTableExists(db, "accident")) {
                db.execSQL(OtherInfoDAO.createTableAccedent());
            }

            // Values are bound, not spliced into the SQL, and each is trimmed first; a null
            // argument makes trim throw NullPointerException, which the catch logs, and nothing is
            // saved. "insert or replace" deletes any row that clashes with a unique key of the
            // table before inserting; without a clash it just adds a row.
            db.execSQL("insert or replace into accident" + "" +
                    "(id,reg_no,location,date,time,lat,long,location_image) " +
                    "values(?,?,?,?,?,?,?,?)",
                    new Object[]{id.trim(), regNo.trim(), location.trim(), date.trim(),
                            time.trim(), lat.trim(), lng.trim(), locationImage.trim()});

            Log.e("Databse>>>>", "data saved");
        } catch (Exception e) {
            Log.d(TAG, "saveDataInAccident: "+e.getMessage());
            Log.e("Databse>>>>", "data not saved");
            e.printStackTrace();
            // The connection is closed here on failure and again below, so it is shut on both
            // paths.
            close();
        }
        close();
    }

    /***
     * Save Vehicle info data to db
     ***/

    public void saveDataInVehical(String id, String driverName, String address, String phoneNo, String regNo, String date) {
        openDataBase();
        try {
            if (!isTableExists(db, "vehical")) {
                Log.e(TAG, "claim_assist_info table not exists");
                db.execSQL(OtherInfoDAO.createTableVehical());
            }
            // Same lazy creation and trim-and-bind insert as saveDataInAccident, with six values.
            db.execSQL("insert or replace into vehical" + "" +
                    "(id,driver_name,address,phone_no,reg_no,date) " +
                    "values(?,?,?,?,?,?)",
                    new Object[]{id.trim(), driverName.trim(), address.trim(), phoneNo.trim(),
                            regNo.trim(), date.trim()});

            Log.e("Databse>>>>", "data saved");
        } catch (Exception e) {
            Log.e("Databse>>>>", "data not saved");
            e.printStackTrace();
            close();
        }
        close();
    }

    /***
     * Save Passenger info data to db
     ***/

    public void saveDataInPassenger(String id, String vehicalNo, String position, String gender, String name,
                                    String flag, String date) {
        openDataBase();
        try {
            if (!isTableExists(db, "passenger")) {
                db.execSQL(OtherInfoDAO.createTablePassenger());
            }
            // Seven bound values; the flag column stored here is what getAllPassengers and
            // getPassengerTableData sort by.
            db.execSQL("insert or replace into passenger" + "" +
                    "(id,vehical_no,position,gender,name,flag,date) " +
                    "values(?,?,?,?,?,?,?)",
                    new Object[]{id.trim(), vehicalNo.trim(), position.trim(), gender.trim(),
                            name.trim(), flag.trim(), date.trim()});

            Log.e("Databse>>>>", "data saved");
        } catch (Exception e) {
            Log.e("Databse>>>>", "data not saved");
            e.printStackTrace();
            close();
        }
        close();
    }

    /***
     * @return true if table exists else false
     */
    private boolean isTableExists(SQLiteDatabase mDatabase, String tableName) {
        // A null name, a null database or a closed one all count as missing, so callers go on to
        // run their CREATE statement.
        if (tableName == null || mDatabase == null || !mDatabase.isOpen()) {
            return false;
        }
        // COUNT(*) always yields exactly one row, here 0 or 1, because table names in
        // sqlite_master are unique; moveToFirst only guards against an empty cursor.
        Cursor cursor = mDatabase.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?",
                new String[]{"table", tableName});
        if (!cursor.moveToFirst()) {
            cursor.close();
            return false;
        }
        int count = cursor.getInt(0);
        cursor.close();
        return count > 0;
    }

    /**
     * String.valueOf turns a null id into the text "null", so the query then looks for that text
     * instead of failing.
     */
    public boolean isRowExists(String id) {

        openDataBase();
        if (!isTableExists(db, "claim_assist_info")) {
            db.execSQL(OtherInfoDAO.createTable());
        }
        String selectString = "SELECT * FROM claim_assist_info WHERE id = ? ";

        Log.e(TAG, selectString);

        Cursor cursor = db.rawQuery(selectString, new String[]{String.valueOf(id)});

        if (cursor != null && cursor.getCount() > 0) {
            Log.i(TAG, "Claim Info with " + id + " Exist");

            cursor.close();
            close();
            return true;

        }
        Log.i(TAG, "Claim Info  with " + id + " Not Exist");
        if (cursor != null)
            cursor.close();
        close();
        return false;

    }

    /**
     * Unlike the other saves there is no try block: exceptions from table creation reach the
     * caller, and a failed insert only returns -1, which is logged and not acted on.
     */
    public void saveClaimAssistInfo(OtherInfoModel model) {
        //create table if not exists
        openDataBase();
        if (!isTableExists(db, "claim_assist_info")) {
            Log.e(TAG, "claim_assist_info table not exists");
            db.execSQL(OtherInfoDAO.createTable());
        }

        // Keys must match the column names of claim_assist_info; getClaimAssistInfo reads these
        // same names back.
        ContentValues values = new ContentValues();
        values.put("id", model.getId());
        values.put("policy_holder", model.getPolicyHolder());
        values.put("driver_name", model.getDriverName());
        values.put("driver_phone_no", model.getDriverPhn());
        values.put("driver_date_of_birth", model.getDriverDOB());
        values.put("licence_type", model.getLicenceType());
        values.put("date_test_passed", model.getVehicleTestDate());
        values.put("vehicle_used", model.getVehicleUsed());
        values.put("driving_conviction", model.getDrivingConv());
        values.put("disabilities", model.getDisabilities());
        values.put("vehicle_model", model.getVehicleModel());
        values.put("is_your_fault", model.getFaultStatus());
        values.put("circumstances", model.getCircumstances());


        //insert row
        long rowId = db.insert("claim_assist_info", null, values);


        Log.i(TAG, "insert row - " + rowId);
        close();
    }

    /**
     * Returns null when no row has the id. Columns are looked up by name, and every column written
     * by saveClaimAssistInfo except id is copied back, so the returned model's id is not filled
     * from the row.
     */
    public OtherInfoModel getClaimAssistInfo(String id) {
        openDataBase();
        //create table if not exists
        if (!isTableExists(db, "claim_assist_info")) {
            Log.e(TAG, "claim_assist_info table not exists");
            db.execSQL(OtherInfoDAO.createTable());
        }
        //select item with this id
        String selectQuery = "SELECT * FROM claim_assist_info"
                + " WHERE id = ? LIMIT 1";

        // LIMIT 1 keeps only one row even if several share the id.
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});
        OtherInfoModel otherInfoModel = null;
        if (c != null && c.moveToFirst()) {
            otherInfoModel = new OtherInfoModel();

            otherInfoModel.setPolicyHolder(c.getString(c.getColumnIndex("policy_holder")));
            otherInfoModel.setDriverName(c.getString(c.getColumnIndex("driver_name")));
            otherInfoModel.setDriverPhn(c.getString(c.getColumnIndex("driver_phone_no")));
            otherInfoModel.setDriverDOB(c.getString(c.getColumnIndex("driver_date_of_birth")));
            otherInfoModel.setLicenceType(c.getString(c.getColumnIndex("licence_type")));
            otherInfoModel.setVehicleTestDate(c.getString(c.getColumnIndex("date_test_passed")));
            otherInfoModel.setVehicleUsed(c.getString(c.getColumnIndex("vehicle_used")));
            otherInfoModel.setDrivingConv(c.getString(c.getColumnIndex("driving_conviction")));
            otherInfoModel.setDisabilities(c.getString(c.getColumnIndex("disabilities")));
            otherInfoModel.setVehicleModel(c.getString(c.getColumnIndex("vehicle_model")));
            otherInfoModel.setFaultStatus(c.getString(c.getColumnIndex("is_your_fault")));
            otherInfoModel.setCircumstances(c.getString(c.getColumnIndex("circumstances")));

            c.close();
        } else {
            Log.e(TAG, "cursor is null");
            if (c != null)
                c.close();
        }

        close();

        return otherInfoModel;
    }

    /**
     * Deleting an id with no row is not an error; delete then affects zero rows.
     */
    public void deleteClaimById(String id) {
        openDataBase();
        //create table if not exists
        if (!isTableExists(db, "claim_assist_info")) {
            Log.e(TAG, "claim_assist_info table not exists");
            db.execSQL(OtherInfoDAO.createTable());
        }

        // delete row
        db.delete("claim_assist_info", "id = ?",
                new String[]{String.valueOf(id)});

        Log.i(TAG, "Claim @ " + id + " Deleted!!");
        close();
    }

    //Method to delete data in vehical table

    public void deleteVehicleDataOnEdit(String id, String driverName, String address, String phoneNo, String regNo, String date) {
        openDataBase();
        try {
            // A row goes only when all six trimmed values match it exactly, so a difference in any
            // field leaves the row in place. There is no table check here: if vehical is missing,
            // execSQL throws and the catch logs it.
            db.execSQL("delete from vehical" + " " +
                    "where id=?" +
                    " and driver_name=?" +

                    " and address=?" +

                    " and phone_no=?" +

                    " and reg_no=?" +

                    " and date=?",
                    new Object[]{id.trim(), driverName.trim(), address.trim(), phoneNo.trim(),
                            regNo.trim(), date.trim()});


            Log.e("Databse>>>>", "data saved");
        } catch (Exception e) {
            Log.e("Databse>>>>", "data not saved");
            e.printStackTrace();
            close();
        }
        close();
    }

    //Method to delete data in passenger table

    public void deletePassengerDataOnEdit(String id, String vehicalNo, String date) {
        openDataBase();
        try {
            // Matches on id, vehical_no and date only, so every passenger of that vehicle on that
            // date is removed, whatever its position, name or flag.
            db.execSQL("delete from passenger" + " " +
                    "where id=?" +
                    " and vehical_no=?" +
                    " and date=?",
                    new Object[]{id.trim(), vehicalNo.trim(), date.trim()});


            Log.e("Databse>>>>", "data saved");
        } catch (Exception e) {
            Log.e("Databse>>>>", "data not saved");
            e.printStackTrace();
            close();
        }
        close();
    }


    //Method to delete data in eye witness table

    public void deleteDataInEye_witness(String id) {
        openDataBase();
        try {
            // Removes every witness row with this id.
            String query = "delete from eye_witness" + " " +
                    "where id=?";

            db.execSQL(query, new Object[]{id.trim()});

            Log.e("Databse>>>>", "data saved");
        } catch (Exception e) {
            Log.e("Databse>>>>", "data not saved");
            e.printStackTrace();
            close();
        }
        close();
    }

    //Method to delete entire passanger table

    public void deletePassangerTable() {
        openDataBase();
        try {
            // Empties the passenger table for every id but keeps the table itself.
            String query = "delete from passenger";

            db.execSQL(query);

            Log.e("Databse>>>>", "data saved");
        } catch (Exception e) {
            Log.e("Databse>>>>", "data not saved");
            e.printStackTrace();
            close();
        }
        close();
    }

    /***
     * Save eye witness info data to db
     ***/

    public void saveDataInEye_witness(String id, String name, String address, String telephone) {
        openDataBase();
        try {
            if (!isTableExists(db, "eye_witness")) {
                Log.e(TAG, "claim_assist_info table not exists");
                db.execSQL(OtherInfoDAO.createTableEyeWitness());
            }
            // Four bound, trimmed values, read back as "~"-joined text by getEyeWitnessTabledata.
            db.execSQL("insert or replace into eye_witness" + "" +
                    "(id,name,address,telephone) " +
                    "values(?,?,?,?)",
                    new Object[]{id.trim(), name.trim(), address.trim(), telephone.trim()});

            Log.e("Databse>>>>", "data saved");
        } catch (Exception e) {
            Log.e("Databse>>>>", "data not saved");
            e.printStackTrace();
            close();
        }
        close();
    }

    /**
     * Stores one photo row per call; getImageTabledata and the two photo deletes select these rows
     * by id and flag.
     */
    public void saveDataInPhotos(String id, String flag, String image, String regNo) {
        openDataBase();
        try {
            if (!isTableExists(db, "photos")) {
                db.execSQL(OtherInfoDAO.createTablePhotos());
            }
            db.execSQL("insert or replace into photos" + "" +
                    "(id,flag,image,reg_no) " +
                    "values(?,?,?,?)",
                    new Object[]{id.trim(), flag.trim(), image.trim(), regNo.trim()});

            Log.e("Databse>>>>", "data saved");
        } catch (Exception e) {
            Log.e("Databse>>>>", "data not saved");
            e.printStackTrace();
            close();
        }
        close();
    }
    //Method to get list of all vehicles

    public ArrayList<String> getAllVehicals(String id) {
        openDataBase();
        ArrayList<String> allCars = new ArrayList<String>();
        try {


            // Rows are sorted by the stored date values; if those are text they sort character by
            // character, so "10/01" comes before "9/01".
            String query = "select * from vehical where id=?" + " order by date";

            Cursor c = db.rawQuery(query, new String[]{id.trim()});
            if (c.moveToFirst()) {
                do {

                    Log.e("Databse>>>>", c.getString(5) + "<--getAllVehicals --- " + c.getString(1));

                    // Joins columns 0 to 5 by position; for example values "A1", "Sam", "High St",
                    // "555", "X9", "d1" give "A1~Sam~High St~555~X9~d1". A value that itself holds
                    // "~" shifts the fields when a caller splits the string.
                    allCars.add(c.getString(0) + "~" + c.getString(1) + "~" + c.getString(2) + "~" +
                            c.getString(3) + "~" + c.getString(4)+ "~" + c.getString(5));

                } while (c.moveToNext());

            }
            c.close();
        } catch (Exception e) {

            // Any exception, such as a null id or a missing table, ends the read; the list built
            // so far, possibly empty, is returned.
            e.printStackTrace();

        }


        close();
        return allCars;
    }

    //Method to get list of all passengers

    public ArrayList<String> getAllPassengers(String id, String vehicalNo, String date) {

        openDataBase();
        ArrayList<String> allPassengers = new ArrayList<String>();
        try {


            // Sorted by flag, so the passengers of one vehicle and date come out in flag order.
            String query = "select * from passenger where id=?" + " and vehical_no=?"
                    + " and date=?"
                    + " order by flag";

            Cursor c = db.rawQuery(query, new String[]{id.trim(), vehicalNo.trim(), date.trim()});
            // Only numbers the log tag of each row.
            int i = 0;
            if (c.moveToFirst()) {
                do {

                    Log.e("Databse>>>>" + i, c.getString(1) + "<--getAllPassengers --- " + c.getString(4));

                    // Only columns 0 to 4 are joined, whatever further columns the row has.
                    allPassengers.add(c.getString(0) + "~" + c.getString(1) + "~" + c.getString(2) + "~" +
                            c.getString(3) + "~" + c.getString(4));
                    i = i + 1;

                } while (c.moveToNext());

            }
            c.close();
        } catch (Exception e) {

            e.printStackTrace();

        }


        close();
        return allPassengers;
    }

    //Method to get list of all passengers for an id

    public ArrayList<String> getAllPassengers(String id) {

        openDataBase();
        ArrayList<String> allPassengers = new ArrayList<String>();
        try {


            // Same join as the overload above, but over every vehicle and date of the id, in the
            // order SQLite returns them, as there is no ORDER BY.
            String query = "select * from passenger where id=?";


            Cursor c = db.rawQuery(query, new String[]{id.trim()});
            int i = 0;
            if (c.moveToFirst()) {
                do {

                    Log.e("Databse>>>>" + i, c.getString(1) + "<--getAllPassengers --- " + c.getString(4));

                    allPassengers.add(c.getString(0) + "~" + c.getString(1) + "~" + c.getString(2) + "~" +
                            c.getString(3) + "~" + c.getString(4));
                    i = i + 1;

                } while (c.moveToNext());

            }
            c.close();
        } catch (Exception e) {

            e.printStackTrace();

        }


        close();
        return allPassengers;
    }

    // Returns the first column of the last row read, else the query text

    public String getPassenger(String id) {

        openDataBase();

        String mPath = "select * from accident where id=?";
        try {

            // Reads the accident table, not passenger; a null id makes trim throw, the catch
            // prints it, and the query text is returned unchanged.
            Cursor c = db.rawQuery(mPath, new String[]{id.trim()});
            if (c.moveToFirst()) {
                do {
                    mPath = c.getString(0);
                } while (c.moveToNext());

            }
            c.close();
        } catch (Exception e) {

            e.printStackTrace();

        }

        close();
        return mPath;
    }


    /***
     * Get the accident row of an id as "~" separated text
     ***/

    public String getAccidentTabledata(String id) {
        openDataBase();
        String tableValue = "";
        try {
            String query = "select * from accident where id=?";

            // Columns 1 to 7 are joined and column 0 is left out; with several rows only the last
            // one read is kept, and with none the result is "". A SQL NULL comes back from
            // getString as null and joins as the text "null".
            Cursor c = db.rawQuery(query, new String[]{id.trim()});
            if (c.moveToFirst()) {
                do {

                    tableValue = c.getString(1) + "~" + c.getString(2) + "~" + c.getString(3) +
                            "~" + c.getString(4) + "~" + c.getString(5) +
                            "~" + c.getString(6) + "~" + c.getString(7);


                } while (c.moveToNext());

            }
            c.close();
        } catch (Exception e) {

            e.printStackTrace();

        }


        close();
        return tableValue;
    }

    /***
     * Get the eye witnesses of an id as "~" separated text
     ***/

    public ArrayList<String> getEyeWitnessTabledata(String id) {
        openDataBase();
        ArrayList<String> dataInTable = new ArrayList<String>();
        try {


            String query = "select * from eye_witness where id=?";

            Cursor c = db.rawQuery(query, new String[]{id.trim()});
            int j = 0;

            if (c.moveToFirst()) {
                do {

                    Log.e("", c.getString(1) + "-- > Eye witneess table " + j);
                    // Column 0 is skipped, so each string holds the three columns after it; j only
                    // counts rows for the log.
                    dataInTable.add(c.getString(1) + "~" + c.getString(2)
                            + "~" + c.getString(3));
                    j = j + 1;

                } while (c.moveToNext());

            }
            c.close();
        } catch (Exception e) {

            e.printStackTrace();

        }


        close();
        return dataInTable;


    }

    //Method to get entire row from images table

    public ArrayList<String> getImageTabledata(String id, String flag) {
        openDataBase();
        ArrayList<String> images = new ArrayList<String>();
        try {
            String query = "select * from photos where id=?" +
                    " and flag=?";
            Cursor c = db.rawQuery(query, new String[]{id.trim(), flag.trim()});

            if (c.moveToFirst()) {
                do {
                    // Rows whose column 3 holds the text "null", in any letter case, are skipped;
                    // kept rows give column 2 and column 3 joined by "~".
                    if (!c.getString(3).equalsIgnoreCase("null")) {
                        images.add(c.getString(2) + "~" + c.getString(3));
                    }
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {

            e.printStackTrace();

        }

        close();
        return images;
    }

    //Method to delete data from images table

    public void deleteFromImageTabledata(String id, String flag) {
        openDataBase();
        try {
            // Removes every photo row of this id and flag.
            db.execSQL("delete from photos" + " " +
                    "where id=?" +
                    " and flag=?",
                    new Object[]{id.trim(), flag.trim()});


            Log.e("Databse>>>>", "data deleted");
        } catch (Exception e) {
            Log.e("Databse>>>>", "data not deleted");
            e.printStackTrace();
            close();
        }
        close();
    }

    /***
     * Get the vehicles of an id as "~" separated text, ordered by date
     ***/

    public ArrayList<String> getVehicalsTableData(String id) {
        openDataBase();
        ArrayList<String> vehicles = new ArrayList<String>();
        try {
            String query = "select * from vehical where id=?" + " order by date";

            Cursor c = db.rawQuery(query, new String[]{id.trim()});

            if (c.moveToFirst()) {
                do {
                    // Unlike getAllVehicals, column 0 is left out and only columns 1 to 5 are
                    // joined, in the same date order.
                    vehicles.add(c.getString(1) + "~" + c.getString(2) + "~" +
                            c.getString(3) + "~" + c.getString(4) + "~" + c.getString(5));
                } while (c.moveToNext());

            }
            c.close();
        } catch (Exception e) {

            e.printStackTrace();

        }

        close();
        return vehicles;
    }

    //Method to get all passengers from table

    public ArrayList<String> getPassengerTableData(String id, String date) {
        openDataBase();
        ArrayList<String> passengers = new ArrayList<String>();
        try {


            // Filters by id and date across all vehicles, sorted by flag, and returns only columns
            // 2 to 4.
            String query = "select * from passenger where id=?" + " and date=?" + " order by flag";

            Cursor c = db.rawQuery(query, new String[]{id.trim(), date.trim()});

            if (c.moveToFirst()) {
                do {

                    passengers.add(c.getString(2) + "~" +
                            c.getString(3) + "~" + c.getString(4));
                } while (c.moveToNext());

            }
            c.close();
        } catch (Exception e) {

            e.printStackTrace();

        }

        close();

        return passengers;

    }


    /**
     * Builds one ListModel per accident row, in the order SQLite returns them, with "Unnamed Rd"
     * text taken out of the address.
     */
    public ArrayList<ListModel> getAccidentSavedClaimData() {

        openDataBase();

        ArrayList<ListModel> myData = new ArrayList<ListModel>();
        try {
            String selectQuery = "SELECT  * FROM  accident";
            // Reads through the helper's writable connection rather than db; close() at the end
            // shuts this one too, because it calls super.close().
            SQLiteDatabase database = getWritableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {

                    // obj is the instance field, so after the call it still refers to the last
                    // model built.
                    obj = new ListModel();
                    obj.setmID(cursor.getString(0));
                    obj.setRegNo(cursor.getString(1));

                    //Address
                    String address = cursor.getString(2);
                    // A null address makes contains throw; the catch prints it and the models
                    // gathered so far are returned.
                    if (address.contains("Unnamed Rd")) {
                        if (address.contains("Address:")) {
                            // 8 is the length of "Address:", so only the text after its last
                            // occurrence is kept: "Home Address: Unnamed Rd, Town" becomes "
                            // Unnamed Rd, Town".
                            String addressPart = address.substring(address.lastIndexOf("Address:") + 8);

                            // Drops "Unnamed Rd" and the character after it where it stands.
                            String addressText = common.removeUnnamedRoad(addressPart);
                            obj.setAddress(addressText.trim());

                            Log.e("", "Addresss  " + addressPart);
                        } else {
                            // "Unnamed Rd" and the character after it are dropped where they stand.
                            // For example, "Unnamed Rd, Town" becomes " Town", and then "Town"
                            // after trim.
                            String addressPart = common.removeUnnamedRoad(address);
                            obj.setAddress(addressPart.trim());

                            Log.e("", "Addresss  " + addressPart);
                        }

                    } else {
                        // Addresses without "Unnamed Rd" are only trimmed, so any "Address:" label
                        // in them stays.
                        obj.setAddress(address.trim());
                    }
                    obj.setDate(cursor.getString(3));
                    obj.setTime(cursor.getString(4));
                    myData.add(obj);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {

            e.printStackTrace();

        }
        close();
        return myData;
    }

    public void deleteDataInSavedInfo(String id) {
        openDataBase();
        try {
            String query = "delete from accident" + " " +
                    "where id=?";

            // Removes only the accident rows of this id; vehicle, passenger, witness and photo
            // rows with the same id are not touched here.
            db.execSQL(query, new Object[]{id.trim()});

            Log.e("Databse>>>>", "data saved");
        } catch (Exception e) {
            Log.e("Databse>>>>", "data not saved");
            e.printStackTrace();
            close();
        }
        close();
    }

    /***
     * Delete photos
     **/

    public void deletePhotoInData(String id, String flag) {
        openDataBase();
        try {
            String query = "delete from photos" + " " +
                    "where id=?" + " and flag=?";

            // Runs the same delete as deleteFromImageTabledata; the two differ only in their log
            // text.
            db.execSQL(query, new Object[]{id.trim(), flag.trim()});

            Log.e("Databse>>>>", "data saved");
        } catch (Exception e) {
            Log.e("Databse>>>>", "data not saved");
            e.printStackTrace();
            close();
        }
        close();
    }


}
