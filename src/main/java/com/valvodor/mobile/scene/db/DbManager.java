/*
 * Process-wide holder for one SceneDbHelper, created eagerly with the class, which caches the
 * readable and writable SQLiteDatabase handles it hands out. openWritableDb opens the writable
 * handle early, and that first open is when SQLiteOpenHelper runs onCreate or onUpgrade.
 */
package com.valvodor.mobile.scene.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * @hide
 */
public final class DbManager {

    private static DbManager instance = new DbManager();

    private SceneDbHelper helper;

    private SQLiteDatabase readableDb;
    private SQLiteDatabase writableDb;

    private DbManager(){
        helper = new SceneDbHelper();
    }

    public static DbManager getInstance() {
        return instance;
    }

    public static void openWritableDb() {
        getInstance().getWritableDb();
    }

    public SQLiteDatabase getReadableDb() {
        if (readableDb == null) {
            readableDb = helper.getReadableDatabase();
        }
        return readableDb;
    }

    public SQLiteDatabase getWritableDb() {
        if (writableDb == null) {
            writableDb = helper.getWritableDatabase();
        }

        return writableDb;
    }
}
