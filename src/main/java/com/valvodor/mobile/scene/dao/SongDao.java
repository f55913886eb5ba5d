/*
 * Reads and writes rows of the song table through one shared instance, using the readable or
 * writable database supplied by BaseDao. Each query opens a cursor, turns every row into a Song
 * with readSong, and closes the cursor in a finally block, so an exception still releases it.
 * Cache progress is stored as CacheStatus codes in cache_status, and liked songs carry is_like =
 * 1. Songs are tied to song lists through the songdex_and_song table, which several queries join
 * with or exclude.
 */
package com.valvodor.mobile.scene.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.config.CacheStatus;
import com.valvodor.mobile.scene.database.SongTable;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.util.AppLog;
import com.valvodor.mobile.scene.util.CollectionUtils;
import com.valvodor.mobile.scene.util.text.PinyinHelper;

import java.util.ArrayList;
import java.util.List;

public class SongDao extends BaseDao {

    /**
     * Created eagerly when the class loads. The private constructor keeps it the only instance,
     * which is also why getInstance() and this are the same object in the methods below.
     */
    private static SongDao instance = new SongDao();

    private SongDao() { }

    public static SongDao getInstance() {
        return instance;
    }

    /**
     * 从本地数据库中删除指定idList的歌曲
     * 
     * @param songIds 将要被删除的歌曲id, 逗号分隔
     * @return 删除的条数, songIds 为空时返回 -1
     */
    public int deleteByIds(String songIds) {
        // Null or empty input returns -1 without touching the database, so an "ID IN ()" clause is
        // never built.
        if (songIds == null || songIds.length() == 0) return -1;
        // songIds goes into the SQL text as given, so it must be a comma-separated list of numeric
        // ids such as "3,5,9".
        return deleteWhere("ID IN (" + songIds + ")", null);
    }

    /**
     * Marks every song row CACHE_WAITING (code 3) by passing a null where clause to updateWhere.
     * Any exception is swallowed, leaving isSuccessful false.
     */
    public static void resetCacheStatus() {
        boolean isSuccessful = false;
        ContentValues values = new ContentValues();
        values.put("cache_status", CacheStatus.CACHE_WAITING.getCode());
        try {
            isSuccessful = getInstance().updateWhere(values, null, null);
        } catch (Exception e) {}

        // Logs only when PlaybackState reports logging enabled. The flag is true only if at least
        // one row changed, so an empty table takes the second message.
        if (PlaybackState.isLogEnabled()) {
            AppLog.debug("SongDao", isSuccessful ? "更新歌曲缓存状态为UN_CACHED成功:)"
                    : "更新歌曲缓存状态为CACHE_WAITING失败:(");
        }
    }

    // ////////////
    // Base methods
    // ////////////

    public int countByLike(int like) {
        // The like value is bound as a string argument, for example 1 counts liked songs and 0 the
        // rest.
        return countWhere("is_like = ?", new String[] { String.valueOf(like) });
    }

    public int countLikedByStatus(CacheStatus status) {
        // Counts liked rows in one cache state, for example CACHED binds cache_status = 1 and
        // is_like = 1.
        return countWhere("cache_status = ? AND is_like = ?", new String[] {
                String.valueOf(status.getCode()),
                String.valueOf(1)
        });
    }

    public Song findFirst() {
        Song song = null;
        Cursor cursor = null;
        try {
            // An empty selection and no order mean no WHERE clause, so the "first" song is
            // whichever row SQLite returns first. An empty table leaves song null.
            cursor = getReadableDatabase().query("song", SongTable.columns, "", null, null, null, null);
            if (cursor.moveToFirst()) {
                song = readSong(cursor);
            }
        } finally {
            closeCursor(cursor);
        }

        return song;
    }
    

    public Song findById(long id) {
        Song song = null;
    
        Cursor cursor = null;
        String[] selectArgs = new String[] {
                String.valueOf(id)
        };

        try {
            // The id is bound as a string argument. When no row matches, moveToFirst fails and
            // null is returned.
            cursor = getReadableDatabase().query("song", SongTable.columns, "id = ?",
                    selectArgs, null, null, null);
            if (cursor.moveToFirst()) {
                song = readSong(cursor);
            }
        } finally {
            closeCursor(cursor);
        }
    
        return song;
    }

    public int deleteWhere(String where, String[] args) {
        // Returns what SQLiteDatabase.delete reports. A null where removes every row of song.
        return getWritableDatabase().delete("song", where, args);
    }

