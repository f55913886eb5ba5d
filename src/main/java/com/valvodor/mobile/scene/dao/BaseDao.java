/*
 * Gives each DAO subclass shared access to the readable and writable databases held by the
 * DbManager singleton, plus a cursor close helper that tolerates null or already-closed cursors.
 */
package com.valvodor.mobile.scene.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valvodor.mobile.scene.db.DbManager;

public abstract class BaseDao {
	
	protected void closeCursor(Cursor cursor){
		if(cursor != null && !cursor.isClosed()){
			cursor.close();
		}
	}
	
	protected SQLiteDatabase getReadableDatabase(){
		return DbManager.getInstance().getReadableDb();
	}
	
	protected SQLiteDatabase getWritableDatabase(){
		return DbManager.getInstance().getWritableDb();
	}
}
