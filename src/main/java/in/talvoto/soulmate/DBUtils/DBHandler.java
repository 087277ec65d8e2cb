/*
 * Keeps the app's local SQLite store: seven tables are created on first open, and every table is
 * dropped and recreated when the schema version changes. Only the details table has read, write
 * and delete methods, each keyed by user_id. Most methods open the helper's shared database and
 * close it when done, so a later call reopens it through getWritableDatabase or
 * getReadableDatabase. The table-check helper always runs the details create statement, whatever
 * table name it is given. A separate helper turns a page number and an item count into page totals
 * for pages of 20 items.
 */
package in.talvoto.soulmate.DBUtils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import in.talvoto.soulmate.model.DetailsBean;
import in.talvoto.soulmate.model.PaginationBean;

public class DBHandler extends SQLiteOpenHelper {
    /**
     * Each clients row gets its id from AUTOINCREMENT, so ids of deleted rows are not reused;
     * every other column is free text, including the case year.
     */
    private static final String CREATE_CLIENTS_TABLE = "CREATE TABLE IF NOT EXISTS clients(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,email TEXT,phone TEXT,address TEXT,notes TEXT,case_type TEXT,court TEXT,case_no TEXT,case_year TEXT,judge TEXT,opposition_name TEXT,opposition_phone TEXT,opposition_advocate_name TEXT,opposition_advocate_phone TEXT,profile_photo_path TEXT)";
    /**
     * Courts ids are plain INTEGER PRIMARY KEY, so callers supply them; is_practising is an
     * integer flag that starts at 0.
     */
    private static final String CREATE_COURTS_TABLE = "CREATE TABLE IF NOT EXISTS courts(id INTEGER PRIMARY KEY,state_id INTEGER,state TEXT,district_id INTEGER,district TEXT,name TEXT,location TEXT,latitude TEXT,longitude TEXT,is_practising INTEGER DEFAULT 0)";
    /**
     * user_id is the TEXT primary key, so the table holds at most one row per user id, and a
     * second insert with the same id is rejected.
     */
    private static final String CREATE_DETAILS_TABLE = "CREATE TABLE IF NOT EXISTS details(user_id TEXT PRIMARY KEY,auth_token TEXT,name TEXT,email TEXT,phone TEXT,state TEXT,state_id INTEGER,district TEXT,district_id INTEGER,profile_photo TEXT,profile_photo_local TEXT,location TEXT,location_address TEXT,latitude TEXT,longitude TEXT)";
    private static final String CREATE_LOCATION_TABLE = "CREATE TABLE IF NOT EXISTS locations(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,address TEXT,latitude TEXT,longitude TEXT)";
    private static final String CREATE_NOTES_TABLE = "CREATE TABLE IF NOT EXISTS notes(id INTEGER PRIMARY KEY AUTOINCREMENT,day TEXT,month TEXT,year TEXT,date INTEGER,note TEXT,day_of_week INTEGER)";
    /**
     * The client id column is spelled cient_id, and KEY_SCHEDULE_CLIENT_ID uses that same
     * spelling; a new row starts pending (is_pending 1), not completed and not cancelled (both 0).
     */
    private static final String CREATE_SCHEDULE_TABLE = "CREATE TABLE IF NOT EXISTS schedule(id INTEGER PRIMARY KEY AUTOINCREMENT,day TEXT,month TEXT,year TEXT,date INTEGER,day_of_week INTEGER,time INTEGER,type TEXT,cient_id INTEGER,client_name TEXT,client_number TEXT,location TEXT,location_id INTEGER,latitude TEXT,longitude TEXT,note TEXT,court TEXT,is_completed INTEGER DEFAULT 0,is_cancelled INTEGER DEFAULT 0,is_pending INTEGER DEFAULT 1)";
    /**
     * Workday ids are supplied by the caller; start_time and end_time are stored as integers, and
     * is_working starts at 0.
     */
    private static final String CREATE_WORKDAYS_TABLE = "CREATE TABLE IF NOT EXISTS workdays(id INTEGER PRIMARY KEY,name_short TEXT,name_long TEXT,start_time INTEGER,end_time INTEGER,is_working INTEGER DEFAULT 0)";
    /**
     * File name of the database in the app's private storage, so it must stay the same or the
     * stored data is not found.
     */
    private static final String DATABASE_NAME = "Telugu Catholic Matrimony.db";
    /**
     * The constructor passes the literal 1 to the superclass, not this field, so onUpgrade runs
     * only when that literal changes.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String KEY_CLIENTS_ADDRESS = "address";
    private static final String KEY_CLIENTS_CASE_NUMBER = "case_no";
    private static final String KEY_CLIENTS_CASE_TYPE = "case_type";
    private static final String KEY_CLIENTS_CASE_YEAR = "case_year";
    private static final String KEY_CLIENTS_COURT = "court";
    private static final String KEY_CLIENTS_EMAIL = "email";
    private static final String KEY_CLIENTS_ID = "id";
    private static final String KEY_CLIENTS_JUDGE = "judge";
    private static final String KEY_CLIENTS_NAME = "name";
    private static final String KEY_CLIENTS_NOTES = "notes";
    private static final String KEY_CLIENTS_OPPOSITION_ADVOCATE_NAME = "opposition_advocate_name";
    private static final String KEY_CLIENTS_OPPOSITION_ADVOCATE_PHONE = "opposition_advocate_phone";
    private static final String KEY_CLIENTS_OPPOSITION_NAME = "opposition_name";
    private static final String KEY_CLIENTS_OPPOSITION_PHONE = "opposition_phone";
    private static final String KEY_CLIENTS_PHONE = "phone";
    private static final String KEY_CLIENTS_PROFILE_PHOTO_PATH = "profile_photo_path";
    private static final String KEY_COURTS_DISTRICT = "district";
    private static final String KEY_COURTS_DISTRICT_ID = "district_id";
    private static final String KEY_COURTS_ID = "id";
    private static final String KEY_COURTS_IS_PRACTISING = "is_practising";
    private static final String KEY_COURTS_LATITUDE = "latitude";
    private static final String KEY_COURTS_LOCATION = "location";
    private static final String KEY_COURTS_LONGITUDE = "longitude";
    private static final String KEY_COURTS_NAME = "name";
    private static final String KEY_COURTS_STATE = "state";
    private static final String KEY_COURTS_STATE_ID = "state_id";
    private static final String KEY_DETAILS_AUTH_TOKEN = "auth_token";
    private static final String KEY_DETAILS_DISTRICT = "district";
    private static final String KEY_DETAILS_DISTRICT_ID = "district_id";
    private static final String KEY_DETAILS_EMAIL = "email";
    private static final String KEY_DETAILS_LATITUDE = "latitude";
    private static final String KEY_DETAILS_LOCATION = "location";
    private static final String KEY_DETAILS_LOCATION_ADDRESS = "location_address";
    private static final String KEY_DETAILS_LONGITUDE = "longitude";
    private static final String KEY_DETAILS_NAME = "name";
    private static final String KEY_DETAILS_PHONE = "phone";
    private static final String KEY_DETAILS_PROFILE_PHOTO = "profile_photo";
    private static final String KEY_DETAILS_PROFILE_PHOTO_LOCAL = "profile_photo_local";
    private static final String KEY_DETAILS_STATE = "state";
    private static final String KEY_DETAILS_STATE_ID = "state_id";
    private static final String KEY_DETAILS_USER_ID = "user_id";
    private static final String KEY_LOCATION_ADDRESS = "address";
    private static final String KEY_LOCATION_ID = "id";
    private static final String KEY_LOCATION_LATITUDE = "latitude";
    private static final String KEY_LOCATION_LONGITUDE = "longitude";
    private static final String KEY_LOCATION_NAME = "name";
    private static final String KEY_NOTES_DATE = "date";
    private static final String KEY_NOTES_DAY = "day";
    private static final String KEY_NOTES_DAY_OF_WEEK = "day_of_week";
    private static final String KEY_NOTES_ID = "id";
    private static final String KEY_NOTES_MONTH = "month";
    private static final String KEY_NOTES_NOTE = "note";
    private static final String KEY_NOTES_YEAR = "year";
    private static final String KEY_SCHEDULE_CLIENT_ID = "cient_id";
    private static final String KEY_SCHEDULE_CLIENT_NAME = "client_name";
    private static final String KEY_SCHEDULE_CLIENT_NUMBER = "client_number";
    private static final String KEY_SCHEDULE_COURT = "court";
    private static final String KEY_SCHEDULE_DATE = "date";
    private static final String KEY_SCHEDULE_DAY = "day";
    private static final String KEY_SCHEDULE_DAY_OF_WEEK = "day_of_week";
    private static final String KEY_SCHEDULE_ID = "id";
    private static final String KEY_SCHEDULE_IS_CANCELLED = "is_cancelled";
    private static final String KEY_SCHEDULE_IS_COMPLETED = "is_completed";
    private static final String KEY_SCHEDULE_IS_PENDING = "is_pending";
    private static final String KEY_SCHEDULE_LATITIUDE = "latitude";
    private static final String KEY_SCHEDULE_LOCATION = "location";
    private static final String KEY_SCHEDULE_LOCATION_ID = "location_id";
    private static final String KEY_SCHEDULE_LONGITUDE = "longitude";
    private static final String KEY_SCHEDULE_MONTH = "month";
    private static final String KEY_SCHEDULE_NOTE = "note";
    private static final String KEY_SCHEDULE_TIME = "time";
    private static final String KEY_SCHEDULE_TYPE = "type";
    private static final String KEY_SCHEDULE_YEAR = "year";
    private static final String KEY_WORKDAYS_END_TIME = "end_time";
    private static final String KEY_WORKDAYS_ID = "id";
    private static final String KEY_WORKDAYS_IS_WORKING = "is_working";
    private static final String KEY_WORKDAYS_NAME_LONG = "name_long";
    private static final String KEY_WORKDAYS_NAME_SHORT = "name_short";
    private static final String KEY_WORKDAYS_START_TIME = "start_time";
    private static final String PREFIX_CREATE_TABLE_IF_NOT_EXISTS = "CREATE TABLE IF NOT EXISTS ";
    private static final String PREFIX_DROP_TABLE_IF_EXISTS = "DROP TABLE IF EXISTS ";
    private static final String TABLE_CLIENTS = "clients";
    private static final String TABLE_COURTS = "courts";
    private static final String TABLE_DETAILS = "details";
    private static final String TABLE_LOCATIONS = "locations";
    private static final String TABLE_NOTES = "notes";
    private static final String TABLE_SCHEDULE = "schedule";
    private static final String TABLE_WORKDAYS = "workdays";

    /**
     * Opening is lazy: onCreate or onUpgrade run on the first getWritableDatabase or
     * getReadableDatabase call, not here.
     */
    public DBHandler(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every statement uses IF NOT EXISTS, so running onCreate again leaves existing tables and
        // their rows untouched.
        db.execSQL(CREATE_DETAILS_TABLE);
        db.execSQL(CREATE_SCHEDULE_TABLE);
        db.execSQL(CREATE_NOTES_TABLE);
        db.execSQL(CREATE_COURTS_TABLE);
        db.execSQL(CREATE_LOCATION_TABLE);
        db.execSQL(CREATE_CLIENTS_TABLE);
        db.execSQL(CREATE_WORKDAYS_TABLE);
    }

