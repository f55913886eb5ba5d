/*
 * Reads and writes the songdex table of song lists on top of BaseDao's databases. Queries map rows
 * to Songdex objects with readSongdex and close their cursor in finally. The variants that load
 * songs then fill songList for each list through SongDao, which costs one extra query per list.
 * Download progress is kept in cache_status as OfflineStatus codes, and insertValues stamps
 * cache_time, which the recent-list queries sort on.
 */
package com.valvodor.mobile.scene.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.config.OfflineStatus;
import com.valvodor.mobile.scene.database.SongdexTable;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.util.AppLog;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Singleton DAO for the "songdex" table. Song lists are loaded through SongDao and the relation
 * table.
 */
public class SongdexDao extends BaseDao {

    private static SongdexDao instance = new SongdexDao();

    private SongdexDao() { }

    public static SongdexDao getInstance() {
        return instance;
    }

    // ///////////////
    // Business methods
    // ///////////////

    public static void resetCacheStatus() {
        ContentValues values = new ContentValues();
        // Sets every song list to WAITING_DOWNLOAD (code 1) through a null where clause. Unlike
        // SongDao.resetCacheStatus, an exception from the update is not caught here.
        values.put("cache_status", OfflineStatus.WAITING_DOWNLOAD.getCode());
        // True only when at least one row changed, so an empty table logs the second message.
        boolean isSuccessful = getInstance().updateWhere(values, null, null);
        if (PlaybackState.isLogEnabled()) {
            AppLog.debug("SongdexDao", (isSuccessful ? "更新歌曲缓存状态为UN_CACHED成功:)" : "更新歌曲缓存状态为UN_CACHED失败:("));
        }
    }

    /**
     * 从本地数据库中删除指定idList的songdex
     * 
     * @param songdexIds 将要被删除的Songdex id, 逗号分隔
     * @return 删除的条数
     */
    public int deleteByIds(String songdexIds) {
        // songdexIds must be a non-null comma-separated id list. For example, "4,7" builds id IN
        // (4,7), while null makes concat throw NullPointerException.
        return deleteWhere("id" + " IN (".concat(songdexIds).concat(")"), null);
    }

    // /////////
    // Base methods
    // /////////

    public Songdex findById(long id) {
        Songdex songdex = null;

        Cursor cursor = null;
        String[] selectArgs = new String[] {
                String.valueOf(id)
        };

        try {
            // No row for the id leaves songdex null.
            cursor = getReadableDatabase().query("songdex", SongdexTable.columns, "id = ?", selectArgs, null, null, null);
            if (cursor.moveToFirst()) {
                songdex = readSongdex(cursor);
            }
        } finally {
            closeCursor(cursor);
        }

        return songdex;
    }

    public int deleteWhere(String where, String[] args) {
        return getWritableDatabase().delete("songdex", where, args);
    }

