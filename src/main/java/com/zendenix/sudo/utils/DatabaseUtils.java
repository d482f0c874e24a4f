/*
 * Keeps one SQLiteOpenHelper for the app's Location table. openDatabase creates it on first use
 * and reuses it after that. getInstance returns null until openDatabase has built the helper.
 */
package com.zendenix.sudo.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseUtils extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "MyDatabase";
    private static final int DATABASE_VERSION = 6;
    private static DatabaseUtils myInstance;

    private DatabaseUtils(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static DatabaseUtils getInstance() {
        return myInstance;
    }

    public static SQLiteDatabase openDatabase(Context context) {
        // Only the context passed on the first call is kept by the helper; contexts passed on
        // later calls are ignored.
        if (myInstance == null)
            myInstance = new DatabaseUtils(context);
        return myInstance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Location (id INTEGER PRIMARY KEY NOT NULL UNIQUE , location_info TEXT, cache_data TEXT, isDefault BOOL, position INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, losing every stored row, and then recreates it
        // empty.
        db.execSQL("DROP TABLE IF EXISTS Location");
        onCreate(db);
    }
}