    /**
     * Any version change wipes all stored data, because every table is dropped and rebuilt empty
     * and no rows are migrated.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        clearDatabase(db);
        // clearDatabase has already recreated the tables, so this call finds them all present and
        // changes nothing.
        onCreate(db);
    }

    /**
     * Drops all seven tables in the same order onCreate builds them, then rebuilds them empty.
     */
    private void clearDatabase(SQLiteDatabase db) {
        db.execSQL(PREFIX_DROP_TABLE_IF_EXISTS + "details");
        db.execSQL(PREFIX_DROP_TABLE_IF_EXISTS + TABLE_SCHEDULE);
        db.execSQL(PREFIX_DROP_TABLE_IF_EXISTS + TABLE_NOTES);
        db.execSQL(PREFIX_DROP_TABLE_IF_EXISTS + TABLE_COURTS);
        db.execSQL(PREFIX_DROP_TABLE_IF_EXISTS + TABLE_LOCATIONS);
        db.execSQL(PREFIX_DROP_TABLE_IF_EXISTS + TABLE_CLIENTS);
        db.execSQL(PREFIX_DROP_TABLE_IF_EXISTS + TABLE_WORKDAYS);
        // The tables are recreated at once so that later queries find every table, only with no
        // rows.
        onCreate(db);
    }