    public Song readSong(Cursor cursor) {
        Song song = new Song();
        // Columns are looked up by name on each call, so any cursor containing these columns
        // works, whatever their order.
        song.id = cursor.getLong(cursor.getColumnIndex("id"));
        song.name = cursor.getString(cursor.getColumnIndex("name"));
        // is_like is read as text and parsed, so a null or non-numeric value throws
        // NumberFormatException. The flag is true only for 1.
        song.isLiked = Integer.parseInt(cursor.getString(cursor.getColumnIndex("is_like"))) == 1;
        song.albumName = cursor.getString(cursor.getColumnIndex("album_name"));
        song.albumId = cursor.getString(cursor.getColumnIndex("album_id"));
        song.artistName = cursor.getString(cursor.getColumnIndex("artist_name"));
        song.tinyCover = cursor.getString(cursor.getColumnIndex("tiny_cover"));
        song.smallCover = cursor.getString(cursor.getColumnIndex("small_cover"));
        song.normalCover = cursor.getString(cursor.getColumnIndex("normal_cover"));
        song.bigCover = cursor.getString(cursor.getColumnIndex("big_cover"));
        song.audioUrl = cursor.getString(cursor.getColumnIndex("audio_url"));
        song.lyricId = cursor.getString(cursor.getColumnIndex("lyric_id"));
        // An unknown stored code becomes CacheStatus.NULL rather than null.
        song.cacheStatus = CacheStatus.fromCode(cursor.getInt(cursor.getColumnIndex("cache_status")));
        song.listenCount = cursor.getInt(cursor.getColumnIndex("listen_count"));
        song.score = cursor.getInt(cursor.getColumnIndex("score"));
        song.pyFirst = cursor.getString(cursor.getColumnIndex("py_first"));
        song.duration = cursor.getInt(cursor.getColumnIndex("duration"));
        return song;
    }


    public int countWhere(String where, String[] args) {
        int result = 0;
        Cursor cursor = null;

        try {
            // Whole rows are fetched and counted on the client with getCount, so the cost grows
            // with the number of matching rows. A null cursor leaves the result at 0.
            cursor = getReadableDatabase().query("song", SongTable.columns, where, args,
                    null, null, null);
            if (cursor != null) {
                result = cursor.getCount();
            }
        } finally {
            closeCursor(cursor);
        }

        return result;
    }

    public boolean insertSong(Song song) {

        ContentValues values = new ContentValues();
        values.put("id", song.id);
        values.put("name", song.name);
        // ContentValues binds the boolean as 1 or 0, which matches the is_like = 1 filters and the
        // parse in readSong.
        values.put("is_like", song.isLiked);
        values.put("album_name", song.albumName);
        values.put("album_id", song.albumId);
        values.put("artist_name", song.artistName);
        values.put("tiny_cover", song.tinyCover);
        values.put("small_cover", song.smallCover);
        values.put("normal_cover", song.normalCover);
        values.put("big_cover", song.bigCover);
        values.put("audio_url", song.audioUrl);
        values.put("lyric_id", song.lyricId);
        // song.cacheStatus must be non-null because its code is read directly.
        values.put("cache_status", song.cacheStatus.getCode());
        // Every inserted song starts with score 5 and is_offline_operate false, whatever score the
        // Song object holds.
        values.put("score", 5);
        values.put("is_offline_operate", false);
        // song.name must be non-null and at least one character long, or substring throws.
        // py_first holds the uppercased PinyinHelper result for that first character.
        values.put("py_first", PinyinHelper.getPinyinFirst(song.name.substring(0, 1)).toUpperCase());
        values.put("duration", song.duration);
        return insertValues(values);
        
    }
    
    public boolean insertValues(ContentValues values) {
        // SQLiteDatabase.insert reports failure as -1 instead of throwing, which becomes false
        // here.
        return getWritableDatabase().insert("song", null, values) != -1;
    }

    public boolean replaceValues(ContentValues values) {
        // replaceOrThrow replaces a row that conflicts on a unique key and throws SQLException on
        // error.
        return getWritableDatabase().replaceOrThrow("song", null, values) != -1;
    }

    public boolean updateWhere(ContentValues values, String where, String[] args) {
        // True only if at least one row changed, so an id with no row gives false. A null where
        // updates every row.
        return getWritableDatabase().update("song", values, where, args) > 0;
    }

    public boolean updateById(ContentValues values, long id) {
        return updateWhere(values, "id = ?", new String[] {
                String.valueOf(id)
        });
    }

    public ArrayList findWhere(String where, String[] args) {
        return queryWhere(where, args, null, null);
    }

    public boolean isInAnySongdex(long songId) {
        // Delegates to SongdexAndSongDao.findSongdexIds for this song and tests the returned ids
        // with CollectionUtils.isNotEmpty.
        return CollectionUtils.isNotEmpty(SongdexAndSongDao.getInstance().findSongdexIds(songId));
    }

    public ArrayList findSongsInSongdex(long songdexId) {
        // Joins the relation rows of the given list to song on song_id = id. Ordering by
        // song_index returns the songs in their position within the list.
        return queryTable("songdex_and_song A, song B",
                "songdex_id = ? AND id = song_id", new String[] {
                    String.valueOf(songdexId)
                }, "song_index");
    }

