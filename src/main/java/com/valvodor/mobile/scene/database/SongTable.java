/*
 * Defines the song table: its column names, its CREATE TABLE statement and two indexes on name and
 * py_first. It also maps a Song to ContentValues. The table must be created before the index
 * statements run, because they refer to song. toContentValues fills only some columns, so on
 * insert the others take the table defaults.
 */
package com.valvodor.mobile.scene.database;

import android.content.ContentValues;
import android.provider.BaseColumns;

import com.valvodor.mobile.scene.config.CacheStatus;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.util.text.PinyinHelper;

public class SongTable implements BaseColumns {

    /**
     * Lists all eighteen columns of the create statement, in a different order, so read cursor
     * values by name, not by position.
     */
    public static String[] columns = new String[]{
        "id",
        "name",
        "is_like",
        "album_id",
        "album_name",
        "artist_name",
        "tiny_cover",
        "small_cover",
        "normal_cover",
        "big_cover",
        "audio_url",
        "lyric_id",
        "cache_status",
        "listen_count",
        "score",
        "is_offline_operate",
        "py_first",
        "duration"
    };

    /**
     * Leaves out listen_count, score, duration and is_offline_operate, so an insert gets 0, 0, 0
     * and NULL for them, and an update keeps their stored values.
     */
    public static ContentValues toContentValues(Song song) {
        ContentValues values = new ContentValues();

        values.put("id", song.id);
        values.put("name", song.name);
        values.put("artist_name", song.artistName);

        values.put("album_id", song.albumId);
        values.put("album_name", song.albumName);
        values.put("tiny_cover", song.tinyCover);
        values.put("small_cover", song.smallCover);
        values.put("normal_cover", song.normalCover);
        values.put("big_cover", song.bigCover);

        values.put("audio_url", song.audioUrl);
        values.put("lyric_id", song.lyricId);
        values.put("is_like", song.isLiked);

        // Takes the first character of the name, converts it with PinyinHelper and upper-cases the
        // result with the default locale; an empty name makes substring throw, and so does a null
        // name.
        values.put("py_first", PinyinHelper.getPinyinFirst(song.name.substring(0,1)).toUpperCase());

        // The default is written back onto the Song passed in, so the caller sees UN_CACHED
        // afterwards.
        if (song.cacheStatus == null) {
            song.cacheStatus = CacheStatus.UN_CACHED;
        }
        values.put("cache_status", song.cacheStatus.getCode());

        return values;
    }

    /**
     * Columns are listed in a different order from the columns array; inserts through
     * ContentValues match by name, so the order does not matter for them.
     */
    public static String createTableSql() {
        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append("CREATE TABLE `").append("song").append("` (");
        sqlBuilder.append("`").append("id").append("` INTEGER primary key NOT NULL, ");
        sqlBuilder.append("`").append("name").append("` VARCHAR NULL, ");
        sqlBuilder.append("`").append("artist_name").append("` VARCHAR NULL, ");

        sqlBuilder.append("`").append("album_id").append("` INTEGER NULL, ");
        sqlBuilder.append("`").append("album_name").append("` VARCHAR NULL, ");
        sqlBuilder.append("`").append("tiny_cover").append("` VARCHAR NULL, ");
        sqlBuilder.append("`").append("small_cover").append("` VARCHAR NULL, ");
        sqlBuilder.append("`").append("normal_cover").append("` VARCHAR NULL, ");
        sqlBuilder.append("`").append("big_cover").append("` VARCHAR NULL, ");

        sqlBuilder.append("`").append("audio_url").append("` VARCHAR NULL, ");
        sqlBuilder.append("`").append("lyric_id").append("` INTEGER NULL, ");
        sqlBuilder.append("`").append("is_like").append("` INTEGER NULL, ");

        sqlBuilder.append("`").append("cache_status").append("` INTEGER NULL, ");
        sqlBuilder.append("`").append("listen_count").append("` INTEGER NULL DEFAULT 0, ");
        sqlBuilder.append("`").append("score").append("` INTEGER NULL DEFAULT 0, ");
        sqlBuilder.append("`").append("duration").append("` INTEGER NULL DEFAULT 0, ");

        sqlBuilder.append("`").append("is_offline_operate").append("` INTEGER NULL, ");
        sqlBuilder.append("`").append("py_first").append("` VARCHAR NULL)");

        return sqlBuilder.toString();
    }

    /**
     * Returns the two CREATE INDEX statements separately, since execSQL runs one statement.
     */
    public static String[] createIndexSql() {

        // The index names are fixed, so running these again on an existing database fails because
        // the indexes already exist.
        return new String[]{
            "CREATE INDEX \"index_name\" ON song(\"name\")",
            "CREATE INDEX \"index_py_tag\" ON song(\"py_first\")"
        };
    }

}