    /**
     * Runs on the writable database and leaves it open, unlike the row-level methods below.
     */
    public void clearDatabase() {
        clearDatabase(getWritableDatabase());
    }

    /**
     * Adds one row built from every field of the bean; SQLiteDatabase.insert returns -1 on a
     * constraint failure instead of throwing, so a duplicate user_id is silently not stored.
     */
    public void addDetails(DetailsBean d) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("user_id", d.getUserID());
        values.put(KEY_DETAILS_AUTH_TOKEN, d.getAuthToken());
        values.put("name", d.getName());
        values.put("email", d.getEmail());
        values.put("phone", d.getPhone());
        values.put("state", d.getState());
        // The state and district ids are stored as integers, while latitude and longitude stay
        // text.
        values.put(KEY_DETAILS_STATE_ID, Integer.valueOf(d.getStateID()));
        values.put("district", d.getDistrict());
        values.put(KEY_DETAILS_DISTRICT_ID, Integer.valueOf(d.getDistrictID()));
        values.put(KEY_DETAILS_PROFILE_PHOTO, d.getProfilePhoto());
        values.put(KEY_DETAILS_PROFILE_PHOTO_LOCAL, d.getProfilePhotoLocal());
        values.put("location", d.getLocation());
        values.put(KEY_DETAILS_LOCATION_ADDRESS, d.getLocationAddress());
        values.put("latitude", d.getLatitude());
        values.put("longitude", d.getLongitude());
        db.insert("details", null, values);
        // Closes the shared database; the next call reopens it.
        db.close();
    }

    /**
     * Looks up the single row for the given user id and maps each column into a new bean, or
     * returns null when no row matches.
     */
    public DetailsBean getDetailsItem(String id) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("details", new String[]{"user_id", KEY_DETAILS_AUTH_TOKEN, "name", "email", "phone", "state", KEY_DETAILS_STATE_ID, "district", KEY_DETAILS_DISTRICT_ID, KEY_DETAILS_PROFILE_PHOTO, KEY_DETAILS_PROFILE_PHOTO_LOCAL, "location", KEY_DETAILS_LOCATION_ADDRESS, "latitude", "longitude"}, "user_id=?", new String[]{String.valueOf(id)}, null, null, null, null);
        DetailsBean details = null;
        // A missing or empty cursor leaves details null; each branch closes the database, and a
        // cursor when there is one, before returning.
        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null) {
                cursor.close();
                db.close();
            } else {
                db.close();
            }
        } else {
            cursor.moveToFirst();
            System.out.println("user_id : " + cursor.getString(cursor.getColumnIndex("user_id")) + ", name : " + cursor.getString(cursor.getColumnIndex("name")) + ", email : " + cursor.getString(cursor.getColumnIndex("email")) + ", phone : " + cursor.getString(cursor.getColumnIndex("phone")) + ", state : " + cursor.getString(cursor.getColumnIndex("state")) + ", state_id : " + cursor.getString(cursor.getColumnIndex(KEY_DETAILS_STATE_ID)) + ", district : " + cursor.getString(cursor.getColumnIndex("district")) + ", district_id : " + cursor.getString(cursor.getColumnIndex(KEY_DETAILS_DISTRICT_ID)) + ", profile_photo : " + cursor.getString(cursor.getColumnIndex(KEY_DETAILS_PROFILE_PHOTO)) + ", profile_photo_local : " + cursor.getString(cursor.getColumnIndex(KEY_DETAILS_PROFILE_PHOTO_LOCAL)) + ", location : " + cursor.getString(cursor.getColumnIndex("location")) + ", location_address : " + cursor.getString(cursor.getColumnIndex(KEY_DETAILS_LOCATION_ADDRESS)) + ", latitude : " + cursor.getString(cursor.getColumnIndex("latitude")) + ", longitude : " + cursor.getString(cursor.getColumnIndex("longitude")));
            details = new DetailsBean();
            details.setUserID(cursor.getString(cursor.getColumnIndex("user_id")));
            details.setAuthToken(cursor.getString(cursor.getColumnIndex(KEY_DETAILS_AUTH_TOKEN)));
            details.setName(cursor.getString(cursor.getColumnIndex("name")));
            details.setEmail(cursor.getString(cursor.getColumnIndex("email")));
            details.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
            details.setState(cursor.getString(cursor.getColumnIndex("state")));
            // The state and district ids are read back with getInt, matching their INTEGER
            // columns.
            details.setStateID(cursor.getInt(cursor.getColumnIndex(KEY_DETAILS_STATE_ID)));
            details.setDistrict(cursor.getString(cursor.getColumnIndex("district")));
            details.setDistrictID(cursor.getInt(cursor.getColumnIndex(KEY_DETAILS_DISTRICT_ID)));
            details.setProfilePhoto(cursor.getString(cursor.getColumnIndex(KEY_DETAILS_PROFILE_PHOTO)));
            details.setProfilePhotoLocal(cursor.getString(cursor.getColumnIndex(KEY_DETAILS_PROFILE_PHOTO_LOCAL)));
            details.setLocation(cursor.getString(cursor.getColumnIndex("location")));
            details.setLocationAddress(cursor.getString(cursor.getColumnIndex(KEY_DETAILS_LOCATION_ADDRESS)));
            details.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
            details.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
            // Cursor and database are closed only after every field is copied, because cursor
            // values cannot be read once it is closed.
            cursor.close();
            db.close();
        }
        return details;
    }

    /**
     * Overwrites every column of the row whose user_id matches the bean and returns the number of
     * rows changed: 0 when no such row exists, and never more than 1 because user_id is the
     * primary key. The database is left open here.
     */
    public int updateDetails(DetailsBean d) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("user_id", d.getUserID());
        values.put(KEY_DETAILS_AUTH_TOKEN, d.getAuthToken());
        values.put("name", d.getName());
        values.put("email", d.getEmail());
        values.put("phone", d.getPhone());
        values.put("state", d.getState());
        values.put(KEY_DETAILS_STATE_ID, Integer.valueOf(d.getStateID()));
        values.put("district", d.getDistrict());
        values.put(KEY_DETAILS_DISTRICT_ID, Integer.valueOf(d.getDistrictID()));
        values.put(KEY_DETAILS_PROFILE_PHOTO, d.getProfilePhoto());
        values.put(KEY_DETAILS_PROFILE_PHOTO_LOCAL, d.getProfilePhotoLocal());
        values.put("location", d.getLocation());
        values.put(KEY_DETAILS_LOCATION_ADDRESS, d.getLocationAddress());
        values.put("latitude", d.getLatitude());
        values.put("longitude", d.getLongitude());
        // user_id appears in both the new values and the WHERE clause, so the key itself stays
        // unchanged.
        return db.update("details", values, "user_id = ?", new String[]{String.valueOf(d.getUserID())});
    }

    /**
     * Removes the row whose user_id matches the bean; no row matching is not an error.
     */
    public void deleteDetails(DetailsBean d) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("details", "user_id = ?", new String[]{String.valueOf(d.getUserID())});
        db.close();
    }

    /**
     * Empties the details table but keeps its schema in place.
     */
    public void deleteAllDetails() {
        deleteAllItems("details");
    }

    /**
     * Makes sure the table exists, then deletes every row of the named table, because a null WHERE
     * clause matches all rows.
     */
    public void deleteAllItems(String tableName) {
        // The check opens and closes the database itself, so the database is fetched again on the
        // next line.
        checkDataBaseForTable(tableName);
        SQLiteDatabase db = getWritableDatabase();
        db.delete(tableName, null, null);
        db.close();
    }

    /**
     * Counts rows by fetching every row of the table into a cursor and reading its size; the
     * readable database is left open.
     */
    private int getCount(String tableName) {
        checkDataBaseForTable(tableName);
        Cursor cursor = getReadableDatabase().rawQuery("SELECT  * FROM " + tableName, null);
        int counter = cursor.getCount();
        cursor.close();
        return counter;
    }

    /**
     * Runs a create-if-not-exists statement so that the delete or count that follows finds the
     * table, then closes the database.
     */
    private void checkDataBaseForTable(String tableName) {
        getWritableDatabase().execSQL(getCreateTableQuery(tableName));
        getWritableDatabase().close();
    }

    /**
     * Maps a table name to its create statement; every name, including one the switch does not
     * list, gets the details statement.
     */
    private String getCreateTableQuery(String tableName) {
        String createQuery = CREATE_DETAILS_TABLE;
        switch (tableName) {
            case TABLE_DETAILS:
                createQuery = CREATE_DETAILS_TABLE;
                break;
            default:
                break;
        }
        return createQuery;
    }

    // 20 items per page
    private PaginationBean getPagination(int Page, int TotalItemCount) {
        // Rounds the page count up: 45 items give 45 / 20 = 2, and the remainder 5 adds a third
        // page; 40 items stay at 2 pages, and 0 items give 0 pages.
        int TotalPages = TotalItemCount / 20;
        if (TotalItemCount % 20 != 0) {
            TotalPages++;
        }
        PaginationBean pagination = new PaginationBean();
        // The page number is stored as passed in and is not checked against the page total.
        pagination.setCurrentPage(Page);
        pagination.setTotalCount(TotalItemCount);
        pagination.setTotalPages(TotalPages);
        System.out.println("TOTAL COUNT : " + TotalItemCount + " \nPAGE COUNT : " + TotalPages + "\nCurrent Page : " + Page);
        return pagination;
    }
}
