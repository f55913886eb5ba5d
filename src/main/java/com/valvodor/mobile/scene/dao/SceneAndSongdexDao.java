/*
 * Maintains the scene_and_songdex link table through one shared instance: rows are inserted from
 * caller-built ContentValues, deleted by songdex id, by any where clause or all at once, and read
 * back as the songdex ids of a scene.
 */
package com.valvodor.mobile.scene.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.valvodor.mobile.scene.database.SceneAndSongdexTable;
import com.valvodor.mobile.scene.util.AppLog;

import java.util.ArrayList;

public class SceneAndSongdexDao extends BaseDao {

	private static SceneAndSongdexDao instance = new SceneAndSongdexDao();

	private SceneAndSongdexDao() {

	}

	public static SceneAndSongdexDao getInstance() {
		return instance;
	}
	
	/**
	 * A null clause deletes every row; the return is the number of rows removed.
	 */
	public int deleteWhere(String whereClause, String[] args) {
		return getWritableDatabase().delete(
				"scene_and_songdex",
				whereClause, args);
	}

	public boolean deleteBySongdexId(long songdexId) {
		int rows = deleteWhere(
				"songdex_id = ? ",
				new String[] { String.valueOf(songdexId) });
		
		// False when no row had that songdex id.
		return rows > 0;
	}

	public boolean insertRelation(ContentValues v) {
		long id = getWritableDatabase().insert(
				"scene_and_songdex", null, v);

		// insert signals failure with -1 instead of throwing.
		if (id == -1) {
			return false;
		}

		return true;
	}

	public ArrayList getSongdexIds(long sceneId) {
		ArrayList songdexIds = new ArrayList();

		String whereClause = "scene_id = ?";

		String[] whereArgs = new String[] { String.valueOf(sceneId) };

		Cursor cursor = null;

		try {
			cursor = getReadableDatabase().query(
					"scene_and_songdex",
					SceneAndSongdexTable.columns, whereClause, whereArgs, null,
					null, null);

			if (cursor.moveToFirst()) {
				do {
					long id = cursor.getLong(cursor
							.getColumnIndex("songdex_id"));
					// Elements are boxed Long values; a scene with no links gives an empty list.
					songdexIds.add(id);
				} while (cursor.moveToNext());
			}
		} finally {
			closeCursor(cursor);
		}

		return songdexIds;
	}

	public void clearAll() {
		final String TAG = "SceneAndSongdexDao";

		AppLog.debug(TAG, "开始删除 SceneAndSongdex 表中的数据...");

		long beginTime = System.currentTimeMillis();

		// The count and elapsed milliseconds go only to the debug log.
		int count = deleteWhere(null, null);

		long costTime = System.currentTimeMillis() - beginTime;

		AppLog.debug(TAG,
				String.format("一共删除 SceneAndSongdex 表中的记录 %d 条, 耗时 %d ms.",
						count, costTime));
	}

}
