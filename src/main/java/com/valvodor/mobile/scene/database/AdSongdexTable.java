/*
 * Builds the CREATE TABLE statement for ad_songdex, which has the same nineteen columns as the
 * songdex table. Through the parent, SongdexTable.columns and SongdexTable.toContentValues can be
 * used here. Column order differs from the songdex statement, so access by name rather than by
 * position.
 */
package com.valvodor.mobile.scene.database;

public class AdSongdexTable extends SongdexTable {
    /**
     * Static, so it hides nothing; the parent's builder is createTableSql, so both statements stay
     * reachable through this subclass.
     */
    public static String getCreateSql() {
        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append("CREATE TABLE `").append("ad_songdex").append("` (");
        sqlBuilder.append("`").append("id").append("` INTEGER PRIMARY KEY NOT NULL, ");
        sqlBuilder.append("`").append("title").append("` VARCHAR NULL, ");
        sqlBuilder.append("`").append("desc").append("` VARCHAR NULL, ");
        sqlBuilder.append("`").append("author_id").append("` VARCHAR NULL, ");
        sqlBuilder.append("`").append("author_name").append("` VARCHAR NULL, ");
        sqlBuilder.append("`").append("author_head").append("` VARCHAR NULL, ");
        sqlBuilder.append("`").append("author_count").append("` INTEGER NULL, ");
        sqlBuilder.append("`").append("play_count").append("` INTEGER NULL, ");
        sqlBuilder.append("`").append("add_time").append("` DATETIME NULL, ");
        sqlBuilder.append("`").append("cover_url").append("` VARCHAR NULL, ");
        sqlBuilder.append("`").append("is_uped").append("` INTEGER NULL, ");
        sqlBuilder.append("`").append("is_top").append("` INTEGER NULL, ");
        sqlBuilder.append("`").append("cache_status").append("` INTEGER NULL, ");

        //增加歌单的扩展信息字段
        sqlBuilder.append("`").append("commentcount").append("` INTEGER NULL, ");
        sqlBuilder.append("`").append("extraTitle").append("` VARCHAR NULL, ");
        sqlBuilder.append("`").append("extraContent").append("` VARCHAR NULL, ");
        sqlBuilder.append("`").append("extraUrl").append("` VARCHAR NULL, ");
        sqlBuilder.append("`").append("extraVisible").append("` INTEGER NULL, ");

        // cache_time is the only column that closes the statement with ')'; any new column must go
        // before it and end with a comma.
        sqlBuilder.append("`").append("cache_time").append("` DATETIME NULL)");

        return sqlBuilder.toString();
    }
}
