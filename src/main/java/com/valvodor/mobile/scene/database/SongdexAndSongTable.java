/*
 * Holds the column names and the CREATE TABLE statement for songdex_and_song, which links songs to
 * a songdex. song_index records each song's position in that list.
 */
package com.valvodor.mobile.scene.database;

import android.provider.BaseColumns;

public class SongdexAndSongTable implements BaseColumns {

    public static String[] columns = new String[]{
        "songdex_id",
        "song_id",
        "song_index"
    };

    public static String createTableSql() {
        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append("CREATE TABLE `").append("songdex_and_song").append("` (");
        sqlBuilder.append("`").append("songdex_id").append("` INTEGER NOT NULL, ");
        sqlBuilder.append("`").append("song_id").append("` INTEGER NOT NULL, ");
        // All three columns are NOT NULL with no default, and no key is declared, so duplicate
        // links are accepted.
        sqlBuilder.append("`").append("song_index").append("` INTEGER NOT NULL) ");

        return sqlBuilder.toString();
    }
}
