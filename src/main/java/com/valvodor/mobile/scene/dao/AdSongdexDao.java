/*
 * Reads and writes rows of the ad_songdex table as Songdex objects through one shared instance.
 * Writes go through insertValues, which replaces the whole row and stamps cache_time, or through
 * updateWhere, which changes only some columns. Reads build objects with cursorToSongdex from a
 * query that uses AdSongdexTable.columns. The find methods first load the songdex row, then fetch
 * its songs from AdSongDao and drop repeated names. Booleans are written as 1/0 and read back with
 * "== 1", and the cache status is stored as its code, so a saved Songdex reads back with the same
 * values.
 */
package com.valvodor.mobile.scene.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.valvodor.mobile.scene.config.OfflineStatus;
import com.valvodor.mobile.scene.database.AdSongdexTable;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;

import java.util.ArrayList;

/**
 * Singleton access to the ad_songdex table; songs are read through AdSongDao.
 */
public class AdSongdexDao extends BaseDao {

	/**
	 * Created eagerly when the class loads; the private constructor keeps getInstance the only way
	 * to reach it.
	 */
	private static AdSongdexDao instance = new AdSongdexDao();

	// 移除songdex中的重复歌曲
	private ArrayList removeDuplicateSongs(ArrayList<Song> songs) {
		// Compares every pair by name and removes later duplicates, keeping the first occurrence
		// in order; O(n²). Walking test downward keeps indices valid after a removal. A null name
		// throws and that pair is skipped.
		for (int index = 0; index < songs.size() - 1; ++index)
			for (int test = songs.size() - 1; test > index; --test)
				try {
					// Example with names A, B, A, C, B: for index 0 the inner loop removes the A
					// at position 2, giving A, B, C, B; for index 1 it removes the last B, leaving
					// A, B, C. The comparison is case-sensitive String.equals.
					if (songs.get(test).name.equals(songs.get(index).name))
						songs.remove(test);
				} catch (Exception e) {
					// 忽略异常，继续比较
				}
		// The list passed in is changed in place and also returned.
		return songs;
	}

	/**
	 * 通过Cursor获取Songdex对象
	 * 
	 * @param cursor
	 * @return Songdex
	 */
	private Songdex cursorToSongdex(Cursor cursor) {
		Songdex songdex = new Songdex();
		// Each field looks up its column by name, so the cursor must come from a query whose
		// projection holds every column read here; both query methods use AdSongdexTable.columns.
		songdex.id = cursor.getLong(cursor.getColumnIndex("id"));
		songdex.title = cursor.getString(cursor
				.getColumnIndex("title"));
		songdex.desc = cursor.getString(cursor
				.getColumnIndex("desc"));
		songdex.authorId = cursor.getLong(cursor
				.getColumnIndex("author_id"));
		songdex.authorName = cursor.getString(cursor
				.getColumnIndex("author_name"));
		songdex.authorHead = cursor.getString(cursor
				.getColumnIndex("author_head"));
		// upCount is stored in the author_count column.
		songdex.upCount = cursor.getInt(cursor
				.getColumnIndex("author_count"));
		songdex.allPlayCount = cursor.getInt(cursor
				.getColumnIndex("play_count"));
		songdex.addTime = cursor.getLong(cursor
				.getColumnIndex("add_time"));
		songdex.coverUrl = cursor.getString(cursor
				.getColumnIndex("cover_url"));
		// Any stored value other than 1 reads as false; saveSongdex and setTop write booleans
		// through ContentValues, which stores them as 1 or 0.
		songdex.isUped = cursor.getInt(cursor
				.getColumnIndex("is_uped")) == 1;
		songdex.isTop = cursor.getInt(cursor
				.getColumnIndex("is_top")) == 1;
		// The status is stored as an int code; saveSongdex writes getCode(), which fromCode turns
		// back into the status value.
		songdex.cacheStatus = OfflineStatus.fromCode(cursor
				.getInt(cursor.getColumnIndex("cache_status")));
		songdex.extraTitle = cursor.getString(cursor
				.getColumnIndex("extraTitle"));
		songdex.extraContent = cursor.getString(cursor
				.getColumnIndex("extraContent"));
		songdex.extraUrl = cursor.getString(cursor
				.getColumnIndex("extraUrl"));
		songdex.extraVisible = cursor.getInt(cursor
				.getColumnIndex("extraVisible"));
		songdex.commentCount = cursor.getInt(cursor
				.getColumnIndex("commentcount"));

		return songdex;
	}

