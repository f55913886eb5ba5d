/*
 * Builds the CREATE TABLE statement for ad_songdex_song, with the same three columns as
 * songdex_and_song. Through the parent, SongdexAndSongTable.columns fits this table.
 */
package com.valvodor.mobile.scene.database;

public class AdSongdexSongTable extends SongdexAndSongTable {

    public static String getCreateSql() {
        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append("CREATE TABLE `").append("ad_songdex_song").append("` (");
        sqlBuilder.append("`").append("songdex_id").append("` INTEGER NOT NULL, ");
        sqlBuilder.append("`").append("song_id").append("` INTEGER NOT NULL, ");
        // No key or unique constraint, so the same song can be linked to a songdex more than once.
        sqlBuilder.append("`").append("song_index").append("` INTEGER NOT NULL) ");

        return sqlBuilder.toString();
    }
}
