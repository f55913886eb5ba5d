/*
 * Builds the CREATE TABLE statement for an ad_song table with the same eighteen columns as the
 * song table. Because the class extends SongTable, SongTable.columns and SongTable.toContentValues
 * are reachable through it and name only columns that exist here too. No indexes are defined for
 * this table.
 */
package com.valvodor.mobile.scene.database;

public class AdSongTable extends SongTable {
    /**
     * Static, so it hides rather than overrides anything; the parent's builder is named
     * createTableSql, so both statements stay reachable through this class.
     */
    public static String getCreateSql() {
        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append("CREATE TABLE `").append("ad_song").append("` (");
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

        sqlBuilder.append("`").append("is_offline_operate").append("` INTEGER NULL, ");

        // Only the last column closes with ')'; every earlier one ends with a comma, so a new
        // column must go before py_first.
        sqlBuilder.append("`").append("duration").append("` INTEGER  NULL DEFAULT 0,");
        sqlBuilder.append("`").append("py_first").append("` VARCHAR NULL)");

        return sqlBuilder.toString();
    }
}
