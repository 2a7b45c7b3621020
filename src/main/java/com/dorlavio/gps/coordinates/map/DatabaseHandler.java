/*
 * Keeps saved places in one SQLite table of text latitude, longitude and address, with an
 * autoincrement id that records the save order. Each method opens the database through the helper,
 * does its work and closes it again, so no connection stays open between calls. Deletion does not
 * compare text in SQL. It reads every row, parses both coordinates and compares doubles,
 * collecting ids first and deleting afterwards.
 */
package com.dorlavio.gps.coordinates.map;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorlavio.gps.coordinates.models.MyPlaces;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved places. Coordinates are stored as the strings the map screen passes, so a place is
 * found again by parsing them back to numbers.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * When this number is raised, the helper calls onUpgrade on the next open, and onUpgrade
     * leaves the existing table as it is.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "my_places.db";
    private static final String TABLE_MY_PLACES = "my_places";
    private static final String KEY_ID = "id";
    private static final String KEY_LAT = "lat";
    private static final String KEY_LON = "lon";
    private static final String KEY_ADDRESS = "address";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet. Coordinates are TEXT, so each value
        // is kept exactly as the caller wrote it, for example "48.8584".
        db.execSQL("CREATE TABLE " + TABLE_MY_PLACES + " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_LAT + " TEXT, " + KEY_LON + " TEXT, " + KEY_ADDRESS + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only schema so far.
    }

    /**
     * No checks are made. A later deleteMyPlace finds this row only if both strings parse with
     * Double.parseDouble to the numbers it is given.
     */
    public void insertMyPlace(String lat, String lon, String address) {
        ContentValues values = new ContentValues();
        values.put(KEY_LAT, lat);
        values.put(KEY_LON, lon);
        values.put(KEY_ADDRESS, address);
        SQLiteDatabase db = getWritableDatabase();
        db.insert(TABLE_MY_PLACES, null, values);
        db.close();
    }

    /**
     * All saved places, in the order they were saved.
     */
    public List<MyPlaces> getMyPlaces() {
        List<MyPlaces> places = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // Rows are ordered by id, which is the save order, and the column indexes 0 to 2 follow
        // the projection array. The try block closes the cursor before db.close runs.
        try (Cursor cursor = db.query(TABLE_MY_PLACES, new String[] {KEY_LAT, KEY_LON, KEY_ADDRESS},
                null, null, null, null, KEY_ID)) {
            while (cursor.moveToNext()) {
                places.add(new MyPlaces(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
            }
        }
        db.close();
        return places;
    }

    /**
     * Removes every place whose stored coordinates parse to exactly these numbers. Rows whose
     * values do not parse are kept.
     */
    public void deleteMyPlace(double lat, double lon) {
        // Ids are gathered while reading and deleted only after the cursor is closed, so the table
        // is not changed during iteration.
        List<String> ids = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();
        try (Cursor cursor = db.query(TABLE_MY_PLACES, new String[] {KEY_ID, KEY_LAT, KEY_LON},
                null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                try {
                    // Doubles are compared exactly. For example, "48.8584" and "48.85840" both
                    // parse to 48.8584 and match, but "48.858401" does not. Rows whose text is not
                    // a number fall into the empty catch and are skipped.
                    if (Double.parseDouble(cursor.getString(1)) == lat && Double.parseDouble(cursor.getString(2)) == lon) {
                        ids.add(cursor.getString(0));
                    }
                } catch (NumberFormatException e) {
                }
            }
        }
        // Each id is passed as a bound argument, which removes one row per matching place.
        for (String id : ids) {
            db.delete(TABLE_MY_PLACES, KEY_ID + " = ?", new String[] {id});
        }
        db.close();
    }
}