	// 删除表中符合条件的数据
	public int deleteWhere(String where, String[] whereArgs) {
		// Returns the number of rows removed; per SQLiteDatabase.delete, a null where clause
		// removes every row.
		return getWritableDatabase().delete("ad_songdex", where,
				whereArgs);
	}

	/**
	 * Remove lines from table ad_songdex corresponding to the given id
	 * 
	 * @param id
	 * @return True if at least one line has been deleted
	 */
	public boolean deleteById(long id) {
		String where = "id = ?";
		String[] whereArgs = new String[1];
		// The id is bound as a string argument rather than concatenated into the SQL.
		whereArgs[0] = id + "";
		int deletedLinesCnt = deleteWhere(where, whereArgs);
		// Returns false when no row had this id.
		return deletedLinesCnt > 0;
	}

	/**
	 * set songdex top.
	 * 
	 * @param songdexId
	 * @param isTop
	 * @return true if succeed
	 */
	public boolean setTop(long songdexId, boolean isTop) {
		boolean setTopSuccess = false;
		// Reading the row first is what makes a missing songdex return false before any update
		// runs.
		Songdex songdex = querySongdex(songdexId);
		if (songdex != null) {
			ContentValues contentValues = new ContentValues();
			// Stored as 1 or 0, which is what queryNonTopSongdex's is_top=0 filter and
			// cursorToSongdex's "== 1" test expect.
			contentValues.put("is_top", isTop);
			// Does nothing and returns false if the songdex is absent.
			setTopSuccess = updateById(contentValues, songdexId);
		}
		return setTopSuccess;
	}

	/**
	 * Writes cv as a whole row with SQL REPLACE: an existing row whose key conflicts is deleted
	 * and the new row is inserted in its place.
	 */
	public boolean insertValues(ContentValues cv) {
		// Every insert or replace stamps cache_time with the current time, overriding any value in
		// cv.
		cv.put("cache_time", System.currentTimeMillis());

		// The caller's cv keeps the cache_time added above after this returns. replaceOrThrow
		// throws SQLException on a database error instead of returning normally.
		return getWritableDatabase().replaceOrThrow("ad_songdex", null, cv) != -1;
	}

	/**
	 * 
	 * @param cv
	 * @param songdexId
	 * @return whether succeed or not
	 */
	public boolean updateById(ContentValues cv, long songdexId) {
		String where = "id = ?";
		String[] whereArgs = new String[1];
		whereArgs[0] = songdexId + "";
		// False when no row has this id.
		return updateWhere(cv, where, whereArgs);

	}
	
	/**
	 * 
	 * @param cv
	 * @param where
	 * @param whereArgs
	 * @return whether succeed or not
	 */
	public boolean updateWhere(ContentValues cv, String where,
			String[] whereArgs) {
		 // True only if at least one row changed.
		 return getWritableDatabase().update("ad_songdex", cv, where,
				whereArgs) > 0;
	}
	
	/**
	 * Touches only author_count, play_count and commentcount (plus id), so the title, flags, cache
	 * status and cache_time stay as stored, unlike saveSongdex, which rewrites the whole row.
	 * Returns false for null or when no row has this id.
	 */
	public boolean updateCounts(Songdex songdex) {
		if (songdex == null)
			return false;

		ContentValues cv = new ContentValues();
		// Putting id in the update values rewrites the key with the same value.
		cv.put("id", songdex.id);
		// upCount goes to author_count, the same column cursorToSongdex reads it from.
		cv.put("author_count", songdex.upCount);
		cv.put("play_count", songdex.allPlayCount);
		cv.put("commentcount", songdex.commentCount);
		return updateById(cv, songdex.id);
	}

