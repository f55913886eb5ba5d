/*
 * Writes ad_songdex_song rows that link a song to a songdex at a position, through one shared
 * instance; none of the writes catch exceptions.
 */
package com.valvodor.mobile.scene.dao;

import android.content.ContentValues;

/**
 * songdex 和 歌曲的关系
 */
public class SongdexSongDao extends BaseDao {
    private static SongdexSongDao instance = new SongdexSongDao();

    private SongdexSongDao() {
    }

    public static SongdexSongDao getInstance() {
        return instance;
    }

    private boolean insert(ContentValues values) {
        long id = getWritableDatabase().replaceOrThrow("ad_songdex_song", null, values);
        return id != -1L;
    }

    public int delete(String where, String[] whereArgs) {
        return getWritableDatabase().delete("ad_songdex_song", where, whereArgs);
    }

    /**
     * 删除某songdex与某song的关系
     *
     * @return true=删除了关系，false=没有删除任何关系
     */
    public boolean containsSong(long songdexId, long songId) {
        // Deletes every row that pairs the two ids. The result is true when at least one row was
        // removed and false when none matched.
        int count = delete("songdex_id = ? AND song_id = ?", new String[]{String.valueOf(songdexId), String.valueOf(songId)});
        return count > 0;
    }

    /**
     * 设置song属于songdex
     */
    public boolean addSong(long songdexId, long songId, int songIndex) {
        ContentValues values = new ContentValues();
        values.put("songdex_id", songdexId);
        values.put("song_id", songId);
        // song_index stores the caller-given position. replaceOrThrow throws on an error rather
        // than returning false.
        values.put("song_index", songIndex);
        boolean success = insert(values);
        return success;
    }
}
