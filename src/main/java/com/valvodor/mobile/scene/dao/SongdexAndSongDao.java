/*
 * Maintains the songdex_and_song link table, where each row ties a songdex id to a song id at a
 * song_index position. One eagerly built shared instance inserts links, looks them up in either
 * direction, and deletes them by songdex, by a caller-built where clause, or all at once. Every
 * delete goes through deleteWhere, and each lookup closes its cursor in a finally block.
 */
package com.valvodor.mobile.scene.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.valvodor.mobile.scene.database.SongdexAndSongTable;
import com.valvodor.mobile.scene.util.AppLog;

import java.util.ArrayList;

public class SongdexAndSongDao extends BaseDao {

    private static SongdexAndSongDao instance = new SongdexAndSongDao();

    private SongdexAndSongDao() { }

    public static SongdexAndSongDao getInstance() {
        return instance;
    }

    // ///////////////
    // Business methods
    // ///////////////

    /**
     * 从本地数据库中删除指定songdexIds的歌单歌曲关联记录
     * 
     * @param songdexIds 将要被删除的Songdex id, 逗号分隔
     * @return 删除的条数
     */
    public int deleteByIds(String songdexIds) {
        // The ids are spliced into the SQL as given, so "3,5" becomes songdex_id IN (3,5), and no
        // binding args are passed.
        return deleteWhere("songdex_id" + " IN (".concat(songdexIds).concat(")"), null);
    }

    // /////////
    // Base methods
    // /////////

    /**
     * 从本地数据库中删除指定songdexId的歌单歌曲关联记录
     * 
     * @param songdexId 将要被删除的Songdex id
     * @return false 表示没有删除任何记录
     */
    public boolean deleteBySongdexId(long songdexId) {
        // The row count from deleteWhere becomes a flag: removing one or more rows gives true.
        return deleteWhere("songdex_id = ? ",
                new String[] {
                    String.valueOf(songdexId)
                }) > 0;
    }

    private boolean insertValues(ContentValues values) {
        // SQLiteDatabase.insert reports failure as -1 instead of throwing, so that value maps to
        // false.
        return getWritableDatabase().insert("songdex_and_song", null, values) != -1;
    }

    public int deleteWhere(String where, String[] args) {
        // A null where clause removes every row of the table, which clearAll relies on.
        return getWritableDatabase().delete("songdex_and_song", where, args);
    }

    public boolean insertRelation(long songdexId, long songId, int index) {
        ContentValues values = new ContentValues();
        values.put("songdex_id", songdexId);
        values.put("song_id", songId);
        values.put("song_index", index);
        return insertValues(values);
    }

    /**
     * Returns the song ids of one songdex as Long values ordered by song_index, so the list
     * follows each song's stored position; an unknown songdex gives an empty list.
     */
    public ArrayList findSongIds(long songdexId) {
        ArrayList result = new ArrayList();
        String[] args = new String[] {
                String.valueOf(songdexId)
        };
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().query("songdex_and_song",
                    SongdexAndSongTable.columns,
                    "songdex_id = ?",
                    args, null, null,
                    "song_index");
            if (cursor.moveToFirst()) {
                do {
                    result.add(cursor.getLong(cursor
                            .getColumnIndex("song_id")));
                } while (cursor.moveToNext());
            }
        } finally {
            closeCursor(cursor);
        }
        return result;
    }

    public void clearAll() {
        AppLog.debug("SongdexDao", "开始删除 songdexAndSong 表中的数据...");
        long startTime = System.currentTimeMillis();
        // Null where and args clear the whole table, and the milliseconds spent on this call go to
        // the debug log.
        int deletedRowsCount = deleteWhere(null, null);
        long endTime = System.currentTimeMillis();
        AppLog.debug("SongdexDao", String.format("一共删除 songdexAndSong 表中的记录 %d 条, 耗时 %d ms.",
                deletedRowsCount, (endTime - startTime)));
    }

    /**
     * Reverse lookup that returns the songdex ids linked to one song, with no ordering requested.
     */
    public ArrayList findSongdexIds(long songId) {
        ArrayList result = new ArrayList();
        String[] args = new String[] {
                String.valueOf(songId)
        };
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().query("songdex_and_song", SongdexAndSongTable.columns,
                    "song_id = ?",
                    args, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    result.add(cursor.getLong(cursor
                            .getColumnIndex("songdex_id")));
                } while (cursor.moveToNext());
            }
        } finally {
            closeCursor(cursor);
        }
        return result;
    }

}