    private ArrayList queryTable(String table, String where, String[] args, String orderBy) {
        ArrayList result = new ArrayList();

        Cursor cursor = null;

        try {
            cursor = getReadableDatabase().query(table, SongTable.columns, where, args, null, null, orderBy);
            // When moveToFirst is false the list stays empty. Otherwise the do-while reads the
            // current row before each moveToNext, so the first row is not skipped.
            if (cursor.moveToFirst()) {

                do {
                    result.add(readSong(cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            closeCursor(cursor);
        }

        return result;
    }

    public List listCachedLiked(String limit, boolean asc) {
        // Sorts by score in the requested direction. limit goes to SQLite's LIMIT as text, so "10"
        // returns at most ten rows and null returns all.
        String orderBy = "score " + (asc ? "ASC" : "DESC");
        return queryWhere("cache_status = ? AND is_like = ?", new String[] {
                String.valueOf(CacheStatus.CACHED.getCode()),
                String.valueOf(1)
        }, orderBy, limit);
    }

    public ArrayList queryWhere(String where, String[] args, String orderBy, String limit) {
        ArrayList result = new ArrayList();

        Cursor cursor = null;

        try {
            cursor = getReadableDatabase().query("song", SongTable.columns, where, args, null, null, orderBy, limit);
            if (cursor.moveToFirst()) {

                do {
                    // getInstance() is this same object, so this is equivalent to calling readSong
                    // directly.
                    result.add(SongDao.getInstance().readSong(cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            closeCursor(cursor);
        }

        return result;
    }

    /**
     * Same effect as setCacheStatus with the arguments in the other order. status is a raw
     * CacheStatus code, for example 1 for CACHED.
     */
    public boolean updateCacheStatusById(int status, long id) {
        ContentValues values = new ContentValues();
        values.put("cache_status", status);

        return updateWhere(values, "id = ?", new String[] {
                String.valueOf(id)
        });
    }

    public boolean deleteById(long id) {
        return deleteWhere("id = ?", new String[] {
                String.valueOf(id)
        }) > 0;
    }

    public boolean setCacheStatus(long songId, int status) {
        ContentValues values = new ContentValues();
        values.put("cache_status", status);
        return getInstance().updateById(values, songId);
    }

    public ArrayList findCachedLikedOutsideSongdex() {
        ArrayList result = new ArrayList();
        Cursor cursor = null;
        // Selects liked songs in CACHED state (code 1) whose id appears in no songdex_and_song
        // row, i.e. cached favourites held by no song list.
        String sql = "SELECT * from song"
                + " WHERE  song.cache_status =" + CacheStatus.CACHED.getCode()
                + " and is_like=1 and song.id NOT IN (select song_id from songdex_and_song)";
        try {
            // The codes are already inlined as numbers in the SQL text, so the empty argument
            // array binds nothing.
            cursor = getReadableDatabase().rawQuery(sql, new String[] {});
            if (cursor.moveToFirst()) {
                do {
                    result.add(getInstance().readSong(cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            closeCursor(cursor);
        }
        return result;

    }

    public ArrayList findCachedOutsideSongdex() {
        ArrayList result = new ArrayList();
        Cursor cursor = null;
        // The two bounds keep codes strictly between UN_CACHED (0) and CACHE_NONEED (4), that is
        // CACHED 1, CACHEING 2 and CACHE_WAITING 3. CACHE_FAIL 5 and NULL 404 fall outside. Only
        // songs not linked to any song list qualify.
        String sql = "SELECT * from song"
                + " WHERE song.cache_status <" + CacheStatus.CACHE_NONEED.getCode()
                + " and song.cache_status >" + CacheStatus.UN_CACHED.getCode()
                + " and song.id NOT IN (select song_id from songdex_and_song)";
        try {
            cursor = getReadableDatabase().rawQuery(sql, new String[] {});
            if (cursor.moveToFirst()) {
                do {
                    result.add(getInstance().readSong(cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            closeCursor(cursor);
        }
        return result;
    }

    public String likedIdsCsv() {
        String s = "";
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().rawQuery("SELECT * from song WHERE song.is_like = 1 ", new String[] {});
            if (cursor.moveToFirst()) {
                do {
                    // Each id is prepended, so the list comes out in reverse cursor order. For
                    // example, rows 3 then 5 build ",3", then ",5,3", and the substring below
                    // strips the leading comma to give "5,3".
                    s = "," + getInstance().readSong(cursor).id + s;
                } while (cursor.moveToNext());
            }
        } finally {
            closeCursor(cursor);
        }

        return s.length() > 0 ? s.substring(1) : s;

    }

    public String resetInterruptedCaching() {
        String s = "";
        Cursor cursor = null;
        // Requeues songs left in CACHEING (2) or CACHE_FAIL (5) by setting them to CACHE_WAITING
        // (3) in a single UPDATE.
        String sql = "update song set cache_status = " + CacheStatus.CACHE_WAITING.getCode()
                + " WHERE cache_status = " + CacheStatus.CACHEING.getCode()
                + " or cache_status = " + CacheStatus.CACHE_FAIL.getCode();
        try {
            getWritableDatabase().execSQL(sql);
        } finally {
            closeCursor(cursor);
        }

        return s.length() > 0 ? s.substring(1) : s;
    }
}