    public int countWhere(String where, String[] args) {
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().query("songdex", SongdexTable.columns, where, args,
                    null, null, null);
            // getCount already gives the full match count. The moveToFirst test only separates the
            // empty case, which returns 0.
            if (cursor.moveToFirst()) {
                return cursor.getCount();
            } else {
                return 0;
            }
        } finally {
            closeCursor(cursor);
        }
    }

    public int countAll() {
        // A null where and null args count every song list.
        return countWhere(null, null);
    }

    /**
     * Some fields take differently named columns: upCount reads author_count and allPlayCount
     * reads play_count. is_uped and is_top are true only for 1, and unknown cache_status codes
     * become OfflineStatus.NULL.
     */
    private Songdex readSongdex(Cursor cursor) {
        Songdex songdex = new Songdex();
        songdex.id = cursor.getLong(cursor.getColumnIndex("id"));
        songdex.title = cursor.getString(cursor.getColumnIndex("title"));
        songdex.desc = cursor.getString(cursor.getColumnIndex("desc"));
        songdex.authorId = cursor.getLong(cursor.getColumnIndex("author_id"));
        songdex.authorName = cursor.getString(cursor.getColumnIndex("author_name"));
        songdex.authorHead = cursor.getString(cursor.getColumnIndex("author_head"));
        songdex.upCount = cursor.getInt(cursor.getColumnIndex("author_count"));
        songdex.allPlayCount = cursor.getInt(cursor.getColumnIndex("play_count"));
        songdex.addTime = cursor.getLong(cursor.getColumnIndex("add_time"));
        songdex.coverUrl = cursor.getString(cursor.getColumnIndex("cover_url"));
        songdex.isUped = cursor.getInt(cursor.getColumnIndex("is_uped")) == 1;
        songdex.isTop = cursor.getInt(cursor.getColumnIndex("is_top")) == 1;
        songdex.cacheStatus = OfflineStatus.fromCode(cursor.getInt(cursor.getColumnIndex("cache_status")));

        return songdex;
    }

    public boolean insertValues(ContentValues values) {
        // Overwrites any cache_time already in the caller's ContentValues with the current time in
        // milliseconds, changing that object in place.
        values.put("cache_time", System.currentTimeMillis());
        // Uses replace rather than insert, so a row conflicting on a unique key is replaced.
        // Errors throw SQLException.
        return getWritableDatabase().replaceOrThrow("songdex", null, values) != -1;
    }

    public boolean updateWhere(ContentValues values, String where, String[] args) {
        return getWritableDatabase().update("songdex", values, where, args) > 0;
    }

    public ArrayList findSongs(long songdexId) {
        return SongDao.getInstance().findSongsInSongdex(songdexId);
    }

    /**
     * Returns null when no song list has this id, and the song query then runs only for a list
     * that exists.
     */
    public Songdex findWithSongs(long songdexId) {
        Songdex songdex = findById(songdexId);

        if (songdex != null) {
            songdex.songList = findSongs(songdexId);
        }

        return songdex;
    }

    public LinkedList findBySceneId(long sceneId) {
        LinkedList result = new LinkedList();
        Cursor cursor = null;
        // sceneId is a long, so concatenation inserts a plain number. The subquery keeps lists
        // linked to that scene in scene_and_songdex, with no ORDER BY.
        String sql = "SELECT * from songdex"
                + " WHERE  id  IN (select songdex_id from scene_and_songdex where scene_id=" + sceneId + ")";
        try {
            cursor = getReadableDatabase().rawQuery(sql, new String[] {});
            if (cursor.moveToFirst()) {
                do {
                    result.add(readSongdex(cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            closeCursor(cursor);
        }
        return result;
    }

    public LinkedList queryWhere(String where, String[] args, String orderBy) {
        LinkedList result = new LinkedList();

        Cursor cursor = null;

        try {
            cursor = getReadableDatabase().query("songdex", SongdexTable.columns,
                    where, args, null, null, orderBy);
            if (cursor.moveToFirst()) {
                do {
                    result.add(readSongdex(cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            closeCursor(cursor);
        }

        return result;

    }

    public LinkedList queryWithSongs(String where, String[] args, String orderBy) {
        LinkedList result = new LinkedList();
        Cursor cursor = null;

        try {
            cursor = getReadableDatabase().query("songdex", SongdexTable.columns,
                    where, args, null, null, orderBy);
            if (cursor.moveToFirst()) {
                do {
                    Songdex item = readSongdex(cursor);
                    // Each row runs a separate SongDao join query while this cursor stays open, so
                    // N lists cost N+1 queries.
                    item.songList = findSongs(item.id);
                    result.add(item);
                } while (cursor.moveToNext());
            }
        } finally {
            closeCursor(cursor);
        }

        return result;
    }

    public boolean setCacheStatus(OfflineStatus status, long id) {
        String[] args = new String[] {
                String.valueOf(id)
        };
        ContentValues values = new ContentValues();
        values.put("cache_status", status.getCode());
        // Writes the status code, for example DOWNLOADING stores 2. Returns false when no row has
        // this id.
        return updateWhere(values, "id = ?", args);
    }

    public OfflineStatus getCacheStatus(long id) {
        Songdex songdex = findById(id);

        // A missing list reports OfflineStatus.NULL rather than null, so callers can compare the
        // result without a null check.
        return songdex == null ? OfflineStatus.NULL : songdex.cacheStatus;
    }

    public void clearAll() {
        AppLog.debug("SongdexDao", "开始删除 songdex 表中的数据...");
        long startTime = System.currentTimeMillis();
        // A null where clause removes every song list. The logged count is whatever delete
        // returns, alongside the elapsed milliseconds.
        int deletedRowsCount = deleteWhere(null, null);
        long endTime = System.currentTimeMillis();
        AppLog.debug("SongdexDao", String.format("一共删除 songdex 表中的记录 %d 条, 耗时 %d ms.",
                deletedRowsCount, (endTime - startTime)));
    }

    /**
     * 按 cache_status 统计歌单数量
     */
    public int countByCacheStatus(OfflineStatus status) {
        return countWhere("cache_status = ?", new String[] {
                String.valueOf(status.getCode())
        });
    }

    public LinkedList findByCacheStatus(OfflineStatus status) {
        // Lists in the given state come back ordered by add_time ascending, each with its songs
        // loaded.
        return queryWithSongs("cache_status = ?", new String[] {
                String.valueOf(status.getCode())
        }, "add_time");
    }

    public LinkedList findRecent() {
        // The limit is appended to the ORDER BY text because this queryWhere takes no separate
        // limit. The result is the 100 most recently cached lists, newest first.
        return queryWhere(null, null, "cache_time DESC limit 100");
    }

    public LinkedList findRecentWithSongs() {
        return queryWithSongs(null, null, "cache_time DESC limit 100");
    }

}