	/**
	 * 插入或替换一个歌单（不含歌曲）
	 * 
	 * @param songdex
	 * @return true if insertion was successed.
	 */
	public boolean saveSongdex(Songdex songdex) {
		if (songdex == null)
			return false;

		// Sets every column that cursorToSongdex reads, except cache_status, which is set below,
		// and cache_time, which insertValues adds.
		ContentValues cv = new ContentValues();
		cv.put("id", songdex.id);
		cv.put("title", songdex.title);
		cv.put("desc", songdex.desc);
		cv.put("author_id", songdex.authorId);
		cv.put("author_name", songdex.authorName);
		cv.put("author_head", songdex.authorHead);
		cv.put("author_count", songdex.upCount);
		cv.put("play_count", songdex.allPlayCount);
		cv.put("add_time", songdex.addTime);
		cv.put("cover_url", songdex.coverUrl);
		cv.put("is_uped", songdex.isUped);
		cv.put("is_top", songdex.isTop);
		cv.put("extraTitle", songdex.extraTitle);
		cv.put("extraContent", songdex.extraContent);
		cv.put("extraUrl", songdex.extraUrl);
		cv.put("extraVisible", songdex.extraVisible);
		cv.put("commentcount", songdex.commentCount);
		// A missing status is stored as NOT_OFFLINE.
		if (songdex.cacheStatus != null) {
			cv.put("cache_status", songdex.cacheStatus.getCode());
		} else {
			cv.put("cache_status", OfflineStatus.NOT_OFFLINE.getCode());
		}
		// Replaces any existing row with this id, so columns not set here are reset.
		return insertValues(cv);
	}

	/**
	 * @param id
	 * @return Songdex with songs if exists, else null
	 */
	public Songdex findNonTopSongdexWithSongs(long id) {
		// Returns null for a topped or missing songdex, so songs are loaded only for a non-topped
		// one.
		Songdex songdex = queryNonTopSongdex(id);
		if (songdex != null) {
			// Example: if two songs in the list are both named "X", only the first stays in
			// songList; the other songs keep their order.
			songdex.songList = removeDuplicateSongs(getSongsOfSongdex(id));
		}
		return songdex;
	}

	/**
	 * @param id
	 * @return Songdex with songs if exists, else null
	 */
	public Songdex findSongdexWithSongs(long id) {
		// Unlike findNonTopSongdexWithSongs, this also returns topped songdexes; it returns null
		// only when no row has this id.
		Songdex songdex = querySongdex(id);
		if (songdex != null) {
			songdex.songList = removeDuplicateSongs(getSongsOfSongdex(id));
		}
		return songdex;
	}

	/**
	 * 获取一个songdex里的歌曲
	 * 
	 * @param songdexId
	 * @return Songs in this songdex
	 */
	public ArrayList getSongsOfSongdex(long songdexId) {
		// Songs live in another table that AdSongDao handles; the list returned here is the one
		// removeDuplicateSongs later changes in place.
		return AdSongDao.getInstance().getSongsOfSongdex(songdexId);
	}

	/**
	 * 查询未置顶的歌单（不含歌曲）
	 * 
	 * @return Songdex，不存在时返回null
	 */
	public Songdex queryNonTopSongdex(long id) {
		Cursor c = null;
		try {
			// Matches only rows with is_top equal to 0.
			String where = "id = ? and is_top=0";
			String[] whereArgs = new String[1];
			whereArgs[0] = id + "";
			// Grouping, having and order arguments are null; the id and is_top conditions alone
			// pick the row.
			c = getReadableDatabase().query("ad_songdex",
					AdSongdexTable.columns, where, whereArgs, null, null, null);
			// Only the first matching row is returned.
			if (c.moveToFirst()) {
				return cursorToSongdex(c);
			}
		} finally {
			// The finally block closes the cursor on every exit, including the early return of the
			// built Songdex.
			closeCursor(c);
		}
		// Reached when no row matches, either because the id is missing or because the row has
		// is_top set.
		return null;
	}

	/**
	 * 查询歌单（不含歌曲）
	 * 
	 * @return Songdex，不存在时返回null
	 */
	public Songdex querySongdex(long id) {
		Cursor c = null;
		try {
			String where = "id = ?";
			String[] whereArgs = new String[1];
			whereArgs[0] = id + "";
			c = getReadableDatabase().query("ad_songdex",
					AdSongdexTable.columns, where, whereArgs, null, null, null);
			// Same lookup as queryNonTopSongdex, but without the is_top condition.
			if (c.moveToFirst()) {
				return cursorToSongdex(c);
			}
		} finally {
			closeCursor(c);
		}
		return null;
	}

	private AdSongdexDao() {
	}

	// 获取实例
	public static AdSongdexDao getInstance() {
		return instance;
	}
}
